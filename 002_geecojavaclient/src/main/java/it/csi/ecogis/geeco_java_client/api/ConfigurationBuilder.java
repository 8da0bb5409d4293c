/*
 * Declares the fluent steps for assembling a Configuration: app identity, startup options, quit
 * target and editing layers. Each step returns the builder so calls can be chained, and build()
 * produces the result. In the shown implementation, ConfigurationFactory, build() gathers
 * validation messages from every section and throws one Exception listing them all, so the setters
 * themselves never reject a value.
 */
package it.csi.ecogis.geeco_java_client.api;

import it.csi.ecogis.geeco_java_client.dto.Configuration;
import it.csi.ecogis.geeco_java_client.dto.internal.Feature;
import it.csi.ecogis.geeco_java_client.dto.internal.Features;
import it.csi.ecogis.geeco_java_client.dto.internal.GeoJsonFeature;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.AttributeSchema;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public interface ConfigurationBuilder {

	/*
	 * Configuration specific methods
	 */
	ConfigurationBuilder createAppInfo(String uuid, String environment);

	ConfigurationBuilder createStartupInfo(boolean readonly, int[] sessionEditableLayers, boolean showInputFeatures,
			boolean zoomEnabled, String authLevel, String authCommunity, boolean isHttps,
			boolean showLabelOnFeatures, 	String activeToolOnStartup);

	ConfigurationBuilder createQuitInfo(String quitUrl);
	
	Configuration build() throws Exception;

	
	/*
	 * Layer specific methods
	 */
	ConfigurationBuilder createEditingLayerWithoutFeature(String idLayer, List<AttributeSchema> schema, HashMap<String, Object> defaultValues, String defaultStyles, boolean canInsertNewFeatures, boolean canDeleteFeatures, String alias);

	/**
	 * The add*ToEditingLayer methods find their layer by the idLayer given to an earlier
	 * create*EditingLayer call, so that layer must be created first. In ConfigurationFactory an
	 * unknown id is ignored without error.
	 */
	ConfigurationBuilder addFeatureToEditingLayer(String idLayer, Feature feature);

	ConfigurationBuilder addFeaturesToEditingLayer(String idLayer, Features features);

	/**
	 * The GeoJSON variants declare JSONException because each GeoJSON feature is converted to a
	 * Feature as it is added.
	 */
	ConfigurationBuilder addGeoJsonFeatureToEditingLayer(String idLayer, GeoJsonFeature geoJsonFeature) throws JSONException;

	ConfigurationBuilder addGeoJsonFeaturesToEditingLayer(String idLayer, List<GeoJsonFeature> geojsonFeatureList) throws JSONException;
	
	ConfigurationBuilder createEditingLayerWithFeatures(String idLayer, List<AttributeSchema> schema, Features features, HashMap<String, Object> defaultValues, String defaultStyles, boolean canInsertNewFeatures, boolean canDeleteFeatures, String alias);

	ConfigurationBuilder createEditingLayerWithGeoJsonFeatures(String idLayer, List<AttributeSchema> schema, List<GeoJsonFeature> features, HashMap<String, Object> defaultValues, String defaultStyles, boolean canInsertNewFeatures, boolean canDeleteFeatures, String alias) throws JSONException;
	

}
