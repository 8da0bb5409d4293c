/*
 * Collects attribute schemas for a layer in the order they are added. It offers one typed add
 * method per schema kind, so its public API accepts only those kinds. Every typed method funnels
 * into the private addAttributeSchema and returns the factory, which allows chained calls ending
 * with create().
 */
package it.csi.ecogis.geeco_java_client.build;

import it.csi.ecogis.geeco_java_client.dto.internal.schema.AttributeSchema;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.BooleanSchema;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.ComboboxSchema;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.DateSchema;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.DateTimeSchema;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.DecimalSchema;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.DoubleSchema;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.FloatSchema;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.HiddenSchema;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.IntegerSchema;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.LineSchema;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.PointSchema;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.PolygonSchema;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.TextSchema;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.TimeSchema;

import java.util.ArrayList;

public class AttributeSchemaFactory {

	/**
	 * Holds the schemas in call order; duplicates and nulls are kept as given, since nothing is
	 * checked before the add.
	 */
	private ArrayList<AttributeSchema> listSchemas = new ArrayList<AttributeSchema>();

	/**
	 * Returns the factory's own list rather than a new one. Add calls made after create()
	 * therefore still change the list already handed out, and calling create() twice gives the
	 * same object.
	 */
	public ArrayList<AttributeSchema> create() {
		return listSchemas;
	}

	/**
	 * Shared body of all the typed adders: appends at the end of the list and returns this for
	 * chaining.
	 */
	private AttributeSchemaFactory addAttributeSchema(AttributeSchema attrSchema) {
		listSchemas.add(attrSchema);

		return this;
	}

	/**
	 * Each typed adder only restricts the argument type at compile time. Order across kinds
	 * follows the call order, e.g. addTextAttributeSchema then addPointAttributeSchema yields
	 * [text, point].
	 */
	public AttributeSchemaFactory addIntegerAttributeSchema(IntegerSchema attrSchema) {
		return addAttributeSchema(attrSchema);
	}

	public AttributeSchemaFactory addFloatAttributeSchema(FloatSchema attrSchema) {
		return addAttributeSchema(attrSchema);
	}

	public AttributeSchemaFactory addDoubleAttributeSchema(DoubleSchema attrSchema) {
		return addAttributeSchema(attrSchema);
	}

	public AttributeSchemaFactory addDecimalAttributeSchema(DecimalSchema attrSchema) {
		return addAttributeSchema(attrSchema);
	}

	public AttributeSchemaFactory addHiddenAttributeSchema(HiddenSchema attrSchema) {
		return addAttributeSchema(attrSchema);
	}

	public AttributeSchemaFactory addComboboxAttributeSchema(ComboboxSchema attrSchema) {
		return addAttributeSchema(attrSchema);
	}

	public AttributeSchemaFactory addTextAttributeSchema(TextSchema attrSchema) {
		return addAttributeSchema(attrSchema);
	}

	public AttributeSchemaFactory addPolygonAttributeSchema(PolygonSchema attrSchema) {
		return addAttributeSchema(attrSchema);
	}

	public AttributeSchemaFactory addLineAttributeSchema(LineSchema attrSchema) {
		return addAttributeSchema(attrSchema);
	}

	public AttributeSchemaFactory addPointAttributeSchema(PointSchema attrSchema) {
		return addAttributeSchema(attrSchema);
	}

	public AttributeSchemaFactory addDateAttributeSchema(DateSchema attrSchema) {
		return addAttributeSchema(attrSchema);
	}

	public AttributeSchemaFactory addDateTimeAttributeSchema(DateTimeSchema attrSchema) {
		return addAttributeSchema(attrSchema);
	}

	public AttributeSchemaFactory addTimeAttributeSchema(TimeSchema attrSchema) {
		return addAttributeSchema(attrSchema);
	}

	/**
	 * Checkbox attributes use BooleanSchema, unlike the other adders, whose names match their
	 * schema class.
	 */
	public AttributeSchemaFactory addCheckboxAttributeSchema(BooleanSchema attrSchema) {
		return addAttributeSchema(attrSchema);
	}


}
