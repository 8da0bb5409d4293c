/*
 * Serializable bean of startup settings for an editing session: display and authentication
 * switches, the tool active at start, and the ids of the layers editable in the session. Every
 * boolean defaults to false and every reference to null, and nothing is checked here. The factory
 * test expects the JSON writer to leave out some of these fields when the session is read-only.
 */
package it.csi.ecogis.geeco_java_client.dto.internal;

import java.io.Serializable;

/**
 * Startup settings of the editing session.
 */
public class StartupInfo implements Serializable {

	private static final long serialVersionUID = -1416457313870512826L;
	private boolean readonly;
	private boolean zoomEnabled;
	private boolean showInputFeatures;
	private boolean showLabelOnFeatures;
	private boolean https;
	private String activeToolOnStartup;
	private String authLevel;
	private String authCommunity;
	/**
	 * Layer ids as plain ints, compared with the EditingLayers keys, which are strings; the setter
	 * stores the caller's array itself, so later changes to that array show through. The read-only
	 * test expects an empty array to be left out of the JSON.
	 */
	private int[] sessionEditableLayers;

	public boolean isReadonly() {
		return readonly;
	}
	public void setReadonly(boolean readonly) {
		this.readonly = readonly;
	}
	public boolean isZoomEnabled() {
		return zoomEnabled;
	}
	public void setZoomEnabled(boolean zoomEnabled) {
		this.zoomEnabled = zoomEnabled;
	}
	public boolean isShowInputFeatures() {
		return showInputFeatures;
	}
	public void setShowInputFeatures(boolean showInputFeatures) {
		this.showInputFeatures = showInputFeatures;
	}
	public boolean isShowLabelOnFeatures() {
		return showLabelOnFeatures;
	}
	public void setShowLabelOnFeatures(boolean showLabelOnFeatures) {
		this.showLabelOnFeatures = showLabelOnFeatures;
	}
	public boolean isHttps() {
		return https;
	}
	public void setHttps(boolean https) {
		this.https = https;
	}
	public String getActiveToolOnStartup() {
		return activeToolOnStartup;
	}
	public void setActiveToolOnStartup(String activeToolOnStartup) {
		this.activeToolOnStartup = activeToolOnStartup;
	}
	public String getAuthLevel() {
		return authLevel;
	}
	public void setAuthLevel(String authLevel) {
		this.authLevel = authLevel;
	}
	public String getAuthCommunity() {
		return authCommunity;
	}
	public void setAuthCommunity(String authCommunity) {
		this.authCommunity = authCommunity;
	}
	public int[] getSessionEditableLayers() {
		return sessionEditableLayers;
	}
	public void setSessionEditableLayers(int[] sessionEditableLayers) {
		this.sessionEditableLayers = sessionEditableLayers;
	}

}
