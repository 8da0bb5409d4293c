/*
 * Stand-in for GeoTools' feature API, which no registry here serves: an attribute name, with no
 * namespace.
 */
package org.opengis.feature.type;

public class Name {

	private final String localPart;

	public Name(String localPart) {
		this.localPart = localPart;
	}

	public String getLocalPart() {
		return localPart;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Name && localPart.equals(((Name) other).localPart);
	}

	@Override
	public int hashCode() {
		return localPart.hashCode();
	}

	@Override
	public String toString() {
		return localPart;
	}
}
