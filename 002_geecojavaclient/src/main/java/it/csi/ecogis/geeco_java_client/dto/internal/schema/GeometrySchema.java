/*
 * Base for geometry fields: it fixes the field type to TYPE_GEOMETRY, passes mandatory true and
 * length 0, and places the subclass's geometry type string sixth.
 */
package it.csi.ecogis.geeco_java_client.dto.internal.schema;

import it.csi.ecogis.geeco_java_client.util.Constants;

public class GeometrySchema extends AttributeSchema {

	private static final long serialVersionUID = 4890945949153728010L;

	protected GeometrySchema(String name, String alias, String geometryType) {
		super(name, alias, true, Constants.TYPE_GEOMETRY, null, geometryType, false, 0, null, true, null);
	}

}
