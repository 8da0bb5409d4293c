/*
 * Stand-in for GeoTools, which no registry here serves: reads and writes GeoJSON geometries
 * through jts-io-common.
 */
package org.geotools.geojson.geom;

import java.io.IOException;
import java.io.Writer;

import org.geotools.geometry.jts.JTSFactoryFinder;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.io.ParseException;
import org.locationtech.jts.io.geojson.GeoJsonReader;
import org.locationtech.jts.io.geojson.GeoJsonWriter;

public class GeometryJSON {

	private final GeoJsonWriter writer;

	/** Writes coordinates with the jts-io-common default number of decimals. */
	public GeometryJSON() {
		this(new GeoJsonWriter());
	}

	public GeometryJSON(int decimals) {
		this(new GeoJsonWriter(decimals));
	}

	private GeometryJSON(GeoJsonWriter writer) {
		this.writer = writer;
		// a geometry carries no crs member of its own
		writer.setEncodeCRS(false);
	}

	public void write(Geometry geometry, Writer output) throws IOException {
		output.write(writer.write(geometry));
	}

	/** The geometry read has SRID 0, whatever crs member the text holds. */
	public Geometry read(String geoJson) throws IOException {
		try {
			return new GeoJsonReader(JTSFactoryFinder.getGeometryFactory()).read(geoJson);
		} catch (ParseException | RuntimeException e) {
			throw new IOException("Malformed GeoJSON geometry: " + e.getMessage(), e);
		}
	}
}
