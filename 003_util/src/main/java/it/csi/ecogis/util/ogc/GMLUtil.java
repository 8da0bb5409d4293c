/*
 * Parses XML text from map servers into DTOs. parseGML_WMS turns the layer elements of a feature
 * response into GMLLayer objects holding a name, property pairs and bounding-box numbers.
 * parseGML_WMS_Legend reads a capabilities document's Service title and abstract, then walks
 * Capability/Layer up to three levels deep, filling the LegendInfo maps of legend URLs, metadata
 * URLs and titles keyed by layer name. It uses small helpers that each search one layer's direct
 * children. parseGML_WMS_LegendOnQGisServer matches exact-case element names, records the
 * GetCapabilities URL and builds a GetLegendGraphic URL for each second-level layer. Each public
 * method builds its own parser and result object, so calls share no state.
 */
package it.csi.ecogis.util.ogc;

import it.csi.ecogis.util.dto.ogc.GMLLayer;
import it.csi.ecogis.util.dto.ogc.KeyValuePair;
import it.csi.ecogis.util.dto.ogc.LegendInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Holds no fields; every method is static and works only on its arguments and the DOM it builds.
 */
public class GMLUtil {
	

	/**
	 * Only direct children of the root element whose lowercased name ends in "layer" become
	 * GMLLayer objects, in document order. For example, "roads_layer" matches but a nested layer
	 * does not. With no match the list is empty, and malformed XML surfaces as a SAXException.
	 */
	public static ArrayList<GMLLayer> parseGML_WMS(String result) throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		// niente entità esterne né DTD remoti
		dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// DocumentBuilderFactory.setFeature throws ParserConfigurationException when the
		// underlying parser does not support a feature, so the whole parse fails rather than
		// running with the feature on.
		dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		dbFactory.setXIncludeAware(false);
		DocumentBuilder docBuilder = dbFactory.newDocumentBuilder();
		InputStream stream = new ByteArrayInputStream(result.getBytes(StandardCharsets.UTF_8));

		Document doc = docBuilder.parse(stream);
		// ecco il punto di partenza
		doc.getDocumentElement().normalize();
		// normalize() has merged adjacent text nodes, so each getFirstChild().getNodeValue() below
		// reads an element's whole text rather than a fragment.
		Element element = doc.getDocumentElement();
		ArrayList<GMLLayer> listLayers = new ArrayList<>();
		for (int i = 0; i < element.getChildNodes().getLength(); i++) {
			Node nNode = element.getChildNodes().item(i);
			if (nNode.getNodeType() == Node.ELEMENT_NODE && nNode.getNodeName().toLowerCase().endsWith("layer")) {
				Element eElement = (Element) nNode;
				GMLLayer layerGML = new GMLLayer();
				parseGMLLayer(layerGML, eElement);
				listLayers.add(layerGML);
			}
		}
		return listLayers;
	}

	/**
	 * Fills layerGML in place by scanning only the direct children of one layer element. A later
	 * gml:name overwrites an earlier one.
	 */
	private static void parseGMLLayer(GMLLayer layerGML, Element eElement) {
		for (int j = 0; j < eElement.getChildNodes().getLength(); j++) {
			Node node = eElement.getChildNodes().item(j);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				if (node.getNodeName().toLowerCase().equals("gml:name")) {
					// The name must have a text child; for an empty gml:name element
					// getFirstChild() is null and the call throws NullPointerException.
					layerGML.setName(node.getFirstChild().getNodeValue());
				}
				// Children of a feature element fall into two groups. Those without a "gml:"
				// prefix become properties keyed by their tag name as written, prefix included.
				// Those with the prefix are searched for a bounding box.
				if (node.getNodeName().toLowerCase().endsWith("_feature")) {
					for (int z = 0; z < node.getChildNodes().getLength(); z++) {
						Node n2 = node.getChildNodes().item(z);
						if (n2.getNodeType() == Node.ELEMENT_NODE) {
							if (!n2.getNodeName().toLowerCase().startsWith("gml:")) {
								if (n2.getFirstChild() != null) {
									layerGML.getPropsList().add(new KeyValuePair(n2.getNodeName(), n2.getFirstChild().getNodeValue()));
								} else {
									// An empty property element still adds a pair, with the value
									// "".
									layerGML.getPropsList().add(new KeyValuePair(n2.getNodeName(), ""));
								}

							} else {
								// Inside a gml-prefixed child, any child whose name ends in "box"
								// is read as coordinates. Text nodes are named "#text", so they
								// never match here.
								NodeList listChild = n2.getChildNodes();
								for (int y = 0; y < listChild.getLength(); y++) {
									Node n3 = listChild.item(y);
									if (n3.getNodeName().toLowerCase().endsWith("box")) {
										NodeList listChild2 = n3.getChildNodes();
										for (int n = 0; n < listChild2.getLength(); n++) {
											Node n4 = listChild2.item(n);
											if (n4.getNodeType() == Node.ELEMENT_NODE) {
												// The coordinate text is split first on single
												// spaces and then on commas, and every piece is
												// appended to the bbox as a Double. For example,
												// "10,20 30,40" gives 10.0, 20.0, 30.0, 40.0. An
												// empty piece, such as one left by two spaces, makes
												// new Double throw NumberFormatException.
												String[] bboxStr = n4.getFirstChild().getNodeValue().split(" ");
												for (int k = 0; k < bboxStr.length; k++) {
													String[] bboxStr2 = bboxStr[k].split(",");
													for (int m = 0; m < bboxStr2.length; m++) {
														layerGML.getBbox().add(new Double(bboxStr2[m]));
													}
												}
											}

										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	
	
/**
 * Element names are compared lowercased, so matching ignores case. Service Title and Abstract are
 * read with getTextContent(). Each Capability/Layer root is recorded, then its Layer children
 * (second level) and their Layer children (third level). Deeper layers are not visited.
 */
public static LegendInfo parseGML_WMS_Legend(String getCapabilities) throws ParserConfigurationException, SAXException, IOException  {
	DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
	// niente entità esterne né DTD remoti
	dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	dbFactory.setXIncludeAware(false);
	DocumentBuilder docBuilder = dbFactory.newDocumentBuilder();
	InputStream stream = new ByteArrayInputStream(getCapabilities.getBytes(StandardCharsets.UTF_8));

	Document doc = docBuilder.parse(stream);
	// ecco il punto di partenza
	doc.getDocumentElement().normalize();
	LegendInfo li = new LegendInfo();
	Element element = doc.getDocumentElement();
	//for recupero dati servizio
	for (int i = 0; i < element.getChildNodes().getLength(); i++) {
		Node nNode = element.getChildNodes().item(i);
		if (nNode.getNodeType() == Node.ELEMENT_NODE) {
			if (nNode.getNodeName().toLowerCase().equals("service")) {
				for (int y = 0; y < nNode.getChildNodes().getLength(); y++) {
					Node nlChild = nNode.getChildNodes().item(y);
					if (nlChild.getNodeType() == Node.ELEMENT_NODE) {
						if (nlChild.getNodeName().toLowerCase().equals("title")) {
							// An empty Title or Abstract gives "".
							li.setTitle(nlChild.getTextContent());
						}
						if (nlChild.getNodeName().toLowerCase().equals("abstract")) {
							li.setAbstractStr(nlChild.getTextContent());
						}
					}
				}
			} else if (nNode.getNodeName().toLowerCase().equals("capability")) {
				
					for (int z = 0; z < nNode.getChildNodes().getLength(); z++) {
						Node nlCapabilityChildNode = nNode.getChildNodes().item(z);
						if (nlCapabilityChildNode!=null && nlCapabilityChildNode.getNodeType() == Node.ELEMENT_NODE) {
							if (nlCapabilityChildNode.getNodeName().toLowerCase().equals("layer")) { //layer radice, figlio di capability
								Node rootLayerNode = nlCapabilityChildNode;
								// Each helper looks only at the root layer's direct children and
								// returns null when nothing matches.
								String legendaPadre = loadChildLayerLegendUrl(rootLayerNode);
								String namePadre = loadChildLayerName(rootLayerNode);
								String metadataPadre = loadChildMetadataUrl(rootLayerNode);
								// StringUtils.isEmpty is true for both null and "", so a root
								// layer without a Name records nothing. Its legend and metadata
								// are each stored only when non-empty.
								if (!StringUtils.isEmpty(namePadre)) {
									if (!StringUtils.isEmpty(legendaPadre)) {
										li.getLegendUrls().put(namePadre, legendaPadre);
									}
									if (!StringUtils.isEmpty(metadataPadre)) {
										li.getMetadataUrl().put(namePadre, metadataPadre);
									}
								}
								for (int w = 0; w < nlCapabilityChildNode.getChildNodes().getLength(); w++) {
									//LAYERS NODES
									Node nlLayerChild = nlCapabilityChildNode.getChildNodes().item(w);
									if (nlLayerChild!=null && nlLayerChild.getNodeType() == Node.ELEMENT_NODE) {
										if (nlLayerChild.getNodeName().toLowerCase().equals("layer")) {
											// layerName starts null for each second-level layer
											// and is set only when its Name child is reached.
											// Title, Style or MetadataURL children that come
											// before Name in document order are recorded with
											// layerName still null.
											String layerName = null;
											for (int k = 0; k < nlLayerChild.getChildNodes().getLength(); k++) {
												Node internalchildLayerNode = nlLayerChild.getChildNodes().item(k);
												if (internalchildLayerNode!=null && internalchildLayerNode.getNodeType() == Node.ELEMENT_NODE) {
													// A third-level layer is keyed by its own Name. Its
													// legend and metadata are put without an emptiness
													// check, so a layer lacking either stores null as
													// the value.
													if (internalchildLayerNode.getNodeName().toLowerCase().equals("layer")) {
														String localFatherName = loadChildLayerName(internalchildLayerNode);
														li.getLegendUrls().put(localFatherName, loadChildLayerLegendUrl(internalchildLayerNode));
														li.getMetadataUrl().put(localFatherName, loadChildMetadataUrl(internalchildLayerNode));
														for(int f = 0; f<internalchildLayerNode.getChildNodes().getLength(); f++) {
															Node childChildFatherNode = internalchildLayerNode.getChildNodes().item(f);
															if (childChildFatherNode!=null && childChildFatherNode.getNodeType() == Node.ELEMENT_NODE) {
																if (childChildFatherNode.getNodeName().toLowerCase().equals("title")) {
																	if (childChildFatherNode.hasChildNodes()) {
																		// The title is the first child's value; an empty
																		// Title element stores "".
																		li.getLayersTitle().put(localFatherName, childChildFatherNode.getFirstChild().getNodeValue());
																	} else {
																		li.getLayersTitle().put(localFatherName, "");
																	}
																}
															}
														}
													}
													// The same child is tested in turn against Name,
													// Title, Style and MetadataURL; at most one test can
													// succeed for a given node.
													if (internalchildLayerNode!=null && internalchildLayerNode.getNodeType() == Node.ELEMENT_NODE) {
														if (internalchildLayerNode.getNodeName().toLowerCase().equals("name")) {
															layerName = internalchildLayerNode.getFirstChild().getNodeValue();
														}
													}
													if (internalchildLayerNode!=null && internalchildLayerNode.getNodeType() == Node.ELEMENT_NODE) {
														if (internalchildLayerNode.getNodeName().toLowerCase().equals("title")) {
															if (internalchildLayerNode.hasChildNodes()) {
																li.getLayersTitle().put(layerName, internalchildLayerNode.getFirstChild().getNodeValue());
															} else {
																li.getLayersTitle().put(layerName, "");
															}
														}
													}
													
													
													if (internalchildLayerNode!=null && internalchildLayerNode.getNodeType() == Node.ELEMENT_NODE) {
														// Every xlink:href found under
														// Style/LegendURL/OnlineResource is put under
														// layerName, so with several styles the last one in
														// document order wins.
														if (internalchildLayerNode.getNodeName().toLowerCase().equals("style")) { //***** qui c'è la leggenda!*****
															for(int r = 0;r<internalchildLayerNode.getChildNodes().getLength(); r++) {
																Node styleChildNode = internalchildLayerNode.getChildNodes().item(r);
																if (styleChildNode!=null && styleChildNode.getNodeType() == Node.ELEMENT_NODE) {
																	if (styleChildNode.getNodeName().toLowerCase().equals("legendurl")) {
																		for(int s = 0 ; s<styleChildNode.getChildNodes().getLength();s++) {
																			Node legendurlChildNode = styleChildNode.getChildNodes().item(s);
																			if (legendurlChildNode!=null && legendurlChildNode.getNodeType() == Node.ELEMENT_NODE) {
																				if (legendurlChildNode.getNodeName().toLowerCase().equals("onlineresource")) {
																					//ecco l'attributo
																					for(int q = 0;q<legendurlChildNode.getAttributes().getLength(); q++) {
																						Node onlineresourceAttribute = legendurlChildNode.getAttributes().item(q);
																						// The factory is not namespace-aware, so
																						// getNodeName() returns the attribute name as
																						// written. The match therefore needs the literal
																						// prefix "xlink".
																						if (onlineresourceAttribute.getNodeName().toLowerCase().equals("xlink:href")) {
																							li.getLegendUrls().put(layerName, onlineresourceAttribute.getNodeValue());
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
														
														//METADATA URL
														if (internalchildLayerNode!=null && internalchildLayerNode.getNodeType() == Node.ELEMENT_NODE) {
															// As with legends, each MetadataURL href is put
															// under layerName, so the last one in document order
															// is kept.
															if (internalchildLayerNode.getNodeName().toLowerCase().equals("metadataurl")) {
																for(int s = 0 ; s<internalchildLayerNode.getChildNodes().getLength();s++) {
																	Node metadataurlChildNode = internalchildLayerNode.getChildNodes().item(s);
																	if (metadataurlChildNode!=null && metadataurlChildNode.getNodeType() == Node.ELEMENT_NODE) {
																		if (metadataurlChildNode.getNodeName().toLowerCase().equals("onlineresource")) {
																			//ecco l'attributo
																			for(int q = 0;q<metadataurlChildNode.getAttributes().getLength(); q++) {
																				Node onlineresourceAttribute = metadataurlChildNode.getAttributes().item(q);
																				if (onlineresourceAttribute.getNodeName().toLowerCase().equals("xlink:href")) {
																					li.getMetadataUrl().put(layerName, onlineresourceAttribute.getNodeValue());
																				}
																			}
																		}
																	}
																}
															}
															
															
															
														}
													}
												}
												
												
												
												
											}
										}
									}
								}
							}
						}
					}	
			}
		}
	}
	return li;
	}

/**
 * Recupera la leggenda nello stile figlio.
 */
private static String loadChildLayerLegendUrl(Node layerFatherNode) {
	// The break leaves only the attribute loop, and the Style, LegendURL and OnlineResource loops
	// keep going. A later match therefore overwrites legendUrl, and the last href in document
	// order is returned. The result is null when there is none.
	String legendUrl=null;
	for(int k = 0 ; k<layerFatherNode.getChildNodes().getLength();k++) {
		Node layerChildNode = layerFatherNode.getChildNodes().item(k);
		if (layerChildNode!=null && layerChildNode.getNodeType() == Node.ELEMENT_NODE) {
			if (layerChildNode.getNodeName().toLowerCase().equals("style")) { //***** qui c'è la leggenda!*****
				for(int r = 0;r<layerChildNode.getChildNodes().getLength(); r++) {
					Node styleChildNode = layerChildNode.getChildNodes().item(r);
					if (styleChildNode!=null && styleChildNode.getNodeType() == Node.ELEMENT_NODE) {
						if (styleChildNode.getNodeName().toLowerCase().equals("legendurl")) {
							for(int s = 0 ; s<styleChildNode.getChildNodes().getLength();s++) {
								Node legendurlChildNode = styleChildNode.getChildNodes().item(s);
								if (legendurlChildNode!=null && legendurlChildNode.getNodeType() == Node.ELEMENT_NODE) {
									if (legendurlChildNode.getNodeName().toLowerCase().equals("onlineresource")) {
										//ecco l'attributo
										for(int q = 0;q<legendurlChildNode.getAttributes().getLength(); q++) {
											Node onlineresourceAttribute = legendurlChildNode.getAttributes().item(q);
											if (onlineresourceAttribute.getNodeName().toLowerCase().equals("xlink:href")) {
												legendUrl=onlineresourceAttribute.getNodeValue();
												break;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
	return legendUrl;
}

/**
 * Returns the text of the first direct Name child; here break ends the only loop, so later Name
 * elements are ignored. The result is null when no Name exists. An empty Name element has no first
 * child, so the call throws NullPointerException.
 */
private static String loadChildLayerName(Node layerFatherNode) {
	String layerName=null;
	for(int k = 0 ; k<layerFatherNode.getChildNodes().getLength();k++) {
		Node layerChildNode = layerFatherNode.getChildNodes().item(k);
		if (layerChildNode!=null && layerChildNode.getNodeType() == Node.ELEMENT_NODE) {
			if (layerChildNode.getNodeName().toLowerCase().equals("name")) {
				layerName = layerChildNode.getFirstChild().getNodeValue();
				break;
			}
		}
	}
	return layerName;
}

/**
 * Scans every direct MetadataURL child; break exits only the attribute loop, so the last
 * xlink:href in document order is returned. The result is null when there is none.
 */
private static String loadChildMetadataUrl(Node layerFatherNode) {
	String metadataUrl=null;
	for(int k = 0 ; k<layerFatherNode.getChildNodes().getLength(); k++) {
		Node layerChildNode = layerFatherNode.getChildNodes().item(k);
		if (layerChildNode!=null && layerChildNode.getNodeType() == Node.ELEMENT_NODE) {
			if (layerChildNode.getNodeName().toLowerCase().equals("metadataurl")) {
				for(int s = 0 ; s<layerChildNode.getChildNodes().getLength();s++) {
					Node metadataurlChildNode = layerChildNode.getChildNodes().item(s);
					if (metadataurlChildNode!=null && metadataurlChildNode.getNodeType() == Node.ELEMENT_NODE) {
						if (metadataurlChildNode.getNodeName().toLowerCase().equals("onlineresource")) {
							//ecco l'attributo
							for(int q = 0;q<metadataurlChildNode.getAttributes().getLength(); q++) {
								Node onlineresourceAttribute = metadataurlChildNode.getAttributes().item(q);
								if (onlineresourceAttribute.getNodeName().toLowerCase().equals("xlink:href")) {
									metadataUrl=onlineresourceAttribute.getNodeValue();
									break;
								}
							}
						}
					}
				}
			}
		}
	}
	
	return metadataUrl;
}


/**
 * Same parser setup as the other entry points; all extraction is done by extractLegendInfo on the
 * root element.
 */
public static LegendInfo parseGML_WMS_LegendOnQGisServer(String getCapabilities) throws ParserConfigurationException, SAXException, IOException  {
	DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
	// niente entità esterne né DTD remoti
	dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	dbFactory.setXIncludeAware(false);
	DocumentBuilder docBuilder = dbFactory.newDocumentBuilder();
	InputStream stream = new ByteArrayInputStream(getCapabilities.getBytes(StandardCharsets.UTF_8));

	Document doc = docBuilder.parse(stream);
	// ecco il punto di partenza
	doc.getDocumentElement().normalize();
	LegendInfo li = new LegendInfo();
	Element element = doc.getDocumentElement();
	extractLegendInfo(element, li);
	return li;
	}

/**
 * Unlike the methods above, element names here are compared with exact case, for example
 * "Service", "Capability", "Request" and "Layer", except inside extractMetadataInfo.
 */
private static void extractLegendInfo(Element element, LegendInfo li) {
	// layers collects second-level layer names in document order. legendsBaseUrl holds the last
	// GetLegendGraphic URL seen and is applied only after the loop.
	ArrayList<String> layers = new ArrayList<String>();
	String legendsBaseUrl = null;
	//for recupero dati servizio
	for (int i = 0; i < element.getChildNodes().getLength(); i++) {
		Node nNode = element.getChildNodes().item(i);
		if (nNode!=null && nNode.getNodeType() == Node.ELEMENT_NODE && nNode.getNodeName().equals("Service")) {
			for(int m=0;m<nNode.getChildNodes().getLength(); m++) {
				Node serviceChild = nNode.getChildNodes().item(m);
				if (serviceChild!=null && serviceChild.getNodeType() == Node.ELEMENT_NODE && serviceChild.getNodeName().equals("Title")) {
					// An empty Title gives "". An empty Abstract is skipped and leaves the
					// abstract unset.
					li.setTitle(serviceChild.getTextContent());
				} else if (serviceChild!=null && serviceChild.getNodeType() == Node.ELEMENT_NODE && serviceChild.getNodeName().equals("Abstract")) {
					// The abstract is the text of the first child only; an empty Abstract leaves
					// it unset, as noted above.
					if (serviceChild.getFirstChild()!=null) {
						li.setAbstractStr(serviceChild.getFirstChild().getTextContent());
					}
				}
			}
		} else if (nNode!=null && nNode.getNodeType() == Node.ELEMENT_NODE && nNode.getNodeName().equals("Capability")) {
			for (int j = 0; j < nNode.getChildNodes().getLength(); j++) {
				Node nlCapabilityChild = nNode.getChildNodes().item(j);
				if (nlCapabilityChild!=null && nlCapabilityChild.getNodeType() == Node.ELEMENT_NODE) {
					// Request children give two URLs: the GetCapabilities one goes straight into
					// li, while the GetLegendGraphic one is kept as the base for the legend URLs.
					if (nlCapabilityChild.getNodeName().equals("Request")) {
						NodeList nlRequestChildren = nlCapabilityChild.getChildNodes();
						for(int f = 0; f<nlRequestChildren.getLength(); f++) {
							Node n = nlRequestChildren.item(f);
							if (n!=null && n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals("GetCapabilities")) {
								for(int k=0; k<n.getChildNodes().getLength(); k++) {
									Node nLegendChild = n.getChildNodes().item(k);
									if (nLegendChild!=null && nLegendChild.getNodeType() == Node.ELEMENT_NODE && nLegendChild.getNodeName().equals("DCPType")) {
										// HTTP is DCPType's first element child, after a
										// whitespace text node in indented XML.
										Node onlineResourceHTTP = firstElementChild(nLegendChild); //http
										// Scans the children of HTTP, the first element child of
										// DCPType, for a Get element.
										for(int l=0; l<onlineResourceHTTP.getChildNodes().getLength(); l++) {
											Node nGet = onlineResourceHTTP.getChildNodes().item(l);
											if (nGet!=null && nGet.getNodeType() == Node.ELEMENT_NODE && nGet.getNodeName().equals("Get")) {
												// OnlineResource is accepted only as Get's first
												// child or as the next sibling, which is the case
												// after one whitespace text node. The element must
												// carry xlink:href, because getNamedItem returns
												// null otherwise and getNodeValue() would then
												// throw.
												if (nGet.getFirstChild()!=null && nGet.getFirstChild().getNodeType() == Node.ELEMENT_NODE && nGet.getFirstChild().getNodeName().equals("OnlineResource")) { //se vero c'è xlink:href
													li.setCapabilitiesUrl(nGet.getFirstChild().getAttributes().getNamedItem("xlink:href").getNodeValue());
												} else if (nGet.getFirstChild().getNextSibling()!=null && nGet.getFirstChild().getNextSibling().getNodeType() == Node.ELEMENT_NODE && nGet.getFirstChild().getNextSibling().getNodeName().equals("OnlineResource")) {
													li.setCapabilitiesUrl(nGet.getFirstChild().getNextSibling().getAttributes().getNamedItem("xlink:href").getNodeValue());

												}
											}
										}
									}
								} 
							}
							else if (n!=null && n.getNodeType() == Node.ELEMENT_NODE && (n.getNodeName().equals("GetLegendGraphic") || n.getNodeName().equals("sld:GetLegendGraphic"))) {
								// Both the plain and the "sld:"-prefixed GetLegendGraphic element
								// names are accepted. If several appear, the last DCPType
								// processed sets legendsBaseUrl.
								for(int x=0; x<n.getChildNodes().getLength(); x++) {
									Node nLegendChild = n.getChildNodes().item(x);
									if (n!=null && nLegendChild.getNodeType() == Node.ELEMENT_NODE && nLegendChild.getNodeName().equals("DCPType")) {
										// Walks DCPType, HTTP, Get, skipping the text nodes of
										// indented XML.
										Node nGet = firstElementChild(firstElementChild(nLegendChild)); //DCPType -> HTTP -> Get
										if (nGet!=null && nGet.getNodeType() == Node.ELEMENT_NODE && nGet.getNodeName().equals("Get")) {
											Node onlineResource = nGet.getFirstChild();
											// As for GetCapabilities, OnlineResource is looked for
											// at Get's first child and then at its next sibling
											// only.
											if (onlineResource!=null && onlineResource.getNodeType() == Node.ELEMENT_NODE && onlineResource.getNodeName().equals("OnlineResource")) { //onlineResource è il primo figlio
												legendsBaseUrl = onlineResource.getAttributes().getNamedItem("xlink:href").getNodeValue();
											} else if (onlineResource.getNextSibling()!=null && onlineResource.getNextSibling().getNodeType() == Node.ELEMENT_NODE && onlineResource.getNextSibling().getNodeName().equals("OnlineResource")) { //onlineResource preceduto da un nodo di testo
												legendsBaseUrl = onlineResource.getNextSibling().getAttributes().getNamedItem("xlink:href").getNodeValue();
											}
										}
									}
								} 
							}
						}
					} else if (nlCapabilityChild!=null && nlCapabilityChild.getNodeType() == Node.ELEMENT_NODE && nlCapabilityChild.getNodeName().equals("Layer")) {
						for (int k = 0; k < nlCapabilityChild.getChildNodes().getLength(); k++) { //primo livello, layer radice
							//qui cominciano i layer
							Node layerChild = nlCapabilityChild.getChildNodes().item(k);
							// Only second-level Layer elements are handled. The root layer's own
							// Name and any deeper layers are not added to layers.
							if (layerChild!=null && layerChild.getNodeType() == Node.ELEMENT_NODE && layerChild.getNodeName().equals("Layer")) { //secondo livello
								// A layer with no Name keeps "" here and is not added to layers.
								// Its metadata is still recorded under the key "".
								String layerName = "";
								for(int l=0; l<layerChild.getChildNodes().getLength(); l++) {
									Node layerChildSecond = layerChild.getChildNodes().item(l);
									if (layerChildSecond!=null && layerChildSecond.getNodeType() == Node.ELEMENT_NODE && layerChildSecond.getNodeName().equals("Name")) {
										// Only the first Name is taken; break stops the scan of
										// this layer's children.
										layers.add(layerChildSecond.getFirstChild().getTextContent());
										layerName = layerChildSecond.getFirstChild().getTextContent();
										break;
									}
								}
								
								// Metadata is read for every second-level layer, even when no
								// legend URL is built later.
								extractMetadataInfo(layerChild, li, layerName);
								
							}
						}
					}
				}
			}
		}
		
		
	}
	
	// URLs are built only after the whole document is scanned, so Request may come before or after
	// Layer, and none without a GetLegendGraphic URL. The base is concatenated directly, so it must
	// already end in "?" or "&". For example, a base ending in "map?" with layer "roads" gives
	// "map?service=WMS&version=1.3.0&request=GetLegendGraphic&format=image/png&layer=roads". A
	// repeated name overwrites the same key.
	if (legendsBaseUrl == null)
		return;
	for(String s:layers) {
		// URLEncoder.encode escapes the layer name for a query string, turning spaces into "+".
		// For example, "my layer" becomes "layer=my+layer".
		li.getLegendUrls().put(s, legendsBaseUrl+"service=WMS&version=1.3.0&request=GetLegendGraphic&format=image/png&layer="+URLEncoder.encode(s, StandardCharsets.UTF_8));
	}
	
}

/**
 * Returns the first child that is an element, or null.
 */
private static Node firstElementChild(Node node) {
	// For DCPType content such as a newline text node followed by <HTTP>, the text node is skipped
	// and HTTP is returned. A node with no element children gives null.
	Node child = node.getFirstChild();
	while (child != null && child.getNodeType() != Node.ELEMENT_NODE)
		child = child.getNextSibling();
	return child;
}

/**
 * Looks at the layer's direct MetadataURL children with lowercased matching and stores every
 * OnlineResource xlink:href under layerName. With several MetadataURL elements, the last one in
 * document order overwrites the others.
 */
private static void extractMetadataInfo(Node layer, LegendInfo li, String layerName) {
	for(int i = 0; i < layer.getChildNodes().getLength(); i++) {
		Node layerChild = layer.getChildNodes().item(i);
		if (layerChild!=null && layerChild.getNodeType()==Node.ELEMENT_NODE && layerChild.getNodeName().toLowerCase().equals("metadataurl")) {
			for(int s = 0 ; s<layerChild.getChildNodes().getLength();s++) {
				Node metadataurlChildNode = layerChild.getChildNodes().item(s);
				if (metadataurlChildNode!=null && metadataurlChildNode.getNodeType() == Node.ELEMENT_NODE) {
					if (metadataurlChildNode.getNodeName().toLowerCase().equals("onlineresource")) {
						//ecco l'attributo
						for(int q = 0;q<metadataurlChildNode.getAttributes().getLength(); q++) {
							Node onlineresourceAttribute = metadataurlChildNode.getAttributes().item(q);
							if (onlineresourceAttribute.getNodeName().toLowerCase().equals("xlink:href")) {
								li.getMetadataUrl().put(layerName, onlineresourceAttribute.getNodeValue());
							}
						}
					}
				}
			}
		} 
	}
	
}
	
}
