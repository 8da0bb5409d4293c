/*
 * Holds GeoJSON strings given as algorithm input; the list starts empty and the setter replaces
 * it.
 */
package it.csi.ecogis.util.dto.algorithm;

import java.util.ArrayList;
import java.util.List;

public class AlgorithmInput {

	private List<String> inputGeoJson = new ArrayList<String>();

	public List<String> getInputGeoJson() {
		return inputGeoJson;
	}

	public void setInputGeoJson(List<String> inputGeoJson) {
		this.inputGeoJson = inputGeoJson;
	}

}
