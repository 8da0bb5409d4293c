/*
 * Runs a geometry algorithm in two phases over a list of GeoJSON feature strings: validation, then
 * execution by a subclass. applyAlgorithm parses every feature into a JTS geometry and checks that
 * all share one type. It then lets the subclass vet that type, enforces the minimum and maximum
 * feature count, and hands the parsed list to the subclass's validateInput and executeAlgorithm.
 * Every step reports failure by moving the shared output's status code away from 200 and appending
 * a message, and each later step runs only while the code still reads 200. A static entry point
 * builds a subclass by class name through reflection.
 */
package it.csi.ecogis.util.algorithm;

import it.csi.ecogis.util.conversion.GeoJSONGeometryConverter;
import it.csi.ecogis.util.dto.algorithm.AlgorithmInput;
import it.csi.ecogis.util.dto.algorithm.AlgorithmOutput;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.locationtech.jts.geom.Geometry;

public abstract class AbstractAlgorithm {

	/** INPUTS **/
	private AlgorithmInput input = new AlgorithmInput();

	/** OUTPUTS **/
	private AlgorithmOutput output = new AlgorithmOutput();

	/**
	 * Feature ids in input order, each followed by a comma; getIdList removes the last comma.
	 */
	private StringBuilder idList = new StringBuilder();

	private String geometryType = null;
	/**
	 * Parsed geometries in input order; this is the list that validateInput and executeAlgorithm
	 * receive.
	 */
	private List<Geometry> jtsGeometryList = new ArrayList<Geometry>();

	private String algorithmName = null;
	private int minNumGeometries = 0;
	/**
	 * Inclusive bounds on the feature count; a maximum of -1 lifts the upper bound.
	 */
	private int maxNumGeometries = 0;

	public AbstractAlgorithm(AlgorithmInput _input, String _name, int _minNumGeo, int _maxNumGeo) {
		setInput(_input);
		algorithmName = _name;
		minNumGeometries = _minNumGeo;
		maxNumGeometries = _maxNumGeo;
	}

	private void setInput(AlgorithmInput _input) {
		this.input = _input;
	}

	/**
	 * On failed validation returns the shared output holding the error status and messages;
	 * otherwise returns what executeAlgorithm produces.
	 */
	public AlgorithmOutput applyAlgorithm() {
		// VALIDATE INPUT
		internalValidateInput(this.input.getInputGeoJson());
		if (this.getOutput().getStatusCode() != 200)
			return this.getOutput();

		// EXECUTE ALGORITHM
		return executeAlgorithm(jtsGeometryList);
	}

	private void internalValidateInput(List<String> inputGeoJson) {
		// CHECK GEOMETRIES ARE ALL THE SAME TYPE
		checkAllGeometriesAreUniform(inputGeoJson);
		if (this.getOutput().getStatusCode() != 200)
			return;

		// CHECK GEOMETRY TYPE AGAINST ALLOWED GEOMETRIES (none with no input, which the count check refuses)
		if (geometryType != null)
			checkGeometryTypeAllowedForAlgorithm(geometryType);
		if (this.getOutput().getStatusCode() != 200)
			return;

		// CHECK CORRECT NUM OF GEOMETRIES (-1 = no upper limit)
		if (!(inputGeoJson == null || inputGeoJson.isEmpty()) && (inputGeoJson.size() >= minNumGeometries
				&& (maxNumGeometries == -1 || inputGeoJson.size() <= maxNumGeometries))) {

			// OVERRIDABLE VALIDATION
			this.validateInput(jtsGeometryList);
		} else {
			this.getOutput().setStatusCode(412);
			this.getOutput().appendMessage("Attenzione devono essere presenti almeno " + minNumGeometries
					+ " ed al massimo " + maxNumGeometries + " features per l'algoritmo [" + algorithmName + "]",
					AlgorithmOutput.ERROR_MESSAGE);
		}
	}

	protected abstract void checkGeometryTypeAllowedForAlgorithm(String geometryType);

	protected abstract void validateInput(List<Geometry> geometryList);

	protected abstract AlgorithmOutput executeAlgorithm(List<Geometry> geometryList);

	// GETTERS AND SETTERS
	public AlgorithmOutput getOutput() {
		return output;
	}

	public void setOutput(AlgorithmOutput _output) {
		this.output = _output;
	}

	/**
	 * Collects each feature's "id" comma-separated and keeps its JTS geometry. The first
	 * geometry's type becomes the required one. The first mismatch, IOException or text that is
	 * not JSON sets 412 and returns before geometryType is assigned.
	 */
	private void checkAllGeometriesAreUniform(List<String> inputGeoJson) {
		String currGeometryType = null;
		// check input format
		for (String geojson : inputGeoJson) {
			try {
				JSONObject jsonO = new JSONObject(geojson);
				if (jsonO.has("id"))
					idList.append(jsonO.get("id")).append(",");
				Geometry geom = GeoJSONGeometryConverter.getGeometryFromGeoJSON(geojson);
				// The first parsed geometry fixes the type every later one must match, so
				// LineString followed by Polygon fails on the second feature.
				if (currGeometryType == null) {
					currGeometryType = geom.getGeometryType();
				}
				if (geom.getGeometryType().equals(currGeometryType))
					jtsGeometryList.add(geom);
				else {
					this.getOutput().setStatusCode(412);
					this.getOutput().appendMessage("La fusione \u00e8 ammessa solo per geometrie omogenee",
							AlgorithmOutput.ERROR_MESSAGE);
					return;
				}
			} catch (IOException | JSONException e) {
				this.getOutput().setStatusCode(412);
				this.getOutput()
						.appendMessage("La feature [" + geojson + "] non \u00e8 well-formed", AlgorithmOutput.ERROR_MESSAGE);
				return;
			}
		}
		this.geometryType = currGeometryType;
	}

	/**
	 * fqcnAlg must name a class with a public constructor taking only an AlgorithmInput and a
	 * public no-argument applyAlgorithm; lookup failures surface as the declared exceptions, and
	 * an exception thrown inside applyAlgorithm arrives wrapped in InvocationTargetException.
	 */
	public static final AlgorithmOutput applyAlgorithm(AlgorithmInput input, String fqcnAlg)
			throws NoSuchMethodException, SecurityException, ClassNotFoundException, InstantiationException,
			IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		Class<?> clazz = Class.forName(fqcnAlg);
		Constructor<?> ctor = clazz.getConstructor(AlgorithmInput.class);
		Object object = ctor.newInstance(input);
		Method metodo = clazz.getMethod("applyAlgorithm");
		return (AlgorithmOutput) metodo.invoke(object);

	}

	protected String getGeometryType() {
		return this.geometryType;
	}
	
	/**
	 * Strips the trailing comma in place, so ids 7 and 9 give "7,9"; later calls return the same
	 * text because the comma is already gone.
	 */
	protected String getIdList() {
		if(this.idList.toString().endsWith(","))
			this.idList.deleteCharAt(this.idList.toString().lastIndexOf(","));
		return this.idList.toString();
	}
}
