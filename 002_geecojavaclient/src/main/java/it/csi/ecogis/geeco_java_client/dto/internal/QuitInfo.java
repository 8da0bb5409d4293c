/*
 * Serializable holder for quit settings, a nullable Integer mode and a URL string; Configuration's
 * summary prints only the URL, showing "null" when it is unset.
 */
package it.csi.ecogis.geeco_java_client.dto.internal;

import java.io.Serializable;

public class QuitInfo implements Serializable {
	
	private static final long serialVersionUID = -8777246017013960230L;
	private Integer quitMode;
	private String quitUrl;
	
	public Integer getQuitMode() {
		return quitMode;
	}
	public void setQuitMode(Integer quitMode) {
		this.quitMode = quitMode;
	}
	public String getQuitUrl() {
		return quitUrl;
	}
	public void setQuitUrl(String quitUrl) {
		this.quitUrl = quitUrl;
	}
	
}
