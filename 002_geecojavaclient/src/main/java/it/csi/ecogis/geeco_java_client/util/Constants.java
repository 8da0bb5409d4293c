/*
 * Holds the static values the client shares: the field type names that schema subclasses pass to
 * AttributeSchema, numeric and geometry subtype names with matching ids, a prebuilt label schema,
 * accepted date patterns, and Shibboleth, session and request-parameter keys. Beyond literals,
 * class initialisation creates three BigDecimal ids, one TextSchema and the date-pattern array.
 */
package it.csi.ecogis.geeco_java_client.util;

import it.csi.ecogis.geeco_java_client.dto.internal.schema.TextSchema;

import java.math.BigDecimal;

/**
 * TYPE_TEXT is a compile-time constant, so TextSchema's use of it is inlined and yields "text"
 * even while this class is still initialising SCHEMA_FEATURE_LABEL.
 */
public class Constants {
	
	public static final String APPLICATION_CODE = "geeco-client";

	public static final String CONFIGURATION_SESSION_KEY = "CONFIGURATION_SESSION_KEY";
	
	public static final String GREEN = "green";
	
	public static final String PURPLE = "purple";
	
	public static final String GO_TO_GEEECO = "GO_TO_GEEECO";
	
	/**
	 * Matched in full, it accepts digit groups joined by single dots, such as 1, 2.0 or 10.4.7; a
	 * trailing dot as in 1. or a letter as in v1 fails.
	 */
	public static final String API_VERSION_REGEX_VALIDATION_STRING = "[0-9]+(\\.[0-9]+)*";
	
	public static final String GEECO_SETUP_ENDPOINT_INIT_PARAM_KEY = "GeecoEndpoint";
	
	/* TIPI DI CAMPO */
	
	public static final String TYPE_TEXT = "text";
	
	public static final String TYPE_SELECT = "select";
	
	public static final String TYPE_BOOLEAN = "boolean";
	
	public static final String TYPE_GEOMETRY = "geometry";
	
	public static final String TYPE_NUMBER = "number";
	
	public static final String TYPE_DATE = "date";
	
	public static final String TYPE_DATETIME = "datetime";
	
	public static final String TYPE_TIME = "time";
	
	public static final String TYPE_HIDDEN = "hidden";
	
	/* TIPI DI DATO NUMERICO */
	
	public static final String NUMBER_TYPE_FLOAT = "float";
	
	public static final String NUMBER_TYPE_INTEGER = "integer";
	
	public static final String NUMBER_TYPE_DECIMAL = "decimal";
	
	public static final String NUMBER_TYPE_DOUBLE = "double";
	
	/* TIPI DI DATO GEOMETRICO */
	
	public static final String GEOMETRY_TYPE_LINESTRING = "LineString";
	
	public static final String GEOMETRY_TYPE_POLYGON = "Polygon";
	
	public static final String GEOMETRY_TYPE_MULTIPOINT = "MultiPoint";
	
	/**
	 * The BigDecimal ids 0, 1 and 2 pair by name with MultiPoint, LineString and Polygon.
	 */
	public static final BigDecimal GEOMETRY_TYPE_LINESTRING_ID = new BigDecimal(1);
	
	public static final BigDecimal GEOMETRY_TYPE_POLYGON_ID = new BigDecimal(2);
	
	public static final BigDecimal GEOMETRY_TYPE_MULTIPOINT_ID = new BigDecimal(0);
	
	/* SCHEMA DI UN CAMPO IDENTIFICATIVO */
	
	public static final TextSchema SCHEMA_FEATURE_LABEL = new TextSchema("Identificativo", "Identificativo", true, true, 200);
	
	/**
	 * Equals the name and alias given to SCHEMA_FEATURE_LABEL, so both refer to the same field.
	 */
	public static final String FEATURE_LABEL = "Identificativo";
	
	/* FORMATI DELLE DATE */
	
	public static String GEECO_DATE_FORMAT = "yyyy-MM-dd";
	
	public static String ADMITTED_DATE_PATTERN_1 = "dd-MM-yyyy";
	
	public static String ADMITTED_DATE_PATTERN_2 = "dd/MM/yyyy";
	
	public static String ADMITTED_DATE_PATTERN_3 = "yyyy/MM/dd";
	
	/**
	 * The array holds the three pattern values read at class initialisation, so later assignment
	 * to a pattern field leaves the array's entries unchanged.
	 */
	public static String[] ADMITTED_DATA_PATTERN_ARRAY = {ADMITTED_DATE_PATTERN_1, ADMITTED_DATE_PATTERN_2, ADMITTED_DATE_PATTERN_3} ;
	
	/* COMUNITA' DI SHIBBOLETH */
	
	public static final String SHIB_COMMUNITY_SISP = "sisp";
	
	public static final String SHIB_COMMUNITY_WRUP = "wrup";
	
	public static final String SHIB_COMMUNITY_GASPRP_TERR = "spid-gasprp-terr";
	
	public static final String SHIB_COMMUNITY_GASPCOTO = "gaspcoto";
	
	/* LIVELLI DI SHIBBOLETH */
	
	public static final String SHIB_LEVEL_1 = "liv1";
	
	public static final String SHIB_LEVEL_2 = "liv2";
	
	public static final String SHIB_LEVEL_3 = "liv3";
	
	public static final String IRIDE_ID_SESSIONATTR = "iride2_id";
	
	public static final String ID_SESSION_CONFIGURATION_REQ_PARAM = "isc";
	
	public static final String ENV_REQ_PARAM = "env";
	
	public static final String UUID_REQ_PARAM = "uuid";
	
	/**
	 * Values of the GeoJSON type member for a single feature and for a collection of features.
	 */
	public static final String FEATURE_GEOJSON_TYPE = "Feature";
	
	public static final String FEATURE_COLLECTION_TYPE = "FeatureCollection";
	
}
