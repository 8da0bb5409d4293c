/*
 * Holds the description of one layer attribute, built by subclasses through one of two protected
 * constructors and exposed only through getters. Both protected constructors delegate to the
 * private one for the shared fields and then set one readonly form: either the single readonly
 * flag or the insert and update pair. Because the private constructor cannot be called from
 * outside, every instance has exactly one form set and the other left null.
 */
package it.csi.ecogis.geeco_java_client.dto.internal.schema;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description of one layer attribute. It is read-only either through the single readonly flag or
 * through the per-operation flags: the flags of the other form stay null.
 */
public class AttributeSchema implements Serializable {

	private static final long serialVersionUID = -1683418557040434474L;
	private String name;
	private String alias;
	private boolean required;
	private String type;
	private ArrayList<String> choices;
	private String geomType;
	/**
	 * The three flags are Boolean wrappers so that the unused form can stay null; the factory test
	 * expects a null form to be missing from the written JSON.
	 */
	private Boolean readonly;
	private Boolean readonlyForInsert;
	private Boolean readonlyForUpdate;
	/**
	 * Filled from the JSON key maxLength when reading; the factory test expects it not to be
	 * written for a hidden schema.
	 */
	private int maxLenght;
	private String numericType;
	private boolean visible;
	private String tooltip;

	protected AttributeSchema(String name, String alias, boolean required, String type, ArrayList<String> choices,
			String geomType, boolean readonly, int maxLenght, String numericType, boolean visible, String tooltip) {
		// The primitive readonly is boxed into the field after delegation, so it is never null for
		// this form.
		this(name, alias, required, type, choices, geomType, maxLenght, numericType, visible, tooltip);
		this.readonly = readonly;
	}

	protected AttributeSchema(String name, String alias, boolean required, String type, ArrayList<String> choices,
			String geomType, int maxLenght, String numericType, boolean visible, String tooltip,
			boolean readonlyForInsert, boolean readonlyForUpdate) {
		// Both per-operation flags are set together, so neither is null for this form while
		// readonly stays null.
		this(name, alias, required, type, choices, geomType, maxLenght, numericType, visible, tooltip);
		this.readonlyForInsert = readonlyForInsert;
		this.readonlyForUpdate = readonlyForUpdate;
	}

	private AttributeSchema(String name, String alias, boolean required, String type, ArrayList<String> choices,
			String geomType, int maxLenght, String numericType, boolean visible, String tooltip) {
		this.name = name;
		this.alias = alias;
		this.required = required;
		this.type = type;
		this.choices = choices;
		this.geomType = geomType;
		this.maxLenght = maxLenght;
		this.numericType = numericType;
		this.visible = visible;
		this.tooltip = tooltip;
	}

	public String getName() {
		return name;
	}
	public String getAlias() {
		return alias;
	}
	public boolean isRequired() {
		return required;
	}
	public String getType() {
		return type;
	}
	public ArrayList<String> getChoices() {
		return choices;
	}
	public String getGeomType() {
		return geomType;
	}
	public Boolean isReadonly() {
		return readonly;
	}
	public Boolean isReadonlyForInsert() {
		return readonlyForInsert;
	}
	public Boolean isReadonlyForUpdate() {
		return readonlyForUpdate;
	}
	public int getMaxLenght() {
		return maxLenght;
	}
	public String getNumericType() {
		return numericType;
	}
	public boolean isVisible() {
		return visible;
	}
	public String getTooltip() {
		return tooltip;
	}

}
