package it.csi.ecogis.geeco_integration_api.exception;

/**
 * Errore nella conversione del JSON di configurazione, ad esempio coordinate non valide.
 */
public class ConfigurationConversionException extends Exception {

	private static final long serialVersionUID = -4210978354721358263L;

	public ConfigurationConversionException(String message) {
		super(message);
	}

}
