package it.csi.ecogis.geeco_java_client.dto.internal.schema;

import it.csi.ecogis.geeco_java_client.util.Constants;

/**
 * Attribute schema of type "boolean"; no choices are taken and max length is always passed as 0.
 */
public class BooleanSchema extends AttributeSchema {

	private static final long serialVersionUID = 788009402909331681L;

	/**
	 * Constructor used for schema attribute
	 * 
	 * @param name         name of attribute. max lenght = 50
	 * @param alias        alias of attribute. max lenght = 50
	 * @param required     flag if is mandatory
	 * @param readonlyForInsert        flag if is readonly
	 * @param readonlyForUpdate
	 */
	public BooleanSchema(String name, String alias, boolean required, boolean readonlyForInsert,
			boolean readonlyForUpdate) {
		super(name, alias, required, Constants.TYPE_BOOLEAN, null, null, 0, null, true, null, readonlyForInsert, readonlyForUpdate);
	}

	public BooleanSchema(String name, String alias, boolean required, String tooltip, boolean readonlyForInsert,
			boolean readonlyForUpdate) {
		super(name, alias, required, Constants.TYPE_BOOLEAN, null, null, 0, null, true, tooltip, readonlyForInsert, readonlyForUpdate);
	}

	/**
	 * Single readonly flag instead of separate insert and update flags; uses the superclass form
	 * that takes readonly before the length.
	 */
	public BooleanSchema(String name, String alias, boolean required, boolean readonly, String tooltip) {
		super(name, alias, required, Constants.TYPE_BOOLEAN, null, null, readonly, 0, null, true, tooltip);
	}

	public BooleanSchema(String name, String alias, boolean required, boolean readonly) {
		super(name, alias, required, Constants.TYPE_BOOLEAN, null, null, readonly, 0, null, true, null);
	}

}
