package it.csi.ecogis.geeco_java_client.dto.internal.schema;

import it.csi.ecogis.geeco_java_client.util.Constants;

/**
 * Attribute schema of type "datetime"; it has the same constructor shapes as DateSchema and
 * differs only in the type string passed to the superclass.
 */
public class DateTimeSchema extends AttributeSchema {

	private static final long serialVersionUID = -3695048745080463141L;

	
	/**
	 * Constructor used for schema attribute
	 * 
	 * @param name         name of attribute. max lenght = 50
	 * @param alias        alias of attribute. max lenght = 50
	 * @param required     flag if is mandatory
	 * @param maxLenght    max lenght for this alphanumeric input
	 * @param readonlyForInsert     flag if is readonly
	 * @param readonlyForUpdate
	 */
	public DateTimeSchema(String name, String alias, boolean required, int maxLenght, boolean readonlyForInsert, boolean readonlyForUpdate) {
		// (required, int, boolean, boolean) and (required, boolean, int, boolean) take the same
		// types in a different order. Swapping the int and the first boolean picks the other
		// overload without a compile error.
		super(name, alias, required, Constants.TYPE_DATETIME, null, null, maxLenght, null, true, null, readonlyForInsert, readonlyForUpdate);
	}
	
	/**
	 * Constructor used for schema attribute
	 * 
	 * @param name         name of attribute. max lenght = 50
	 * @param alias        alias of attribute. max lenght = 50
	 * @param required     flag if is mandatory
	 * @param readonlyForInsert     flag if is readonly
	 * @param readonlyForUpdate
	 * @param maxLenght    max lenght for this alphanumeric input
	 * @param tooltip
	 */
	public DateTimeSchema(String name, String alias, boolean required, int maxLenght, String tooltip, boolean readonlyForInsert, boolean readonlyForUpdate) {
		// Here the tooltip comes between maxLenght and the flags, but it comes last in the single
		// readonly form below.
		super(name, alias, required, Constants.TYPE_DATETIME, null, null, maxLenght, null, true, tooltip, readonlyForInsert, readonlyForUpdate);
	}
	
	/**
	 * Constructor used for schema attribute
	 * 
	 * @param name         name of attribute. max lenght = 50
	 * @param alias        alias of attribute. max lenght = 50
	 * @param required     flag if is mandatory
	 * @param readonly     flag if is readonly
	 * @param maxLenght    max lenght for this alphanumeric input
	 */
	public DateTimeSchema(String name, String alias, boolean required, boolean readonly, int maxLenght) {
		// Single readonly flag form. Its six-argument variants differ only in the last parameter:
		// a boolean selects the deprecated one, a String sets the tooltip.
		super(name, alias, required, Constants.TYPE_DATETIME, null, null, readonly, maxLenght, null, true, null);
	}

	/**
	 * Constructor used for schema attribute
	 * 
	 * @param name         name of attribute. max lenght = 50
	 * @param alias        alias of attribute. max lenght = 50
	 * @param required     flag if is mandatory
	 * @param readonly     flag if is readonly
	 * @param maxLenght    max lenght for this alphanumeric input
	 * @param visible      flag if is visible
	 */
	@Deprecated
	public DateTimeSchema(String name, String alias, boolean required, boolean readonly, int maxLenght, boolean visible) {
		super(name, alias, required, Constants.TYPE_DATETIME, null, null, readonly, maxLenght, null, true, null);
	}
	
	/**
	 * Constructor used for schema attribute
	 * 
	 * @param name         name of attribute. max lenght = 50
	 * @param alias        alias of attribute. max lenght = 50
	 * @param required     flag if is mandatory
	 * @param readonly     flag if is readonly
	 * @param maxLenght    max lenght for this alphanumeric input
	 */
	public DateTimeSchema(String name, String alias, boolean required, boolean readonly, int maxLenght, String tooltip) {
		super(name, alias, required, Constants.TYPE_DATETIME, null, null, readonly, maxLenght, null, true, tooltip);
	}
	
}
