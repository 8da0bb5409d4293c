/*
 * Checked exception that FormalValidationRule throws, without message, on parse failure.
 */
package it.csi.ecogis.geeco_integration_api.exception;

public class ValidationException extends Exception {

	private static final long serialVersionUID = 1749100628873259863L;

}
