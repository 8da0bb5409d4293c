package it.csi.ecogis.geeco_java_client.dto.internal;

import it.csi.ecogis.geeco_java_client.util.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A FeatureCollection of a layer; the list starts empty so features can be added at once.
 */
public class Features implements Serializable {

	private static final long serialVersionUID = 2788113484612394547L;
	private String type = Constants.FEATURE_COLLECTION_TYPE;
	private List<Feature> featuresList = new ArrayList<Feature>();

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public List<Feature> getFeaturesList() {
		return featuresList;
	}
	public void setFeaturesList(List<Feature> featuresList) {
		this.featuresList = featuresList;
	}

}
