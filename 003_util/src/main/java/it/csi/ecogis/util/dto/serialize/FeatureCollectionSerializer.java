/*
 * Writes a GeoJSONFeatureCollection with Jackson as a GeoJSON FeatureCollection object: first the
 * type, then a features array whose elements are produced by GeoTools' FeatureJSON, then the
 * optional crs and bbox. For each feature, the geometry is first passed to
 * GeoJSONGeometryConverter to obtain the GeometryJSON that FeatureJSON then uses to encode that
 * feature's geometry.
 */
package it.csi.ecogis.util.dto.serialize;

import it.csi.ecogis.util.conversion.GeoJSONGeometryConverter;
import it.csi.ecogis.util.dto.GeoJSONFeatureCollection;

import java.io.IOException;
import java.util.Iterator;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;
import org.geotools.geojson.feature.FeatureJSON;
import org.geotools.geojson.geom.GeometryJSON;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeature;

public class FeatureCollectionSerializer extends JsonSerializer<GeoJSONFeatureCollection> {

    @Override
    public void serialize(GeoJSONFeatureCollection value, JsonGenerator jgen, SerializerProvider provider)
            throws IOException, JsonProcessingException {
        // start the FeatureCollection
        jgen.writeStartObject();
        jgen.writeStringField("type", value.getType());
        jgen.writeArrayFieldStart("features");

        Iterator<SimpleFeature> fjList = value.getFeatures().iterator();
        while (fjList.hasNext()){
            SimpleFeature featureJSON = fjList.next();
 
            // simulo la creazione di una singola Feature, provo a costruire un GeometryJSON dalla geometry presente nella features
            GeometryJSON geometryJSON = GeoJSONGeometryConverter.getGeometryJSON((Geometry) featureJSON.getDefaultGeometry());

            // The feature text is written raw, so the generator does not count it as an array
            // element and adds no separators; commas have to be written by hand below.
            jgen.writeRaw(new FeatureJSON(geometryJSON).toString(featureJSON));
            // A comma goes only between elements, so a single feature gets none and an empty list
            // produces an empty features array.
            if(fjList.hasNext())
                jgen.writeRaw(",");
        }

        jgen.writeEndArray();

        // crs and bbox are written after the array and left out entirely when null.
        if(value.getCrs()!=null){
            jgen.writeObjectField("crs", value.getCrs());
        }
        
        if(value.getBoundingBox()!=null){
            jgen.writeObjectField("bbox", value.getBoundingBox());
        }
        // end the FeatureCollection
        jgen.writeEndObject();
    }
}
