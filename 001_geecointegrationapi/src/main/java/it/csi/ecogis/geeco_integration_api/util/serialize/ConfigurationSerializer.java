/*
 * Writes an InternalConfiguration as JSON. The client library's ConversionUtils builds the text,
 * and the generator inserts it unchanged into the output. An InvalidConfigurationException is
 * wrapped in IOException, which, with JsonProcessingException, is all that the Jackson serialize
 * signature allows.
 */
package it.csi.ecogis.geeco_integration_api.util.serialize;

import it.csi.ecogis.geeco_integration_api.dto.InternalConfiguration;
import it.csi.ecogis.geeco_java_client.exception.InvalidConfigurationException;
import it.csi.ecogis.geeco_java_client.util.ConversionUtils;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;

public class ConfigurationSerializer extends JsonSerializer<InternalConfiguration> {

	@Override
	public void serialize(InternalConfiguration value, JsonGenerator jgen, SerializerProvider provider)
			throws IOException, JsonProcessingException {
		try {
			// The JSON written by the client library is the value, as ConfigurationDeserializer reads it.
			jgen.writeRawValue(ConversionUtils.configurationBeanToJson(value));
		} catch (InvalidConfigurationException e) {
			// Keeps the original exception as the cause.
			throw new IOException("Error in configuration serializing", e);
		}
	}

}
