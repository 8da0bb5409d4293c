/*
 * Converts a Configuration bean into a JSON string, and one GeoJSON feature string back into a
 * Feature bean. configurationBeanToJson hands the bean to serializeJson, which writes the ApiInfo,
 * StartupInfo and QuitInfo objects and then calls serializeEditingLayers. serializeEditingLayers
 * builds one JSON object per layer by calling the default-values, styles, schemas and features
 * helpers in that order, each adding its keys to the same layer object. fromFeatureGeoJson works
 * in the other direction and picks the Geometry subclass from the geometry's type string. No state
 * is kept between calls apart from the logger.
 */
package it.csi.ecogis.geeco_java_client.util;

import it.csi.ecogis.geeco_java_client.dto.Configuration;
import it.csi.ecogis.geeco_java_client.dto.internal.Feature;
import it.csi.ecogis.geeco_java_client.dto.internal.GeoJsonFeature;
import it.csi.ecogis.geeco_java_client.dto.internal.Geometry;
import it.csi.ecogis.geeco_java_client.dto.internal.Layer;
import it.csi.ecogis.geeco_java_client.dto.internal.LinestringGeometry;
import it.csi.ecogis.geeco_java_client.dto.internal.MultipointGeometry;
import it.csi.ecogis.geeco_java_client.dto.internal.PolygonGeometry;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.AttributeSchema;
import it.csi.ecogis.geeco_java_client.exception.InvalidConfigurationException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversionUtils {
	
	/**
	 * DateUtils asks log4j for the same category name, so both classes write through one logger
	 * instance.
	 */
	protected static final Logger LOG = Logger.getLogger("geeco-client.util");
	
	/**
	 * Any failure while the JSON is built reaches the caller as InvalidConfigurationException,
	 * because serializeJson catches every Exception inside its build.
	 */
	public static final String configurationBeanToJson(Configuration conf) throws InvalidConfigurationException {
		return serializeJson(conf);
		
	}
	
	/**
	 * Produces text shaped like
	 * {"ApiInfo":{"uuid":..,"env":..},"StartupInfo":{..},"QuitInfo":{"url":..},"EditingLayers":{"<idLayer>":{..}}},
	 * with EditingLayers as {} when there is nothing to edit.
	 */
	private static String serializeJson(Configuration conf) throws InvalidConfigurationException {
		LOG.debug("ConversionUtils.serializeJson - IN");
		JSONObject root = new JSONObject();
		try {
			JSONObject apiInfo = new JSONObject();
			// A null conf, ApiInfo, StartupInfo or QuitInfo throws NullPointerException here or
			// further down, and the catch below wraps it. A null uuid or env value simply leaves
			// that key out, since org.json drops keys put with null.
			apiInfo.put("uuid", conf.getApiInfo().getUuid());
			apiInfo.put("env", conf.getApiInfo().getEnvironment());
			root.put("ApiInfo", apiInfo);
			
			LOG.debug("ConversionUtils.serializeJson - after apiInfo");
			
			JSONObject startupInfo = new JSONObject();
			startupInfo.put("readonly", conf.getStartupInfo().isReadonly());
			startupInfo.put("zoomEnabled", conf.getStartupInfo().isZoomEnabled());
			startupInfo.put("showInputFeatures", conf.getStartupInfo().isShowInputFeatures());
			startupInfo.put("showLabelOnFeatures", conf.getStartupInfo().isShowLabelOnFeatures());
			startupInfo.put("activeToolOnStartup", conf.getStartupInfo().getActiveToolOnStartup());
			startupInfo.put("https", conf.getStartupInfo().isHttps());
			
			LOG.debug("ConversionUtils.serializeJson - after startupInfo");
			
			// The key is written only for a non-null, non-empty array, so an empty array and a
			// missing array give the same JSON.
			if ((conf.getStartupInfo().getSessionEditableLayers() != null) && (conf.getStartupInfo().getSessionEditableLayers().length > 0)) {
				JSONArray layers = new JSONArray();
				for (int i = 0; i < conf.getStartupInfo().getSessionEditableLayers().length; i++) {
					// Putting at index i keeps each JSON position equal to its array position.
					layers.put(i, conf.getStartupInfo().getSessionEditableLayers()[i]);
				}
				startupInfo.put("sessionEditableLayers", layers);
			}
			
			// Both values must be non-blank, because StringUtils also treats whitespace as empty.
			// For example, community "X" with level "  " writes neither key, so the pair is never
			// half-present.
			if (!StringUtils.isNullOrEmpty(conf.getStartupInfo().getAuthCommunity()) && !StringUtils.isNullOrEmpty(conf.getStartupInfo().getAuthLevel())) {
				startupInfo.put("authCommunity", conf.getStartupInfo().getAuthCommunity());
				startupInfo.put("authLevel", conf.getStartupInfo().getAuthLevel());
			}
			root.put("StartupInfo", startupInfo);
			
			JSONObject quitInfo = new JSONObject();
			quitInfo.put("url", conf.getQuitInfo().getQuitUrl());
			root.put("QuitInfo", quitInfo);
			
			// Only the first layer's id is checked. A list whose element 0 has a null idLayer
			// gives an empty EditingLayers object even if later layers have ids.
			if ((conf.getLayers() == null) || (conf.getLayers().size() == 0)
					|| (conf.getLayers().get(0).getIdLayer() == null)) {
				root.put("EditingLayers", new JSONObject());
				return root.toString();
			}
			
			serializeEditingLayers(conf, root);
		}
		catch (Exception e) {
			// Wrapping keeps the original exception as the cause, so the real failure stays
			// visible in the stack trace.
			throw new InvalidConfigurationException("Errore nella serializzazione dell'oggetto Configuration", e);
		}
		
		return root.toString();
		
	}

	/**
	 * Layers are written in list order into one object keyed by idLayer. Only the helpers' checked
	 * exceptions and runtime errors can propagate, and serializeJson wraps them.
	 */
	private static void serializeEditingLayers(Configuration conf,
			JSONObject root) throws Exception {
		JSONObject editingLayers = new JSONObject();
		for (Iterator<Layer> iterator = conf.getLayers().iterator(); iterator.hasNext();) {
			JSONObject layer = new JSONObject();
			Layer item = iterator.next();
			layer.put("canInsertNewFeatures", item.isCanInsertNewFeatures());
			layer.put("canDeleteFeatures", item.isCanDeleteFeatures());
			// A null alias is left out: org.json drops the key.
			layer.put("alias", item.getAlias());
			
			serializeDefaultValues(layer, item);
			
			serializeDefaultStyles(layer, item);
			
			serializeSchemas(layer, item);
			
			serializeFeatures(layer, item);
			
			
			// Keys are layer ids, so two layers with the same id leave only the later one in the
			// output.
			editingLayers.put(item.getIdLayer(), layer);
		}
		
		root.put("EditingLayers", editingLayers);
	}

	private static void serializeDefaultStyles(JSONObject layer, Layer item) throws JSONException {
		if (!StringUtils.isNullOrEmpty(item.getDefaultStyles())) {
			layer.put("defaultStyles", item.getDefaultStyles());
		}
	}

	private static void serializeDefaultValues(JSONObject layer, Layer item)
			throws JSONException {
		// A null or empty map leaves the defaultValues key out entirely, rather than writing an
		// empty object.
		if ((item.getDefaultValues() != null) && (!item.getDefaultValues().isEmpty())) {
			
				// The object is created first and fetched back for each entry. Entries with null
				// values vanish because org.json removes keys put with null.
				layer.put("defaultValues", new JSONObject());
				
				Map<String, Object> mapDefaultValues = item.getDefaultValues();
				Iterator<String> iterKeys = mapDefaultValues.keySet().iterator();
				for (; iterKeys.hasNext();) {
					String key = iterKeys.next();
					Object value = mapDefaultValues.get(key);
					((JSONObject)layer.get("defaultValues")).put(key, value);
				}
			
		}
	}

	/**
	 * Writes {"type":..,"features":[..]}. The features array is left out when the list is null,
	 * and the whole key is left out when getFeatures() is null.
	 */
	private static void serializeFeatures(JSONObject layer, Layer item)
			throws Exception {
		if (item.getFeatures() != null) {
			JSONObject features = new JSONObject();
			features.put("type", item.getFeatures().getType());
			
			if (item.getFeatures().getFeaturesList() != null) {
				JSONArray featureArray = new JSONArray();
				for (Iterator<Feature> iter = item.getFeatures().getFeaturesList().iterator(); iter.hasNext();) {
					Feature f = iter.next();
					JSONObject feature = new JSONObject();
					feature.put("type", f.getType());
					// A feature without geometry is written with only its type: the id and
					// properties are written only inside this branch.
					if (f.getGeometry() != null) {
						
						JSONObject geometry = new JSONObject();
						geometry.put("type", f.getGeometry().getType());
						
						JSONArray coordinate = new JSONArray();
						
						// Type names match without regard to case. A type that matches none of the
						// three branches still gets a geometry, with an empty coordinates array.
						if (f.getGeometry().getType().equalsIgnoreCase(Constants.GEOMETRY_TYPE_MULTIPOINT)) {
							MultipointGeometry geo = (MultipointGeometry)f.getGeometry();
							
							for (Iterator<List<BigDecimal>> i = geo.getCoordinates().iterator(); i.hasNext();) {
								// Each vertex must be an ArrayList with at least two values, or a
								// ClassCastException or IndexOutOfBoundsException follows. Only
								// indexes 0 and 1 are written, so [7,45,300] becomes [7,45].
								ArrayList<BigDecimal> itemPunto = (ArrayList<BigDecimal>) i.next();
								JSONArray coordPunto = new JSONArray();
								coordPunto.put(itemPunto.get(0));
								coordPunto.put(itemPunto.get(1));
								coordinate.put(coordPunto);
							}
						}
						else if (f.getGeometry().getType().equalsIgnoreCase(Constants.GEOMETRY_TYPE_LINESTRING)) {
							LinestringGeometry geo = (LinestringGeometry)f.getGeometry();
							
							for (Iterator<List<BigDecimal>> i = geo.getCoordinates().iterator(); i.hasNext();) {
								ArrayList<BigDecimal> itemVertice = (ArrayList<BigDecimal>) i.next();
								JSONArray coordVertice = new JSONArray();
								coordVertice.put(itemVertice.get(0));
								coordVertice.put(itemVertice.get(1));
								coordinate.put(coordVertice);
							}
						}
						else if (f.getGeometry().getType().equalsIgnoreCase(Constants.GEOMETRY_TYPE_POLYGON)) {
							PolygonGeometry geo = (PolygonGeometry)f.getGeometry();
							// Only ring 0 of the polygon is written, nested one level deeper than
							// a linestring: [[[x,y],[x,y],..]]. Null or empty polygon coordinates
							// give [].
							if (!((geo.getCoordinates() == null) || (geo.getCoordinates().isEmpty()))) {
								List<List<BigDecimal>> polygonCoord = geo.getCoordinates().get(0);
								JSONArray envelopeCoord = new JSONArray();
								for (Iterator<List<BigDecimal>> i = polygonCoord.iterator(); i.hasNext();) {
									ArrayList<BigDecimal> itemVertice = (ArrayList<BigDecimal>) i.next();
									JSONArray coordVertice = new JSONArray();
									coordVertice.put(itemVertice.get(0));
									coordVertice.put(itemVertice.get(1));
									envelopeCoord.put(coordVertice);
								}
								coordinate.put(envelopeCoord);
							}
						}
						geometry.put("coordinates", coordinate);
						feature.put("geometry", geometry);
						feature.put("id", f.getId());
						JSONObject properties = new JSONObject();
						// getProperties() must not be null here. Properties with null values are
						// dropped by org.json.
						for (Iterator<String> j = f.getProperties().keySet().iterator(); j.hasNext();) {
							String key = j.next();
							Object p = f.getProperties().get(key);
							
							properties.put(key, p);
						}
						
						feature.put("properties", properties);
						
					}
					featureArray.put(feature);
				}
				features.put("features", featureArray);
			}
			layer.put("features", features);
			
		}
	}

	/**
	 * Writes one object per attribute schema in list order. A null or empty list leaves the
	 * schemas key out.
	 */
	private static void serializeSchemas(JSONObject layer, Layer item)
			throws JSONException {
		if ((item.getSchemas() != null) && (!item.getSchemas().isEmpty())) {
			JSONArray schemasArray = new JSONArray();
			for (Iterator<AttributeSchema> iter = item.getSchemas().iterator(); iter.hasNext();) {
				AttributeSchema s = iter.next();
				JSONObject schemaObj = new JSONObject();
				if (s.getName() != null) {
					schemaObj.put("name", s.getName());
				}
				if (s.getAlias() != null) {
					schemaObj.put("alias", s.getAlias());
				}
				if (s.getChoices() != null) {
					schemaObj.put("choices", s.getChoices());
				}
				if (s.getGeomType() != null) {
					schemaObj.put("geomType", s.getGeomType());
				}
				if (s.getType() != null) {
					schemaObj.put("type", s.getType());
				}
				if (s.getNumericType() != null) {
					schemaObj.put("numType", s.getNumericType());
				}
				if (s.getTooltip() != null) {
					schemaObj.put("tooltip", s.getTooltip());
				}
				// A maxLength of zero or less counts as unset, and the key is left out.
				if (s.getMaxLenght() > 0) {
					schemaObj.put("maxLength", s.getMaxLenght());
				}
				
				// required and visible are always written. The readonly flags below are written
				// only when their Boolean is set, so the JSON can tell false apart from unset.
				schemaObj.put("required", s.isRequired());
				
				if (s.isReadonly() != null) {
					schemaObj.put("readonly", s.isReadonly());
				}
				if (s.isReadonlyForInsert() != null) {
					schemaObj.put("readonlyForInsert", s.isReadonlyForInsert());
				}
				if (s.isReadonlyForUpdate() != null) {
					schemaObj.put("readonlyForUpdate", s.isReadonlyForUpdate());
				}
				schemaObj.put("visible", s.isVisible());
				
				schemasArray.put(schemaObj);
			}
			layer.put("schemas", schemasArray);
		}
	}
	
	/**
	 * Parses the text with org.json. A missing or mistyped id, type, properties or geometry throws
	 * JSONException, and an unknown geometry type throws UnsupportedOperationException.
	 */
	public static Feature fromFeatureGeoJson(GeoJsonFeature geoJson) throws JSONException {
		JSONObject root = new JSONObject(geoJson.getGeoJsonFeature());
		
		Feature f = new Feature();
		// getLong also accepts a number sent as a numeric string, for example "12" gives 12L.
		f.setId(root.getLong("id"));
		f.setType(root.getString("type"));
		
		JSONObject properties = root.getJSONObject("properties");
		JSONArray propertyNames = properties.names();
		for (int i = 0; i < propertyNames.length(); i++) {
			String propertyName = (String) propertyNames.get(i);
			// Values keep the org.json types, so nested objects stay JSONObject or JSONArray
			// instances inside the map.
			f.getProperties().put(propertyName, properties.get(propertyName));
		}
		// The label is put after the copy, so it replaces any property from the JSON that has the
		// same key.
		f.getProperties().put(Constants.FEATURE_LABEL, geoJson.getFeatureLabel());
		
		JSONObject geometryObj = root.getJSONObject("geometry");
		
		Geometry g = null;
		String geomType = geometryObj.getString("type");
		
		//MULTIPOINT
		if (geomType.equalsIgnoreCase(Constants.GEOMETRY_TYPE_MULTIPOINT)) {
			g = new MultipointGeometry();
			JSONArray coords = geometryObj.getJSONArray("coordinates");
			// Only the first point is read, so the resulting MultipointGeometry always holds a
			// single two-value list.
			JSONArray internalCoords = coords.getJSONArray(0);
			ArrayList<List<BigDecimal>> a = new ArrayList<List<BigDecimal>>();
			a.add(new ArrayList<BigDecimal>());
			// new BigDecimal(double) keeps the exact binary value of the double, for example 0.1
			// becomes 0.1000000000000000055511151231257827....
			a.get(0).add(0, new BigDecimal(internalCoords.getDouble(0)));
			a.get(0).add(1, new BigDecimal(internalCoords.getDouble(1)));
			
			((MultipointGeometry)g).setCoordinates(a);
		}
		//LINE STRING
		else if (geomType.equalsIgnoreCase(Constants.GEOMETRY_TYPE_LINESTRING)) {
			g = new LinestringGeometry();
			((LinestringGeometry)g).setCoordinates(new ArrayList<List<BigDecimal>>());
			
			JSONArray coords = geometryObj.getJSONArray("coordinates");
			for (int i = 0; i < coords.length(); i++) {
				JSONArray internalCoords = coords.getJSONArray(i);
				List<BigDecimal> internalA = new ArrayList<BigDecimal>();
				internalA.add(0, new BigDecimal(internalCoords.getDouble(0)));
				internalA.add(1, new BigDecimal(internalCoords.getDouble(1)));
				((LinestringGeometry)g).getCoordinates().add(internalA);
			}
		}
		//POLYGON
		else if (geomType.equalsIgnoreCase(Constants.GEOMETRY_TYPE_POLYGON)) {
			g = new PolygonGeometry();
			ArrayList<List<List<BigDecimal>>> a = new ArrayList<List<List<BigDecimal>>>();
			((PolygonGeometry)g).setCoordinates(a);
			
			JSONArray coords = geometryObj.getJSONArray("coordinates");
			// Unlike serializeFeatures, this reads every ring, so the outer list can hold more
			// than one ring.
			for (int j = 0; j < coords.length(); j++) {
				JSONArray internalCoords = coords.getJSONArray(j);
				List<List<BigDecimal>> internalA = new ArrayList<List<BigDecimal>>();
				
				for (int i = 0; i < internalCoords.length(); i++) {
					JSONArray internalInternalCoords = internalCoords.getJSONArray(i);
					
					List<BigDecimal> internalInternalA = new ArrayList<BigDecimal>();
					internalInternalA.add(0, new BigDecimal(internalInternalCoords.getDouble(0)));
					internalInternalA.add(1, new BigDecimal(internalInternalCoords.getDouble(1)));
					
					internalA.add(internalInternalA);
				}
				
				((PolygonGeometry)g).getCoordinates().add(internalA);
			}
		}
		else {
			// Thrown with no message, so callers see only the exception type.
			throw new UnsupportedOperationException();
		}
		f.setGeometry(g);
		
		return f;
		
	}

}
