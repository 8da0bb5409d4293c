/*
 * Stand-in for GeoTools, which no registry here serves: the JTS geometry factory, with the JTS
 * defaults (floating precision, SRID 0).
 */
package org.geotools.geometry.jts;

import org.locationtech.jts.geom.GeometryFactory;

public class JTSFactoryFinder {

	private static final GeometryFactory GEOMETRY_FACTORY = new GeometryFactory();

	public static GeometryFactory getGeometryFactory() {
		return GEOMETRY_FACTORY;
	}
}
