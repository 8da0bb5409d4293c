/*
 * Builds a GeoJSON Feature string from a GeoJSONFeature by streaming through a Jackson
 * JsonGenerator into a StringWriter, in this order: type, optional id, properties, then geometry.
 * Each property value's JSON kind is chosen first from its text through isNumeric and isBoolean,
 * and only after that from its runtime type. The geometry JSON comes ready-made from
 * GeoJSONGeometryConverter. main deserializes a sample feature with FeatureDeserializer and prints
 * what toJson makes of it.
 */
package it.csi.ecogis.util.util;

import it.csi.ecogis.util.conversion.GeoJSONGeometryConverter;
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

public class FeatureConversionUtils  {

	public static String toJson(GeoJSONFeature f) throws JsonGenerationException, IOException{
		
		JsonFactory factory = new JsonFactory(); 
		StringWriter sw = new StringWriter();
		JsonGenerator jgen = factory.createJsonGenerator(sw);        
		
		jgen.writeStartObject();
			jgen.writeStringField("type", f.getType());
			
			// A null or empty id omits the field. Otherwise a numeric id is written as a number
			// and any other id as a string.
			if(!StringUtils.isEmpty(f.getId())){
				if (isNumeric(f.getId())){
					jgen.writeNumberField("id" , new BigDecimal(f.getId()));	
				} else {
					jgen.writeStringField("id" , f.getId());
				}
			}
		
			jgen.writeFieldName("properties");
			jgen.writeStartObject();
				// Entries are written in the map's iteration order. Because the text is tested
				// before the type, the String "12" is written as the number 12 and the String
				// "true" as the boolean true.
				for (Iterator<Map.Entry<String, Object>> it = f.getProperties().entrySet().iterator(); it.hasNext();) {
					Map.Entry<String,Object> entry = it.next();
					jgen.writeFieldName(entry.getKey());				
					if(entry.getValue() != null){
						if (isNumeric(entry.getValue().toString())){
							// Passing the text rather than a parsed value writes its digits
							// unchanged, so "-3.5" comes out as -3.5 with no rounding.
							jgen.writeNumber(entry.getValue().toString());
						} else if (isBoolean(entry.getValue().toString())){
							jgen.writeBoolean(new Boolean(entry.getValue().toString()));
						}else if (entry.getValue() instanceof Double){
							// A Double may print in exponent form, such as 1.0E10.
							jgen.writeNumber((Double) entry.getValue());
						}else if (entry.getValue() instanceof String){
							jgen.writeString(entry.getValue().toString());
						} else {
							// Any other non-string value aborts here with the generator left open,
							// for example a Float whose text is 1.0E10.
							throw new UnsupportedOperationException("Serialization non available, cannot serialize objects of type [" +
								entry.getValue().getClass().getName() + "]" );				
						}
					}else{
						jgen.writeNull();
					}
				}
			jgen.writeEndObject();
			
			jgen.writeFieldName("geometry");
				
			// The converter's output is inserted verbatim, so it must be one complete JSON value
			// or the resulting document is malformed.
			jgen.writeRawValue(GeoJSONGeometryConverter.convertJTSGeometryToGeoJSON(f.getGeometry()));
		
		jgen.writeEndObject();
		// Closing flushes the generator's buffered output into sw; reading sw before this could
		// return truncated text.
		jgen.close();
		
		return sw.toString();
	}
	
	
	public static boolean isNumeric(String strNum) {
	    // Accepts 7 and -3.5, but rejects +7, .5, 1e5 and 007, which stays a string.
	    return strNum.matches("-?(0|[1-9]\\d*)(\\.\\d+)?");
	}
	
	/**
	 * The match is case-sensitive, so a String "TRUE" fails here and is written as a JSON string.
	 */
	public static boolean isBoolean(String bool) {
		return (Boolean.TRUE.toString().equals(bool) || Boolean.FALSE.toString().equals(bool));
	}
	
	public static void main(String[] args) {
		
		String data = "{\r\n" + 
				"  \"type\": \"Feature\",\r\n" + 
				"  \"geometry\": {\r\n" + 
				"    \"type\": \"MultiPoint\",\r\n" + 
				"    \"coordinates\": [\r\n" + 
				"      [\r\n" + 
				"        383204.22310451645,\r\n" + 
				"        4994934.08380344\r\n" + 
				"      ]\r\n" + 
				"    ]\r\n" + 
				"  },\r\n" + 
				"  \"properties\": {\r\n" + 
				"    \"Idoneo\": \"true\",\r\n" + 
				"    \"Codice invaso\": \"DEFAULT_1\",\r\n" + 
				"    \"Identificativo\": \"Invaso default\",\r\n" + 
				"    \"Localita\": \"ssss\",\r\n" + 
				"    \"Stato categoria\": \"In esercizio-B\",\r\n" + 
				"    \"Denominazione\": \"Diga alpignano prova\",\r\n" + 
				"    \"b\": true,\r\n" + 
				"    \"n\": \"Identificativo\"\r\n" + 
				"  }\r\n" + 
				"}";
		
		FeatureDeserializer fd = new FeatureDeserializer();
		
		try {
			// Only IOException is caught, so an UnsupportedOperationException raised by toJson for
			// an unsupported property type ends main.
			GeoJSONFeature feature = fd.deserialize(data);
			
			System.out.print(toJson(feature));
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
