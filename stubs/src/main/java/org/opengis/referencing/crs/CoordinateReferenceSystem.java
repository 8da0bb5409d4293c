/*
 * Stand-in for GeoTools' referencing API, which no registry here serves: a coordinate reference
 * system decoded by proj4j.
 */
package org.opengis.referencing.crs;

public class CoordinateReferenceSystem {

	private final org.locationtech.proj4j.CoordinateReferenceSystem crs;

	public CoordinateReferenceSystem(org.locationtech.proj4j.CoordinateReferenceSystem crs) {
		this.crs = crs;
	}

	/** The name it was decoded from, such as "EPSG:4326". */
	public String getName() {
		return crs.getName();
	}

	@Override
	public String toString() {
		return crs.getName() + " " + crs.getParameterString();
	}
}
