/*
 * Runs the two line-merging algorithms by class name through AbstractAlgorithm.applyAlgorithm on
 * GeoJSON feature strings. Helpers build features and run a merge. They then check either one
 * successful result with status 200 or a refusal with status 412, no features and a message
 * fragment. The zero-tolerance merger needs the lines to share an endpoint; the tolerance merger
 * moves a nearby end onto the other line.
 */
package it.csi.ecogis.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.csi.ecogis.util.algorithm.AbstractAlgorithm;
import it.csi.ecogis.util.algorithm.ToleranceAdmittedTwoLinesMerger;
import it.csi.ecogis.util.algorithm.ZeroToleranceTwoLinesMerger;
import it.csi.ecogis.util.dto.algorithm.AlgorithmInput;
import it.csi.ecogis.util.dto.algorithm.AlgorithmOutput;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class TwoLinesMergerTest {

	/**
	 * Algorithms are chosen by fully qualified class name, taken here from the classes themselves.
	 */
	static final String ZERO = ZeroToleranceTwoLinesMerger.class.getName();
	static final String TOLERANCE = ToleranceAdmittedTwoLinesMerger.class.getName();

	/**
	 * A null id leaves out the id member entirely, which changes the Identificativo text of the
	 * result.
	 */
	static String feature(Integer id, String type, String coordinates) {
		return "{\"type\":\"Feature\"," + (id == null ? "" : "\"id\":" + id + ",") + "\"properties\":{},\"geometry\":{\"type\":\""
				+ type + "\",\"coordinates\":" + coordinates + "}}";
	}

	static AlgorithmOutput merge(String algorithm, String... features) throws Exception {
		AlgorithmInput input = new AlgorithmInput();
		input.setInputGeoJson(Arrays.asList(features));
		return AbstractAlgorithm.applyAlgorithm(input, algorithm);
	}

	static JSONObject mergedFeature(AlgorithmOutput output) {
		// The messages serve as the failure text, so an unexpected refusal shows its reason.
		assertEquals(200, output.getStatusCode(), output.getMessages().toString());
		assertEquals(1, output.getFeatures().size());
		assertEquals("success", output.getMessages().get(0).getString("type"));
		return new JSONObject(output.getFeatures().get(0));
	}

	static void assertRefused(AlgorithmOutput output, String message) {
		assertEquals(412, output.getStatusCode());
		assertTrue(output.getFeatures().isEmpty());
		assertTrue(output.getMessages().get(0).getString("message").contains(message), output.getMessages().toString());
	}

	@Test
	void linesMeetingAtAnEndAreMerged() throws Exception {
		JSONObject merged = mergedFeature(merge(ZERO, feature(12, "LineString", "[[0,0],[1,1]]"), feature(15, "LineString", "[[1,1],[2,0]]")));
		assertEquals("LineString", merged.getJSONObject("geometry").getString("type"));
		assertEquals(3, merged.getJSONObject("geometry").getJSONArray("coordinates").length());
		// The ids of both inputs, in input order, go into the Identificativo property.
		assertEquals("Fusione tra due linee aventi id: 12,15", merged.getJSONObject("properties").getString("Identificativo"));
	}

	@Test
	void linesWithinToleranceAreSnappedAndMerged() throws Exception {
		// The gap between 1,0 and 1.5,0 is 0.5; the result [[0,0],[1.5,0],[3,0]] shows the first
		// line's end taken onto 1.5,0. With no ids, Identificativo carries no id list.
		JSONObject merged = mergedFeature(merge(TOLERANCE, feature(null, "LineString", "[[0,0],[1,0]]"), feature(null, "LineString", "[[1.5,0],[3,0]]")));
		JSONArray coordinates = merged.getJSONObject("geometry").getJSONArray("coordinates");
		assertEquals("[[0,0],[1.5,0],[3,0]]", coordinates.toString());
		assertEquals("Fusione tra due linee", merged.getJSONObject("properties").getString("Identificativo"));
	}

	@Test
	void mergeRefusesWhatItCannotJoin() throws Exception {
		// A gap of only 0.001 is already enough for the zero-tolerance merger to refuse.
		assertRefused(merge(ZERO, feature(1, "LineString", "[[0,0],[1,1]]"), feature(2, "LineString", "[[1.001,1],[2,0]]")),
				"non tutte le geometrie passate in input sono contigue");
		// A gap of 2, from 1,0 to 3,0, is refused as not contiguous by the tolerance merger.
		assertRefused(merge(TOLERANCE, feature(1, "LineString", "[[0,0],[1,0]]"), feature(2, "LineString", "[[3,0],[4,0]]")),
				"le linee selezionate non sono contigue");
		// Exactly two features are required, so one feature or none is refused.
		assertRefused(merge(TOLERANCE, feature(1, "LineString", "[[0,0],[1,0]]")), "almeno 2 ed al massimo 2 features");
		assertRefused(merge(ZERO), "almeno 2 ed al massimo 2 features");
		// Only LineString is accepted, and a mix of types gets its own message.
		assertRefused(merge(ZERO, feature(1, "MultiPoint", "[[0,0]]"), feature(2, "MultiPoint", "[[1,0]]")),
				"ammette solo geometrie di tipo LineString");
		assertRefused(merge(ZERO, feature(1, "LineString", "[[0,0],[1,0]]"), feature(2, "MultiPoint", "[[1,0]]")),
				"solo per geometrie omogenee");
		// Both JSON without a feature shape and plain text are reported as not well-formed through
		// the 412 output rather than thrown.
		assertRefused(merge(ZERO, feature(1, "LineString", "[[0,0],[1,0]]"), "{\"type\":\"Unknown\"}"), "non \u00e8 well-formed");
		assertRefused(merge(ZERO, feature(1, "LineString", "[[0,0],[1,0]]"), "linea 2"), "non \u00e8 well-formed");
	}
}
