/*
 * Serializable bean for the application uuid and the environment; the integration test reads the
 * JSON key "env" into environment, and both fields stay null until set.
 */
package it.csi.ecogis.geeco_java_client.dto.internal;

import java.io.Serializable;

/**
 * Application information: the app uuid and the GEECO environment.
 */
public class ApiInfo implements Serializable {

	private static final long serialVersionUID = 5320473349811392216L;
	private String uuid;
	private String environment;

	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getEnvironment() {
		return environment;
	}
	public void setEnvironment(String environment) {
		this.environment = environment;
	}

}
