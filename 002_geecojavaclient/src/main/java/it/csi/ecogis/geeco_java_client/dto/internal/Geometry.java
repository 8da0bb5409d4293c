package it.csi.ecogis.geeco_java_client.dto.internal;

import java.io.Serializable;

/**
 * Base of the geometries a feature can carry; the subclasses set their own type.
 */
public class Geometry implements Serializable {

	private static final long serialVersionUID = 6217338213396349113L;
	private String type;

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

}
