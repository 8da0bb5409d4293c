/*
 * Runs the GeoJSON, WKT and SimpleFeature conversions of the util module end to end on fixed
 * features and geometries. FEATURE is the shared parsed input, and geoJSONFeature builds the
 * opposite case in code with a chosen EPSG code. The tests cover geometry text in both directions,
 * precision, crs naming, feature type building, Jackson reading and writing, EPSG checks across
 * feature lists and the axis-swapping filter. One test redirects System.out and restores it in
 * finally, so later tests still print normally.
 */
package it.csi.ecogis.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.csi.ecogis.util.conversion.FeatureConversionUtils;
import it.csi.ecogis.util.conversion.GeoJSONGeometryConverter;
import it.csi.ecogis.util.conversion.SimpleFeatureConverter;
import it.csi.ecogis.util.conversion.WKTGeometryConverter;
import it.csi.ecogis.util.data.FeatureUtils;
import it.csi.ecogis.util.data.filters.SwappingXYCoordinateSequenceFilter;
import it.csi.ecogis.util.dto.GeoJSONFeature;
import it.csi.ecogis.util.dto.GeoJSONFeatureCollection;
import it.csi.ecogis.util.dto.serialize.FeatureDeserializer;
import it.csi.ecogis.util.factory.GeoJSONCRSFactory;
import it.csi.ecogis.util.factory.SimpleFeatureTypeFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.io.ParseException;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.geometry.BoundingBox;
import org.opengis.referencing.FactoryException;

class GeoJSONConversionTest {

	/**
	 * A numeric id, string, integer, boolean and double properties, and a point geometry with no
	 * crs of its own.
	 */
	static final String FEATURE = "{\"type\":\"Feature\",\"id\":12,\"properties\":{\"name\":\"A1\",\"n\":5,\"ok\":true,\"len\":2.5},"
			+ "\"geometry\":{\"type\":\"Point\",\"coordinates\":[7.5,45.25]}}";

	/**
	 * Builds a feature with string id "3", a null-valued property and a named crs from the given
	 * EPSG code; the tests expect the null entry to disappear once it is converted to a
	 * SimpleFeature and back.
	 */
	static GeoJSONFeature geoJSONFeature(int epsg, String wkt) throws ParseException {
		GeoJSONFeature f = new GeoJSONFeature();
		f.setType("Feature");
		f.setId("3");
		f.getProperties().put("name", "B2");
		f.getProperties().put("n", 7);
		f.getProperties().put("empty", null);
		f.setGeometry(WKTGeometryConverter.getGeometryFromWKT(wkt));
		f.setCrs(GeoJSONCRSFactory.getNamedCRSFromEpsg(epsg));
		return f;
	}

	@Test
	void geometriesGoToAndFromGeoJSONAndWKT() throws Exception {
		Geometry point = WKTGeometryConverter.getGeometryFromWKT("POINT (7.123456789 45.1)");
		// With no SRID set, coordinates are rounded to 8 decimals: 7.123456789 becomes 7.12345679.
		assertEquals("{\"type\":\"Point\",\"coordinates\":[7.12345679,45.1]}", GeoJSONGeometryConverter.convertJTSGeometryToGeoJSON(point));
		point.setSRID(4326);
		// SRID 4326 switches to 6 decimals, giving 7.123457, so setting the SRID changes the
		// output for the same geometry.
		assertEquals("{\"type\":\"Point\",\"coordinates\":[7.123457,45.1]}", GeoJSONGeometryConverter.convertJTSGeometryToGeoJSON(point));
		// The EPSG code is passed as text and written into a named crs as "EPSG:" followed by the
		// code.
		JSONObject withCrs = new JSONObject(GeoJSONGeometryConverter.convertJTSGeometryToGeoJSON(point, "32632"));
		assertEquals("EPSG:32632", withCrs.getJSONObject("crs").getJSONObject("properties").getString("name"));
		assertEquals("name", withCrs.getJSONObject("crs").getString("type"));
		// A code that is not numeric is refused with UnsupportedOperationException.
		assertThrows(UnsupportedOperationException.class, () -> GeoJSONGeometryConverter.convertJTSGeometryToGeoJSON(point, "WGS84"));

		Geometry line = GeoJSONGeometryConverter.geoJsonToGeometry("{\"type\":\"LineString\",\"coordinates\":[[0,0],[1,2]]}");
		assertEquals("LINESTRING (0 0, 1 2)", line.toText());
		// Given a whole Feature, it returns just its geometry.
		assertEquals("POINT (7.5 45.25)", GeoJSONGeometryConverter.getGeometryFromGeoJSON(FEATURE).toText());
		// Empty text and null WKT give null, while truncated input throws: IOException for JSON,
		// ParseException for WKT.
		assertNull(GeoJSONGeometryConverter.getGeometryFromGeoJSON(""));
		assertNull(WKTGeometryConverter.getGeometryFromWKT(null));
		assertThrows(IOException.class, () -> GeoJSONGeometryConverter.getGeometryFromGeoJSON("{\"type\":"));
		assertThrows(ParseException.class, () -> WKTGeometryConverter.getGeometryFromWKT("POINT (1"));
	}

	@Test
	void wktAndAttributesBecomeAFeatureWithItsCrs() throws Exception {
		Map<String, Object> attributes = new LinkedHashMap<String, Object>();
		attributes.put("name", "A1");
		attributes.put("n", 5);
		// The crs built from "32632" is placed inside the geometry object, not on the feature
		// itself.
		JSONObject feature = new JSONObject(GeoJSONGeometryConverter.convertFeatureAndWktElementsToGeoJSONFeature(
				"LINESTRING (0 0, 1 1)", attributes, "32632", "roads", "9"));
		assertEquals("Feature", feature.getString("type"));
		assertEquals("9", feature.get("id").toString());
		assertEquals("A1", feature.getJSONObject("properties").getString("name"));
		assertEquals(5, feature.getJSONObject("properties").getInt("n"));
		assertEquals("LineString", feature.getJSONObject("geometry").getString("type"));
		assertEquals("EPSG:32632", feature.getJSONObject("geometry").getJSONObject("crs").getJSONObject("properties").getString("name"));
		// A non-numeric value such as "roads" in the EPSG position throws IllegalArgumentException
		// here, unlike the geometry converter's UnsupportedOperationException.
		assertThrows(IllegalArgumentException.class, () -> GeoJSONGeometryConverter.convertFeatureAndWktElementsToGeoJSONFeature(
				"POINT (0 0)", attributes, "roads", "roads", "9"));
	}

	@Test
	void simpleFeaturesGoToAndFromGeoJSONFeature() throws Exception {
		// The numeric id 12 becomes the feature ID "12".
		SimpleFeature read = SimpleFeatureConverter.fromGeoJSON(FEATURE);
		assertEquals("12", read.getID());
		assertEquals("POINT (7.5 45.25)", SimpleFeatureConverter.extractJTSGeometry(read).toText());
		// With true the geometry attribute is left out, leaving the four properties with their
		// JSON types (Integer 5, Boolean true, Double 2.5); with false it is kept under the key
		// geometry.
		Map<String, Object> attributes = SimpleFeatureConverter.extractAttributes(read, true);
		assertEquals(Map.of("name", "A1", "n", 5, "ok", true, "len", 2.5), attributes);
		assertTrue(SimpleFeatureConverter.extractAttributes(read, false).containsKey("geometry"));
		GeoJSONFeature converted = SimpleFeatureConverter.toGeoJSONFeature(read);
		assertEquals(attributes, converted.getProperties());
		assertEquals("12", converted.getId());

		// The EPSG code on the GeoJSONFeature crs reaches both the feature type, as FeatureUtils
		// reads it, and the geometry SRID.
		SimpleFeature built = SimpleFeatureConverter.fromGeoJSONFeature(geoJSONFeature(32632, "POINT (400000 5000000)"));
		assertEquals(32632, FeatureUtils.getEpsgCode(Arrays.asList(built)));
		assertEquals(32632, ((Geometry) built.getDefaultGeometry()).getSRID());
		GeoJSONFeature back = SimpleFeatureConverter.toGeoJSONFeature(built);
		assertEquals("EPSG:32632", back.getCrs().getProperties().get("name"));
		// The helper's null-valued property is not carried over.
		assertEquals(Map.of("name", "B2", "n", 7), back.getProperties());
		JSONObject json = new JSONObject(SimpleFeatureConverter.toGeoJSON(built));
		assertEquals("B2", json.getJSONObject("properties").getString("name"));
		// The geometry is written only as the geometry member, not also among the properties.
		assertFalse(json.getJSONObject("properties").has("geometry"));
		assertEquals(400000, json.getJSONObject("geometry").getJSONArray("coordinates").getInt(0));
		// Null input gives null rather than an exception.
		assertNull(SimpleFeatureConverter.toGeoJSONFeature(null));
	}

	@Test
	void featureTypesRefuseUnknownCrsAndAttributeClasses() throws Exception {
		// An EPSG code the CRS lookup does not know fails with FactoryException while the type is
		// built.
		assertThrows(FactoryException.class, () -> SimpleFeatureConverter.fromGeoJSONFeature(geoJSONFeature(999999, "POINT (0 0)")));
		GeoJSONFeature listValued = geoJSONFeature(4326, "POINT (0 0)");
		listValued.getProperties().put("list", Arrays.asList(1, 2));
		// A List-valued property is refused with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> SimpleFeatureConverter.fromGeoJSONFeature(listValued));
		// An empty type name or a null geometry class is refused as well.
		assertThrows(IllegalArgumentException.class, () -> SimpleFeatureTypeFactory.getSimpleFeatureType("", 4326, Point.class, new HashMap<String, Class>()));
		assertThrows(IllegalArgumentException.class, () -> SimpleFeatureTypeFactory.getSimpleFeatureType("t", 4326, null, new HashMap<String, Class>()));
	}

	/**
	 * Opens a FeatureCollection with a named crs; tests close it with "]}" after one or more
	 * features.
	 */
	static final String COLLECTION_OF = "{\"type\":\"FeatureCollection\",\"crs\":{\"type\":\"name\",\"properties\":{\"name\":\"EPSG:32632\"}},\"features\":[";

	@Test
	void geoJSONTextIsReadIntoGeoJSONFeature() throws Exception {
		// Plain ObjectMapper reading goes through FeatureDeserializer because of the annotation on
		// GeoJSONFeature, which is why the geometry comes back as a JTS object.
		GeoJSONFeature feature = new ObjectMapper().readValue(FEATURE, GeoJSONFeature.class);
		assertEquals("Feature", feature.getType());
		assertEquals("12", feature.getId());
		assertEquals(5, feature.getProperties().get("n"));
		assertEquals("POINT (7.5 45.25)", feature.getGeometry().toText());

		// A collection holding exactly one feature is unwrapped into that feature, and the
		// collection's crs ends up on it.
		GeoJSONFeature unwrapped = new FeatureDeserializer().deserialize(COLLECTION_OF + FEATURE + "]}");
		assertEquals("Feature", unwrapped.getType());
		assertEquals("EPSG:32632", unwrapped.getCrs().getProperties().get("name"));
		assertEquals("A1", unwrapped.getProperties().get("name"));

		// String ids are kept as they are, and an id past the int range, 4000000000, still comes
		// back as its decimal text.
		assertEquals("strada.3", new FeatureDeserializer().deserialize(FEATURE.replace("12", "\"strada.3\"")).getId());
		assertEquals("4000000000", new FeatureDeserializer().deserialize(FEATURE.replace("12", "4000000000")).getId());
		// Two features in the collection, or a feature with no type member, are refused with
		// JsonMappingException.
		assertThrows(JsonMappingException.class, () -> new FeatureDeserializer().deserialize(COLLECTION_OF + FEATURE + "," + FEATURE + "]}"));
		assertThrows(JsonMappingException.class, () -> new FeatureDeserializer().deserialize(FEATURE.replace("\"type\":\"Feature\",", "")));
	}

	@Test
	void geoJSONFeatureIsWrittenByBothToJson() throws Exception {
		// The added values test how toJson types them. The string "true" is written as boolean
		// true, null stays null, "007" stays a string so its leading zeros survive, and the Double
		// 1.0E10 is written as a number.
		GeoJSONFeature feature = new FeatureDeserializer().deserialize(FEATURE);
		feature.getProperties().put("flag", "true");
		feature.getProperties().put("none", null);
		feature.getProperties().put("code", "007");
		feature.getProperties().put("big", 1.0E10);
		String json = FeatureConversionUtils.toJson(feature);
		// The two FeatureConversionUtils classes in different packages must produce identical text
		// for the same feature.
		assertEquals(json, it.csi.ecogis.util.util.FeatureConversionUtils.toJson(feature));
		JSONObject written = new JSONObject(json);
		assertEquals(12, written.getInt("id"));
		assertEquals(true, written.getJSONObject("properties").get("flag"));
		assertEquals(2.5, written.getJSONObject("properties").getDouble("len"));
		assertTrue(written.getJSONObject("properties").isNull("none"));
		assertTrue(json.contains("\"code\":\"007\""), json);
		assertEquals(1.0E10, written.getJSONObject("properties").getDouble("big"));
		assertEquals("Point", written.getJSONObject("geometry").getString("type"));

		// The same value as a Float is refused with UnsupportedOperationException, although the
		// Double was accepted.
		feature.getProperties().put("big", 1.0E10f);
		assertThrows(UnsupportedOperationException.class, () -> FeatureConversionUtils.toJson(feature));
		// Removing the Float lets the later calls succeed; a non-numeric id is then written as a
		// JSON string.
		feature.getProperties().remove("big");
		feature.setId("strada.3");
		assertEquals("strada.3", new JSONObject(FeatureConversionUtils.toJson(feature)).getString("id"));
		assertEquals("strada.3", new JSONObject(it.csi.ecogis.util.util.FeatureConversionUtils.toJson(feature)).getString("id"));
	}

	@Test
	void bothMainMethodsPrintTheSampleFeature() {
		// Both main methods print to System.out; the stream is swapped for a buffer and put back
		// in finally, even if a main throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			FeatureConversionUtils.main(new String[0]);
			it.csi.ecogis.util.util.FeatureConversionUtils.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// The lookbehind and lookahead split between "}" and "{" without consuming either, so each
		// piece stays valid JSON. Exactly two pieces are expected, so each main must print one
		// object with nothing printed in between.
		String[] features = printed.toString().split("(?<=\\})(?=\\{)");
		assertEquals(2, features.length);
		for (String feature : features) {
			JSONObject json = new JSONObject(feature);
			assertEquals("Invaso default", json.getJSONObject("properties").getString("Identificativo"));
			assertEquals("MultiPoint", json.getJSONObject("geometry").getString("type"));
		}
	}

	@Test
	void featureCollectionIsWrittenAndReadBackThroughJackson() throws Exception {
		SimpleFeature first = SimpleFeatureConverter.fromGeoJSONFeature(geoJSONFeature(32632, "LINESTRING (0 0, 2 1)"));
		SimpleFeature second = SimpleFeatureConverter.fromGeoJSONFeature(geoJSONFeature(32632, "POINT (5 -1)"));
		GeoJSONFeatureCollection collection = new GeoJSONFeatureCollection();
		collection.setFeatures(Arrays.asList(first, second));
		collection.setCrs(GeoJSONCRSFactory.getNamedCRSFromEpsg(32632));
		// A line from (0,0) to (2,1) and a point at (5,-1) span x from 0 to 5 and y from -1 to 1,
		// stored as [minx, miny, maxx, maxy].
		BoundingBox bbox = FeatureUtils.getBoundingBox(collection.getFeatures());
		collection.setBoundingBox(bbox);
		assertEquals(Arrays.asList(0.0, -1.0, 5.0, 1.0), collection.getBoundingBox());

		ObjectMapper mapper = new ObjectMapper();
		String json = mapper.writeValueAsString(collection);
		JSONObject written = new JSONObject(json);
		assertEquals("FeatureCollection", written.getString("type"));
		assertEquals(2, written.getJSONArray("features").length());

		// Reading back must restore feature order, attributes, crs and the same bbox values.
		GeoJSONFeatureCollection read = mapper.readValue(json, GeoJSONFeatureCollection.class);
		assertEquals(2, read.getFeatures().size());
		assertEquals("LINESTRING (0 0, 2 1)", SimpleFeatureConverter.extractJTSGeometry(read.getFeatures().get(0)).toText());
		assertEquals("B2", read.getFeatures().get(1).getAttribute(new org.opengis.feature.type.Name("name")));
		assertEquals("EPSG:32632", read.getCrs().getProperties().get("name"));
		assertEquals(collection.getBoundingBox(), read.getBoundingBox());
	}

	@Test
	void featureUtilsNeedOneEpsgCode() throws Exception {
		List<SimpleFeature> none = Arrays.asList();
		// An empty list gives -1 and a null bounding box instead of throwing, whereas a null list
		// throws IllegalArgumentException.
		assertEquals(-1, FeatureUtils.getEpsgCode(none));
		assertNull(FeatureUtils.getBoundingBox(none));
		SimpleFeature utm = SimpleFeatureConverter.fromGeoJSONFeature(geoJSONFeature(32632, "POINT (0 0)"));
		SimpleFeature wgs = SimpleFeatureConverter.fromGeoJSONFeature(geoJSONFeature(4326, "POINT (0 0)"));
		// Features with different EPSG codes are refused with a plain Exception and a fixed
		// message.
		Exception different = assertThrows(Exception.class, () -> FeatureUtils.getEpsgCode(Arrays.asList(utm, wgs)));
		assertEquals("The features have different EPSG code", different.getMessage());
		// A feature read from FEATURE has no crs, so its code cannot be retrieved.
		SimpleFeature noCrs = SimpleFeatureConverter.fromGeoJSON(FEATURE);
		Exception unknown = assertThrows(Exception.class, () -> FeatureUtils.getEpsgCode(Arrays.asList(noCrs)));
		assertTrue(unknown.getMessage().startsWith("Unable to retrieve the code"));
		assertThrows(IllegalArgumentException.class, () -> FeatureUtils.getEpsgCode(null));
	}

	@Test
	void swappingFilterSwapsXAndY() throws Exception {
		Geometry line = WKTGeometryConverter.getGeometryFromWKT("LINESTRING (7.6 45, 8 46)");
		// The filter swaps x and y of every coordinate in place; the max y becomes 8, the old
		// largest x.
		line.apply(new SwappingXYCoordinateSequenceFilter());
		assertEquals("LINESTRING (45 7.6, 46 8)", line.toText());
		assertEquals(8.0, ((LineString) line).getEnvelopeInternal().getMaxY());
		// Holes are swapped as well as the outer shell.
		Geometry polygonWithHole = WKTGeometryConverter.getGeometryFromWKT("POLYGON ((0 0, 9 0, 9 9, 0 0), (5 1, 7 1, 7 3, 5 1))");
		polygonWithHole.apply(new SwappingXYCoordinateSequenceFilter());
		assertEquals("POLYGON ((0 0, 0 9, 9 9, 0 0), (1 5, 1 7, 3 7, 1 5))", polygonWithHole.toText());
	}
}
