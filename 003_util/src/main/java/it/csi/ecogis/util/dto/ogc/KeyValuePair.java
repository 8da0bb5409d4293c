package it.csi.ecogis.util.dto.ogc;

/**
 * A property of a wms layer: its name and its text value.
 */
public class KeyValuePair {
	private String key;
	private String value;

	public KeyValuePair(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
