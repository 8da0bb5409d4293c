/*
 * Turns a parsed GeoJSON FeatureCollection tree into a GeoJSONFeatureCollection. Each entry of
 * features goes back to JSON text and through GeoJSONGeometryConverter, which yields the
 * SimpleFeature added to the collection. Then crs and bbox are bound with a new ObjectMapper.
 */
package it.csi.ecogis.util.dto.serialize;

import it.csi.ecogis.util.conversion.GeoJSONGeometryConverter;
import it.csi.ecogis.util.dto.GeoJSONCRS;
import it.csi.ecogis.util.dto.GeoJSONFeatureCollection;

import java.io.IOException;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * Reads back what FeatureCollectionSerializer writes: the features, each through GeoTools, then
 * crs and bbox when present.
 */
public class FeatureCollectionDeserializer extends JsonDeserializer<GeoJSONFeatureCollection> {

    @Override
    public GeoJSONFeatureCollection deserialize(JsonParser jp, DeserializationContext ctxt)
            throws IOException, JsonProcessingException {
        JsonNode node = jp.getCodec().readTree(jp);
        GeoJSONFeatureCollection collection = new GeoJSONFeatureCollection();
        // Without a features member the list stays as the collection created it, so a collection
        // with no features still deserializes.
        if (node.get("features") != null) {
            for (JsonNode feature : node.get("features")) {
                // The node is rendered back to JSON text because the converter takes a string, not
                // a tree.
                collection.getFeatures().add(GeoJSONGeometryConverter.geoJSONToSimpleFeature(feature.toString()));
            }
        }

        // crs and bbox are bound with a new default mapper rather than the parser's codec; each is
        // read only when present, else left unset.
        ObjectMapper objectMapper = new ObjectMapper();
        if (node.get("crs") != null) {
            collection.setCrs(objectMapper.readValue(node.get("crs"), GeoJSONCRS.class));
        }
        if (node.get("bbox") != null) {
            // The TypeReference keeps the element type, so the numbers arrive as Double values.
            List<Double> boundingBox = objectMapper.readValue(node.get("bbox"), new TypeReference<List<Double>>() {});
            collection.setBoundingBox(boundingBox);
        }
        return collection;
    }
}
