package it.csi.ecogis.geeco_integration_api.interfaces;

import it.csi.ecogis.geeco_integration_api.dto.InternalConfiguration;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Api per la gestione della configurazione della sessione di editing.
 *
 */

@Path("/{api_version}/{environment}/configuration")
public interface ConfigurationAPI {

	
	/**
	 * Salva la configurazione della sessione di editing, e le restituisce un identificativo.
	 * Questa configurazione contiene:
	 * <ul>
	 * <li>nome del layer su cui stiamo facendo la sessione di editing</li>
	 * <li>i layer secondari da usare (multi-layer) (NON ANCORA IMPLEMENTATO)</li>
	 * <li>tollerenza per il motore di snap (vedere StrtingSnappingInfo)</li>
	 * <li>nome del layer di frame (eventuale) che delimita le feature</li>
	 * <li>...</li>
	 * </ul>
	 * 
	 * @param environment
	 * 			identificativo dell'ambiente, uno tra: development, integration, preproduction, production 
	 * @param configuration
	 * 			oggetto di configurazione
	 * @return id_session_configuration
	 * 			identificativo univoco della configurazione
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	Response saveConfiguration(
			@PathParam("api_version") String apiVersion, 
			@PathParam("environment") String environment, 
			InternalConfiguration configuration);
	
	/**
	 * Loads the configuration saved under the identifier returned by saveConfiguration. The
	 * identifier is a single path segment matched by the default JAX-RS template, so it cannot
	 * contain a slash.
	 */
	@GET
	@Path("/{id_session_configuration}")
	@Produces(MediaType.APPLICATION_JSON)
	Response loadConfigurationbyId(
			@PathParam("api_version") String apiVersion, 
			@PathParam("environment") String environment,
			@PathParam("id_session_configuration") String idSessionConfiguration);
	
}
