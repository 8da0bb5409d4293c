/*
 * Holds one GeoJSON Feature as a plain bean: type, id, attribute map, JTS geometry and crs. The
 * annotation makes Jackson read it through FeatureDeserializer, which is how geometry text becomes
 * a JTS object when the feature is read.
 */
package it.csi.ecogis.util.dto;

import it.csi.ecogis.util.dto.serialize.FeatureDeserializer;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.locationtech.jts.geom.Geometry;

/**
 * Represents a GeoJSON Feature; the properties start empty so FeatureDeserializer can fill them.
 */
@JsonDeserialize(using=FeatureDeserializer.class)
public class GeoJSONFeature
{
	private String type;
	/**
	 * Kept as text; the tests expect numeric GeoJSON ids such as 12 or 4000000000 to come back as
	 * their decimal string.
	 */
	private String id;
	private Map<String, Object> properties = new HashMap<String, Object>();
	private Geometry geometry;
	private GeoJSONCRS crs;

	public String getType()
	{
		return type;
	}

	public void setType( String type )
	{
		this.type = type;
	}

	public String getId()
	{
		return id;
	}

	public void setId( String id )
	{
		this.id = id;
	}

	public Map<String, Object> getProperties()
	{
		return properties;
	}

	public void setProperties( Map<String, Object> properties )
	{
		this.properties = properties;
	}

	public Geometry getGeometry()
	{
		return geometry;
	}

	public void setGeometry( Geometry geometry )
	{
		this.geometry = geometry;
	}

	public GeoJSONCRS getCrs()
	{
		return crs;
	}

	public void setCrs( GeoJSONCRS crs )
	{
		this.crs = crs;
	}
}
