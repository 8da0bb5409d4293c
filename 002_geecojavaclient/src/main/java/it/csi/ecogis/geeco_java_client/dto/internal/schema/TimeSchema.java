/*
 * Describes a time field: every constructor fixes the type to TYPE_TIME and passes the same nulls
 * and true tenth argument as TextSchema. The constructors differ only in whether a description is
 * given and whether read-only status comes as one readOnly flag or as separate insert and update
 * flags.
 */
package it.csi.ecogis.geeco_java_client.dto.internal.schema;

import it.csi.ecogis.geeco_java_client.util.Constants;

public class TimeSchema extends AttributeSchema {

	private static final long serialVersionUID = -3695048745080463141L;


	@Deprecated
	public TimeSchema(String name, String alias, boolean mandatory, boolean readOnly, int maxLength, boolean visible) {
			super(name, alias, mandatory, Constants.TYPE_TIME, null, null, readOnly, maxLength, null, true, null);
	}
	
	public TimeSchema(String name, String alias, boolean mandatory, boolean readOnly, int maxLength) {
		super(name, alias, mandatory, Constants.TYPE_TIME, null, null, readOnly, maxLength, null, true, null);
}

	public TimeSchema(String name, String alias, boolean mandatory, boolean readOnly, int maxLength, String description) {
		super(name, alias, mandatory, Constants.TYPE_TIME, null, null, readOnly, maxLength, null, true, description);
	}
	
	/**
	 * The insert/update pair routes to the AttributeSchema overload that puts maxLength right
	 * after the two nulls and description before the flags, unlike the readOnly constructors
	 * above.
	 */
	public TimeSchema(String name, String alias, boolean mandatory, int maxLength, boolean readonlyForInsert, boolean readonlyForUpdate) {
		super(name, alias, mandatory, Constants.TYPE_TIME, null, null, maxLength, null, true, null, readonlyForInsert, readonlyForUpdate);
	}
	
	public TimeSchema(String name, String alias, boolean mandatory, int maxLength, String description, boolean readonlyForInsert, boolean readonlyForUpdate) {
		super(name, alias, mandatory, Constants.TYPE_TIME, null, null, maxLength, null, true, description, readonlyForInsert, readonlyForUpdate);
	}
	
	
}
