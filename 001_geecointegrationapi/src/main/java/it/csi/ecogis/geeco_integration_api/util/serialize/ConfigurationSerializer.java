package it.csi.ecogis.geeco_integration_api.util.serialize;

import it.csi.ecogis.geeco_integration_api.dto.InternalConfiguration;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;

public class ConfigurationSerializer extends JsonSerializer<InternalConfiguration> {

	@Override
	public void serialize(InternalConfiguration value, JsonGenerator jgen, SerializerProvider provider)
			throws IOException, JsonProcessingException {
		// Nothing is written: serialization is not implemented.
	}

}
