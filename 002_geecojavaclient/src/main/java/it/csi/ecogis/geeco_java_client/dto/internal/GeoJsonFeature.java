/*
 * Pairs a GeoJSON feature, kept as a raw string with no parsing or validation here, with a label
 * string; both fields start null.
 */
package it.csi.ecogis.geeco_java_client.dto.internal;

public class GeoJsonFeature {
	
	private String geoJsonFeature;
	private String featureLabel;
	public String getFeatureLabel() {
		return featureLabel;
	}
	public void setFeatureLabel(String featureLabel) {
		this.featureLabel = featureLabel;
	}
	public String getGeoJsonFeature() {
		return geoJsonFeature;
	}
	public void setGeoJsonFeature(String geoJsonFeature) {
		this.geoJsonFeature = geoJsonFeature;
	}
	
}
