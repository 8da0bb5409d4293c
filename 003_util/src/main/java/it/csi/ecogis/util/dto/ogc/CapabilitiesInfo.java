/*
 * Carries a capabilities URL, a title and a first-level layer name, and can cut the URL down to
 * its query part.
 */
package it.csi.ecogis.util.dto.ogc;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class CapabilitiesInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String url;
	private String title;
	private String firstLevelLayer;

	/** getter's and setter's **/

	public String getUrl() {
		return url;
	}

	/**
	 * Keeps the text from the first "?" onward, so "a/wms?x=1" gives "?x=1". A null or empty URL,
	 * or one without "?", gives null.
	 */
	public String getShortenedUrl() {
		if ( !StringUtils.isEmpty( url ) && url.indexOf( "?" ) != -1 )
			return url.substring( url.indexOf( "?" ) );
		else
			return null;
	}

	public void setUrl( String url ) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle( String title ) {
		this.title = title;
	}

	public String getFirstLevelLayer() {
		return firstLevelLayer;
	}

	public void setFirstLevelLayer( String firstLevelLayer ) {
		this.firstLevelLayer = firstLevelLayer;
	}
}
