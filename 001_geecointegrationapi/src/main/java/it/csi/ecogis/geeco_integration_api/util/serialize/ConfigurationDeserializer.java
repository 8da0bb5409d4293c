/*
 * Builds an InternalConfiguration from request JSON. Jackson's token tree is turned back into text
 * and then into an org.json JSONObject, which ConfigurationConversionUtil converts into the
 * object. Conversion errors are logged and rethrown as IOException, so Jackson reports them as a
 * failed read.
 */
package it.csi.ecogis.geeco_integration_api.util.serialize;

import it.csi.ecogis.geeco_integration_api.dto.InternalConfiguration;
import it.csi.ecogis.geeco_integration_api.exception.ConfigurationConversionException;
import it.csi.ecogis.geeco_integration_api.util.ConfigurationConversionUtil;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;
import org.json.JSONObject;

public class ConfigurationDeserializer extends JsonDeserializer<InternalConfiguration> {
	
	private static Logger LOG = Logger.getLogger("geeco-client");
	
	@Override
	public InternalConfiguration deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException,
			JsonProcessingException {
		
		// Reading the tree consumes the whole current JSON value from the parser.
		String responseText = jp.readValueAsTree().toString();
		JSONObject rootNode = new JSONObject(responseText);
		InternalConfiguration configDto = null;
		try {
			configDto = ConfigurationConversionUtil.deserializeInternalConfiguration(rootNode);
		} catch (ConfigurationConversionException e) {
			LOG.error("Error in configuration deserializing:" + e.getMessage());
			// The cause is kept, and IOException fits the checked exceptions that deserialize may
			// throw.
			throw new IOException("Error in configuration deserializing", e);
		}
		
		return configDto;
	}

}
