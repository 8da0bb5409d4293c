/*
 * Tests ConfigurationConversionUtil, which reads a configuration JSON document into a
 * Configuration bean, together with its main sample program and the Jackson mapping of
 * InternalConfiguration. The static helpers build the JSON as text: configuration() wraps raw
 * schema and feature fragments into a single editing layer keyed "3", while schema() and feature()
 * produce one fragment each. ALL_SCHEMAS and ALL_FEATURES hold one fragment of every schema type
 * and geometry that reading accepts. The tests assert the values read back, the exception class
 * raised for each malformed input, the output printed by main, and that the Jackson writer agrees
 * with ConversionUtils.
 */
package it.csi.ecogis.geeco_integration_api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.csi.ecogis.geeco_integration_api.dto.InternalConfiguration;
import it.csi.ecogis.geeco_integration_api.exception.ConfigurationConversionException;
import it.csi.ecogis.geeco_integration_api.util.ConfigurationConversionUtil;
import it.csi.ecogis.geeco_java_client.dto.Configuration;
import it.csi.ecogis.geeco_java_client.dto.internal.Feature;
import it.csi.ecogis.geeco_java_client.dto.internal.Layer;
import it.csi.ecogis.geeco_java_client.dto.internal.LinestringGeometry;
import it.csi.ecogis.geeco_java_client.dto.internal.MultipointGeometry;
import it.csi.ecogis.geeco_java_client.dto.internal.PolygonGeometry;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.*;
import it.csi.ecogis.geeco_java_client.util.ConversionUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.SerializationException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class ConfigurationConversionTest {

	/**
	 * The schemas and features are spliced in unchanged, so each argument must already be
	 * comma-separated JSON text; passing "" for features yields an empty FeatureCollection.
	 */
	static String configuration(String schemas, String features) {
		return "{\"ApiInfo\":{\"env\":\"dev\",\"uuid\":\"U1\"},"
				+ "\"StartupInfo\":{\"https\":true,\"readonly\":false,\"sessionEditableLayers\":[3,4],\"authLevel\":\"liv2\",\"authCommunity\":\"sisp\",\"zoomEnabled\":true},"
				+ "\"QuitInfo\":{\"url\":\"https://quit.example\"},"
				+ "\"EditingLayers\":{\"3\":{\"alias\":\"Argini\",\"canDeleteFeatures\":false,\"canInsertNewFeatures\":true,"
				+ "\"defaultValues\":{\"Lunghezza\":666.666,\"Codice\":\"DEF\"},\"schemas\":[" + schemas + "],"
				+ "\"features\":{\"type\":\"FeatureCollection\",\"features\":[" + features + "]}}}}";
	}

	/**
	 * Name and type get the same value and required is always true; "more" is appended after
	 * required, so it must begin with a comma or be empty.
	 */
	static String schema(String type, String more) {
		return "{\"name\":\"" + type + "\",\"type\":\"" + type + "\",\"required\":true" + more + "}";
	}

	/**
	 * Every feature built here has id 5 and the single property Codice "C5"; coordinates is raw
	 * JSON text.
	 */
	static String feature(String type, String coordinates) {
		return "{\"id\":5,\"properties\":{\"Codice\":\"C5\"},\"geometry\":{\"type\":\"" + type + "\",\"coordinates\":" + coordinates + "}}";
	}

	/**
	 * Fourteen fragments in a fixed order (text, select, boolean, date, datetime, time, four
	 * numTypes, hidden, three geomTypes); the class check and the indexed asserts below depend on
	 * this order. Text uses the single readonly flag, select uses the per-operation pair.
	 */
	static final String ALL_SCHEMAS = schema("text", ",\"alias\":\"Testo\",\"maxLength\":20,\"readonly\":true") + ","
			+ schema("select", ",\"choices\":[\"A\",\"B\"],\"readonlyForInsert\":true,\"readonlyForUpdate\":false") + ","
			+ schema("boolean", ",\"tooltip\":\"tip\"") + "," + schema("date", "") + "," + schema("datetime", "") + "," + schema("time", "") + ","
			+ schema("number", ",\"numType\":\"integer\"") + "," + schema("number", ",\"numType\":\"float\"") + ","
			+ schema("number", ",\"numType\":\"double\"") + "," + schema("number", ",\"numType\":\"decimal\"") + ","
			+ schema("hidden", "") + "," + schema("geometry", ",\"geomType\":\"MultiPoint\"") + ","
			+ schema("geometry", ",\"geomType\":\"LineString\"") + "," + schema("geometry", ",\"geomType\":\"Polygon\"");

	/**
	 * A one-point MultiPoint, a three-vertex LineString and one closed polygon ring of four
	 * vertices.
	 */
	static final String ALL_FEATURES = feature("MultiPoint", "[[1.5,2.5]]") + "," + feature("LineString", "[[0,0],[1,1],[2,0]]") + ","
			+ feature("Polygon", "[[[0,0],[1,0],[1,1],[0,0]]]");

	@Test
	void configurationJsonIsReadBack() throws Exception {
		Configuration conf = ConfigurationConversionUtil.fromJson(configuration(ALL_SCHEMAS, ALL_FEATURES));
		// The JSON key "env" is read into environment, and "url" under QuitInfo into quitUrl.
		assertEquals("dev", conf.getApiInfo().getEnvironment());
		assertEquals("U1", conf.getApiInfo().getUuid());
		assertTrue(conf.getStartupInfo().isHttps());
		assertTrue(conf.getStartupInfo().isZoomEnabled());
		// sessionEditableLayers is [3,4], so index 1 holds 4.
		assertEquals(4, conf.getStartupInfo().getSessionEditableLayers()[1]);
		assertEquals("sisp", conf.getStartupInfo().getAuthCommunity());
		assertEquals("https://quit.example", conf.getQuitInfo().getQuitUrl());

		Layer layer = conf.getLayers().get(0);
		// The EditingLayers key "3" becomes the layer id as a string.
		assertEquals("3", layer.getIdLayer());
		assertEquals("Argini", layer.getAlias());
		assertFalse(layer.isCanDeleteFeatures());
		// The number 666.666 comes back as a BigDecimal; BigDecimal.equals also compares scale, so
		// it must match "666.666" exactly.
		assertEquals(new BigDecimal("666.666"), layer.getDefaultValues().get("Lunghezza"));

		List<AttributeSchema> schemas = layer.getSchemas();
		// Expected class per position: select maps to ComboboxSchema, boolean to BooleanSchema,
		// each numType to its own number class, and geomType MultiPoint, LineString and Polygon to
		// PointSchema, LineSchema and PolygonSchema.
		Class<?>[] classes = { TextSchema.class, ComboboxSchema.class, BooleanSchema.class, DateSchema.class, DateTimeSchema.class,
				TimeSchema.class, IntegerSchema.class, FloatSchema.class, DoubleSchema.class, DecimalSchema.class, HiddenSchema.class,
				PointSchema.class, LineSchema.class, PolygonSchema.class };
		assertEquals(classes.length, schemas.size());
		for (int i = 0; i < classes.length; i++) {
			assertInstanceOf(classes[i], schemas.get(i));
		}
		assertTrue(schemas.get(0).isReadonly());
		assertEquals(20, schemas.get(0).getMaxLenght());
		// Select gave only the per-operation flags, so the single readonly flag stays null.
		assertNull(schemas.get(1).isReadonly());
		assertTrue(schemas.get(1).isReadonlyForInsert());
		assertEquals("B", schemas.get(1).getChoices().get(1));
		// Boolean gave no readonly flag at all, yet reads back as false rather than null, so an
		// absent flag falls into the single readonly form.
		assertFalse(schemas.get(2).isReadonly());
		assertEquals("tip", schemas.get(2).getTooltip());
		// Index 9 is the fourth number fragment, numType decimal.
		assertEquals("decimal", schemas.get(9).getNumericType());

		List<Feature> features = layer.getFeatures().getFeaturesList();
		assertEquals("C5", features.get(0).getProperties().get("Codice"));
		// The only point is [1.5, 2.5], so index 1 of the first vertex is 2.5.
		assertEquals(new BigDecimal("2.5"), ((MultipointGeometry) features.get(0).getGeometry()).getCoordinates().get(0).get(1));
		assertEquals(3, ((LinestringGeometry) features.get(1).getGeometry()).getCoordinates().size());
		assertEquals(4, ((PolygonGeometry) features.get(2).getGeometry()).getCoordinates().get(0).size());
	}

	@Test
	void configurationErrorsAreReported() {
		// A document holding only ApiInfo is expected to fail with org.json's JSONException.
		assertThrows(JSONException.class, () -> ConfigurationConversionUtil.fromJson("{\"ApiInfo\":{\"env\":\"dev\",\"uuid\":\"U1\"}}"));
		// Each of these is expected to raise ConfigurationConversionException: a MultiPoint with
		// two points, a point with three values, a line vertex with one value, and a polygon of
		// two three-vertex rings.
		for (String coordinates : new String[] { feature("MultiPoint", "[[1,2],[3,4]]"), feature("MultiPoint", "[[1,2,3]]"),
				feature("LineString", "[[0,0],[1]]"), feature("Polygon", "[[[0,0],[1,0],[0,0]],[[0,0],[1,0],[0,0]]]") }) {
			// The input fragment is passed as the assertion message, so a failure names the case
			// that broke.
			assertThrows(ConfigurationConversionException.class, () -> ConfigurationConversionUtil.fromJson(configuration(ALL_SCHEMAS, coordinates)), coordinates);
		}
		// A Point geometry is not read at all and is expected to surface as commons-lang3's
		// SerializationException.
		assertThrows(SerializationException.class, () -> ConfigurationConversionUtil.fromJson(configuration(ALL_SCHEMAS, feature("Point", "[1,2]"))));
		// Schemas expected to be refused with UnsupportedOperationException: text with both
		// readonly forms, text with only readonlyForInsert, type "color", numType "long", geomType
		// "Point", and an entry with only a name; features are empty, so only the schema is under
		// test.
		for (String schema : new String[] { schema("text", ",\"readonly\":true,\"readonlyForInsert\":true,\"readonlyForUpdate\":true"),
				schema("text", ",\"readonlyForInsert\":true"), schema("color", ""), schema("number", ",\"numType\":\"long\""),
				schema("geometry", ",\"geomType\":\"Point\""), "{\"name\":\"x\"}" }) {
			assertThrows(UnsupportedOperationException.class, () -> ConfigurationConversionUtil.fromJson(configuration(schema, "")), schema);
		}
	}

	@Test
	void roundTripProgramPrintsTheSampleBack() {
		// System.out is swapped to capture what main prints, and the finally block restores it
		// even if main throws, so later tests print normally.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			ConfigurationConversionUtil.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// The output is framed as "OUTPUT ---" plus JSON plus "---"; the substring drops the
		// prefix and the three trailing dashes.
		String text = printed.toString().trim();
		assertTrue(text.startsWith("OUTPUT ---") && text.endsWith("---"), text);
		JSONObject json = new JSONObject(text.substring("OUTPUT ---".length(), text.length() - 3));
		assertEquals("demo", json.getJSONObject("ApiInfo").getString("env"));
		JSONObject layer = json.getJSONObject("EditingLayers").getJSONObject("3");
		// The sample in main has six schemas and a first feature with five coordinate entries.
		assertEquals(6, layer.getJSONArray("schemas").length());
		assertEquals(5, layer.getJSONObject("features").getJSONArray("features").getJSONObject(0).getJSONObject("geometry").getJSONArray("coordinates").length());
	}

	@Test
	void jacksonReadsAndWritesInternalConfiguration() throws Exception {
		String json = configuration(ALL_SCHEMAS, ALL_FEATURES);
		// This is the codehaus Jackson 1.x ObjectMapper.
		ObjectMapper mapper = new ObjectMapper();
		InternalConfiguration conf = mapper.readValue(json, InternalConfiguration.class);
		assertEquals("Argini", conf.getLayers().get(0).getAlias());

		String written = mapper.writeValueAsString(conf);
		// org.json similar() compares keys and values regardless of order, so the Jackson output
		// must carry the same content as ConversionUtils.configurationBeanToJson.
		assertTrue(new JSONObject(written).similar(new JSONObject(ConversionUtils.configurationBeanToJson(conf))), written);
		InternalConfiguration again = mapper.readValue(written, InternalConfiguration.class);
		// Reading the written JSON back and writing it again must give the identical string.
		assertEquals(mapper.writeValueAsString(again), written);
	}
}
