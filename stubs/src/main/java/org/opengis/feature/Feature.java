/*
 * Stand-in for GeoTools' feature API, which no registry here serves: what FeatureUtils reads of a
 * feature.
 */
package org.opengis.feature;

import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.geometry.BoundingBox;

public interface Feature {

	SimpleFeatureType getType();

	/** The envelope of the default geometry, empty without one. */
	BoundingBox getBounds();
}
