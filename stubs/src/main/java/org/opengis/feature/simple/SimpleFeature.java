/*
 * Stand-in for GeoTools' feature API, which no registry here serves: a feature with an ID and one
 * value for each attribute of its type.
 */
package org.opengis.feature.simple;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.Feature;
import org.opengis.feature.Property;
import org.opengis.feature.type.Name;
import org.opengis.geometry.BoundingBox;

public class SimpleFeature implements Feature {

	private final SimpleFeatureType featureType;
	private final String id;
	private final Object[] values;

	public SimpleFeature(SimpleFeatureType featureType, String id, Object[] values) {
		this.featureType = featureType;
		this.id = id;
		this.values = values;
	}

	public String getID() {
		return id;
	}

	@Override
	public SimpleFeatureType getType() {
		return featureType;
	}

	public Object getDefaultGeometry() {
		Property geometry = getDefaultGeometryProperty();
		return geometry == null ? null : geometry.getValue();
	}

	/** null when the type has no default geometry. */
	public Property getDefaultGeometryProperty() {
		int index = featureType.getDefaultGeometryIndex();
		return index < 0 ? null : new Property(featureType.getName(index), values[index]);
	}

	/** One property for each attribute, in the type's order. */
	public Collection<Property> getProperties() {
		List<Property> properties = new ArrayList<Property>();
		for (int i = 0; i < values.length; i++) {
			properties.add(new Property(featureType.getName(i), values[i]));
		}
		return properties;
	}

	public Object getAttribute(Name name) {
		int index = featureType.indexOf(name.getLocalPart());
		return index < 0 ? null : values[index];
	}

	@Override
	public BoundingBox getBounds() {
		Geometry geometry = (Geometry) getDefaultGeometry();
		return new BoundingBox(geometry == null ? new Envelope() : geometry.getEnvelopeInternal());
	}
}
