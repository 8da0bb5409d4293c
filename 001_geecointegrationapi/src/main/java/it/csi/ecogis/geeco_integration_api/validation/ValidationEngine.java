/*
 * Static entry for checks on a layer's features during an editing session; each call returns
 * without effect.
 */
package it.csi.ecogis.geeco_integration_api.validation;

import it.csi.ecogis.util.dto.GeoJSONFeatureCollection;

public class ValidationEngine {

	@SuppressWarnings("unused")
	public static void executeCommonConfiguredValidationsForAppId(String idEditingSession, String environment, String apiVersion, String layerId, GeoJSONFeatureCollection features) {
		// No validation is performed.
	}
	
}
