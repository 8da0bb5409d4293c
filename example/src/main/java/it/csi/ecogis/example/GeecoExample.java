/*
 * Runs the client libraries end to end as a console program. It describes one line feature with
 * two attributes and builds an editing configuration whose single editing layer holds that feature
 * and a matching attribute schema. It then prints the configuration as JSON. The same JSON is
 * parsed back with the integration API's converter and printed, so the output shows what survives
 * the round trip. Last, two GeoJSON line features go to the algorithm runner, which is chosen by
 * class name, and its status, features and messages are printed. The merge step uses none of the
 * earlier objects.
 */
package it.csi.ecogis.example;

import it.csi.ecogis.geeco_integration_api.util.ConfigurationConversionUtil;
import it.csi.ecogis.geeco_java_client.build.AttributeSchemaFactory;
import it.csi.ecogis.geeco_java_client.build.ConfigurationFactory;
import it.csi.ecogis.geeco_java_client.build.FeaturesFactory;
import it.csi.ecogis.geeco_java_client.dto.Configuration;
import it.csi.ecogis.geeco_java_client.dto.internal.LinestringGeometry;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.FloatSchema;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.LineSchema;
import it.csi.ecogis.geeco_java_client.dto.internal.schema.TextSchema;
import it.csi.ecogis.geeco_java_client.util.ConversionUtils;
import it.csi.ecogis.util.algorithm.AbstractAlgorithm;
import it.csi.ecogis.util.algorithm.ZeroToleranceTwoLinesMerger;
import it.csi.ecogis.util.dto.algorithm.AlgorithmInput;
import it.csi.ecogis.util.dto.algorithm.AlgorithmOutput;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Builds an editing configuration with one line layer, prints its JSON, reads it back, then merges
 * two lines that share an endpoint.
 */
public class GeecoExample {

	public static void main(String[] args) throws Exception {
		// Coordinates are built from strings so each BigDecimal keeps exactly the digits written,
		// such as 472776.12, with no binary double rounding.
		LinestringGeometry line = new LinestringGeometry();
		// each vertex is an ArrayList [x, y], as ConversionUtils writes it
		line.setCoordinates(new ArrayList<List<BigDecimal>>(Arrays.asList(
				new ArrayList<BigDecimal>(Arrays.asList(new BigDecimal("472776.12"), new BigDecimal("4975230.74"))),
				new ArrayList<BigDecimal>(Arrays.asList(new BigDecimal("473198.17"), new BigDecimal("4975539.56"))))));
		// The keys repeat the attribute names declared in the schema below. The geometry is passed
		// on its own to addLineFeature rather than as a property.
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("Codice opera", "TANARO_01");
		properties.put("Lunghezza", 2.7);

		ConfigurationFactory factory = new ConfigurationFactory();
		// Each create call returns the same factory, so the chain fills one configuration. The
		// layer id "3" is the same value as the 3 in the startup array.
		factory.createAppInfo("example-uuid", "dev")
				.createStartupInfo(false, new int[] { 3 }, true, true, null, null, true, true, "edit")
				.createQuitInfo("http://localhost/quit")
				.createEditingLayerWithFeatures("3",
						new AttributeSchemaFactory()
								.addTextAttributeSchema(new TextSchema("Codice opera", "Codice opera", true, false, 50))
								.addFloatAttributeSchema(new FloatSchema("Lunghezza", "Lunghezza", false, false, 10))
								.addLineAttributeSchema(new LineSchema("geometry", "geometry")).create(),
						new FeaturesFactory().addLineFeature(12L, properties, line, "Argine 001").create(),
						null, null, true, true, "Argini");
		String json = ConversionUtils.configurationBeanToJson(factory.build());
		System.out.println("CONFIGURATION " + json);

		// Reads back the exact string printed above, so any difference between the two printouts
		// comes from the conversion.
		Configuration read = ConfigurationConversionUtil.fromJson(json);
		System.out.println("READ BACK " + read);

		AlgorithmInput input = new AlgorithmInput();
		// The last vertex of feature 1 and the first of feature 2 are the same point [1,1], given
		// with identical numbers in both lines.
		input.setInputGeoJson(Arrays.asList(
				"{\"type\":\"Feature\",\"id\":1,\"properties\":{},\"geometry\":{\"type\":\"LineString\",\"coordinates\":[[0,0],[1,1]]}}",
				"{\"type\":\"Feature\",\"id\":2,\"properties\":{},\"geometry\":{\"type\":\"LineString\",\"coordinates\":[[1,1],[2,0]]}}"));
		// The algorithm is named by its fully qualified class name. Taking it from the class
		// literal means a rename fails at compile time instead of at lookup.
		AlgorithmOutput output = AbstractAlgorithm.applyAlgorithm(input, ZeroToleranceTwoLinesMerger.class.getName());
		System.out.println("MERGE " + output.getStatusCode() + " " + output.getFeatures() + " " + output.getMessages());
	}

}
