/*
 * Holds the fixed English messages for configuration problems: configuration missing from the
 * struts session, a null configuration or AppInfo, a missing UUID, environment or API version, an
 * unsupported environment, and an API version not in x.x.x form.
 */
package it.csi.ecogis.geeco_java_client.util;

public class ErrorMessages {

	public static final String GEECO_CONF_NOT_FOUND_IN_SESSION = "GEECO Configuration not found in struts session map";
	public static final String GEECO_CONF_NULL = "GEECO Configuration cannot be null";
	public static final String GEECO_APP_INFO_NULL = "GEECO AppInfo section cannot be null";
	public static final String GEECO_APP_UUID_NULL = "GEECO UUID is mandatory";
	public static final String GEECO_ENV_NULL = "GEECO environment is mandatory";
	public static final String GEECO_ENV_NOT_SUPPORTED = "GEECO environment not supported";
	public static final String GEECO_API_VERSION_NULL = "GEECO api version is mandatory";
	public static final String GEECO_INVALID_API_VERSION_FORMAT = "GEECO api version format is invalid (x.x.x)";
	
}
