/*
 * Multipoint geometry whose constructor stamps the type from Constants.GEOMETRY_TYPE_MULTIPOINT;
 * coordinates are a list of points, each a list of BigDecimal values, and stay null until set.
 */
package it.csi.ecogis.geeco_java_client.dto.internal;

import it.csi.ecogis.geeco_java_client.util.Constants;

import java.math.BigDecimal;
import java.util.List;

public class MultipointGeometry extends Geometry {

	private static final long serialVersionUID = -3207911651207741160L;
	private List<List<BigDecimal>> coordinates;

	public MultipointGeometry() {
		setType(Constants.GEOMETRY_TYPE_MULTIPOINT);
	}

	public List<List<BigDecimal>> getCoordinates() {
		return coordinates;
	}
	public void setCoordinates(List<List<BigDecimal>> coordinates) {
		this.coordinates = coordinates;
	}

}
