/*
 * Describes a free-text field: every constructor fixes the type to TYPE_TEXT, nulls the fifth,
 * sixth and number-type arguments, and passes true tenth. The overloads differ only in which of
 * maxLength, description and the read-only flags the caller supplies; an omitted maxLength becomes
 * -1 and an omitted description becomes null.
 */
package it.csi.ecogis.geeco_java_client.dto.internal.schema;

import it.csi.ecogis.geeco_java_client.util.Constants;

public class TextSchema extends AttributeSchema{

	private static final long serialVersionUID = -5498266344155141248L;

	public TextSchema(String name, String alias, boolean mandatory, boolean readOnly, int maxLength) {
		super(name, alias, mandatory, Constants.TYPE_TEXT, null, null, readOnly, maxLength, null, true, null);
	}
	
	/**
	 * Omitting maxLength passes -1, the value HiddenSchema also uses, whereas GeometrySchema
	 * passes 0.
	 */
	public TextSchema(String name, String alias, boolean mandatory, boolean readOnly) {
		super(name, alias, mandatory, Constants.TYPE_TEXT, null, null, readOnly, -1, null, true, null);
	}
	
	public TextSchema(String name, String alias, boolean mandatory, boolean readOnly, String description) {
		super(name, alias, mandatory, Constants.TYPE_TEXT, null, null, readOnly, -1, null, true, description);
	}
	
	public TextSchema(String name, String alias, boolean mandatory, boolean readOnly, int maxLength, String description) {
		super(name, alias, mandatory, Constants.TYPE_TEXT, null, null, readOnly, maxLength, null, true, description);
	}
	
	/**
	 * These overloads are told apart by parameter types alone: an int fourth argument selects this
	 * one and a boolean selects the next. For example, (n, a, true, 50, false, true) gives
	 * maxLength 50, readonlyForInsert false and readonlyForUpdate true.
	 */
	public TextSchema(String name, String alias, boolean mandatory, int maxLength, boolean readonlyForInsert, boolean readonlyForUpdate) {
		super(name, alias, mandatory, Constants.TYPE_TEXT, null, null, maxLength, null, true, null, readonlyForInsert, readonlyForUpdate);
	}
	
	public TextSchema(String name, String alias, boolean mandatory, boolean visible, boolean readonlyForInsert, boolean readonlyForUpdate) {
		super(name, alias, mandatory, Constants.TYPE_TEXT, null, null, -1, null, true, null, readonlyForInsert, readonlyForUpdate);
	}
	
	public TextSchema(String name, String alias, boolean mandatory, boolean readonlyForInsert, boolean readonlyForUpdate) {
		super(name, alias, mandatory, Constants.TYPE_TEXT, null, null, -1, null, true, null, readonlyForInsert, readonlyForUpdate);
	}
	
	public TextSchema(String name, String alias, boolean mandatory, String description, boolean readonlyForInsert, boolean readonlyForUpdate) {
		super(name, alias, mandatory, Constants.TYPE_TEXT, null, null, -1, null, true, description, readonlyForInsert, readonlyForUpdate);
	}
	
	/**
	 * The fullest insert/update form: like the other pair-based constructors it reaches the
	 * AttributeSchema overload where maxLength follows the two nulls and description precedes the
	 * flags.
	 */
	public TextSchema(String name, String alias, boolean mandatory, int maxLength, String description, boolean readonlyForInsert, boolean readonlyForUpdate) {
		super(name, alias, mandatory, Constants.TYPE_TEXT, null, null, maxLength, null, true, description, readonlyForInsert, readonlyForUpdate);
	}

}
