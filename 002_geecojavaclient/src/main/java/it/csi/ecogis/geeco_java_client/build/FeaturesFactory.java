/*
 * Accumulates features into one Features object through chained add calls. Each call builds a
 * Feature from an id, geometry and properties, stamps the label into the properties and sets the
 * matching geometry type string; create() returns the result.
 */
package it.csi.ecogis.geeco_java_client.build;

import it.csi.ecogis.geeco_java_client.dto.internal.Feature;
import it.csi.ecogis.geeco_java_client.dto.internal.Features;
import it.csi.ecogis.geeco_java_client.dto.internal.GeoJsonFeature;
import it.csi.ecogis.geeco_java_client.dto.internal.LinestringGeometry;
import it.csi.ecogis.geeco_java_client.dto.internal.MultipointGeometry;
import it.csi.ecogis.geeco_java_client.dto.internal.PolygonGeometry;
import it.csi.ecogis.geeco_java_client.util.Constants;
import it.csi.ecogis.geeco_java_client.util.ConversionUtils;

import java.util.HashMap;

import org.json.JSONException;

public class FeaturesFactory {

	/**
	 * Every create() call returns this same object, so features added after create() appear in
	 * what was already returned.
	 */
	Features features = new Features();

	public Features create() {
		return features;
	}

	public FeaturesFactory addPointFeature(Long id, HashMap<String, Object> properties, MultipointGeometry geometry, String featureLabel) {

		Feature f = new Feature();
		f.setGeometry(geometry);
		f.setId(id);
		f.setProperties(properties);
		// Writes the label under Constants.FEATURE_LABEL, replacing any value the caller already
		// put under that key.
		f.getProperties().put(Constants.FEATURE_LABEL, featureLabel);
		// Point features carry a MultipointGeometry and are typed as multipoint rather than point.
		f.setType(Constants.GEOMETRY_TYPE_MULTIPOINT);
		features.getFeaturesList().add(f);
		return this;
	}

	public FeaturesFactory addLineFeature(Long id, HashMap<String, Object> properties, LinestringGeometry geometry, String featureLabel) {

		Feature f = new Feature();
		f.setGeometry(geometry);
		f.setId(id);
		f.setProperties(properties);
		f.getProperties().put(Constants.FEATURE_LABEL, featureLabel);
		// Line features take a LinestringGeometry and are typed "LineString".
		f.setType(Constants.GEOMETRY_TYPE_LINESTRING);
		features.getFeaturesList().add(f);
		return this;
	}

	public FeaturesFactory addPolygonFeature(Long id, HashMap<String, Object> properties, PolygonGeometry geometry, String featureLabel) {

		Feature f = new Feature();
		f.setGeometry(geometry);
		f.setId(id);
		f.setProperties(properties);
		f.getProperties().put(Constants.FEATURE_LABEL, featureLabel);
		f.setType(Constants.GEOMETRY_TYPE_POLYGON);
		features.getFeaturesList().add(f);
		return this;
	}

	public FeaturesFactory addGeoJsonFeature(Long id, GeoJsonFeature geojson) throws JSONException {

		// The GeoJSON form is converted whole by ConversionUtils; no label or type is set here,
		// unlike in the other adders.
		features.getFeaturesList().add(ConversionUtils.fromFeatureGeoJson(geojson));

		return this;
	}

}
