/*
 * Holds one editing layer: its id, alias, attribute schemas, default values, default styles,
 * insert and delete permissions, and its Features. All three non-empty constructors end in the
 * eight-argument one that assigns every field; the seven-argument form leaves features null, and
 * the GeoJSON form starts an empty Features and fills it by converting each GeoJsonFeature through
 * ConversionUtils.fromFeatureGeoJson. defaultStyles has no setter, so only a constructor can set
 * it.
 */
package it.csi.ecogis.geeco_java_client.dto.internal;

import it.csi.ecogis.geeco_java_client.dto.internal.schema.AttributeSchema;
import it.csi.ecogis.geeco_java_client.util.ConversionUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * An editing layer: its attribute schemas, default values and styles, permissions and features.
 */
public class Layer implements Serializable {

	private static final long serialVersionUID = -8215764402467375263L;
	private String idLayer;
	private String alias;
	private List<AttributeSchema> schemas;
	private Map<String, Object> defaultValues;
	private String defaultStyles;
	private boolean canInsertNewFeatures;
	private boolean canDeleteFeatures;
	private Features features;

	/**
	 * Leaves every field null or false; the setters fill them in afterwards.
	 */
	public Layer() {
	}

	public Layer(String idLayer, List<AttributeSchema> schemas, Map<String, Object> defaultValues, String defaultStyles,
			boolean canInsertNewFeatures, boolean canDeleteFeatures, String alias) {
		// The cast is needed because a bare null would match both the Features and the
		// List<GeoJsonFeature> constructor, which take the same number of arguments and differ
		// only in the third type.
		this(idLayer, schemas, (Features) null, defaultValues, defaultStyles, canInsertNewFeatures, canDeleteFeatures, alias);
	}

	public Layer(String idLayer, List<AttributeSchema> schemas, Features features, Map<String, Object> defaultValues,
			String defaultStyles, boolean canInsertNewFeatures, boolean canDeleteFeatures, String alias) {
		this.idLayer = idLayer;
		this.schemas = schemas;
		this.features = features;
		this.defaultValues = defaultValues;
		this.defaultStyles = defaultStyles;
		this.canInsertNewFeatures = canInsertNewFeatures;
		this.canDeleteFeatures = canDeleteFeatures;
		this.alias = alias;
	}

	/**
	 * Each GeoJSON feature is converted with ConversionUtils.fromFeatureGeoJson into the layer's
	 * Features.
	 */
	public Layer(String idLayer, List<AttributeSchema> schemas, List<GeoJsonFeature> geoJsonFeatures,
			Map<String, Object> defaultValues, String defaultStyles, boolean canInsertNewFeatures,
			boolean canDeleteFeatures, String alias) throws JSONException {
		// The empty Features must exist before the loop adds to it; a null geoJsonFeatures list
		// throws NullPointerException at the loop, and a failing conversion aborts construction
		// partway.
		this(idLayer, schemas, new Features(), defaultValues, defaultStyles, canInsertNewFeatures, canDeleteFeatures, alias);
		for (GeoJsonFeature geoJsonFeature : geoJsonFeatures) {
			features.getFeaturesList().add(ConversionUtils.fromFeatureGeoJson(geoJsonFeature));
		}
	}

	public String getIdLayer() {
		return idLayer;
	}
	public void setIdLayer(String idLayer) {
		this.idLayer = idLayer;
	}
	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public List<AttributeSchema> getSchemas() {
		return schemas;
	}
	public void setSchemas(List<AttributeSchema> schemas) {
		this.schemas = schemas;
	}
	public Map<String, Object> getDefaultValues() {
		return defaultValues;
	}
	public void setDefaultValues(Map<String, Object> defaultValues) {
		this.defaultValues = defaultValues;
	}
	public String getDefaultStyles() {
		return defaultStyles;
	}
	public boolean isCanInsertNewFeatures() {
		return canInsertNewFeatures;
	}
	public void setCanInsertNewFeatures(boolean canInsertNewFeatures) {
		this.canInsertNewFeatures = canInsertNewFeatures;
	}
	public boolean isCanDeleteFeatures() {
		return canDeleteFeatures;
	}
	public void setCanDeleteFeatures(boolean canDeleteFeatures) {
		this.canDeleteFeatures = canDeleteFeatures;
	}
	public Features getFeatures() {
		return features;
	}
	public void setFeatures(Features features) {
		this.features = features;
	}

}
