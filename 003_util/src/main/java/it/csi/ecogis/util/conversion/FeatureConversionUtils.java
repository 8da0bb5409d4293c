/*
 * Serializes a GeoJSONFeature to GeoJSON text by streaming it through a Jackson JsonGenerator. The
 * output holds "type", an optional "id", a "properties" object and then "geometry", whose text
 * comes from GeoJSONGeometryConverter. Each property value gets a JSON type from its printed text,
 * using isNumeric and isBoolean, or from its Java class. main deserializes a sample feature with
 * FeatureDeserializer and prints it back out.
 */
package it.csi.ecogis.util.conversion;

import it.csi.ecogis.util.dto.GeoJSONFeature;
import it.csi.ecogis.util.dto.serialize.FeatureDeserializer;

import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonGenerator;

public class FeatureConversionUtils {

	/**
	 * The feature's properties map must not be null, since its entries are iterated directly.
	 * Fields are written in a fixed order: type, id, properties, geometry.
	 */
	public static String toJson(GeoJSONFeature feature) throws JsonGenerationException, IOException {
		JsonFactory factory = new JsonFactory();
		StringWriter sw = new StringWriter();
		JsonGenerator jgen = factory.createJsonGenerator(sw);
		jgen.writeStartObject();
		jgen.writeStringField("type", feature.getType());

		// A null or empty id leaves the "id" member out entirely.
		if (!StringUtils.isEmpty(feature.getId())) {
			// A numeric id is written as a number, any other id, such as "abc", as a string.
			if (isNumeric(feature.getId())) {
				jgen.writeNumberField("id", new BigDecimal(feature.getId()));
			} else {
				jgen.writeStringField("id", feature.getId());
			}
		}

		jgen.writeFieldName("properties");
		jgen.writeStartObject();
		Iterator<Map.Entry<String, Object>> attributes = feature.getProperties().entrySet().iterator();
		while (attributes.hasNext()) {
			Map.Entry<String, Object> entry = attributes.next();
			jgen.writeFieldName(entry.getKey());
			if(entry.getValue() != null) {
				// Text checks come before class checks. So the String "12" is written as the
				// number 12, and the String "true" is written as boolean true, as with "Idoneo" in
				// main.
				if (isNumeric(entry.getValue().toString())) {
					// Writing the number from its text keeps every digit, so 383204.22310451645 is
					// not rounded through a double.
					jgen.writeNumber(entry.getValue().toString());
				} else if (isBoolean(entry.getValue().toString())) {
					// Only the exact lowercase "true" or "false" reaches here, so "TRUE" stays a
					// string.
					jgen.writeBoolean(new Boolean(entry.getValue().toString()));
				} else if (entry.getValue() instanceof Double) {
					// A Double may print in exponent form, such as 1.0E10.
					jgen.writeNumber((Double) entry.getValue());
				} else if (entry.getValue() instanceof String) {
					jgen.writeString(entry.getValue().toString());
				} else {
					// Any other non-String value whose text is not a plain number, such as a Float
					// printing as 1.0E10, throws here.
					throw new UnsupportedOperationException("Serialization non available, cannot serialize objects of type [" + entry.getValue().getClass().getName() + "]");
				}
			} else {
				// Null values are kept as JSON null instead of being dropped.
				jgen.writeNull();
			}
		}
		jgen.writeEndObject();

		jgen.writeFieldName("geometry");
		// The geometry text is inserted as-is, without being parsed again.
		jgen.writeRawValue(GeoJSONGeometryConverter.convertJTSGeometryToGeoJSON(feature.getGeometry()));

		jgen.writeEndObject();
		// Closing flushes the generator into the StringWriter; reading sw before this could return
		// incomplete text.
		jgen.close();
		return sw.toString();
	}

	public static boolean isNumeric(String strNum) {
		// Accepts "-12.5" and "7" but not "+3", ".5", "1.", "1e3" or "007", which stays a string.
		// A null input throws NullPointerException.
		return strNum.matches("-?(0|[1-9]\\d*)(\\.\\d+)?"); // match a number with
													// optional '-' and decimal.
	}

	public static boolean isBoolean(String value) {
		// The comparison is case-sensitive, and a null value returns false.
		return (Boolean.TRUE.toString().equals(value) || Boolean.FALSE.toString().equals(value));
	}

	public static void main(String[] args) {
		String feature = "{\r\n" + "  \"type\": \"Feature\",\r\n" + "  \"geometry\": {\r\n"
				+ "    \"type\": \"MultiPoint\",\r\n" + "    \"coordinates\": [\r\n" + "      [\r\n"
				+ "        383204.22310451645,\r\n" + "        4994934.08380344\r\n" + "      ]\r\n" + "    ]\r\n"
				+ "  },\r\n" + "  \"properties\": {\r\n" + "    \"Idoneo\": \"true\",\r\n"
				+ "    \"Codice invaso\": \"DEFAULT_1\",\r\n" + "    \"Identificativo\": \"Invaso default\",\r\n"
				+ "    \"Localita\": \"ssss\",\r\n" + "    \"Stato categoria\": \"In esercizio-B\",\r\n"
				+ "    \"Denominazione\": \"Diga alpignano prova\",\r\n"
				+ "    \"b\": true,\r\n"
				+ "    \"n\": \"Identificativo\"\r\n"
				+ "  }\r\n" + "}";

		FeatureDeserializer fd = new FeatureDeserializer();
		try {
			// Only IOException is caught; an UnsupportedOperationException from an unsupported
			// property type still escapes main.
			System.out.print(toJson(fd.deserialize(feature)));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
