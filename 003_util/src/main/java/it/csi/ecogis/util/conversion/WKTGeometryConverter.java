/*
 * Parses WKT text into a JTS Geometry with the GeoTools default GeometryFactory, returning null
 * for null or empty input.
 */
package it.csi.ecogis.util.conversion;

import org.apache.commons.lang3.StringUtils;
import org.geotools.geometry.jts.JTSFactoryFinder;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.io.ParseException;
import org.locationtech.jts.io.WKTReader;

public class WKTGeometryConverter {
	public static Geometry getGeometryFromWKT(String wkt) throws ParseException {

		if (StringUtils.isEmpty(wkt)) {
			return null;
		}

		GeometryFactory geometryFactory = JTSFactoryFinder.getGeometryFactory();
		WKTReader reader = new WKTReader(geometryFactory);
		// Malformed WKT throws ParseException.
		return reader.read(wkt);
	}
}
