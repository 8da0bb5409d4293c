package it.csi.ecogis.geeco_java_client.dto.internal.schema;

import it.csi.ecogis.geeco_java_client.util.Constants;

/**
 * Numeric schema of type "decimal". Every constructor delegates to NumericSchema, which takes
 * maxLenght before the type in the split-flag form and readonly before maxLenght in the
 * single-flag form.
 */
public class DecimalSchema extends NumericSchema {

	/**
	 * Changing this value breaks deserialization of instances stored before the change.
	 */
	private static final long serialVersionUID = -7742889979497964975L;
	
	/**
	 * Constructor used for schema attribute
	 * 
	 * @param name         name of attribute. max lenght = 50
	 * @param alias        alias of attribute. max lenght = 50
	 * @param required     flag if is mandatory
	 * @param maxLenght    max lenght for this numeric input
	 * @param readonlyForInsert     flag if is readonly
	 * @param readonlyForUpdate
	 */
	public DecimalSchema(String name, String alias, boolean required, int maxLenght, boolean readonlyForInsert, boolean readonlyForUpdate) {
		// (required, int, boolean, boolean) and (required, boolean, int, boolean) take the same
		// types in a different order. Swapping the int and the first boolean picks the other
		// overload without a compile error.
		super(name, alias, required, maxLenght, Constants.NUMBER_TYPE_DECIMAL, null, readonlyForInsert, readonlyForUpdate);
	}
	
	/**
	 * Constructor used for schema attribute
	 * 
	 * @param name         name of attribute. max lenght = 50
	 * @param alias        alias of attribute. max lenght = 50
	 * @param required     flag if is mandatory
	 * @param readonlyForInsert     flag if is readonly
	 * @param readonlyForUpdate
	 * @param maxLenght    max lenght for this numeric input
	 * @param tooltip
	 */
	public DecimalSchema(String name, String alias, boolean required, int maxLenght, String tooltip, boolean readonlyForInsert, boolean readonlyForUpdate) {
		super(name, alias, required, maxLenght, Constants.NUMBER_TYPE_DECIMAL, tooltip, readonlyForInsert, readonlyForUpdate);
	}
	
	/**
	 * Constructor used for schema attribute
	 * 
	 * @param name         name of attribute. max lenght = 50
	 * @param alias        alias of attribute. max lenght = 50
	 * @param required     flag if is mandatory
	 * @param readonly     flag if is readonly
	 * @param maxLenght    max lenght for this numeric input
	 */
	public DecimalSchema(String name, String alias, boolean required, boolean readonly, int maxLenght) {
		// Single readonly flag form. Its six-argument variants differ only in the last parameter:
		// a boolean selects the deprecated one, a String sets the tooltip.
		super(name, alias, required, readonly, maxLenght, Constants.NUMBER_TYPE_DECIMAL, null);
	}

	/**
	 * Constructor used for schema attribute
	 * 
	 * @param name         name of attribute. max lenght = 50
	 * @param alias        alias of attribute. max lenght = 50
	 * @param required     flag if is mandatory
	 * @param readonly     flag if is readonly
	 * @param maxLenght    max lenght for this numeric input
	 * @param visible      flag if is visible
	 */
	@Deprecated
	public DecimalSchema(String name, String alias, boolean required, boolean readonly, int maxLenght, boolean visible) {
		super(name, alias, required, readonly, maxLenght, Constants.NUMBER_TYPE_DECIMAL, null);
	}
	
	/**
	 * Constructor used for schema attribute
	 * 
	 * @param name         name of attribute. max lenght = 50
	 * @param alias        alias of attribute. max lenght = 50
	 * @param required     flag if is mandatory
	 * @param readonly     flag if is readonly
	 * @param maxLenght    max lenght for this numeric input
	 */
	public DecimalSchema(String name, String alias, boolean required, boolean readonly, int maxLenght, String tooltip) {
		super(name, alias, required, readonly, maxLenght, Constants.NUMBER_TYPE_DECIMAL, tooltip);
	}
}
