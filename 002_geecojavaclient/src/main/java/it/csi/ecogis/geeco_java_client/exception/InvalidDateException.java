package it.csi.ecogis.geeco_java_client.exception;

/**
 * Raised when a date string is in none of the formats admitted by GEECO.
 */
public class InvalidDateException extends Exception {

	private static final long serialVersionUID = 3398171785516924585L;

	public InvalidDateException(String message) {
		super(message);
	}

}
