/*
 * Holds the parts of a GeoJSON FeatureCollection: features, a four-number bounding box, an
 * optional id and a coordinate reference system. Jackson reads and writes it through the
 * serializer and deserializer named on the class. The setters replace whole lists instead of
 * adding to them.
 */
package it.csi.ecogis.util.dto;

import it.csi.ecogis.util.dto.serialize.FeatureCollectionDeserializer;
import it.csi.ecogis.util.dto.serialize.FeatureCollectionSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.geometry.BoundingBox;

/**
 * Represents a GeoJSON FeatureCollection
 */
@JsonDeserialize(using=FeatureCollectionDeserializer.class)
@JsonSerialize(using=FeatureCollectionSerializer.class)
public class GeoJSONFeatureCollection implements Serializable
{
	public GeoJSONFeatureCollection()
	{
	}
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Always starts as "FeatureCollection", and no setter changes it.
	 */
	@JsonProperty("type")
	private String type = "FeatureCollection";

	@JsonProperty("id")
	private String id;

	private List<SimpleFeature> features = new ArrayList<SimpleFeature>();
	
	@JsonProperty("bbox")
	private List<Double> boundingBox = new ArrayList<Double>(); // minLon, minLat, maxLon, maxLat

	@JsonProperty("crs")
	private GeoJSONCRS crs;

	public String getType()
	{
		return type;
	}

	/**
	 * NON_EMPTY asks Jackson to leave the features property out when the list is null or empty.
	 */
	@JsonProperty("features")
	@JsonSerialize ( include = JsonSerialize.Inclusion.NON_EMPTY )
	public List<SimpleFeature> getFeatures()
	{
		return features;
	}

	public void setFeatures( List<SimpleFeature> features )
	{
		this.features = features;
	}

	public List<Double> getBoundingBox()
	{
		return boundingBox;
	}

	public void setBoundingBox( List<Double> boundingBox )
	{
		this.boundingBox = boundingBox;
	}
	
	/**
	 * Takes the box in min X, min Y, max X, max Y order, so x 7 to 8 and y 45 to 46 give [7.0,
	 * 45.0, 8.0, 46.0]. Arrays.asList makes a fixed-size list, so adding to it later throws
	 * UnsupportedOperationException.
	 */
	public void setBoundingBox( BoundingBox boundingBox )
	{
		this.boundingBox = Arrays.asList( boundingBox.getMinX(), boundingBox.getMinY(), boundingBox.getMaxX(), boundingBox.getMaxY() );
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
