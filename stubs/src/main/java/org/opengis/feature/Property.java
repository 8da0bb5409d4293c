/*
 * Stand-in for GeoTools' feature API, which no registry here serves: one attribute of a feature,
 * named by the Name object its type holds.
 */
package org.opengis.feature;

import org.opengis.feature.type.Name;

public class Property {

	private final Name name;
	private final Object value;

	public Property(Name name, Object value) {
		this.name = name;
		this.value = value;
	}

	public Name getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}
}
