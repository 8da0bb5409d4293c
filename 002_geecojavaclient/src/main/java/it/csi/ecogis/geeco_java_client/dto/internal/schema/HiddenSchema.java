/*
 * Describes a field given only by name: alias null, type TYPE_HIDDEN, length -1, and false in the
 * tenth argument, where the other schemas pass true.
 */
package it.csi.ecogis.geeco_java_client.dto.internal.schema;

import it.csi.ecogis.geeco_java_client.util.Constants;

public class HiddenSchema extends AttributeSchema{

	private static final long serialVersionUID = -5498266344155141248L;

	public HiddenSchema(String name) {
		super(name, null, true, Constants.TYPE_HIDDEN, null, null, true, -1, null, false, null);
	}

}
