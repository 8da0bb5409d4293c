/*
 * Tests the client-side builders AttributeSchemaFactory, FeaturesFactory and ConfigurationFactory,
 * together with ConversionUtils, which writes a Configuration as JSON and turns a GeoJsonFeature
 * into a Feature. The helpers make a GeoJSON feature with id 7 and label "label 7", coordinate
 * pairs, and a fresh property map. Each test chains the fluent ConfigurationFactory calls, calls
 * build(), and then checks both the resulting beans and the JSON written from them. Other tests
 * cover the collected build errors, a read-only session, how each schema type is written, GeoJSON
 * reading, and a layer id that matches no layer.
 */
package it.csi.ecogis.geeco_java_client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.csi.ecogis.geeco_java_client.build.AttributeSchemaFactory;
import it.csi.ecogis.geeco_java_client.build.ConfigurationFactory;
import it.csi.ecogis.geeco_java_client.build.FeaturesFactory;
import it.csi.ecogis.geeco_java_client.dto.Configuration;
import it.csi.ecogis.geeco_java_client.dto.internal.Feature;
import it.csi.ecogis.geeco_java_client.dto.internal.GeoJsonFeature;
import it.csi.ecogis.geeco_java_client.dto.internal.LinestringGeometry;
import it.csi.ecogis.geeco_java_client.dto.internal.MultipointGeometry;
import it.csi.ecogis.geeco_java_client.dto.internal.PolygonGeometry;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.*;
import it.csi.ecogis.geeco_java_client.exception.InvalidConfigurationException;
import it.csi.ecogis.geeco_java_client.util.Constants;
import it.csi.ecogis.geeco_java_client.util.ConversionUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class ConfigurationFactoryTest {

	/**
	 * Each GeoJSON feature has id 7 and properties a=1 and Identificativo "old"; the label "label
	 * 7" is expected to replace Identificativo on conversion.
	 */
	static GeoJsonFeature geoJson(String geometry) {
		GeoJsonFeature g = new GeoJsonFeature();
		g.setGeoJsonFeature("{\"type\":\"Feature\",\"id\":7,\"properties\":{\"a\":1,\"Identificativo\":\"old\"},\"geometry\":" + geometry + "}");
		g.setFeatureLabel("label 7");
		return g;
	}

	/**
	 * Returns a mutable copy so the list can be changed; new BigDecimal(double) is exact for the
	 * whole numbers used here, so the later equality checks hold.
	 */
	static List<BigDecimal> xy(double x, double y) {
		return new ArrayList<BigDecimal>(Arrays.asList(new BigDecimal(x), new BigDecimal(y)));
	}

	/**
	 * Returns a new map on each call, so features never share one property map.
	 */
	static HashMap<String, Object> props() {
		HashMap<String, Object> p = new HashMap<String, Object>();
		p.put("Codice", "C1");
		return p;
	}

	@Test
	void buildsConfigurationAndWritesItAsJson() throws Exception {
		// Only two schemas are given, but build() puts Constants.SCHEMA_FEATURE_LABEL in front of
		// them, so layer 3 ends up with three.
		ArrayList<AttributeSchema> schemas = new AttributeSchemaFactory()
				.addTextAttributeSchema(new TextSchema("Codice", "Codice opera", false, false, 20))
				.addLineAttributeSchema(new LineSchema("geometry", "geometry")).create();
		HashMap<String, Object> defaults = new HashMap<String, Object>();
		defaults.put("Codice", "DEF");

		// Geometries for the features below: a MultiPoint at (1,2), a line from (1,2) to (3,4),
		// and one closed ring (0,0), (1,0), (1,1), (0,0).
		MultipointGeometry point = new MultipointGeometry();
		point.setCoordinates(new ArrayList<List<BigDecimal>>(Arrays.asList(xy(1, 2))));
		LinestringGeometry line = new LinestringGeometry();
		line.setCoordinates(new ArrayList<List<BigDecimal>>(Arrays.asList(xy(1, 2), xy(3, 4))));
		PolygonGeometry polygon = new PolygonGeometry();
		polygon.setCoordinates(new ArrayList<List<List<BigDecimal>>>());
		polygon.getCoordinates().add(new ArrayList<List<BigDecimal>>(Arrays.asList(xy(0, 0), xy(1, 0), xy(1, 1), xy(0, 0))));
		// Four features in this order: ids 1, 2 and 3 with labels P1, L2 and A3, then the GeoJSON
		// feature with id 7.
		FeaturesFactory ff = new FeaturesFactory().addPointFeature(1L, props(), point, "P1")
				.addLineFeature(2L, props(), line, "L2").addPolygonFeature(3L, props(), polygon, "A3")
				.addGeoJsonFeature(7L, geoJson("{\"type\":\"LineString\",\"coordinates\":[[5,6],[7,8]]}"));

		ConfigurationFactory cf = new ConfigurationFactory();
		// Layer 4 starts empty and then gets one GeoJSON feature, a list of one GeoJSON feature, a
		// Features holding point id 8, and one converted Feature, giving four features with id 8
		// at index 2. Layer 5 is built straight from a GeoJSON list.
		cf.createAppInfo("uuid-1", "dev")
				.createStartupInfo(false, new int[] { 3 }, true, true, Constants.SHIB_LEVEL_1, Constants.SHIB_COMMUNITY_SISP, false, true, "edit")
				.createQuitInfo("http://quit.url")
				.createEditingLayerWithFeatures("3", schemas, ff.create(), defaults, "{}", true, false, "Argini")
				.createEditingLayerWithoutFeature("4", new AttributeSchemaFactory().addPointAttributeSchema(new PointSchema("g", "g")).create(), null, null, false, false, null)
				.addGeoJsonFeatureToEditingLayer("4", geoJson("{\"type\":\"MultiPoint\",\"coordinates\":[[9,10]]}"))
				.addGeoJsonFeaturesToEditingLayer("4", Arrays.asList(geoJson("{\"type\":\"MultiPoint\",\"coordinates\":[[11,12]]}")))
				.addFeaturesToEditingLayer("4", new FeaturesFactory().addPointFeature(8L, props(), point, "P8").create())
				.addFeatureToEditingLayer("4", ConversionUtils.fromFeatureGeoJson(geoJson("{\"type\":\"MultiPoint\",\"coordinates\":[[13,14]]}")))
				.createEditingLayerWithGeoJsonFeatures("5", new AttributeSchemaFactory().addPolygonAttributeSchema(new PolygonSchema("g", "g")).create(),
						Arrays.asList(geoJson("{\"type\":\"Polygon\",\"coordinates\":[[[0,0],[2,0],[2,2],[0,0]]]}")), null, null, true, true, null);
		Configuration conf = cf.build();

		// Three layers, 3, 4 and 5, in the order they were created.
		assertEquals(3, conf.getLayers().size());
		// assertSame shows the label schema is the shared constant itself, not a copy of it.
		assertSame(Constants.SCHEMA_FEATURE_LABEL, conf.getLayers().get(0).getSchemas().get(0));
		// A second build() still gives three schemas, so the label schema is not added to layer 3
		// again.
		assertEquals(3, cf.build().getLayers().get(0).getSchemas().size());
		assertEquals(4, conf.getLayers().get(0).getFeatures().getFeaturesList().size());
		assertEquals(4, conf.getLayers().get(1).getFeatures().getFeaturesList().size());
		assertEquals(8L, conf.getLayers().get(1).getFeatures().getFeaturesList().get(2).getId());

		JSONObject json = new JSONObject(ConversionUtils.configurationBeanToJson(conf));
		assertEquals("dev", json.getJSONObject("ApiInfo").getString("env"));
		JSONObject startup = json.getJSONObject("StartupInfo");
		// https is written false, and sessionEditableLayers holds the single id 3.
		assertFalse(startup.getBoolean("https"));
		assertEquals("sisp", startup.getString("authCommunity"));
		assertEquals(3, startup.getJSONArray("sessionEditableLayers").getInt(0));
		assertEquals("http://quit.url", json.getJSONObject("QuitInfo").getString("url"));

		JSONObject layer = json.getJSONObject("EditingLayers").getJSONObject("3");
		assertEquals("Argini", layer.getString("alias"));
		// Layer 4 was created with a null alias, and the key is left out rather than written as
		// null.
		assertFalse(json.getJSONObject("EditingLayers").getJSONObject("4").has("alias"));
		assertEquals("DEF", layer.getJSONObject("defaultValues").getString("Codice"));
		// The prepended label schema is named Identificativo.
		assertEquals("Identificativo", layer.getJSONArray("schemas").getJSONObject(0).getString("name"));
		JSONArray features = layer.getJSONObject("features").getJSONArray("features");
		assertEquals("MultiPoint", features.getJSONObject(0).getJSONObject("geometry").getString("type"));
		// The label P1 passed to addPointFeature is written as the Identificativo property.
		assertEquals("P1", features.getJSONObject(0).getJSONObject("properties").getString("Identificativo"));
		JSONObject lineGeometry = features.getJSONObject(1).getJSONObject("geometry");
		assertEquals("LineString", lineGeometry.getString("type"));
		// Vertex 1 of the line is (3,4), so its y value is 4.
		assertEquals(4, lineGeometry.getJSONArray("coordinates").getJSONArray(1).getInt(1));
		// Vertex 2 of the only ring is (1,1), so its y value is 1.
		assertEquals(1, features.getJSONObject(2).getJSONObject("geometry").getJSONArray("coordinates").getJSONArray(0).getJSONArray(2).getInt(1));
		// The GeoJSON featureLabel replaces the "old" Identificativo that came in the GeoJSON
		// properties.
		assertEquals("label 7", features.getJSONObject(3).getJSONObject("properties").getString("Identificativo"));
		// Layer 4's first feature is the first GeoJSON added, [[9,10]], so its x value is 9.
		assertEquals(9, json.getJSONObject("EditingLayers").getJSONObject("4").getJSONObject("features").getJSONArray("features")
				.getJSONObject(0).getJSONObject("geometry").getJSONArray("coordinates").getJSONArray(0).getInt(0));
		assertEquals("Polygon", json.getJSONObject("EditingLayers").getJSONObject("5").getJSONObject("features").getJSONArray("features")
				.getJSONObject(0).getJSONObject("geometry").getString("type"));
	}

	@Test
	void buildListsEveryErrorAtOnce() {
		ConfigurationFactory cf = new ConfigurationFactory();
		// A null uuid, no quit info and no layers in editing mode give three errors collected into
		// one message; the text is compared exactly, including the space before the comma.
		cf.createAppInfo(null, "dev").createStartupInfo(false, null, false, false, null, null, true, false, null);
		Exception e = assertThrows(Exception.class, cf::build);
		assertEquals("Configuration errors: [Missing environment, version or app uuid , Missing quit information, "
				+ "In editing mode EditingLayers list is mandatory.]", e.getMessage());

		cf = new ConfigurationFactory();
		// Layer 9 has null schemas; both expected messages are matched as substrings, the second
		// with two spaces before the id.
		cf.createAppInfo("u", "dev").createQuitInfo("http://q").createEditingLayerWithoutFeature("9", null, null, null, true, true, null);
		e = assertThrows(Exception.class, cf::build);
		assertTrue(e.getMessage().contains("EditingLayers.[9].schemas non può essere vuoto"), e.getMessage());
		assertTrue(e.getMessage().contains("No schema for layer:  9"), e.getMessage());
	}

	@Test
	void readonlyConfigurationNeedsNoLayersAndIsWrittenWithEmptyEditingLayers() throws Exception {
		ConfigurationFactory cf = new ConfigurationFactory();
		// With the read-only startup flag set, no layers are needed; EditingLayers is written as
		// an empty object, and the empty layer array and authLevel "liv1" are expected to be
		// missing from StartupInfo.
		cf.createAppInfo("u", "prod").createStartupInfo(true, new int[0], false, false, "liv1", null, true, false, null).createQuitInfo("http://q");
		JSONObject json = new JSONObject(ConversionUtils.configurationBeanToJson(cf.build()));
		assertEquals(0, json.getJSONObject("EditingLayers").length());
		assertFalse(json.getJSONObject("StartupInfo").has("sessionEditableLayers"));
		assertFalse(json.getJSONObject("StartupInfo").has("authLevel"));
	}

	@Test
	void missingSectionIsAnInvalidConfiguration() {
		// A bare Configuration with no sections set is expected to fail with
		// InvalidConfigurationException.
		assertThrows(InvalidConfigurationException.class, () -> ConversionUtils.configurationBeanToJson(new Configuration()));
	}

	@Test
	void schemasAreWrittenWithTheirTypesAndReadonlyForm() throws Exception {
		ArrayList<String> choices = new ArrayList<String>(Arrays.asList("A", "B"));
		// Index 0 of the written array is the prepended label schema, so the expected types start
		// with two "text" entries and every index below is shifted by one.
		ArrayList<AttributeSchema> schemas = new AttributeSchemaFactory()
				.addTextAttributeSchema(new TextSchema("t", "T", true, 30, true, false))
				.addComboboxAttributeSchema(new ComboboxSchema("s", "S", false, choices, true, 10))
				.addCheckboxAttributeSchema(new BooleanSchema("b", "B", false, false, "tip"))
				.addDateAttributeSchema(new DateSchema("d", "D", false, false, 10))
				.addDateTimeAttributeSchema(new DateTimeSchema("dt", "DT", false, 10, false, true))
				.addTimeAttributeSchema(new TimeSchema("tm", "TM", false, false, 5))
				.addIntegerAttributeSchema(new IntegerSchema("i", "I", false, false, 5))
				.addFloatAttributeSchema(new FloatSchema("f", "F", false, 5, false, false))
				.addDoubleAttributeSchema(new DoubleSchema("db", "DB", false, false, 5))
				.addDecimalAttributeSchema(new DecimalSchema("dc", "DC", false, 5, "tip", true, true))
				.addHiddenAttributeSchema(new HiddenSchema("h"))
				.addPointAttributeSchema(new PointSchema("p", "P"))
				.addLineAttributeSchema(new LineSchema("l", "L"))
				.addPolygonAttributeSchema(new PolygonSchema("pg", "PG")).create();
		ConfigurationFactory cf = new ConfigurationFactory();
		cf.createAppInfo("u", "dev").createQuitInfo("http://q").createEditingLayerWithoutFeature("1", schemas, null, null, true, true, null);
		JSONArray written = new JSONObject(ConversionUtils.configurationBeanToJson(cf.build()))
				.getJSONObject("EditingLayers").getJSONObject("1").getJSONArray("schemas");

		String[] expected = { "text", "text", "select", "boolean", "date", "datetime", "time", "number", "number", "number", "number", "hidden", "geometry", "geometry", "geometry" };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], written.getJSONObject(i).getString("type"), "schema " + i);
		}
		// This text schema uses the per-operation form (insert true, update false), so no readonly
		// key is written; its maxLength is 30.
		JSONObject text = written.getJSONObject(1);
		assertTrue(text.getBoolean("readonlyForInsert"));
		assertFalse(text.getBoolean("readonlyForUpdate"));
		assertFalse(text.has("readonly"));
		assertEquals(30, text.getInt("maxLength"));
		// The select uses the single readonly form, so the per-operation keys are missing.
		JSONObject select = written.getJSONObject(2);
		assertTrue(select.getBoolean("readonly"));
		assertFalse(select.has("readonlyForInsert"));
		assertEquals("B", select.getJSONArray("choices").getString(1));
		assertEquals("tip", written.getJSONObject(3).getString("tooltip"));
		assertEquals("integer", written.getJSONObject(7).getString("numType"));
		assertEquals("float", written.getJSONObject(8).getString("numType"));
		assertEquals("double", written.getJSONObject(9).getString("numType"));
		assertEquals("decimal", written.getJSONObject(10).getString("numType"));
		// The hidden schema is written with visible false and no maxLength.
		assertFalse(written.getJSONObject(11).getBoolean("visible"));
		assertFalse(written.getJSONObject(11).has("maxLength"));
		// A PointSchema is written with geomType MultiPoint.
		assertEquals("MultiPoint", written.getJSONObject(12).getString("geomType"));
		assertEquals("LineString", written.getJSONObject(13).getString("geomType"));
		assertEquals("Polygon", written.getJSONObject(14).getString("geomType"));
	}

	@Test
	void geoJsonFeatureIsReadIntoFeature() {
		// Conversion keeps id 7, stores the label under Identificativo, and keeps other
		// properties, with the JSON integer 1 read as an Integer.
		Feature line = ConversionUtils.fromFeatureGeoJson(geoJson("{\"type\":\"LineString\",\"coordinates\":[[5,6],[7,8]]}"));
		assertEquals(7L, line.getId());
		assertEquals("label 7", line.getProperties().get("Identificativo"));
		assertEquals(1, line.getProperties().get("a"));
		assertEquals("LineString", line.getGeometry().getType());
		// Coordinates come back as BigDecimal; new BigDecimal(8) has scale 0 and matches the plain
		// integer 8.
		assertEquals(new BigDecimal(8), ((LinestringGeometry) line.getGeometry()).getCoordinates().get(1).get(1));

		// A two-point MultiPoint is expected to come back with a single coordinate.
		MultipointGeometry point = (MultipointGeometry) ConversionUtils.fromFeatureGeoJson(geoJson("{\"type\":\"MultiPoint\",\"coordinates\":[[1,2],[3,4]]}")).getGeometry();
		assertEquals(1, point.getCoordinates().size());
		assertEquals("MultiPoint", point.getType());

		// Both rings of the polygon are kept.
		PolygonGeometry polygon = (PolygonGeometry) ConversionUtils.fromFeatureGeoJson(geoJson("{\"type\":\"Polygon\",\"coordinates\":[[[0,0],[2,0],[2,2],[0,0]],[[1,1],[1,1.5],[1.5,1],[1,1]]]}")).getGeometry();
		assertEquals(2, polygon.getCoordinates().size());
		assertEquals("Polygon", polygon.getType());

		// A Point geometry is expected to fail with UnsupportedOperationException.
		assertThrows(UnsupportedOperationException.class, () -> ConversionUtils.fromFeatureGeoJson(geoJson("{\"type\":\"Point\",\"coordinates\":[1,2]}")));
	}

	@Test
	void unknownLayerIdIsIgnored() throws Exception {
		// Features sent to layer id "2", which matches no layer, raise no error and are dropped,
		// so layer 1's features stay null.
		ConfigurationFactory cf = new ConfigurationFactory();
		cf.createAppInfo("u", "dev").createQuitInfo("http://q")
				.createEditingLayerWithoutFeature("1", new AttributeSchemaFactory().addHiddenAttributeSchema(new HiddenSchema("h")).create(), null, null, true, true, null)
				.addFeaturesToEditingLayer("2", new FeaturesFactory().addGeoJsonFeature(1L, geoJson("{\"type\":\"MultiPoint\",\"coordinates\":[[1,2]]}")).create());
		assertNull(cf.build().getLayers().get(0).getFeatures());
	}
}
