/*
 * Stand-in for GeoTools' geometry API, which no registry here serves: a rectangle kept in a JTS
 * Envelope.
 */
package org.opengis.geometry;

import org.locationtech.jts.geom.Envelope;

public class BoundingBox {

	private final Envelope envelope;

	public BoundingBox(Envelope envelope) {
		this.envelope = new Envelope(envelope);
	}

	public double getMinX() {
		return envelope.getMinX();
	}

	public double getMinY() {
		return envelope.getMinY();
	}

	public double getMaxX() {
		return envelope.getMaxX();
	}

	public double getMaxY() {
		return envelope.getMaxY();
	}

	/** Grows this box to take in the other. */
	public void include(BoundingBox other) {
		envelope.expandToInclude(other.envelope);
	}
}
