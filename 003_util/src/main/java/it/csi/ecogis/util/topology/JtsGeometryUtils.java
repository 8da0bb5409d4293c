package it.csi.ecogis.util.topology;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Point;

public class JtsGeometryUtils {

	/**
	 * Returns the vertex of sourceLine nearest to target; with equal distances the first one wins.
	 */
	public static Point extractClosestVertexToTargetFromSourceLine(LineString sourceLine, Geometry target) {
		Point closest = null;
		double minDistance = Double.MAX_VALUE;
		for (Coordinate vertex : sourceLine.getCoordinates()) {
			Point point = sourceLine.getFactory().createPoint(vertex);
			double distance = point.distance(target);
			if (distance < minDistance) {
				minDistance = distance;
				closest = point;
			}
		}
		return closest;
	}
}
