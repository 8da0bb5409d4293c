/*
 * Converts between JTS geometries, GeoTools SimpleFeatures and GeoJSON text. To build a feature
 * from WKT and attributes, it takes a feature type from the attribute classes in
 * FeatureTypeHandler order and serializes it with FeatureJSON. It then swaps in the WKT geometry,
 * carrying a named "crs" object built by putCrsInGeometryJson. Reading GeoJSON first tries a bare
 * geometry and falls back to a whole Feature.
 */
package it.csi.ecogis.util.conversion;

import it.csi.ecogis.util.conversion.internal.FeatureTypeHandler;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.geotools.geojson.feature.FeatureJSON;
import org.geotools.geojson.geom.GeometryJSON;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.io.ParseException;
import org.opengis.feature.simple.SimpleFeature;

public class GeoJSONGeometryConverter {

	/**
	 * crs must be non-null, and every attribute value must be non-null, because its class is taken
	 * to type the attribute. A crs of "3003" becomes "EPSG:3003".
	 */
	public static String convertFeatureAndWktElementsToGeoJSONFeature(String wktStr, Map<String, Object> attributesMap, String crs, String typeName, String featureId) throws IOException, ParseException {

		FeatureTypeHandler fth = new FeatureTypeHandler(attributesMap);

	    final SimpleFeatureTypeBuilder builder = new SimpleFeatureTypeBuilder();
	    builder.setName(typeName);

	    String epsgCrs = ""; 
	    // The prefix check ignores case, so "epsg:3003" is kept as written and later passes the
	    // same case-insensitive check in putCrsInGeometryJson.
	    if (crs.toUpperCase().startsWith("EPSG:")) {
	        epsgCrs = crs;
	    } else {
	    	epsgCrs = "EPSG:" + crs;
	    }

	    builder.setSRS(epsgCrs);

	    // Values are stored at the same index as the builder.add call, because buildFeature
	    // assigns them by position.
	    Object[] values = new Object[fth.getOrderedAttributeList().length];
	    for (int i = 0; i < fth.getOrderedAttributeList().length; i++) {
	    	builder.add((String) ((Map.Entry) fth.getOrderedAttributeList()[i]).getKey(), ((Map.Entry) fth.getOrderedAttributeList()[i]).getValue().getClass());
	    	values[i] = ((Map.Entry) fth.getOrderedAttributeList()[i]).getValue();
	    }

	    SimpleFeatureBuilder featureBuilder = new SimpleFeatureBuilder(builder.buildFeatureType());
	    SimpleFeature sf = featureBuilder.buildFeature(featureId, values);

	    String tmpJson = simpleFeatureToGeoJSON(sf);

	    ObjectMapper om = new ObjectMapper();

	    ObjectNode node = (ObjectNode) om.readTree(tmpJson);

	    Geometry geometry = WKTGeometryConverter.getGeometryFromWKT(wktStr);

	    ObjectNode geometryNode = (ObjectNode) om.readTree(GeoJSONGeometryConverter.convertJTSGeometryToGeoJSON(geometry));
	    putCrsInGeometryJson(epsgCrs, om, geometryNode);

	    // This replaces whatever geometry member FeatureJSON wrote with the WKT geometry, which
	    // carries the crs. An empty wktStr yields a null geometry here.
	    node.put("geometry", geometryNode);

	    return node.toString();
	}

	/**
	 * Accepts "EPSG:<digits>" in any case, or bare digits, which get the "EPSG:" prefix. For
	 * example, "4326" becomes "EPSG:4326". "EPSG:" alone or "EPSG:abc" fails the numeric test and
	 * throws UnsupportedOperationException.
	 */
	private static void putCrsInGeometryJson(String epsgCrs, ObjectMapper om, ObjectNode geometryNode) {
		ObjectNode crsJson = om.createObjectNode(); 
	    crsJson.put("type", "name");

	    ObjectNode crsJsonProps = om.createObjectNode();
	    if (epsgCrs.toUpperCase().startsWith("EPSG:") 
	    		&& epsgCrs.indexOf(":") != -1 
	    		&& StringUtils.isNumeric(epsgCrs.substring(epsgCrs.indexOf(":") + 1, epsgCrs.length()))) {
	    	//ok
	    } else if(StringUtils.isNumeric(epsgCrs)) {
	    	epsgCrs = "EPSG:".concat(epsgCrs); //ok 
	    } else {
	    	throw new UnsupportedOperationException("GeoJSONGeometryConverter: Cannot put crs [" + epsgCrs + "] in geojson");
	    }

	    crsJsonProps.put("name", epsgCrs);
	    crsJson.put("properties", crsJsonProps);

	    // The crs is attached inside the geometry object, not at feature level.
	    geometryNode.put("crs", crsJson);
	}

	public static String convertJTSGeometryToGeoJSON(Geometry geometry) throws IOException {

		StringWriter geojson = new StringWriter();
		GeometryJSON geometryJSON =getGeometryJSON(geometry);
		geometryJSON.write(geometry, geojson);
		return geojson.toString();
	}


	/**
	 * Geometries with SRID 4326 are written with 6 decimal places; everything else, including a
	 * null geometry, uses GeometryJSON's default precision.
	 */
	public static GeometryJSON getGeometryJSON(Geometry geometry) {
		GeometryJSON geometryJSON = null;
		 
		if (geometry != null && geometry.getSRID() == 4326) {
			geometryJSON = new GeometryJSON(6);
		} else {
			geometryJSON = new GeometryJSON();
		}
		return geometryJSON;
	}

	/**
	 * @param geometry
	 * @param crs : il valore puo' essere 4326 oppure esplicito "EPSG:4326"
	 * @return
	 * @throws IOException
	 */
	public static String convertJTSGeometryToGeoJSON(Geometry geometry, String crs) throws IOException {

	    // Unlike the one-argument overload, this always uses default precision, even for 4326. The
	    // crs value is also checked, and may throw.
	    StringWriter geojson = new StringWriter();
	    GeometryJSON geometryJSON = new GeometryJSON();
	    geometryJSON.write(geometry, geojson);

	    ObjectMapper om = new ObjectMapper();
	    ObjectNode geometryNode = (ObjectNode) om.readTree(geojson.toString());

	    putCrsInGeometryJson(crs, om, geometryNode);

	    return geometryNode.toString();
	}

	public static String simpleFeatureToGeoJSON(SimpleFeature feature) throws IOException {
		return new FeatureJSON().toString(feature);
	}

	public static SimpleFeature geoJSONToSimpleFeature(String geoJSON) throws IOException {
		return new FeatureJSON().readFeature(geoJSON);
	}
	public static Geometry geoJsonToGeometry(String geoJSON) throws IOException {
		return new GeometryJSON().read(geoJSON);
	}
	
	/**
	 * Null or empty input returns null. Any exception from bare-geometry parsing triggers a second
	 * attempt that reads the text as a Feature and takes its default geometry. If that attempt
	 * fails too, its IOException propagates.
	 */
	public static Geometry getGeometryFromGeoJSON(String geoJSON) throws IOException {
	    
		if (StringUtils.isEmpty(geoJSON)) {
			return null;
		}
		Geometry geom = null;
		
		try {
		      geom = GeoJSONGeometryConverter.geoJsonToGeometry(geoJSON);
		} catch (Exception e) {
			geom = (Geometry) GeoJSONGeometryConverter.geoJSONToSimpleFeature(geoJSON).getDefaultGeometry();
		}
		return geom;
	}
}
