/*
 * Stand-in for GeoTools, which no registry here serves: writes a SimpleFeature as a GeoJSON Feature
 * and reads one back, the geometry going through GeometryJSON.
 */
package org.geotools.geojson.feature;

import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.geotools.geojson.geom.GeometryJSON;
import org.json.JSONException;
import org.json.JSONObject;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.Property;
import org.opengis.feature.simple.SimpleFeature;

public class FeatureJSON {

	private static final String GEOMETRY = "geometry";

	private final GeometryJSON geometryJSON;

	public FeatureJSON() {
		this(new GeometryJSON());
	}

	public FeatureJSON(GeometryJSON geometryJSON) {
		this.geometryJSON = geometryJSON;
	}

	/** type, geometry (null without one), properties without the geometry, and id when set. */
	public String toString(SimpleFeature feature) throws IOException {
		JSONObject json = new JSONObject();
		json.put("type", "Feature");
		Property geometry = feature.getDefaultGeometryProperty();
		JSONObject properties = new JSONObject();
		for (Property property : feature.getProperties()) {
			if (geometry == null || property.getName() != geometry.getName()) {
				// A property whose value is null is written here as JSON null, unlike GeoTools,
				// whose FeatureJSON by default leaves such properties out unless
				// setEncodeNullValues(true) is called.
				properties.put(property.getName().getLocalPart(), property.getValue() == null ? JSONObject.NULL : property.getValue());
			}
		}
		if (geometry == null || geometry.getValue() == null) {
			json.put(GEOMETRY, JSONObject.NULL);
		} else {
			StringWriter writer = new StringWriter();
			geometryJSON.write((Geometry) geometry.getValue(), writer);
			json.put(GEOMETRY, new JSONObject(writer.toString()));
		}
		json.put("properties", properties);
		json.put("id", feature.getID());
		return json.toString();
	}

	/**
	 * Each property becomes an attribute whose class is that of its JSON value (String, Integer or
	 * Long, Double, Boolean); the geometry is the default attribute "geometry" and "id" the ID.
	 */
	public SimpleFeature readFeature(String geoJson) throws IOException {
		try {
			JSONObject json = new JSONObject(geoJson);
			if (!"Feature".equals(json.optString("type"))) {
				throw new IOException("Not a GeoJSON Feature: " + json.opt("type"));
			}
			Geometry geometry = json.isNull(GEOMETRY) ? null : geometryJSON.read(json.getJSONObject(GEOMETRY).toString());
			Map<String, Object> values = new LinkedHashMap<String, Object>();
			JSONObject properties = json.optJSONObject("properties");
			if (properties != null) {
				for (Map.Entry<String, Object> entry : properties.toMap().entrySet()) {
					Object value = entry.getValue();
					values.put(entry.getKey(), value instanceof BigDecimal ? ((BigDecimal) value).doubleValue() : value);
				}
			}

			SimpleFeatureTypeBuilder typeBuilder = new SimpleFeatureTypeBuilder();
			typeBuilder.setName("feature");
			typeBuilder.add(GEOMETRY, geometry == null ? Geometry.class : geometry.getClass());
			typeBuilder.setDefaultGeometry(GEOMETRY);
			for (Map.Entry<String, Object> entry : values.entrySet()) {
				typeBuilder.add(entry.getKey(), entry.getValue() == null ? Object.class : entry.getValue().getClass());
			}
			SimpleFeatureBuilder builder = new SimpleFeatureBuilder(typeBuilder.buildFeatureType());
			builder.set(GEOMETRY, geometry);
			for (Map.Entry<String, Object> entry : values.entrySet()) {
				builder.set(entry.getKey(), entry.getValue());
			}
			return builder.buildFeature(json.has("id") ? json.get("id").toString() : null);
		} catch (JSONException | IllegalArgumentException e) {
			throw new IOException("Malformed GeoJSON Feature: " + e.getMessage(), e);
		}
	}
}
