/*
 * Base for rules that check one GeoJSON string and signal failure through ValidationException.
 */
package it.csi.ecogis.geeco_integration_api.validation.rule;

import it.csi.ecogis.geeco_integration_api.exception.ValidationException;

public abstract class AbstractValidationRule {

	protected abstract void executeValidation(String geoJson) throws ValidationException;
	
}
