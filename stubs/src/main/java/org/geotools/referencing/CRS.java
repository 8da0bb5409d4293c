/*
 * Stand-in for GeoTools, which no registry here serves: looks EPSG codes up in proj4j's EPSG
 * registry.
 */
package org.geotools.referencing;

import org.locationtech.proj4j.CRSFactory;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class CRS {

	private static final CRSFactory FACTORY = new CRSFactory();

	/** A code such as "EPSG:4326"; one the registry does not hold gives FactoryException. */
	public static CoordinateReferenceSystem decode(String code) throws FactoryException {
		try {
			return new CoordinateReferenceSystem(FACTORY.createFromName(code));
		} catch (RuntimeException e) {
			throw new FactoryException("Cannot decode the CRS [" + code + "]: " + e.getMessage());
		}
	}

	/** The EPSG code of the CRS; FactoryException when there is none. */
	public static Integer lookupEpsgCode(CoordinateReferenceSystem crs, boolean fullScan) throws FactoryException {
		String name = crs == null ? null : crs.getName();
		if (name == null || !name.toUpperCase().startsWith("EPSG:")) {
			throw new FactoryException("No EPSG code for the CRS " + crs);
		}
		return Integer.valueOf(name.substring("EPSG:".length()));
	}
}
