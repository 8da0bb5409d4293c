/*
 * Intermediate base for number fields: every constructor fixes the field type to TYPE_NUMBER,
 * nulls the fifth and sixth AttributeSchema arguments, passes true tenth, and forwards the
 * caller's numberType, which FloatSchema and IntegerSchema take from Constants. The constructors
 * are protected, so outside this package the class is reached only through subclasses.
 */
package it.csi.ecogis.geeco_java_client.dto.internal.schema;

import it.csi.ecogis.geeco_java_client.util.Constants;

public class NumericSchema extends AttributeSchema{

	private static final long serialVersionUID = 2053449621765500981L;

	@Deprecated
	protected NumericSchema(String name, String alias, boolean mandatory, boolean readOnly, int maxLength, String numberType, boolean visible) {
		super(name, alias, mandatory, Constants.TYPE_NUMBER, null, null, readOnly, maxLength, numberType, true, null);
	}
	
	protected NumericSchema(String name, String alias, boolean mandatory, boolean readOnly, int maxLength, String numberType) {
		super(name, alias, mandatory, Constants.TYPE_NUMBER, null, null, readOnly, maxLength, numberType, true, null);
	}
	
	protected NumericSchema(String name, String alias, boolean mandatory, boolean readOnly, int maxLength, String numberType, String description) {
		super(name, alias, mandatory, Constants.TYPE_NUMBER, null, null, readOnly, maxLength, numberType, true, description);
	}
	
	/**
	 * The readonlyForInsert and readonlyForUpdate pair replaces the single readOnly flag and calls
	 * an AttributeSchema constructor with a different argument order: maxLength follows the two
	 * nulls directly, and description comes before the two flags.
	 */
	protected NumericSchema(String name, String alias, boolean mandatory, int maxLength, String numberType, boolean readonlyForInsert, boolean readonlyForUpdate) {
		super(name, alias, mandatory, Constants.TYPE_NUMBER, null, null, maxLength, numberType, true, null, readonlyForInsert, readonlyForUpdate);
	}
	
	protected NumericSchema(String name, String alias, boolean mandatory, int maxLength, String numberType, String description, boolean readonlyForInsert, boolean readonlyForUpdate) {
		super(name, alias, mandatory, Constants.TYPE_NUMBER, null, null, maxLength, numberType, true, description, readonlyForInsert, readonlyForUpdate);
	}

}
