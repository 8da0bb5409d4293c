/*
 * Merges exactly two line features into one, accepting a gap of up to one coordinate unit between
 * them. Validation admits only LineString input and rejects the pair when the minimum distance
 * between the two lines exceeds the tolerance. Execution snaps the first line's coordinates onto a
 * point derived from both lines, then merges the snapped line with the second. It succeeds only if
 * that yields a single LineString, which it writes out as a GeoJSON Feature naming the input ids.
 */
package it.csi.ecogis.util.algorithm;

import it.csi.ecogis.util.conversion.GeoJSONGeometryConverter;
import it.csi.ecogis.util.dto.algorithm.AlgorithmInput;
import it.csi.ecogis.util.dto.algorithm.AlgorithmOutput;
import it.csi.ecogis.util.topology.JtsGeometryUtils;
import it.csi.ecogis.util.util.Constants;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.operation.linemerge.LineMerger;
import org.locationtech.jts.operation.overlay.snap.LineStringSnapper;

public class ToleranceAdmittedTwoLinesMerger extends AbstractAlgorithm {

	/**
	 * Largest admitted distance between the lines, in the coordinates' own units; it serves both
	 * as the validation limit and as the snap distance.
	 */
	private static final double _ADMITTED_TOLERANCE = 1d;

	/**
	 * Set by checkAllLineStringsAreToleranceAdmitted; stays 0 if that check did not run.
	 */
	private double detectedDistance;

	public ToleranceAdmittedTwoLinesMerger(AlgorithmInput _input) {
		super(_input, "Fusione (ToleranceAdmittedTwoLinesMerger)", 2, 2);
	}

	@Override
	protected void validateInput(List<Geometry> geometryList) {
		Constants.LOGGER.info("Fusion::validateInput - IN");
		// Exact, case-sensitive match against the JTS type name, so the distance check runs only
		// for plain LineString pairs.
		if (this.getGeometryType().equals("LineString"))
			checkAllLineStringsAreToleranceAdmitted(geometryList);
		Constants.LOGGER.info("Fusion::validateInput - OUT");
	}

	private void checkAllLineStringsAreToleranceAdmitted(List<Geometry> geometryList) {
		// The base count check already demands two features, so this branch also guards the casts
		// below.
		if (geometryList.size() != 2) {
			this.getOutput().setStatusCode(412);
			this.getOutput().appendMessage("L'algoritmo di fusione ammette solo 2 geometrie di tipo LineString",
					AlgorithmOutput.ERROR_MESSAGE);
		} else {
			LineString g1 = (LineString) geometryList.get(0);
			LineString g2 = (LineString) geometryList.get(1);

			Constants.LOGGER.info("g1 start " + g1.getStartPoint());
			Constants.LOGGER.info("g2 start " + g2.getStartPoint());
			Constants.LOGGER.info("g1 end " + g1.getEndPoint());
			Constants.LOGGER.info("g2 end " + g2.getEndPoint());

			// JTS distance is the shortest distance between the two lines and is 0 when they touch
			// or cross: a gap of 0.4 passes, while 1.5 sets 412.
			detectedDistance = g1.distance(g2);
			Constants.LOGGER.info("Distance: " + detectedDistance);
			if (detectedDistance > _ADMITTED_TOLERANCE) {
				this.getOutput().setStatusCode(412);
				this.getOutput().appendMessage(
						"La fusione non \u00e8 possibile poich\u00e8 le linee selezionate non sono contigue.",
						AlgorithmOutput.ERROR_MESSAGE);
			}
		}
	}

	private static DecimalFormat df = new DecimalFormat("#,##");

	/**
	 * Formats detectedDistance rounding up; the rounding mode is set on the static df shared by
	 * all instances.
	 */
	private String getRoundedDistance() {
		df.setRoundingMode(RoundingMode.CEILING);
		return df.format(detectedDistance);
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
		Constants.LOGGER.info("Fusion::executeAlgorithm - allSnappingVersion - IN");

		LineString g1 = (LineString) geometryList.get(0);
		LineString g2 = (LineString) geometryList.get(1);

		// The point comes from JtsGeometryUtils given g2 and g1; only its coordinate is used as
		// the snap target.
		Point pointToSnapTo = JtsGeometryUtils.extractClosestVertexToTargetFromSourceLine(g2, g1);

		LineStringSnapper lss = new LineStringSnapper(
				// linea da snappare
				g1,
				// tolleranza ammessa
				_ADMITTED_TOLERANCE);

		// consente lo snap anche sui vertici della linea sorgente
		lss.setAllowSnappingToSourceVertices(true);

		// Coordinate della linea 1 snappate al punto piu vicino della linea 2
		Coordinate[] snappedCoords = lss.snapTo(pointToSnapTo.getCoordinates());

		GeometryFactory geometryFactory = new GeometryFactory();
		LineString lineStringFromCoordinates = geometryFactory.createLineString(snappedCoords);

		// Reassigning the parameter leaves the base class's list untouched; the merge uses the
		// snapped g1 and the original g2.
		geometryList = new ArrayList<>();
		geometryList.add(lineStringFromCoordinates);
		geometryList.add(g2);
		LineMerger lm = new LineMerger();
		lm.add(geometryList);
		Collection<Geometry> lineStringCollection = lm.getMergedLineStrings();

		// LineMerger joins lines only where endpoints coincide exactly, so more than one result
		// means snapping did not close the gap.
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
			// getIdList is called twice here; the first call already removed the trailing comma,
			// so both calls return the same text.
			if(StringUtils.isEmpty(getIdList()))
				props.put("Identificativo", "Fusione tra due linee");
			else
				props.put("Identificativo", "Fusione tra due linee aventi id: " + getIdList());
			jsonObj.put("properties", props);
			this.getOutput().getFeatures().add(jsonObj.toString());

			// Success is written explicitly, and only after the feature has been added.
			this.getOutput().setStatusCode(200);
			this.getOutput().appendMessage("Fusione avvenuta con successo", AlgorithmOutput.SUCCESS_MESSAGE);
		} catch (IOException e) {
			// Only a conversion failure reports 500; the feature list stays unchanged because the
			// conversion throws before the add.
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
