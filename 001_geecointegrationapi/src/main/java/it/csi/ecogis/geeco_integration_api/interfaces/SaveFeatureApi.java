package it.csi.ecogis.geeco_integration_api.interfaces;

import it.csi.ecogis.util.dto.GeoJSONFeature;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

/**
 * Questa è l'API che permette di gestire le modifiche da fare sul layer (inserimento, modifica, cancellazione di una feature)
 *
 */

@Produces(MediaType.APPLICATION_JSON)
@Path("/{api_version}/{environment}/{id_editing_session}/layers/{layer_id}")
@Deprecated
public interface SaveFeatureApi {
	
	/**
	 * Inserisce una nuova feature, rappresentata da un oggetto di tipo GeoJSONFeature
	 * 
	 * @param apiVersion versione dell'API, ad es. v1, v2 etc
	 * @param environment identificativo dell'ambiente, uno tra: development, integration, preproduction, production 
	 * @param layerId identificativo del layer su cui stiamo facendo inserimento da editing
	 * @param sessionId identificativo della sessione di editing, da ottenere con la chiamata a /{ENV}/sessions 
	 * @param geoJSONFeature oggetto che rappresenta la geomtria in formato geoJSON e gli attributi sottostanti 
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	Response insertFeatureForEditingLayer(
			@PathParam("api_version") String apiVersion,
			@PathParam("environment") String environment,
			@PathParam("layer_id") String layerId,
			@PathParam("id_editing_session") String sessionId,
			GeoJSONFeature geoJSONFeature,
			@Context SecurityContext securityContext,
			@Context HttpHeaders httpHeaders);
	
	/**
	 * Aggiorna una feature con il featureId passato.
	 * 
	 * @param apiVersion versione dell'API, ad es. v1, v2 etc
	 * @param environment identificativo dell'ambiente, uno tra: development, integration, preproduction, production
	 * @param layerId identificativo del layer su cui stiamo facendo modifica da editing
	 * @param featureId id della feature che va aggiornata
	 * @param sessionId identificativo della sessione di editing, da ottenere con la chiamata a /{ENV}/sessions 
	 * @param geoJSONFeature oggetto che rappresenta la geomtria in formato geoJSON e gli attributi sottostanti 
	 */
	@PUT
	@Path("/{feature_id}")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	Response updateFeatureForEditingLayer(
			@PathParam("api_version") String apiVersion,
			@PathParam("environment") String environment,
			@PathParam("layer_id") String layerId,
			@PathParam("feature_id") String featureId,
			@PathParam("id_editing_session") String sessionId,
			GeoJSONFeature geoJSONFeature,
			@Context SecurityContext securityContext,
			@Context HttpHeaders httpHeaders);

	/**
	 * Cancella la feature con id passato
	 * 
	 * @param apiVersion versione dell'API, ad es. v1, v2 etc
	 * @param environment identificativo dell'ambiente, uno tra: development, integration, preproduction, production 
	 * @param layerId identificativo del layer su cui stiamo facendo modifica da editing
	 * @param featureId id della feature che va cancellata
	 * @param sessionId identificativo della sessione di editing, da ottenere con la chiamata a /{ENV}/sessions 
	 */
	@DELETE
	@Path("/{feature_id}")
	Response deleteFeatureForEditingLayer(
			@PathParam("api_version") String apiVersion,
			@PathParam("environment") String environment,
			@PathParam("layer_id") String layerId,
			@PathParam("feature_id") String featureId,
			@PathParam("id_editing_session") String sessionId,
			@Context SecurityContext securityContext,
			@Context HttpHeaders httpHeaders);

}
