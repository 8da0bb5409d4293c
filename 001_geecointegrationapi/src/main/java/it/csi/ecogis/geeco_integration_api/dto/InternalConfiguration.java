package it.csi.ecogis.geeco_integration_api.dto;

import it.csi.ecogis.geeco_integration_api.util.serialize.ConfigurationDeserializer;
import it.csi.ecogis.geeco_integration_api.util.serialize.ConfigurationSerializer;
import it.csi.ecogis.geeco_java_client.dto.Configuration;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Dto di rappresentazione della configurazione per la gestione del livello.
 * 
 * Viene overridato il parsing e deparsing.
 *
 */

@JsonDeserialize(using = ConfigurationDeserializer.class)
@JsonSerialize(using = ConfigurationSerializer.class)
public class InternalConfiguration extends Configuration {

	/**
	 * Changing this value stops earlier Java-serialized instances from being read back; JSON goes
	 * through the serializer and deserializer classes named above.
	 */
	private static final long serialVersionUID = 6440664841785711372L;
	
}
