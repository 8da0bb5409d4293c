package it.csi.ecogis.geeco_integration_api.exception;

/**
 * Eccezione generica dovuta ad un malfunzionamento del sistema.
 *
 */
public class SystemException extends Exception {

	/**
	 * Keep this value fixed so serialized instances stay compatible.
	 */
	private static final long serialVersionUID = -990347543809578768L;

}
