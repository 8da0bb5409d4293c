/*
 * Accepts a GeoJSON string only if GeoJSONGeometryConverter can parse it into a simple feature;
 * the parsed feature is discarded, and an IOException becomes ValidationException.
 */
package it.csi.ecogis.geeco_integration_api.validation.rule;

import it.csi.ecogis.geeco_integration_api.exception.ValidationException;
import it.csi.ecogis.util.conversion.GeoJSONGeometryConverter;

import java.io.IOException;

public class FormalValidationRule extends AbstractValidationRule {

	@Override
	protected void executeValidation(String geoJson) throws ValidationException {
		
		try {
			GeoJSONGeometryConverter.geoJSONToSimpleFeature(geoJson);
		} catch (IOException e) {
			throw new ValidationException();
		}
	}
	
}
