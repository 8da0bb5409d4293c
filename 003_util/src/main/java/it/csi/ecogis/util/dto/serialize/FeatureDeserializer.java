/*
 * Reads GeoJSON into a GeoJSONFeature, either from a Jackson parser or from a string. The whole
 * input is read as a tree first. An optional crs object is mapped to GeoJSONCRS. Then either a
 * plain feature or a FeatureCollection holding exactly one feature goes to
 * deserializeSingleFeature, which fills properties, id and geometry into the same GeoJSONFeature.
 * Any failure is rethrown as JsonMappingException carrying the input JSON.
 */
package it.csi.ecogis.util.dto.serialize;

import it.csi.ecogis.util.conversion.GeoJSONGeometryConverter;
import it.csi.ecogis.util.dto.GeoJSONCRS;
import it.csi.ecogis.util.dto.GeoJSONFeature;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.ObjectCodec;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class FeatureDeserializer extends JsonDeserializer<GeoJSONFeature>{
        private static final String FEATURE_COLLECTION = "FeatureCollection";

        private static final String FEATURE = "Feature";

        @Override
        public GeoJSONFeature deserialize(JsonParser jp, DeserializationContext ctxt)
                        throws IOException, JsonProcessingException {
                GeoJSONFeature feature = new GeoJSONFeature();
                ObjectCodec oc = jp.getCodec();
                // readTree needs a codec on the parser; the string overload sets an ObjectMapper
                // for this reason.
                JsonNode node = oc.readTree(jp);
                //il tipo del nodo può essere FeatureCollection in questo caso vado ad utilizzare come singolo nodo il primo elemento dell'array Features
                // se type = Feature utilizzo node normalmente
                try{
                        JsonNode crs=node.get("crs");
                        GeoJSONCRS geoJSONCRS=null;
                		if(crs!=null){
                			ObjectMapper objectMapper = new ObjectMapper();    	
                        	geoJSONCRS = objectMapper.readValue(crs, GeoJSONCRS.class);
                			feature.setCrs(geoJSONCRS);	
                		}
                       
                        feature.setType(node.get("type").getTextValue());
                        // The check ignores case and surrounding spaces. Any other value,
                        // including an unknown type, is handled as a single feature; a missing
                        // type fails on the line above and is wrapped below.
                        if(feature.getType().trim().equalsIgnoreCase(FEATURE_COLLECTION)){
                                if(node.get("features").size()==1){
                                        // prendo solo il primo figlio !!!
                                        feature.setType(FEATURE);
                                        // The type is rewritten to Feature so the result looks
                                        // like a plain feature. The crs read from the collection
                                        // level above is kept, while a crs inside the inner
                                        // feature is not read.
                                        deserializeSingleFeature( node.get("features").get(0), feature);
                                }else{
                                	
                                        // Collections with zero or several features are rejected;
                                        // for example, three features give a message ending in
                                        // [3], which is then wrapped in the catch below.
                                        throw new UnsupportedOperationException("Attenzione, questo deserializer può gestire solo FeatureCollection con un unica feature Size ricevuta: ["+node.get("features").size()+"]");
                                }
                        }else{
                                // il nodo viene trattato come singola feature
                                deserializeSingleFeature( node, feature);
                        }
                }catch(Throwable e){
                        // Catching Throwable also wraps errors such as a NullPointerException from
                        // a missing field, so callers only ever see JsonMappingException.
                        throw new JsonMappingException("Errore durante la deserializzazione del JSON ["+String.valueOf(node)+"]", e);
                }
                return feature;
        }

        private void deserializeSingleFeature(JsonNode node, GeoJSONFeature feature)
                        throws IOException, JsonParseException, JsonMappingException {
                JsonNode properties = node.get("properties");
                // A missing properties field makes node.get return null and fails here. Each value
                // is converted to plain Java objects by a new ObjectMapper and put into the
                // existing map, so a repeated key overwrites the earlier value.
                Iterator<Map.Entry<String, JsonNode>> iterAttrs = properties.getFields();
                while(iterAttrs.hasNext()){
                        Map.Entry<String, JsonNode> jsonNode = iterAttrs.next();
                        feature.getProperties().put(jsonNode.getKey(), new ObjectMapper().readValue(jsonNode.getValue(),Object.class));
                }
                // The id is optional and stored as text, so a numeric id of 7 becomes "7".
                if(node.get("id")!=null)
                    feature.setId(node.get("id").asText());
                // The geometry node is turned back into JSON text and parsed by
                // GeoJSONGeometryConverter; a missing geometry field fails here.
                feature.setGeometry(GeoJSONGeometryConverter.getGeometryFromGeoJSON(node.get("geometry").toString()));
        }
        
        /**
         * Builds a parser with an ObjectMapper codec and passes a null context, which the parsing
         * path above never reads.
         */
        public GeoJSONFeature deserialize(String geoJson)
    			throws JsonParseException, IOException{
    		JsonFactory factory = new JsonFactory();
    		JsonParser parser = factory.createJsonParser(geoJson);
    		parser.setCodec(new ObjectMapper());
    		return deserialize(parser, null);
    	}
        
}
