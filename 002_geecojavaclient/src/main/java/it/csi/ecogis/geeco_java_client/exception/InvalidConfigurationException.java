package it.csi.ecogis.geeco_java_client.exception;

/**
 * Raised when a Configuration cannot be written as JSON.
 */
public class InvalidConfigurationException extends Exception {

	private static final long serialVersionUID = -2905338316446397236L;

	public InvalidConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}

}
