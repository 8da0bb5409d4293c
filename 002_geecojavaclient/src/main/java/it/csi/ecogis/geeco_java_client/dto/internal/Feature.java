/*
 * Serializable bean for one feature: a type string, a numeric id, attribute properties and a
 * single Geometry, which may be any of its subclasses.
 */
package it.csi.ecogis.geeco_java_client.dto.internal;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One feature of a layer; properties start empty so they can be filled before any set.
 */
public class Feature implements Serializable {

	private static final long serialVersionUID = -4374870329218470862L;
	private String type;
	private Long id;
	/**
	 * Starts as an empty HashMap so callers can put values at once; setProperties replaces it
	 * outright, including with null.
	 */
	private Map<String, Object> properties = new HashMap<String, Object>();
	private Geometry geometry;

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Map<String, Object> getProperties() {
		return properties;
	}
	public void setProperties(Map<String, Object> properties) {
		this.properties = properties;
	}
	public Geometry getGeometry() {
		return geometry;
	}
	public void setGeometry(Geometry geometry) {
		this.geometry = geometry;
	}

}
