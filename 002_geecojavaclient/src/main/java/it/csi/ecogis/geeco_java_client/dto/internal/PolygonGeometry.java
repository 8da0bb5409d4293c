package it.csi.ecogis.geeco_java_client.dto.internal;

import it.csi.ecogis.geeco_java_client.util.Constants;

import java.math.BigDecimal;
import java.util.List;

/**
 * Coordinates are a list of rings, each a list of [x, y] vertices.
 */
public class PolygonGeometry extends Geometry {

	private static final long serialVersionUID = 1969094418093040277L;
	private List<List<List<BigDecimal>>> coordinates;

	public PolygonGeometry() {
		setType(Constants.GEOMETRY_TYPE_POLYGON);
	}

	public List<List<List<BigDecimal>>> getCoordinates() {
		return coordinates;
	}
	public void setCoordinates(List<List<List<BigDecimal>>> coordinates) {
		this.coordinates = coordinates;
	}

}
