/*
 * Stand-in for GeoTools, which no registry here serves: fills the attribute values of a feature of
 * the given type.
 */
package org.geotools.feature.simple;

import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

public class SimpleFeatureBuilder {

	private final SimpleFeatureType featureType;
	private Object[] values;

	public SimpleFeatureBuilder(SimpleFeatureType featureType) {
		this.featureType = featureType;
		this.values = new Object[featureType.getAttributeCount()];
	}

	/** An attribute the type does not have gives IllegalArgumentException. */
	public void set(String attributeName, Object value) {
		int index = featureType.indexOf(attributeName);
		if (index < 0) {
			throw new IllegalArgumentException("No such attribute: " + attributeName);
		}
		values[index] = value;
	}

	/** Builds the feature from the values set so far, then starts again from empty values. */
	public SimpleFeature buildFeature(String id) {
		SimpleFeature feature = new SimpleFeature(featureType, id, values);
		values = new Object[featureType.getAttributeCount()];
		return feature;
	}

	/** The values are taken in the order of the type's attributes. */
	public SimpleFeature buildFeature(String id, Object[] values) {
		if (values.length != featureType.getAttributeCount()) {
			throw new IllegalArgumentException("Expected " + featureType.getAttributeCount() + " values, got " + values.length);
		}
		return new SimpleFeature(featureType, id, values.clone());
	}
}
