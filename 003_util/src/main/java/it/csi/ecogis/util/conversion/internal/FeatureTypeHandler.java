package it.csi.ecogis.util.conversion.internal;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Holds a feature's attributes as a flat array built once from a map at construction.
 */
public class FeatureTypeHandler {

	private Object[] attributes;

	/**
	 * Creates a new instance of FeatureTypeHandler
	 * 
	 * @param attributesMap
	 *            a Map containing the attributes of a feature.
	 */
	public FeatureTypeHandler( Map<String, Object> attributesMap ) {
		attributes = createAttributeArray( attributesMap );
	}

	/**
	 * Create the array of attributes.
	 * 
	 * @param attributesMap
	 *            the attributes to be used for feature creation.
	 * @return the Object array of attributes
	 */
	private Object[] createAttributeArray( Map<String, Object> attributesMap ) {
		// Sized to the map, so an empty map gives an empty array and a null map fails here.
		attributes = new Object[ attributesMap.size() ];
		Iterator<Entry<String, Object>> iterator = attributesMap.entrySet().iterator();
		int i = 0;
		while ( iterator.hasNext() ) {
			Entry<String, Object> entry = iterator.next();
			// Each slot holds the Map.Entry itself (key and value together) in the map's iteration
			// order, not just the value.
			attributes[ i++ ] = entry;
		}
		return attributes;
	}

	/**
	 * Returns the array of attributes used in feature creation.
	 * 
	 * @return the attributes
	 */
	public Object[] getOrderedAttributeList() {
		// Returns the internal array itself, so changes by the caller are seen here.
		return attributes;
	}
}
