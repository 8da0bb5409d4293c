/*
 * Moves features between GeoTools SimpleFeatures and the GeoJSONFeature DTO. Going to the DTO,
 * properties are copied without the default geometry, and the geometry's SRID is turned into a crs
 * through GeoJSONCRSFactory. Going back, a feature type is built by SimpleFeatureTypeFactory from
 * the property value classes and the geometry class, and then filled in. The string-based methods
 * delegate to GeoJSONGeometryConverter.
 */
package it.csi.ecogis.util.conversion;

import it.csi.ecogis.util.dto.GeoJSONFeature;
import it.csi.ecogis.util.factory.GeoJSONCRSFactory;
import it.csi.ecogis.util.factory.SimpleFeatureTypeFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.Property;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.Name;

public class SimpleFeatureConverter {

    public static Geometry extractJTSGeometry(SimpleFeature feature) {
        // A feature without a default geometry property throws NullPointerException here.
        return (Geometry) feature.getDefaultGeometryProperty().getValue();
    }

    /**
     * Keys use the full Name text, while toGeoJSONFeature uses only the local part.
     */
    public static Map<String, Object> extractAttributes(SimpleFeature feature, boolean excludeGeometry) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (Property property : feature.getProperties()) {
            Name name = property.getName();
            // The geometry is kept as an entry when excludeGeometry is false or the feature has no
            // default geometry.
            if (feature.getDefaultGeometryProperty() != null && name.equals(feature.getDefaultGeometryProperty().getName()) && excludeGeometry) {
        	continue;
            }
            Object value = feature.getAttribute(property.getName());
            map.put(name.toString(), value);
        }

        return map;
    }

    public static String toGeoJSON(SimpleFeature feature) throws IOException {
        return GeoJSONGeometryConverter.simpleFeatureToGeoJSON(feature);
    }

    public static GeoJSONFeature toGeoJSONFeature(SimpleFeature simpleFeature) {

        if (simpleFeature == null) {
            return null;
        }

        Map<String, Object> propertiesMap = new HashMap<>();

        for (Property p : simpleFeature.getProperties()) {
            if (simpleFeature.getDefaultGeometryProperty() != null && p.getName().equals(simpleFeature.getDefaultGeometryProperty().getName())) {
                continue;
            }

            propertiesMap.put(p.getName().getLocalPart(), p.getValue());
        }

        Geometry geometry = (Geometry) simpleFeature.getDefaultGeometry();

        // A feature without a geometry passes -1 to GeoJSONCRSFactory.
        int srid = -1;

        if (geometry != null) {
            srid = geometry.getSRID();
        }

        GeoJSONFeature geoJSONFeature = new GeoJSONFeature();
        geoJSONFeature.setType("Feature");
        geoJSONFeature.setGeometry(geometry);
        geoJSONFeature.setId(simpleFeature.getID());
        geoJSONFeature.setProperties(propertiesMap);
        geoJSONFeature.setCrs(GeoJSONCRSFactory.getNamedCRSFromEpsg(srid));

        return geoJSONFeature;
    }

    public static SimpleFeature fromGeoJSON(String geoJSON) throws IOException {
        return GeoJSONGeometryConverter.geoJSONToSimpleFeature(geoJSON);
    }

    public static SimpleFeature fromGeoJSONFeature(GeoJSONFeature geoJSONFeature) throws Exception {

        if (geoJSONFeature == null) {
            return null;
        }

        // A missing crs defaults to EPSG 4326.
        int epsgCode = 4326;

        if (geoJSONFeature.getCrs() != null) {
            epsgCode = CRSUtils.getEpsgCode(geoJSONFeature.getCrs());
        }

        Map<String, Class> attributeName2Type = new HashMap<>();

        if (geoJSONFeature.getProperties() != null) {
            for (String attributeName : geoJSONFeature.getProperties().keySet()) {
                Object value = geoJSONFeature.getProperties().get(attributeName);

                // Null-valued properties are left out of the feature type and are not set on the
                // builder.
                if(value == null) {
                    continue;
                }

                attributeName2Type.put(attributeName, value.getClass());
            }
        }

        // The geometry must be non-null, since its concrete class, such as Point, becomes the
        // geometry binding.
        SimpleFeatureType simpleFeatureType = SimpleFeatureTypeFactory
                .getSimpleFeatureType("simpleFeatureType", epsgCode, geoJSONFeature.getGeometry().getClass(), attributeName2Type);

        SimpleFeatureBuilder simpleFeatureBuilder = new SimpleFeatureBuilder(simpleFeatureType);

        if (geoJSONFeature.getProperties() != null) {
            for (String attributeName : geoJSONFeature.getProperties().keySet()) {
                Object value = geoJSONFeature.getProperties().get(attributeName);
                if (value == null) {
                    continue;
                }

                simpleFeatureBuilder.set(attributeName, value);
            }
        }

        // This changes the SRID on the caller's geometry object itself, not on a copy.
        geoJSONFeature.getGeometry().setSRID(epsgCode);
        simpleFeatureBuilder.set(SimpleFeatureTypeFactory.GEOMETRY_FIELD_NAME, geoJSONFeature.getGeometry());

        return simpleFeatureBuilder.buildFeature(geoJSONFeature.getId());
    }

}
