package it.csi.ecogis.util.data.filters;

import org.locationtech.jts.geom.CoordinateSequence;
import org.locationtech.jts.geom.CoordinateSequenceFilter;

/**
 * Swaps X and Y of every coordinate, e.g. (7.6, 45.0) becomes (45.0, 7.6).
 */
public class SwappingXYCoordinateSequenceFilter implements CoordinateSequenceFilter {

	private boolean concluded = false;

	@Override
	public void filter( CoordinateSequence coordinateSequence, int i ) {
		double x_coordinate;
		double y_coordinate;

		// The call for index 0 swaps the whole sequence; the calls for its other indices do nothing.
		if ( i > 0 )
			return;
		for ( i = 0; i < coordinateSequence.size(); i++ ) {
			x_coordinate = coordinateSequence.getOrdinate( i, CoordinateSequence.X );
			y_coordinate = coordinateSequence.getOrdinate( i, CoordinateSequence.Y );

			coordinateSequence.setOrdinate( i, CoordinateSequence.X, y_coordinate );
			coordinateSequence.setOrdinate( i, CoordinateSequence.Y, x_coordinate );
		}
		// Marks the geometry as changed.
		concluded = true;
	}

	@Override
	public boolean isDone() {
		// Never done, so every sequence (each ring or part) is visited.
		return false;
	}

	@Override
	public boolean isGeometryChanged() {
		// Reports a change so the geometry can refresh its cached envelope.
		return concluded;
	}
}
