/*
 * Line geometry whose constructor stamps the type from Constants.GEOMETRY_TYPE_LINESTRING;
 * coordinates are a list of vertices, each a list of BigDecimal values, and stay null until set.
 */
package it.csi.ecogis.geeco_java_client.dto.internal;

import it.csi.ecogis.geeco_java_client.util.Constants;

import java.math.BigDecimal;
import java.util.List;

public class LinestringGeometry extends Geometry {

	private static final long serialVersionUID = 4586392519427513086L;
	private List<List<BigDecimal>> coordinates;

	public LinestringGeometry() {
		setType(Constants.GEOMETRY_TYPE_LINESTRING);
	}

	public List<List<BigDecimal>> getCoordinates() {
		return coordinates;
	}
	public void setCoordinates(List<List<BigDecimal>> coordinates) {
		this.coordinates = coordinates;
	}

}
