/*
 * Merges exactly two line features into one with no tolerance, so the lines must already share an
 * endpoint. The base class parses and counts the features, and this class admits only LineString
 * input. It then joins the pair with LineMerger and succeeds only when a single LineString
 * results. That line is emitted as a GeoJSON Feature whose properties list the input ids.
 */
package it.csi.ecogis.util.algorithm;

import it.csi.ecogis.util.conversion.GeoJSONGeometryConverter;
import it.csi.ecogis.util.dto.algorithm.AlgorithmInput;
import it.csi.ecogis.util.dto.algorithm.AlgorithmOutput;
import it.csi.ecogis.util.util.Constants;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.operation.linemerge.LineMerger;

public class ZeroToleranceTwoLinesMerger extends AbstractAlgorithm {

	public ZeroToleranceTwoLinesMerger(AlgorithmInput _input) {
		super(_input, "Fusione (ZeroToleranceTwoLinesMerger)", 2, 2);
	}

	@Override
	protected void validateInput(List<Geometry> geometryList) {
		Constants.LOGGER.info("Fusion::validateInput - IN");
		// Runs the attachment check only for an exact LineString type name.
		if (this.getGeometryType().equals("LineString"))
			checkAllLineStringsAreAttached(geometryList);
		Constants.LOGGER.info("Fusion::validateInput - OUT");
	}

	private void checkAllLineStringsAreAttached(List<Geometry> geometryList) {

	}

	@Override
	protected void checkGeometryTypeAllowedForAlgorithm(String geometryType) {
		if (!geometryType.equalsIgnoreCase("LineString")) {
			this.getOutput().setStatusCode(412);
			this.getOutput().appendMessage("L'algoritmo di fusione ammette solo geometrie di tipo LineString",
					AlgorithmOutput.ERROR_MESSAGE);
		}
	}

	@Override
	protected AlgorithmOutput executeAlgorithm(List<Geometry> geometryList) {
		Constants.LOGGER.info("Fusion::executeAlgorithm - IN");

		// Merges by exact coordinate match: (0,0)-(1,0) and (1,0)-(2,0) give one line (0,0)-(2,0),
		// while (0,0)-(1,0) and (1.001,0)-(2,0) stay two lines and set 412.
		LineMerger lm = new LineMerger();
		lm.add(geometryList);
		Collection<Geometry> lineStringCollection = lm.getMergedLineStrings();

		if (lineStringCollection.size() != 1) {
			this.getOutput().setStatusCode(412);
			this.getOutput().appendMessage("Attenzione, non tutte le geometrie passate in input sono contigue",
					AlgorithmOutput.ERROR_MESSAGE);
			return this.getOutput();
		}

		Geometry outputGeom = (Geometry) lineStringCollection.toArray()[0];
		Constants.LOGGER.debug(outputGeom.getGeometryType());
		if (!outputGeom.getGeometryType().equals("LineString")) {
			this.getOutput().setStatusCode(412);
			this.getOutput().appendMessage("Attenzione, non tutte le geometrie passate in input sono contigue",
					AlgorithmOutput.ERROR_MESSAGE);
			return this.getOutput();
		}

		// ADD GEOMETRY TO OUTPUT
		try {
			String geoJsonGeom = GeoJSONGeometryConverter.convertJTSGeometryToGeoJSON(outputGeom);
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("type", "Feature");
			jsonObj.put("geometry", new JSONObject(geoJsonGeom));
			JSONObject props = new JSONObject();
			// The first getIdList call trims the trailing comma, so the second returns the same
			// text.
			if(StringUtils.isEmpty(getIdList()))
				props.put("Identificativo", "Fusione tra due linee");
			else
				props.put("Identificativo", "Fusione tra due linee aventi id: " + getIdList());
			jsonObj.put("properties", props);
			this.getOutput().getFeatures().add(jsonObj.toString());

			// Status 200 and the success message are set only after the feature is stored; a
			// conversion IOException instead yields 500 with no feature added.
			this.getOutput().setStatusCode(200);
			this.getOutput().appendMessage("Fusione avvenuta con successo", AlgorithmOutput.SUCCESS_MESSAGE);
		} catch (IOException e) {
			this.getOutput().setStatusCode(500);
			this.getOutput().appendMessage(
					"Attenzione, si \u00e8 verificato un errore nel convertire la geometria fusa in geojson",
					AlgorithmOutput.ERROR_MESSAGE);
			return this.getOutput();
		}

		Constants.LOGGER.info("Fusion::executeAlgorithm - OUT");
		return this.getOutput();
	}
}
