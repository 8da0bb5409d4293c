package it.csi.ecogis.util.data;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.Point;

/**
 * Utility methods for geometry related operations.
 * 
 *
 */
@Deprecated
public class GeometryUtils {

	/**
	 * No longer supported: always throws, use it.csi.util.topology.JtsGeometryUtils.reprojectGeometry instead.
	 * 
	 * @param sourceGeometry  the JTS Geometry object representing a feature
	 * @param targetEpsgCode  the EPSG code in output 
	 * @return never returns normally
	 * @throws Exception 
	 */
	@Deprecated
	public static Geometry reprojectGeometry(Geometry sourceGeometry , int targetEpsgCode) throws Exception
	{		
		// The body only throws an unchecked exception, so the declared checked Exception is never
		// raised here, yet callers still need a try block or throws clause.
		throw new UnsupportedOperationException("Deprecated method use it.csi.util.topology.JtsGeometryUtils.reprojectGeometry instead!");
	}
	
	/**
	 * No longer supported: always throws, use it.csi.util.topology.JtsGeometryUtils.getGeometryCentroid instead.
	 * 
	 * @param inputGeometry  The Geometry object for which the centroid has to be calculated.
	 * @return never returns normally
	 */	
	public static Point getGeometryCentroid(Geometry inputGeometry) 
	{
		// Fails on every call, including null input, before the argument is read.
		throw new UnsupportedOperationException("Deprecated method use it.csi.util.topology.JtsGeometryUtils.getGeometryCentroid instead!");
	}
}
