/*
 * Geometry field whose type is fixed to GEOMETRY_TYPE_POLYGON; callers supply only name and alias,
 * and GeometrySchema fills in the rest.
 */
package it.csi.ecogis.geeco_java_client.dto.internal.schema;

import it.csi.ecogis.geeco_java_client.util.Constants;

public class PolygonSchema extends GeometrySchema {

	private static final long serialVersionUID = 4890945949153728010L;

	public PolygonSchema(String name, String alias) {
		super(name, alias, Constants.GEOMETRY_TYPE_POLYGON);
	}
}
