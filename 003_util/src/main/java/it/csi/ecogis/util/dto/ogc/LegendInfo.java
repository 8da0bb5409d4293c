/*
 * Gathers a layer's descriptive data: a title, an abstract, an authority URL, a capabilities URL,
 * and three string-to-string maps for legend URLs, metadata URLs and layer titles. The maps start
 * empty. Their getters return the held map itself, and their setters replace it.
 */
package it.csi.ecogis.util.dto.ogc;

import java.util.HashMap;

/**
 * Useful to collect wms layer informations (legend url, title, description,
 * etc...)
 */
public class LegendInfo {
	private String title;
	private String abstractStr;
	private String authorityUrl;
	private HashMap<String, String> legendUrls = new HashMap<String, String>();
	private HashMap<String, String> metadataUrl = new HashMap<String, String>();
	/**
	 * toString leaves this map out, so it can be read only through getLayersTitle.
	 */
	private HashMap<String, String> layersTitle = new HashMap<String, String>();
	private String capabilitiesUrl;
	
	/** getter's and setter's **/
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAbstractStr() {
		return abstractStr;
	}

	public void setAbstractStr(String abstractStr) {
		this.abstractStr = abstractStr;
	}

	public String getAuthorityUrl() {
		return authorityUrl;
	}

	public void setAuthorityUrl(String authorityUrl) {
		this.authorityUrl = authorityUrl;
	}

	public String getCapabilitiesUrl() {
		return capabilitiesUrl;
	}

	public void setCapabilitiesUrl(String url) {
		this.capabilitiesUrl = url;
	}

	/**
	 * Builds a multi-line summary. Legend URLs appear only as a count, the metadata map appears in
	 * HashMap text form such as {k=v}, and null fields print as "null".
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("TITLE:\t");
		sb.append(this.getTitle());
		sb.append("\nABSTRACT:\t");
		sb.append(this.getAbstractStr());
		sb.append("\nAUTHORITY:\t");
		sb.append(this.getAuthorityUrl());
		sb.append("\nLEGEND:\t");
		sb.append(this.getLegendUrls().size());
		sb.append("\nCAPABILITIES:\t");
		sb.append(this.getCapabilitiesUrl());
		sb.append("\nMETADATA:\t");
		sb.append(this.getMetadataUrl());

		return sb.toString();
	}

	public HashMap<String, String> getLegendUrls() {
		return legendUrls;
	}

	public void setLegendUrls(HashMap<String, String> legendUrls) {
		this.legendUrls = legendUrls;
	}

	public HashMap<String, String> getMetadataUrl() {
		return metadataUrl;
	}

	public void setMetadataUrl(HashMap<String, String> metadataUrl) {
		this.metadataUrl = metadataUrl;
	}

	public HashMap<String, String> getLayersTitle() {
		return layersTitle;
	}

	public void setLayersTitle(HashMap<String, String> layersTitle) {
		this.layersTitle = layersTitle;
	}
}
