/*
 * Converts a JSON configuration string into an InternalConfiguration bean, which is returned as a
 * Configuration. fromJson parses the text and passes the root object to
 * deserializeInternalConfiguration. That method fills the ApiInfo, StartupInfo and QuitInfo
 * sections, then handles each editing layer: deserializeSchema builds the attribute schemas,
 * deserializeDefaultValues the default values, and deserializeFeatures the feature collection,
 * which relies on deserializeProperties and deserializeGeometry. Every method is static and no
 * state is shared between calls. Bad input surfaces as JSONException from org.json lookups,
 * ConfigurationConversionException for wrong coordinate array sizes, and
 * UnsupportedOperationException or SerializationException for unsupported schema or geometry
 * types.
 */
package it.csi.ecogis.geeco_integration_api.util;

import it.csi.ecogis.geeco_integration_api.dto.InternalConfiguration;
import it.csi.ecogis.geeco_integration_api.exception.ConfigurationConversionException;
import it.csi.ecogis.geeco_java_client.dto.Configuration;
import it.csi.ecogis.geeco_java_client.dto.internal.ApiInfo;
import it.csi.ecogis.geeco_java_client.dto.internal.Feature;
import it.csi.ecogis.geeco_java_client.dto.internal.Features;
import it.csi.ecogis.geeco_java_client.dto.internal.Geometry;
import it.csi.ecogis.geeco_java_client.dto.internal.Layer;
import it.csi.ecogis.geeco_java_client.dto.internal.LinestringGeometry;
import it.csi.ecogis.geeco_java_client.dto.internal.MultipointGeometry;
import it.csi.ecogis.geeco_java_client.dto.internal.PolygonGeometry;
import it.csi.ecogis.geeco_java_client.dto.internal.QuitInfo;
import it.csi.ecogis.geeco_java_client.dto.internal.StartupInfo;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.AttributeSchema;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.BooleanSchema;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.ComboboxSchema;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.DateSchema;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.DateTimeSchema;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.DecimalSchema;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.DoubleSchema;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.FloatSchema;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.HiddenSchema;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.IntegerSchema;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.LineSchema;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.PointSchema;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.PolygonSchema;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.TextSchema;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.TimeSchema;
import it.csi.ecogis.geeco_java_client.exception.InvalidConfigurationException;
import it.csi.ecogis.geeco_java_client.util.Constants;
import it.csi.ecogis.geeco_java_client.util.ConversionUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.SerializationException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and keeps no instance state, so calls may run in any order.
 */
public class ConfigurationConversionUtil {

	/**
	 * Invalid JSON text makes the JSONObject constructor throw JSONException before any section is
	 * read.
	 */
	public static Configuration fromJson(String json) throws JSONException, ConfigurationConversionException {
		JSONObject jsonO = new JSONObject(json);

		return deserializeInternalConfiguration(jsonO);
	}

	/**
	 * Sections are read in a fixed order: ApiInfo, StartupInfo, QuitInfo, then EditingLayers. The
	 * first missing mandatory key stops the conversion with a JSONException, and no partial
	 * configuration is returned. The ApiInfo, StartupInfo and QuitInfo objects are required.
	 * EditingLayers is optional; when it is absent, setLayers is never called.
	 */
	public static InternalConfiguration deserializeInternalConfiguration(JSONObject node)
			throws JSONException, ConfigurationConversionException {
		InternalConfiguration conf = new InternalConfiguration();

		// ApiInfo
		JSONObject apiInfo = node.getJSONObject("ApiInfo");
		ApiInfo api = new ApiInfo();
		// env and uuid are mandatory, so getString throws if either key is missing.
		api.setEnvironment(apiInfo.getString("env"));
		api.setUuid(apiInfo.getString("uuid"));
		conf.setApiInfo(api);
		// //////////////////////////////////////////////////////////////////////

		// StartupInfo
		JSONObject startupInfo = node.getJSONObject("StartupInfo");
		StartupInfo si = new StartupInfo();
		// Each optional text field stays null when its key is absent, via loadTextNodeIfAvailable.
		si.setActiveToolOnStartup(loadTextNodeIfAvailable(startupInfo, "activeToolOnStartup"));
		si.setAuthCommunity(loadTextNodeIfAvailable(startupInfo, "authCommunity"));
		si.setAuthLevel(loadTextNodeIfAvailable(startupInfo, "authLevel"));

		// https is the only mandatory StartupInfo flag. The flags below are set only when present,
		// so otherwise the bean keeps its own default.
		si.setHttps(startupInfo.getBoolean("https"));

		if (startupInfo.has("readonly")) {
			si.setReadonly(startupInfo.getBoolean("readonly"));
		}

		if (startupInfo.has("sessionEditableLayers")) {
			JSONArray sessionEditableLayersNode = startupInfo.getJSONArray("sessionEditableLayers");
			ArrayList<Integer> idLayerList = new ArrayList<Integer>();
			Iterator<Object> iter = sessionEditableLayersNode.iterator();
			while (iter.hasNext()) {
				// Each element is cast to Integer, so the array must hold plain integer values. An
				// element parsed as another type, such as 2.5 or "3", fails the cast with
				// ClassCastException.
				Integer idLayer = (Integer) iter.next();
				idLayerList.add(idLayer.intValue());
			}
			// Unboxes the collected ids into the int[] the setter takes, so [3, 7] becomes new
			// int[]{3, 7}.
			int[] array = idLayerList.stream().mapToInt(i -> i).toArray();
			si.setSessionEditableLayers(array);
		}

		if (startupInfo.has("showInputFeatures")) {
			si.setShowInputFeatures(startupInfo.getBoolean("showInputFeatures"));
		}

		if (startupInfo.has("showLabelOnFeatures")) {
			si.setShowLabelOnFeatures(startupInfo.getBoolean("showLabelOnFeatures"));
		}

		if (startupInfo.has("zoomEnabled")) {
			si.setZoomEnabled(startupInfo.getBoolean("zoomEnabled"));
		}

		conf.setStartupInfo(si);
		// //////////////////////////////////////////////////////////////////////

		// QuitInfo
		JSONObject quitInfo = node.getJSONObject("QuitInfo");
		QuitInfo quit = new QuitInfo();
		if (quitInfo.has("url")) {
			if (!quitInfo.isNull("url") && !quitInfo.getString("url").isEmpty() && quitInfo.getString("url").contains("http") && quitInfo.getString("url").contains("://")) {
				quit.setQuitUrl(quitInfo.getString("url"));
			}
		}
		conf.setQuitInfo(quit);
		// //////////////////////////////////////////////////////////////////////

		// EditingLayers
		if (node.has("EditingLayers")) {
			JSONObject editingLayersSection = node.getJSONObject("EditingLayers");
			// getNames returns the layer keys, or null for an empty EditingLayers object; in that
			// case an empty layer list is still stored.
			String[] editingLayersData = JSONObject.getNames(editingLayersSection);
			ArrayList<Layer> deserializedEditingLayers = new ArrayList<Layer>();
			if (editingLayersData != null) {
				for (int j = 0; j < editingLayersData.length; j++) {
					// The JSON key itself becomes the layer id, kept as a string, for example "3".
					String idLayer = editingLayersData[j];
					JSONObject layer = editingLayersSection.getJSONObject(idLayer);
					Layer deserializedLayer = new Layer();
					deserializedLayer.setIdLayer(idLayer);
					// Both permission flags are mandatory for every layer, while alias is
					// optional.
					deserializedLayer.setCanDeleteFeatures(layer.getBoolean("canDeleteFeatures"));
					deserializedLayer.setCanInsertNewFeatures(layer.getBoolean("canInsertNewFeatures"));
					if (layer.has("alias")) {
						deserializedLayer.setAlias(layer.getString("alias"));
					}

					// SCHEMAS
					ArrayList<AttributeSchema> schemas = new ArrayList<AttributeSchema>();
					// schemas is mandatory and each element must be a JSON object; the schemas
					// keep their array order.
					JSONArray jsonSchemas = layer.getJSONArray("schemas");
					Iterator<Object> jsonSchemasIter = jsonSchemas.iterator();
					while (jsonSchemasIter.hasNext()) {
						JSONObject schema = (JSONObject) jsonSchemasIter.next();
						schemas.add(deserializeSchema(schema));
					}
					deserializedLayer.setSchemas(schemas);
					// //////////////////////////////////////////////////////////////////////

					// DEFAULT VALUES
					if (layer.has("defaultValues")) {
						// Default values are converted into a plain map, for example {"Sponda":
						// "SPONDA SINISTRA"}.
						deserializedLayer.setDefaultValues(
								deserializeDefaultValues(layer.getJSONObject("defaultValues")));
					}
					// //////////////////////////////////////////////////////

					// TO BE IMPLEMENTED
					if (layer.has("defaultStyles") && !layer.isNull("defaultStyles")) {
					}
					// /////////////////

					// FEATURES
					deserializedLayer.setFeatures(deserializeFeatures(layer));

					deserializedEditingLayers.add(deserializedLayer);
				}

			}
			conf.setLayers(deserializedEditingLayers);
		}

		return conf;
	}

	/**
	 * Returns the string under fieldName, or null when the key is absent, so callers can pass the
	 * result straight to optional setters.
	 */
	private static String loadTextNodeIfAvailable(JSONObject nodeToExtractFrom, String fieldName) {
		String result = null;
		if (nodeToExtractFrom.has(fieldName)) {
			result = nodeToExtractFrom.getString(fieldName);
		}

		return result;
	}

	private static String deserializeDefaultStyles(JSONObject defaultStyle) {
		if (defaultStyle != null) {
			return "TO BE IMPLEMENTED";
		}
		return null;
	}

	/**
	 * toMap turns nested JSON objects and arrays into maps and lists, and a null argument yields
	 * null.
	 */
	private static Map<String, Object> deserializeDefaultValues(JSONObject defaultValues) {

		if (defaultValues == null) {
			return null;
		} else {
			return defaultValues.toMap();
		}

	}

	/**
	 * The layer's features value is an object that wraps the actual array under its own features
	 * key. A missing outer key yields null. When the outer object exists, the collection type is
	 * set to Constants.FEATURE_COLLECTION_TYPE, whatever type the JSON declares.
	 */
	private static Features deserializeFeatures(JSONObject layer) throws JSONException, ConfigurationConversionException {
		Features features = new Features();
		if (!layer.has("features")) {
			return null;
		}
		features.setType(Constants.FEATURE_COLLECTION_TYPE);
		features.setFeaturesList(deserializeFeatureArray(layer.getJSONObject("features")));
		return features;
	}

	/**
	 * Returns null if the inner features key is missing, and an empty list for an empty array.
	 * Each element must be a JSON object with a numeric id, read with getLong; properties and
	 * geometry are optional.
	 */
	private static ArrayList<Feature> deserializeFeatureArray(JSONObject jsonFeatures)
			throws ConfigurationConversionException {

		if (!jsonFeatures.has("features")) {
			return null;
		}

		ArrayList<Feature> featureArray = new ArrayList<Feature>();
		JSONArray featureNodes = jsonFeatures.getJSONArray("features");

		Iterator<Object> iterFeatureNodes = featureNodes.iterator();
		while (iterFeatureNodes.hasNext()) {
			JSONObject jsonFeat = (JSONObject) iterFeatureNodes.next();
			Feature f = new Feature();
			// Every feature gets Constants.FEATURE_GEOJSON_TYPE, regardless of any type given in
			// the input.
			f.setType(Constants.FEATURE_GEOJSON_TYPE);

			f.setId(jsonFeat.getLong("id"));

			f.setProperties(deserializeProperties(jsonFeat));

			f.setGeometry(deserializeGeometry(jsonFeat));

			featureArray.add(f);
		}

		return featureArray;
	}

	/**
	 * Dispatches on the geometry type, ignoring case: multipoint, linestring and polygon each
	 * expect a fixed coordinate shape, and any other type raises SerializationException. Every
	 * point must have exactly two coordinates, read as BigDecimal so the input digits are kept
	 * without double rounding. The type string is stored on the result with its input casing.
	 */
	private static Geometry deserializeGeometry(JSONObject jsonFeat) throws ConfigurationConversionException {
		if (!jsonFeat.has("geometry")) {
			return null;
		}

		Geometry g = null;
		String geometryType = null;

		JSONObject geomJson = jsonFeat.getJSONObject("geometry");
		geometryType = geomJson.getString("type");

		if (geometryType.equalsIgnoreCase(Constants.GEOMETRY_TYPE_MULTIPOINT)) {
			g = new MultipointGeometry();
			((MultipointGeometry) g).setCoordinates(new ArrayList<List<BigDecimal>>());

			ArrayList<List<BigDecimal>> coordinates = new ArrayList<List<BigDecimal>>();
			JSONArray extCoordArray = geomJson.getJSONArray("coordinates");
			JSONArray coordArray = null;

			// A multipoint is accepted only with exactly one point, such as [[472776.12,
			// 4975230.74]]; an empty array or two points fail.
			if(extCoordArray.length()!=1)
				throw new ConfigurationConversionException("Coordinates: invalid array size");

			// Given the size check above, this loop runs once and leaves coordArray on the single
			// point.
			for (int i = 0; i < extCoordArray.length(); i++) {
				coordArray = extCoordArray.getJSONArray(i);
			}

			if (coordArray.length() != 2)
				throw new ConfigurationConversionException("Coordinates: invalid array size");

			// The result is a one-element list holding [x, y].
			coordinates.add(new ArrayList<BigDecimal>());
			coordinates.get(0).add(coordArray.getBigDecimal(0));
			coordinates.get(0).add(coordArray.getBigDecimal(1));

			((MultipointGeometry) g).setCoordinates(coordinates);
		} else if (geometryType.equalsIgnoreCase(Constants.GEOMETRY_TYPE_LINESTRING)) {
			g = new LinestringGeometry();
			((LinestringGeometry) g).setCoordinates(new ArrayList<List<BigDecimal>>());

			ArrayList<List<BigDecimal>> coordinates = new ArrayList<List<BigDecimal>>();
			JSONArray lineStringCoordArray = geomJson.getJSONArray("coordinates");

			JSONArray pointCoordArray = null;

			// Point i becomes entry i of coordinates, so a five-point line yields five [x, y]
			// lists in input order. An empty coordinates array yields an empty list.
			for (int i = 0; i < lineStringCoordArray.length(); i++) {
				pointCoordArray = lineStringCoordArray.getJSONArray(i);

				if (pointCoordArray.length() != 2)
					throw new ConfigurationConversionException("Coordinates: invalid array size");

				coordinates.add(new ArrayList<BigDecimal>());
				coordinates.get(i).add(pointCoordArray.getBigDecimal(0));
				coordinates.get(i).add(pointCoordArray.getBigDecimal(1));

			}

			((LinestringGeometry) g).setCoordinates(coordinates);
		} else if (geometryType.equalsIgnoreCase(Constants.GEOMETRY_TYPE_POLYGON)) {
			g = new PolygonGeometry();
			((PolygonGeometry) g).setCoordinates(new ArrayList<List<List<BigDecimal>>>());

			ArrayList<List<List<BigDecimal>>> coordinates = new ArrayList<List<List<BigDecimal>>>();
			JSONArray polygonCoordArray = geomJson.getJSONArray("coordinates");

			JSONArray ringCoordArray = null;
			JSONArray pointCoordArray = null;

			// Only a single ring is accepted, so a polygon with more than one ring is rejected.
			if(polygonCoordArray.length() != 1)
				throw new ConfigurationConversionException("Coordinates: invalid array size");

			for (int i = 0; i < polygonCoordArray.length(); i++) {
				ringCoordArray = polygonCoordArray.getJSONArray(i);

				coordinates.add(new ArrayList<List<BigDecimal>>());

				for (int j = 0; j < ringCoordArray.length(); j++) {

					pointCoordArray = ringCoordArray.getJSONArray(j);

					if (pointCoordArray.length() != 2)
						throw new ConfigurationConversionException("Coordinates: invalid array size");

					// Points go into ring 0, the only ring allowed by the check above, and index j
					// matches the list entry just added.
					coordinates.get(0).add(new ArrayList<BigDecimal>());
					coordinates.get(0).get(j).add(pointCoordArray.getBigDecimal(0));
					coordinates.get(0).get(j).add(pointCoordArray.getBigDecimal(1));

				}
			}

			((PolygonGeometry) g).setCoordinates(coordinates);
		} else {
			// SerializationException is unchecked, so it is not in the throws clause and reaches
			// callers of fromJson directly.
			throw new SerializationException("Deserialization failed: geometry type not allowed");
		}
		g.setType(geometryType);

		return g;
	}

	// Properties missing or set to null yield a null map
	private static Map<String, Object> deserializeProperties(JSONObject jsonFeat) {
		// isNull is true both for a missing key and for a JSON null, so either case skips toMap.
		if(jsonFeat.isNull("properties")) {
			return null;
		}
		// Nested values become maps and lists.
		return jsonFeat.getJSONObject("properties").toMap();
	}

	/**
	 * Deserializza un JSON node rappresentante un attribute schema in una delle
	 * versioni concrete che lo implementano
	 */
	private static AttributeSchema deserializeSchema(JSONObject json) {

		// Defaults used when keys are absent: required is false, maxlength is 0, choices is empty
		// and the other fields are null.
		String type = null;
		String name = null;
		String alias = null;
		ArrayList<String> choices = new ArrayList<String>();
		String geomType = null;
		boolean required = false;
		Boolean readOnly = null;
		Boolean readonlyForInsert = null;
		Boolean readonlyForUpdate = null;
		String tooltip = null;
		int maxlength = 0;
		String numericType = null;

		if (json.has("type")) {
			type = json.getString("type");

			// When name is absent it stays null and is passed to every constructor as null.
			if (json.has("name"))
				name = json.getString("name");

			// An explicit JSON null alias is treated as absent; name, geomType and tooltip get no
			// such check.
			if (json.has("alias") && !json.isNull("alias"))
				alias = json.getString("alias");

			if (json.has("choices")) {
				JSONArray c = json.getJSONArray("choices");
				Iterator<Object> iterChoices = c.iterator();
				while (iterChoices.hasNext()) {
					// Each choice must be a string, and the list keeps the JSON order.
					String item = (String) iterChoices.next();
					choices.add(item);
				}
			}

			if (json.has("geomType"))
				geomType = json.getString("geomType");

			if (json.has("tooltip"))
				tooltip = json.getString("tooltip");

			if (json.has("required"))
				required = json.getBoolean("required");

			// this has to be performed prior to setting values
			verifyReadonlyConfiguration(json, name);

			// After verifyReadonlyConfiguration only three shapes remain: no flag, readonly alone,
			// or readonlyForInsert together with readonlyForUpdate. The null check below turns the
			// first shape into readOnly false. So each typed branch picks the single-flag
			// constructor when readOnly is set, and the per-operation constructor otherwise.
			if (json.has("readonly"))
				readOnly = json.getBoolean("readonly");

			if (json.has("readonlyForInsert"))
				readonlyForInsert = json.getBoolean("readonlyForInsert");

			if (json.has("readonlyForUpdate"))
				readonlyForUpdate = json.getBoolean("readonlyForUpdate");

			// For example, a schema with no readonly keys ends up editable, with readOnly = false.
			if (readOnly == null && readonlyForInsert == null && readonlyForUpdate == null)
				readOnly = new Boolean(false);

			if (json.has("maxLength"))
				maxlength = json.getInt("maxLength");

			if (json.has("numType"))
				numericType = json.getString("numType");

			AttributeSchema s = null;

			// Type names match case-insensitively, so "TEXT" and "text" both select TextSchema.
			if (type.equalsIgnoreCase(Constants.TYPE_BOOLEAN)) {
				if (readOnly != null)
					s = new BooleanSchema(name, alias, required, readOnly, tooltip);
				else if (readonlyForInsert != null && readonlyForUpdate != null)
					s = new BooleanSchema(name, alias, required, tooltip, readonlyForInsert, readonlyForUpdate);
				else
					throw new UnsupportedOperationException(
							"Configurazione di editabilità del campo [" + name + "] non ammessa");
			} else if (type.equalsIgnoreCase(Constants.TYPE_DATE)) {
				if (readOnly != null)
					s = new DateSchema(name, alias, required, readOnly, maxlength, tooltip);
				else if (readonlyForInsert != null && readonlyForUpdate != null)
					s = new DateSchema(name, alias, required, maxlength, tooltip, readonlyForInsert, readonlyForUpdate);
				else
					throw new UnsupportedOperationException(
							"Configurazione di editabilità del campo [" + name + "] non ammessa");
			} else if (type.equalsIgnoreCase(Constants.TYPE_DATETIME)) {
				if (readOnly != null)
					s = new DateTimeSchema(name, alias, required, readOnly, maxlength, tooltip);
				else if (readonlyForInsert != null && readonlyForUpdate != null)
					s = new DateTimeSchema(name, alias, required, maxlength, tooltip, readonlyForInsert,
							readonlyForUpdate);
				else
					throw new UnsupportedOperationException(
							"Configurazione di editabilità del campo [" + name + "] non ammessa");

			} else if (type.equalsIgnoreCase(Constants.TYPE_TIME)) {
				if (readOnly != null)
					s = new TimeSchema(name, alias, required, readOnly, maxlength, tooltip);
				else if (readonlyForInsert != null && readonlyForUpdate != null)
					s = new TimeSchema(name, alias, required, maxlength, tooltip, readonlyForInsert, readonlyForUpdate);
				else
					throw new UnsupportedOperationException(
							"Configurazione di editabilità del campo [" + name + "] non ammessa");
			} else if (type.equalsIgnoreCase(Constants.TYPE_GEOMETRY)) {
				// Geometry schemas take only name and alias, so their required, tooltip and
				// editability values are not passed on. geomType must be one of the three geometry
				// constants.
				if (geomType.equalsIgnoreCase(Constants.GEOMETRY_TYPE_MULTIPOINT))
					s = new PointSchema(name, alias);
				else if (geomType.equalsIgnoreCase(Constants.GEOMETRY_TYPE_LINESTRING))
					s = new LineSchema(name, alias);
				else if (geomType.equalsIgnoreCase(Constants.GEOMETRY_TYPE_POLYGON))
					s = new PolygonSchema(name, alias);
				else
					throw new UnsupportedOperationException("Geometry type non supportato [" + geomType + "]");
			} else if (type.equalsIgnoreCase(Constants.TYPE_NUMBER)) {
				// Numbers are split by numType into float, decimal, double or integer schemas; any
				// other numType is rejected.
				if (numericType.equalsIgnoreCase(Constants.NUMBER_TYPE_FLOAT)) {
					if (readOnly != null)
						s = new FloatSchema(name, alias, required, readOnly, maxlength, tooltip);
					else if (readonlyForInsert != null && readonlyForUpdate != null)
						s = new FloatSchema(name, alias, required, maxlength, tooltip, readonlyForInsert,
								readonlyForUpdate);
					else
						throw new UnsupportedOperationException(
								"Configurazione di editabilità del campo [" + name + "] non ammessa");
				} else if (numericType.equalsIgnoreCase(Constants.NUMBER_TYPE_DECIMAL)) {
					if (readOnly != null)
						s = new DecimalSchema(name, alias, required, readOnly, maxlength, tooltip);
					else if (readonlyForInsert != null && readonlyForUpdate != null)
						s = new DecimalSchema(name, alias, required, maxlength, tooltip, readonlyForInsert,
								readonlyForUpdate);
					else
						throw new UnsupportedOperationException(
								"Configurazione di editabilità del campo [" + name + "] non ammessa");
				} else if (numericType.equalsIgnoreCase(Constants.NUMBER_TYPE_DOUBLE)) {
					if (readOnly != null)
						s = new DoubleSchema(name, alias, required, readOnly, maxlength, tooltip);
					else if (readonlyForInsert != null && readonlyForUpdate != null)
						s = new DoubleSchema(name, alias, required, maxlength, tooltip, readonlyForInsert,
								readonlyForUpdate);
					else
						throw new UnsupportedOperationException(
								"Configurazione di editabilità del campo [" + name + "] non ammessa");
				} else if (numericType.equalsIgnoreCase(Constants.NUMBER_TYPE_INTEGER)) {
					if (readOnly != null)
						s = new IntegerSchema(name, alias, required, readOnly, maxlength, tooltip);
					else if (readonlyForInsert != null && readonlyForUpdate != null)
						s = new IntegerSchema(name, alias, required, maxlength, tooltip, readonlyForInsert,
								readonlyForUpdate);
					else
						throw new UnsupportedOperationException(
								"Configurazione di editabilità del campo [" + name + "] non ammessa");
				} else {
					throw new UnsupportedOperationException("Numeric type non supportato [" + numericType + "]");
				}
			} else if (type.equalsIgnoreCase(Constants.TYPE_SELECT)) {
				// Select fields also carry the choices list gathered above.
				if (readOnly != null)
					s = new ComboboxSchema(name, alias, required, choices, readOnly, maxlength, tooltip);
				else if (readonlyForInsert != null && readonlyForUpdate != null)
					s = new ComboboxSchema(name, alias, required, choices, maxlength, tooltip, readonlyForInsert,
							readonlyForUpdate);
				else
					throw new UnsupportedOperationException(
							"Configurazione di editabilità del campo [" + name + "] non ammessa");
			} else if (type.equalsIgnoreCase(Constants.TYPE_TEXT)) {
				if (readOnly != null)
					s = new TextSchema(name, alias, required, readOnly, maxlength, tooltip);
				else if (readonlyForInsert != null && readonlyForUpdate != null)
					s = new TextSchema(name, alias, required, maxlength, tooltip, readonlyForInsert, readonlyForUpdate);
				else
					throw new UnsupportedOperationException(
							"Configurazione di editabilità del campo [" + name + "] non ammessa");
			} else if (type.equalsIgnoreCase(Constants.TYPE_HIDDEN)) {
				// Hidden fields keep only the name.
				s = new HiddenSchema(name);
			} else {
				throw new UnsupportedOperationException("Schema type non supportato [" + type + "]");
			}

			return s;

		} else {
			// A schema without a type is rejected before any other key is read.
			throw new UnsupportedOperationException("Schema Type not present in JSON");
		}
	}

	/**
	 * Rejects editability flags that do not fit together for one attribute. Tracing the
	 * conditions, it accepts no flag at all, readonly alone, or readonlyForInsert and
	 * readonlyForUpdate together without readonly. Any other combination throws
	 * UnsupportedOperationException: readonly with either per-operation flag, or a single
	 * per-operation flag alone. For example, {readonlyForInsert: true} sets the local readonly to
	 * false because readonlyForUpdate is null, then throws because readonlyForInsert is set.
	 */
	private static void verifyReadonlyConfiguration(JSONObject json, String name) {

		Boolean readonly = null;
		Boolean readonlyForInsert = null;
		Boolean readonlyForUpdate = null;

		if (json.has("readonly"))
			readonly = json.getBoolean("readonly");

		if (json.has("readonlyForInsert"))
			readonlyForInsert = json.getBoolean("readonlyForInsert");

		if (json.has("readonlyForUpdate"))
			readonlyForUpdate = json.getBoolean("readonlyForUpdate");

		// && binds tighter than ||, so a missing readonlyForUpdate is enough on its own to set
		// readonly here.
		if (readonly == null && readonlyForInsert == null || readonlyForUpdate == null)
			readonly = new Boolean(false);

		// Any readonly value at this point, whether given or set just above, is an error when
		// combined with a per-operation flag.
		if (readonly != null && ((readonlyForInsert != null || readonlyForUpdate != null)))
			throw new UnsupportedOperationException(
					"Attenzione, valori di editabilità per l'attributo [" + json.get("name") + "] incoerenti");
	}

	/**
	 * Converts a built-in sample configuration and prints the JSON produced by
	 * ConversionUtils.configurationBeanToJson, so the reconverted text can be compared with the
	 * input. The sample has one editing layer with six schemas, default values and a single
	 * five-point LineString feature.
	 */
	public static void main(String[] args) {
		String json = "{\"QuitInfo\":{\"url\":\"http://www.quit.url\"},\"EditingLayers\":{\"3\":{\"schemas\":[{\"visible\":true,\"maxLength\":200,\"alias\":\"Identificativo\",\"name\":\"Identificativo\",\"required\":true,\"type\":\"text\",\"readonly\":true},{\"visible\":true,\"alias\":\"Codice opera\",\"name\":\"Codice opera\",\"required\":false,\"type\":\"text\",\"readonly\":false},{\"visible\":true,\"maxLength\":10,\"numType\":\"float\",\"name\":\"Lunghezza\",\"required\":true,\"type\":\"number\",\"readonly\":false},{\"visible\":true,\"maxLength\":100,\"choices\":[\"SPONDA DESTRA\",\"SPONDA SINISTRA\"],\"name\":\"Sponda\",\"required\":true,\"type\":\"select\",\"readonly\":false},{\"visible\":true,\"maxLength\":10,\"name\":\"Data rilievo\",\"required\":false,\"type\":\"date\",\"readonly\":false},{\"visible\":true,\"alias\":\"geometry\",\"name\":\"geometry\",\"geomType\":\"LineString\",\"required\":true,\"type\":\"geometry\",\"readonly\":false}],\"canDeleteFeatures\":true,\"canInsertNewFeatures\":true,\"defaultValues\":{\"Lunghezza\":666.666,\"Data rilievo\":\"Thu Mar 18 16:03:21 CET 2010\",\"Sponda\":\"SPONDA SINISTRA\",\"Codice opera\":\"Codice DEFAULT\"},\"features\":{\"features\":[{\"id\":12,\"properties\":{\"Lunghezza\":2.7,\"Data rilievo\":\"2021-01-04\",\"Identificativo\":\"Argine 001\",\"Sponda\":\"SPONDA DESTRA\",\"Codice opera\":\"TANARO_BORMIDA_01\"},\"geometry\":{\"type\":\"LineString\",\"coordinates\":[[472776.1226107485,4975230.741791836],[473198.1752159859,4975539.560771278],[473620.2278212233,4975683.676295018],[474073.1623244049,4975910.143546608],[474484.92096366093,4976538.075471474]]}}],\"type\":\"FeatureCollection\"}}},\"StartupInfo\":{\"https\":false,\"activeToolOnStartup\":\"edit\",\"showLabelOnFeatures\":true,\"zoomEnabled\":true,\"readonly\":false,\"showInputFeatures\":true},\"ApiInfo\":{\"env\":\"demo\",\"uuid\":\"RUNPR0lTX0dFRUNPX0dFRUNPX0RFTU8\"}}";
		try {
			// fromJson can also throw unchecked exceptions, such as UnsupportedOperationException
			// for an unsupported schema, and the catch blocks below do not handle those.
			String output = ConversionUtils.configurationBeanToJson(fromJson(json));

			System.out.println("OUTPUT ---" + output + "---");
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ConfigurationConversionException e) {
			e.printStackTrace();
		}

	}

}
