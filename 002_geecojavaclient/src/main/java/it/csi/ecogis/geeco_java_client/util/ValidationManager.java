/*
 * Static checks for the parts of a configuration. Each check appends readable messages to a list
 * supplied by the caller and returns that same list, so a caller can run every check on one list
 * and collect all problems at once instead of stopping at the first. The geometry checks test only
 * shape: whether coordinates exist and whether each checked vertex holds exactly two values. Layer
 * checks need at least one layer when editing, and each layer needs a non-empty schema list.
 */
package it.csi.ecogis.geeco_java_client.util;

import it.csi.ecogis.geeco_java_client.dto.internal.Layer;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.AttributeSchema;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ValidationManager {

	public static ArrayList<String> checkApiInfo(String environment, String uuid, ArrayList<String> validationErrors) {
		// Both null cases add the same single message. Empty strings pass this check.
		if ((environment == null) || (uuid == null)) {
			validationErrors.add("Missing environment, version or app uuid ");
		}
		
		return validationErrors;
	}
	
	public static ArrayList<String> checkStartupInfo(ArrayList<String> validationErrors) {
		return validationErrors;
	}
	
	@Deprecated
	public static ArrayList<String> checkQuitInfo(Integer quitMode, String quitUrl, ArrayList<String> validationErrors) {
		if (quitUrl == null) {
			validationErrors.add("Missing quit information");
		}
		
		return validationErrors;
	}
	
	/**
	 * Passes a null quitMode, which the older overload ignores anyway.
	 */
	public static ArrayList<String> checkQuitInfo(String quitUrl, ArrayList<String> validationErrors) {
		return checkQuitInfo(null, quitUrl, validationErrors);
	}
	
	/**
	 * Only coordinates.get(0) is checked, and it needs exactly two values. For example, [[7,45,3]]
	 * adds the message, while [[7,45],[1]] adds nothing.
	 */
	public static ArrayList<String> validateMultipointGeometry(List<List<BigDecimal>> coordinates, String idLayer, Long idFeature, ArrayList<String> validationErrors) {
		if ((coordinates == null) || (coordinates.size() == 0)) {
			validationErrors.add("Null coordinates for Multipoint feature id: " + idFeature + ", id layer " + idLayer);
		}
		else {
			List<BigDecimal> coordPunto = coordinates.get(0);
			if ((coordPunto == null) || (coordPunto.size() != 2)) {
				validationErrors.add("X, y coordinates not existing for Multipoint feature id: " + idFeature + ", id layer " + idLayer);
			}
		}
		return validationErrors;
	}
	
	public static ArrayList<String> validateLinestringGeometry(List<List<BigDecimal>> coordinates, String idLayer, Long idFeature, ArrayList<String> validationErrors) {
		return validateVertices("Linestring", coordinates, idLayer, idFeature, validationErrors);
	}
	
	public static ArrayList<String> validatePolygonGeometry(List<List<BigDecimal>> coordinates, String idLayer, Long idFeature, ArrayList<String> validationErrors) {
		return validateVertices("Polygon", coordinates, idLayer, idFeature, validationErrors);
	}
	
	/**
	 * The checks of validateMultipointGeometry, made for every vertex: one message per bad vertex.
	 */
	private static ArrayList<String> validateVertices(String geometryName, List<List<BigDecimal>> coordinates, String idLayer, Long idFeature, ArrayList<String> validationErrors) {
		// The empty case returns at once, so the vertex loop below never runs on a null list.
		if ((coordinates == null) || (coordinates.size() == 0)) {
			validationErrors.add("Null coordinates for " + geometryName + " feature id: " + idFeature + ", id layer " + idLayer);
			return validationErrors;
		}
		for (List<BigDecimal> coordVertice : coordinates) {
			// Each bad vertex adds its own message. For example, [[1,2],[3],null] adds two
			// identical messages.
			if ((coordVertice == null) || (coordVertice.size() != 2)) {
				validationErrors.add("X, y coordinates not existing for " + geometryName + " feature id: " + idFeature + ", id layer " + idLayer);
			}
		}
		return validationErrors;
	}
	
	public static ArrayList<String> checkEditingLayers(boolean readonly, List<Layer> layerList, ArrayList<String> validationErrors) {
		// Readonly mode skips the need for layers, but the schema checks below still run for any
		// layers given.
		if (!readonly) {
			if ((layerList == null) || (layerList.isEmpty())) {
				validationErrors.add("In editing mode EditingLayers list is mandatory.");
			}
		}

		if (layerList != null) {
			// l.getIdLayer() is called on each element, so the list must not contain null layers.
			for (Layer l : layerList) {
				checkSchemas(l.getIdLayer(), l.getSchemas(), validationErrors);
			}
		}
		
		//TODO check dei valori degli attributi
		
		return validationErrors;
	}
	
	private static ArrayList<String> checkSchemas(String idLayer, List<AttributeSchema> schemaList, ArrayList<String> validationErrors) {
		// A null or empty schema list adds a message naming the layer id, in Italian unlike the
		// other messages.
		if ((schemaList == null) || (schemaList.isEmpty())) {
			validationErrors.add("L'attributo EditingLayers.[" + idLayer + "].schemas non può essere vuoto");
		}
		
		return validationErrors;
		
	}

}
