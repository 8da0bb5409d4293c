/*
 * Stand-in for GeoTools, which no registry here serves: collects a feature type's name, CRS and
 * attributes, in the order they are added.
 */
package org.geotools.feature.simple;

import java.util.ArrayList;
import java.util.List;

import org.geotools.referencing.CRS;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.Name;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class SimpleFeatureTypeBuilder {

	private String name;
	private CoordinateReferenceSystem crs;
	private final List<Name> attributeNames = new ArrayList<Name>();
	private final List<Class<?>> attributeClasses = new ArrayList<Class<?>>();
	private String defaultGeometry;

	public void setName(String name) {
		this.name = name;
	}

	/** The code, such as "EPSG:4326", is decoded; an unknown one gives IllegalArgumentException. */
	public void setSRS(String srs) {
		try {
			setCRS(CRS.decode(srs));
		} catch (FactoryException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	public void setCRS(CoordinateReferenceSystem crs) {
		this.crs = crs;
	}

	public void add(String attributeName, Class<?> binding) {
		attributeNames.add(new Name(attributeName));
		attributeClasses.add(binding);
	}

	public void setDefaultGeometry(String attributeName) {
		this.defaultGeometry = attributeName;
	}

	public SimpleFeatureType buildFeatureType() {
		return new SimpleFeatureType(name, crs, attributeNames, attributeClasses, defaultGeometry);
	}
}
