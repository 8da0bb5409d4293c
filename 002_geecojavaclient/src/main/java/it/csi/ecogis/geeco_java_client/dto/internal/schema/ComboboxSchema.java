package it.csi.ecogis.geeco_java_client.dto.internal.schema;

import it.csi.ecogis.geeco_java_client.util.Constants;

import java.util.ArrayList;

/**
 * Attribute schema of type "select". The choices are the admitted values and are handed to the
 * superclass as given, with no copy made here.
 */
public class ComboboxSchema extends AttributeSchema {

	private static final long serialVersionUID = 788009402909331681L;

	/**
	 * Constructor used for schema attribute
	 * 
	 * @param name         name of attribute. max lenght = 50
	 * @param alias        alias of attribute. max lenght = 50
	 * @param required     flag if is mandatory
	 * @param choices      values admitted, needed if type = select
	 * @param maxLenght    max lenght for this alphanumeric input
	 * @param readonlyForInsert
	 * @param readonlyForUpdate
	 * @param tooltip
	 */
	public ComboboxSchema(String name, String alias, boolean required, ArrayList<String> choices, int maxLenght,
			String tooltip, boolean readonlyForInsert, boolean readonlyForUpdate) {
		// Same as the next constructor but with a tooltip; that one passes null for it.
		super(name, alias, required, Constants.TYPE_SELECT, choices, null, maxLenght, null, true, tooltip, readonlyForInsert,
				readonlyForUpdate);
	}
	
	/**
	 * Constructor used for schema attribute
	 * 
	 * @param name         name of attribute. max lenght = 50
	 * @param alias        alias of attribute. max lenght = 50
	 * @param required     flag if is mandatory
	 * @param choices      values admitted, needed if type = select
	 * @param maxLenght    max lenght for this alphanumeric input
	 * @param readonlyForInsert
	 * @param readonlyForUpdate
	 */
	public ComboboxSchema(String name, String alias, boolean required, ArrayList<String> choices, int maxLenght,
			boolean readonlyForInsert, boolean readonlyForUpdate) {
		super(name, alias, required, Constants.TYPE_SELECT, choices, null, maxLenght, null, true, null, readonlyForInsert,
				readonlyForUpdate);
	}

	/**
	 * The overloads (choices, int, boolean, boolean) and (choices, boolean, int, boolean) differ
	 * only in argument order. The first sets the insert and update flags, the second is the
	 * deprecated readonly form, so swapping the int and the first boolean changes the meaning
	 * without a compile error.
	 */
	public ComboboxSchema(String name, String alias, boolean required, ArrayList<String> choices, boolean readonly,
			int maxLenght, String tooltip) {
		super(name, alias, required, Constants.TYPE_SELECT, choices, null, readonly, maxLenght, null, true, tooltip);
	}
	
	/**
	 * Constructor used for schema attribute
	 * 
	 * @param name         name of attribute. max lenght = 50
	 * @param alias        alias of attribute. max lenght = 50
	 * @param required     flag if is mandatory
	 * @param choices      values admitted, needed if type = select
	 * @param readonly     flag if is readonly
	 * @param maxLenght    max lenght for this alphanumeric input
	 */
	public ComboboxSchema(String name, String alias, boolean required, ArrayList<String> choices, boolean readonly,
			int maxLenght) {
		super(name, alias, required, Constants.TYPE_SELECT, choices, null, readonly, maxLenght, null, true, null);
	}

	/**
	 * Constructor used for schema attribute
	 * 
	 * @param name         name of attribute. max lenght = 50
	 * @param alias        alias of attribute. max lenght = 50
	 * @param required     flag if is mandatory
	 * @param choices      values admitted, needed if type = select
	 * @param readonly     flag if is readonly
	 * @param maxLenght    max lenght for this alphanumeric input
	 * @param visible      flag if is visible
	 */
	@Deprecated
	public ComboboxSchema(String name, String alias, boolean required, ArrayList<String> choices, boolean readonly,
			int maxLenght, boolean visible) {
		super(name, alias, required, Constants.TYPE_SELECT, choices, null, readonly, maxLenght, null, true, null);
	}

}
