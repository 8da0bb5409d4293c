package it.csi.ecogis.util.conversion;

import it.csi.ecogis.util.dto.GeoJSONCRS;

public class CRSUtils {

	/**
	 * The code in the "name" property, after its last colon: "EPSG:4326" gives 4326. A name that
	 * does not end in a number throws NumberFormatException.
	 */
	public static int getEpsgCode(GeoJSONCRS crs) {
		String name = String.valueOf(crs.getProperties().get("name"));
		return Integer.parseInt(name.substring(name.lastIndexOf(":") + 1));
	}
}
