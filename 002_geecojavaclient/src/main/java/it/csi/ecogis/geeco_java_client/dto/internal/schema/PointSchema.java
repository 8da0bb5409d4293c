/*
 * Geometry field for points whose type is GEOMETRY_TYPE_MULTIPOINT, the only point type Constants
 * defines; name and alias are the only inputs.
 */
package it.csi.ecogis.geeco_java_client.dto.internal.schema;

import it.csi.ecogis.geeco_java_client.util.Constants;

public class PointSchema extends GeometrySchema {

	private static final long serialVersionUID = 4890945949153728010L;

	public PointSchema(String name, String alias) {
		super(name, alias, Constants.GEOMETRY_TYPE_MULTIPOINT);
	}
}
