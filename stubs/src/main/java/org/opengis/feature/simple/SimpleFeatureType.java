/*
 * Stand-in for GeoTools' feature API, which no registry here serves: a feature type's name, CRS,
 * attributes in order and default geometry.
 */
package org.opengis.feature.simple;

import java.util.ArrayList;
import java.util.List;

import org.opengis.feature.type.Name;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class SimpleFeatureType {

	private final String typeName;
	private final CoordinateReferenceSystem crs;
	private final List<Name> attributeNames;
	private final List<Class<?>> attributeClasses;
	private final String defaultGeometry;

	public SimpleFeatureType(String typeName, CoordinateReferenceSystem crs, List<Name> attributeNames,
			List<Class<?>> attributeClasses, String defaultGeometry) {
		this.typeName = typeName;
		this.crs = crs;
		this.attributeNames = new ArrayList<Name>(attributeNames);
		this.attributeClasses = new ArrayList<Class<?>>(attributeClasses);
		this.defaultGeometry = defaultGeometry;
	}

	public CoordinateReferenceSystem getCoordinateReferenceSystem() {
		return crs;
	}

	public int getAttributeCount() {
		return attributeNames.size();
	}

	public Name getName(int index) {
		return attributeNames.get(index);
	}

	/** -1 when the type has no such attribute. */
	public int indexOf(String attributeName) {
		return attributeNames.indexOf(new Name(attributeName));
	}

	/** -1 when the type has no default geometry. */
	public int getDefaultGeometryIndex() {
		return defaultGeometry == null ? -1 : indexOf(defaultGeometry);
	}

	@Override
	public String toString() {
		return typeName + attributeNames + attributeClasses;
	}
}
