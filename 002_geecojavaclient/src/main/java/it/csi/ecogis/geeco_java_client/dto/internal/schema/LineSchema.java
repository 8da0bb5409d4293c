/*
 * Geometry field whose type is fixed to GEOMETRY_TYPE_LINESTRING; only name and alias vary, and
 * GeometrySchema supplies the rest.
 */
package it.csi.ecogis.geeco_java_client.dto.internal.schema;

import it.csi.ecogis.geeco_java_client.util.Constants;

public class LineSchema extends GeometrySchema {

	private static final long serialVersionUID = 4890945949153728010L;

	public LineSchema(String name, String alias) {
		super(name, alias, Constants.GEOMETRY_TYPE_LINESTRING);
	}
	
}
