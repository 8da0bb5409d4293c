/*
 * Implements the builder by storing each setter's arguments in fields and assembling them in
 * build(). build() validates app info, startup info, the quit URL and the editing layers through
 * ValidationManager before producing a Configuration. Layers are kept twice: layerList fixes the
 * order they appear in the result, and layersMap lets the add* methods find a layer by id and
 * append features to it. Validation messages gather in a shared list, and build() throws only at
 * the end, so one call reports every problem at once. Setters may be called in any order and
 * repeated; later calls overwrite earlier values.
 */
package it.csi.ecogis.geeco_java_client.build;

import it.csi.ecogis.geeco_java_client.api.ConfigurationBuilder;
import it.csi.ecogis.geeco_java_client.dto.Configuration;
import it.csi.ecogis.geeco_java_client.dto.internal.ApiInfo;
import it.csi.ecogis.geeco_java_client.dto.internal.Feature;
import it.csi.ecogis.geeco_java_client.dto.internal.Features;
import it.csi.ecogis.geeco_java_client.dto.internal.GeoJsonFeature;
import it.csi.ecogis.geeco_java_client.dto.internal.Layer;
import it.csi.ecogis.geeco_java_client.dto.internal.QuitInfo;
import it.csi.ecogis.geeco_java_client.dto.internal.StartupInfo;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.AttributeSchema;
import it.csi.ecogis.geeco_java_client.util.Constants;
import it.csi.ecogis.geeco_java_client.util.ConversionUtils;
import it.csi.ecogis.geeco_java_client.util.ValidationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ConfigurationFactory implements ConfigurationBuilder {

	// Application information
	private String uuid;
	private String environment;

	// Startup information
	private boolean readonly = false;
	private boolean zoomEnabled = false;
	private boolean showInputFeatures = false;
	private boolean showLabelOnFeatures = false;
	private String  activeToolOnStartup = null;

	/**
	 * sessionEditableLayers, authLevel and authCommunity stay null if createStartupInfo is never
	 * called, and are passed to StartupInfo as they are.
	 */
	private int[] sessionEditableLayers;
	private String authLevel;
	private String authCommunity;

	/**
	 * Defaults to true, unlike the other startup flags, so a builder that never calls
	 * createStartupInfo still sets https to true on the StartupInfo.
	 */
	private boolean _isHttps = true;

	// Quit information
	private String quitUrl;

	// Layers information
	private List<Layer> layerList = new ArrayList<Layer>();
	/**
	 * Keyed by idLayer. Creating two layers with the same id keeps both in layerList, but the map
	 * points only at the later one, so add* calls reach only that one.
	 */
	private Map<String, Layer> layersMap = new HashMap<String, Layer>();

	/**
	 * Never cleared, so messages from a failed build() remain and are reported again by any later
	 * build() on the same factory. addErrorMessage lets callers add their own messages to it too.
	 */
	private ArrayList<String> validationErrors = new ArrayList<String>();

	public void addErrorMessage(String message) {
		validationErrors.add(message);
	}

	public Configuration build() throws Exception {

		Configuration conf = new Configuration();

		// Each ValidationManager check appends to validationErrors instead of throwing, so the
		// sections after a failing one are still checked and assembled.
		ValidationManager.checkApiInfo(environment, uuid, validationErrors);

		ApiInfo api = new ApiInfo();
		api.setEnvironment(environment);
		api.setUuid(uuid);
		conf.setApiInfo(api);

		ValidationManager.checkStartupInfo(validationErrors);
		
		StartupInfo si = new StartupInfo();
		si.setReadonly(readonly);
		si.setShowInputFeatures(showInputFeatures);
		si.setZoomEnabled(zoomEnabled);
		si.setSessionEditableLayers(sessionEditableLayers);
		si.setAuthCommunity(authCommunity);
		si.setAuthLevel(authLevel);
		si.setHttps(_isHttps);
		si.setShowLabelOnFeatures(showLabelOnFeatures);
		si.setActiveToolOnStartup(activeToolOnStartup);
		conf.setStartupInfo(si);

		ValidationManager.checkQuitInfo(quitUrl, validationErrors);
		QuitInfo qi = new QuitInfo();
		qi.setQuitUrl(quitUrl);
		conf.setQuitInfo(qi);

		// Runs before the layer loop, so it sees each layer's schemas before the feature label
		// schema is inserted.
		ValidationManager.checkEditingLayers(readonly, layerList, validationErrors);

		// layers configuration
		Iterator<Layer> it = layerList.iterator();
		while (it.hasNext()) {
			Layer layer = it.next();
			buildLayerConfiguration(conf, layer);
		}


		// Thrown only after every section and layer has been processed. The message is built from
		// the list's toString, e.g. "Configuration errors: [a, b]".
		if (validationErrors.size() > 0) {
			throw new Exception("Configuration errors: " + validationErrors.toString());
		}
		
		return conf;
	}


	/**
	 * A layer with no schema is recorded as an error but still added to conf. build() then throws
	 * because of that error. Otherwise the feature label schema is put at index 0, so it comes
	 * first, unless the list already holds it (a second build(), or a list shared by two layers).
	 */
	private void buildLayerConfiguration(Configuration conf, Layer layer) {

		String idLayer = layer.getIdLayer();
		List<AttributeSchema> schemas = layer.getSchemas();
		if (schemas == null) {
			addErrorMessage("No schema for layer:  " + idLayer);
		}
		else {
			//set default FEATURE_LABEL
			if (!schemas.contains(Constants.SCHEMA_FEATURE_LABEL))
				schemas.add(0,Constants.SCHEMA_FEATURE_LABEL);
			layer.setSchemas(schemas);
		}
		conf.getLayers().add(layer);
	}





	public ConfigurationBuilder createAppInfo(String uuid, String environment) {
		this.uuid = uuid;
		this.environment = environment;
		return this;
	}

	/**
	 * Replaces every startup field at once, so calling it again resets all nine values, not just
	 * the ones that changed.
	 */
	public ConfigurationBuilder createStartupInfo(boolean readonly, int[] sessionEditableLayers, boolean showInputFeatures, boolean zoomEnabled, String authLevel, String authCommunity, boolean isHttps, boolean showLabelOnFeatures, String activeToolOnStartup) {
		this.readonly = readonly;
		this.sessionEditableLayers = sessionEditableLayers;
		this.showInputFeatures = showInputFeatures;
		this.zoomEnabled = zoomEnabled;
		this.authCommunity = authCommunity;
		this.authLevel = authLevel;
		_isHttps = isHttps;
		this.showLabelOnFeatures = showLabelOnFeatures;
		this.activeToolOnStartup = activeToolOnStartup;

		return this;
	}

	public ConfigurationBuilder createQuitInfo(String quitUrl) {
		this.quitUrl = quitUrl;
		return this;
	}
	
	public ConfigurationBuilder createEditingLayerWithoutFeature(String idLayer, List<AttributeSchema> schema, HashMap<String, Object> defaultValues, String defaultStyles, boolean canInsertNewFeatures, boolean canDeleteFeatures, String alias) {
		
		// The schema list is not checked here; a null schema is only reported later, when build()
		// reaches this layer.
		Layer layer = new Layer(idLayer, schema, defaultValues, defaultStyles, canInsertNewFeatures, canDeleteFeatures, alias);

		layersMap.put(idLayer, layer);

		layerList.add(layer);

		return this;
	}

	public ConfigurationBuilder addFeatureToEditingLayer(String idLayer, Feature feature) {

		// An unknown idLayer is skipped without error. The Features holder is created on first
		// use, so a layer made without features can still receive them.
		if(layersMap.get(idLayer) != null){

			if(layersMap.get(idLayer).getFeatures() == null){
				layersMap.get(idLayer).setFeatures(new Features());
			}

			layersMap.get(idLayer).getFeatures().getFeaturesList().add(feature);
		}
		return this;
	}

	public ConfigurationBuilder addFeaturesToEditingLayer(String idLayer, Features features) {

		if(layersMap.get(idLayer) != null){

			// A null features argument throws NullPointerException here. An empty list leaves the
			// layer's features unchanged, even if they are still null.
			for (Feature feature : features.getFeaturesList()) {

				if(layersMap.get(idLayer).getFeatures() == null){
					layersMap.get(idLayer).setFeatures(new Features());
				}
				layersMap.get(idLayer).getFeatures().getFeaturesList().add(feature);
			}
		}
		return this;
	}

	public ConfigurationBuilder addGeoJsonFeatureToEditingLayer(String idLayer, GeoJsonFeature geoJsonFeature) throws JSONException {

		if(layersMap.get(idLayer) != null){

			if(layersMap.get(idLayer).getFeatures() == null){
				layersMap.get(idLayer).setFeatures(new Features());
			}

			layersMap.get(idLayer).getFeatures().getFeaturesList().add(ConversionUtils.fromFeatureGeoJson(geoJsonFeature));
		}
		return this;
	}

	public ConfigurationBuilder addGeoJsonFeaturesToEditingLayer(String idLayer, List<GeoJsonFeature> geojsonFeatureList) throws JSONException {
		if(layersMap.get(idLayer) != null){

			// Each element is converted and appended in turn, so if a conversion throws
			// JSONException, the features converted before it stay on the layer.
			for (GeoJsonFeature geoJsonFeature : geojsonFeatureList) {

				if(layersMap.get(idLayer).getFeatures() == null){
					layersMap.get(idLayer).setFeatures(new Features());
				}
				layersMap.get(idLayer).getFeatures().getFeaturesList().add(ConversionUtils.fromFeatureGeoJson(geoJsonFeature));
			}
		}
		return this;
	}

	public ConfigurationBuilder createEditingLayerWithFeatures(String idLayer, List<AttributeSchema> schema, Features features, HashMap<String, Object> defaultValues, String defaultStyles, boolean canInsertNewFeatures, boolean canDeleteFeatures, String alias) {

		Layer layer = new Layer(idLayer, schema, features, defaultValues, defaultStyles, canInsertNewFeatures, canDeleteFeatures, alias);

		layersMap.put(idLayer, layer);

		layerList.add(layer);

		return this;
	}

	public ConfigurationBuilder createEditingLayerWithGeoJsonFeatures(String idLayer, List<AttributeSchema> schema, List<GeoJsonFeature> features, HashMap<String, Object> defaultValues, String defaultStyles, boolean canInsertNewFeatures, boolean canDeleteFeatures, String alias) throws JSONException {

		// Uses the Layer constructor overload that takes the GeoJSON list directly instead of a
		// Features object.
		Layer layer = new Layer(idLayer, schema, features, defaultValues, defaultStyles, canInsertNewFeatures, canDeleteFeatures, alias);

		layersMap.put(idLayer, layer);

		layerList.add(layer);

		return this;
	}

}
