/*
 * Runs FormalValidationRule.executeValidation on three GeoJSON strings: a complete Feature must
 * pass, while truncated text and a bare geometry are each expected to raise ValidationException.
 */
package it.csi.ecogis.geeco_integration_api.validation.rule;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;

import it.csi.ecogis.geeco_integration_api.exception.ValidationException;

import org.junit.jupiter.api.Test;

class FormalValidationRuleTest {

	@Test
	void wellFormedFeaturePassesAndMalformedTextIsRefused() {
		FormalValidationRule rule = new FormalValidationRule();
		assertDoesNotThrow(() -> rule.executeValidation(
				"{\"type\":\"Feature\",\"id\":1,\"properties\":{\"a\":\"b\"},\"geometry\":{\"type\":\"Point\",\"coordinates\":[7,45]}}"));
		assertThrows(ValidationException.class, () -> rule.executeValidation("{\"type\":\"Feature\",\"geometry\":"));
		// This is valid JSON and a valid geometry, but it is refused because it has no Feature
		// wrapper.
		assertThrows(ValidationException.class, () -> rule.executeValidation("{\"type\":\"Point\",\"coordinates\":[7,45]}"));
	}
}
