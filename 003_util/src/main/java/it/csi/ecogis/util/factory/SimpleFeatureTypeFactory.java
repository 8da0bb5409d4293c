/*
 * Builds a GeoTools SimpleFeatureType from a name, an EPSG code, a geometry class and a map of
 * attribute names to classes. The inputs are validated first and the CRS is decoded from the EPSG
 * code. The builder then receives the geometry attribute, marked as default, followed by each map
 * entry in the map's iteration order. Invalid input throws IllegalArgumentException, and an
 * unknown EPSG code surfaces as a FactoryException from the decode.
 */
package it.csi.ecogis.util.factory;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.geotools.referencing.CRS;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class SimpleFeatureTypeFactory {

    /**
     * Name of the geometry attribute, which is always added before any other attribute of the
     * built type.
     */
    public static final String GEOMETRY_FIELD_NAME = "geometry";

    public static SimpleFeatureType getSimpleFeatureType(String name, int epsgCode, Class<? extends Geometry> geometryClass,
             Map<String, Class> attributes) throws FactoryException{
        if (StringUtils.isEmpty(name))
            throw new IllegalArgumentException("The parameter 'name' is null or empty");

        if (geometryClass == null || !Geometry.class.isAssignableFrom(geometryClass))
            throw new IllegalArgumentException("The parameter 'geometryClass' is null or it isn't a subtype of " + Geometry.class.getCanonicalName());

        // CRS.decode throws for unknown codes, so the null check below only covers a null return.
        CoordinateReferenceSystem crs = CRS.decode("EPSG:" + epsgCode);
        if (crs == null)
            throw new IllegalArgumentException("The parameter 'epsgCode' is not valid: cannot retrieve a proper " +
                    CoordinateReferenceSystem.class.getCanonicalName());

        SimpleFeatureTypeBuilder builder = new SimpleFeatureTypeBuilder();
        builder.setName(name);
        builder.setCRS(crs);

        builder.add(GEOMETRY_FIELD_NAME, geometryClass);
        builder.setDefaultGeometry(GEOMETRY_FIELD_NAME);
        // attributes must not be null. Its iteration order decides the attribute order, so a
        // LinkedHashMap keeps insertion order while a HashMap gives no fixed order.
        for (String attributeName : attributes.keySet()) {
            if (StringUtils.isEmpty(attributeName))
                throw new IllegalArgumentException("An attribute has a null or empty name");
            Class attributeClass = attributes.get(attributeName);
            if (attributeClass == null)
                throw new IllegalArgumentException("An attribute has a null value for the class");
            if (!checkValidAttributeClass(attributeClass))
                throw new IllegalArgumentException("An attribute has a not feasible class: " + attributeClass);
            builder.add(attributeName, attributeClass);
        }

        return builder.buildFeatureType();
    }

    /**
     * Matches the listed classes and their subclasses; for example, java.sql.Timestamp passes as a
     * Date, while the primitive int.class fails because it is not assignable to Integer.
     */
    private static boolean checkValidAttributeClass(Class attributeClass) {
        return String.class.isAssignableFrom(attributeClass) ||
                Boolean.class.isAssignableFrom(attributeClass) ||
                Integer.class.isAssignableFrom(attributeClass) ||
                Long.class.isAssignableFrom(attributeClass) ||
                Float.class.isAssignableFrom(attributeClass) ||
                Double.class.isAssignableFrom(attributeClass) ||
                BigDecimal.class.isAssignableFrom(attributeClass) ||
                Date.class.isAssignableFrom(attributeClass);
    }
}
