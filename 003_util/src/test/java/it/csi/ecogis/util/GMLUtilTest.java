/*
 * Runs GMLUtil's three parsers on small inline XML documents. GetFeatureInfo output becomes layers
 * with properties and a bounding box. WMS capabilities become a LegendInfo whose legend, metadata
 * and title maps are keyed by layer name. QGIS capabilities build their legend URLs from the
 * GetLegendGraphic endpoint. Inputs are built by string concatenation, so their whitespace and
 * nesting are part of what is tested.
 */
package it.csi.ecogis.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import it.csi.ecogis.util.dto.ogc.GMLLayer;
import it.csi.ecogis.util.dto.ogc.LegendInfo;
import it.csi.ecogis.util.ogc.GMLUtil;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.xml.sax.SAXException;

class GMLUtilTest {

	@Test
	void wmsFeatureInfoGivesLayersWithPropertiesAndBbox() throws Exception {
		// Only roads_layer carries a gml:name, and the childless other element must yield no
		// layer.
		List<GMLLayer> layers = GMLUtil.parseGML_WMS("<msGMLOutput xmlns:gml=\"http://www.opengis.net/gml\">\n"
				+ " <roads_layer>\n  <gml:name>Roads</gml:name>\n  <roads_feature>\n"
				+ "   <gml:boundedBy><gml:Box srsName=\"EPSG:4326\"><gml:coordinates>7.1,45.0 7.9,45.5</gml:coordinates></gml:Box></gml:boundedBy>\n"
				+ "   <name>A1</name>\n   <code/>\n  </roads_feature>\n </roads_layer>\n <other/>\n</msGMLOutput>");
		assertEquals(1, layers.size());
		GMLLayer layer = layers.get(0);
		assertEquals("Roads", layer.getName());
		// The two properties are the feature's plain child elements in document order;
		// gml:boundedBy becomes the bbox rather than a property.
		assertEquals(2, layer.getPropsList().size());
		assertEquals("name", layer.getPropsList().get(0).getKey());
		assertEquals("A1", layer.getPropsList().get(0).getValue());
		// An empty element such as <code/> gives an empty string, not null.
		assertEquals("", layer.getPropsList().get(1).getValue());
		// The Box coordinates "7.1,45.0 7.9,45.5" flatten to minx, miny, maxx, maxy.
		assertEquals(Arrays.asList(7.1, 45.0, 7.9, 45.5), layer.getBbox());

		// Malformed XML surfaces as the parser's SAXException rather than an empty list.
		assertThrows(SAXException.class, () -> GMLUtil.parseGML_WMS("<unclosed>"));
	}

	/**
	 * Builds an element wrapping an OnlineResource whose xlink:href carries the url, the shape
	 * used here for both LegendURL and MetadataURL.
	 */
	static String href(String element, String url) {
		return "<" + element + "><OnlineResource xlink:href=\"" + url + "\"/></" + element + ">";
	}

	@Test
	void capabilitiesGiveLegendsTitlesAndMetadata() throws Exception {
		// Layers nest three deep, and legends at every depth are keyed by Name, including root,
		// which has no Title.
		LegendInfo li = GMLUtil.parseGML_WMS_Legend("<WMS_Capabilities xmlns:xlink=\"http://www.w3.org/1999/xlink\">"
				+ "<Service><Title>Servizio</Title><Abstract>Descrizione</Abstract></Service>"
				+ "<Capability><Layer><Name>root</Name><Style>" + href("LegendURL", "http://h/root.png") + "</Style>"
				+ "<Layer><Name>strade</Name><Title>Strade</Title><Style>" + href("LegendURL", "http://h/strade.png") + "</Style>"
				+ href("MetadataURL", "http://h/strade.xml")
				+ "<Layer><Name>ponti</Name><Title>Ponti</Title><Style>" + href("LegendURL", "http://h/ponti.png") + "</Style></Layer>"
				+ "</Layer></Layer></Capability></WMS_Capabilities>");
		assertEquals("Servizio", li.getTitle());
		assertEquals("Descrizione", li.getAbstractStr());
		assertEquals("http://h/root.png", li.getLegendUrls().get("root"));
		assertEquals("http://h/strade.png", li.getLegendUrls().get("strade"));
		assertEquals("http://h/ponti.png", li.getLegendUrls().get("ponti"));
		assertEquals("http://h/strade.xml", li.getMetadataUrl().get("strade"));
		// ponti has no MetadataURL and does not inherit the one of its parent strade.
		assertNull(li.getMetadataUrl().get("ponti"));
		assertEquals("Strade", li.getLayersTitle().get("strade"));
		assertEquals("Ponti", li.getLayersTitle().get("ponti"));
		// An empty Abstract gives an empty string here, whereas the QGIS parser below gives null
		// for the same element.
		assertEquals("", GMLUtil.parseGML_WMS_Legend("<WMS_Capabilities><Service><Title>T</Title><Abstract/></Service></WMS_Capabilities>").getAbstractStr());
	}

	@Test
	void qgisCapabilitiesGiveLegendGraphicUrls() throws Exception {
		// The DCP block is reshaped with replace calls, so the GetCapabilities and
		// GetLegendGraphic copies differ in whitespace and the parser has to read both.
		String dcp = "\n    <DCPType>\n     <HTTP>\n      <Get>\n       <OnlineResource xlink:href=\"http://q/ows?\"/>\n      </Get>\n     </HTTP>\n    </DCPType>\n";
		LegendInfo li = GMLUtil.parseGML_WMS_LegendOnQGisServer("<WMS_Capabilities xmlns:xlink=\"http://www.w3.org/1999/xlink\">\n"
				+ " <Service>\n  <Title>QGIS</Title>\n  <Abstract/>\n </Service>\n"
				+ " <Capability>\n  <Request>\n   <GetCapabilities>" + dcp.replaceAll("\\s+<", "<") + "   </GetCapabilities>\n"
				+ "   <GetLegendGraphic>" + dcp.replace("<Get>\n       <", "<Get><").replace("/>\n      </Get>", "/></Get>") + "   </GetLegendGraphic>\n  </Request>\n"
				+ "  <Layer>\n   <Name>root</Name>\n   <Layer>\n    <Name>fiumi</Name>\n    " + href("MetadataURL", "http://q/fiumi.xml")
				+ "\n   </Layer>\n  </Layer>\n </Capability>\n</WMS_Capabilities>");
		assertEquals("QGIS", li.getTitle());
		assertNull(li.getAbstractStr());
		// The capabilities URL is the GetCapabilities OnlineResource href.
		assertEquals("http://q/ows?", li.getCapabilitiesUrl());
		// Only fiumi gets a legend entry; root gets none.
		assertEquals(1, li.getLegendUrls().size());
		// The legend URL is the GetLegendGraphic href followed by fixed WMS 1.3.0 GetLegendGraphic
		// parameters, png format and the layer name.
		assertEquals("http://q/ows?service=WMS&version=1.3.0&request=GetLegendGraphic&format=image/png&layer=fiumi", li.getLegendUrls().get("fiumi"));
		assertEquals("http://q/fiumi.xml", li.getMetadataUrl().get("fiumi"));
	}
}
