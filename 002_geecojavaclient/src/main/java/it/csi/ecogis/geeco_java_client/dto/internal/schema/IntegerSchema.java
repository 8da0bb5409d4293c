/*
 * Describes an integer numeric field by fixing the number type to NUMBER_TYPE_INTEGER and
 * forwarding the rest to NumericSchema, matching FloatSchema constructor for constructor.
 * Constructors with one readOnly flag and those with separate readonlyForInsert and
 * readonlyForUpdate flags reach different parent constructors, so callers pick the read-only model
 * by the overload they call.
 */
package it.csi.ecogis.geeco_java_client.dto.internal.schema;

import it.csi.ecogis.geeco_java_client.util.Constants;

public class IntegerSchema extends NumericSchema {

	private static final long serialVersionUID = -7742889979497964975L;

	@Deprecated
	public IntegerSchema(String name, String alias, boolean mandatory, boolean readOnly, int maxLength, boolean visible) {
		// A null here cannot match the parent's boolean parameter, so the parent overload with a
		// String description is chosen.
		super(name, alias, mandatory, readOnly, maxLength, Constants.NUMBER_TYPE_INTEGER, null);
	}
	
	public IntegerSchema(String name, String alias, boolean mandatory, boolean readOnly, int maxLength) {
		super(name, alias, mandatory, readOnly, maxLength, Constants.NUMBER_TYPE_INTEGER, null);
	}
	
	public IntegerSchema(String name, String alias, boolean mandatory, boolean readOnly, int maxLength, String description) {
		super(name, alias, mandatory, readOnly, maxLength, Constants.NUMBER_TYPE_INTEGER, description);
	}
	
	public IntegerSchema(String name, String alias, boolean mandatory, int maxLength, boolean readonlyForInsert, boolean readonlyForUpdate) {
		super(name, alias, mandatory, maxLength, Constants.NUMBER_TYPE_INTEGER, null, readonlyForInsert, readonlyForUpdate);
	}
	
	public IntegerSchema(String name, String alias, boolean mandatory, int maxLength, String description, boolean readonlyForInsert, boolean readonlyForUpdate) {
		super(name, alias, mandatory, maxLength, Constants.NUMBER_TYPE_INTEGER, description, readonlyForInsert, readonlyForUpdate);
	}
}
