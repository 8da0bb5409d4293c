/*
 * Holds the two members of a GeoJSON crs object, a type string and a properties map, as a
 * serializable bean; the map starts empty, so it is non-null until setProperties is given null.
 */
package it.csi.ecogis.util.dto;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Represents a GeoJSON crs member, e.g. {"type":"name","properties":{"name":"EPSG:4326"}}
 */
public class GeoJSONCRS implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String type;

	private Map<String, Object> properties = new HashMap<String, Object>();

	public String getType()
	{
		return type;
	}

	public void setType( String type )
	{
		this.type = type;
	}

	public Map<String, Object> getProperties()
	{
		return properties;
	}

	public void setProperties( Map<String, Object> properties )
	{
		this.properties = properties;
	}
}
