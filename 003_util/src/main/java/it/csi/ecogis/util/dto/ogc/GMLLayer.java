/*
 * Holds a layer's name, its key/value properties and a list of bounding box numbers, and prints
 * them as readable text.
 */
package it.csi.ecogis.util.dto.ogc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Useful to collect wms layer informations 
 * 
 */
public class GMLLayer {
	private String name;
	private ArrayList<KeyValuePair> propsList = new ArrayList<KeyValuePair>();
	private List<Double> bbox = new ArrayList<Double>();

	/** getter's and setter's **/
	
	public ArrayList<KeyValuePair> getPropsList() {
		return propsList;
	}

	public void setPropsList(ArrayList<KeyValuePair> propsList) {
		this.propsList = propsList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Double> getBbox() {
		return bbox;
	}

	public void setBbox(List<Double> bbox) {
		this.bbox = bbox;
	}
	
	/**
	 * Prints a NAME line, then each property as a "-key, tab, value" line, then the box values in
	 * brackets, each followed by a comma. The last comma is deleted, so [1.0, 2.0] ends as
	 * "[\t-1.0,\t-2.0]". An empty box leaves the text ending in "[", so nothing is removed and it
	 * prints "[]".
	 */
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("NAME:\t");
		sb.append(this.getName());
		sb.append("\nPROPS:\n");
		Iterator<KeyValuePair> it1 = this.getPropsList().iterator();
		while(it1.hasNext()){
			KeyValuePair prop = it1.next();
			sb.append("\t-");
			sb.append(prop.getKey());
			sb.append("\t");
			sb.append(prop.getValue());
			sb.append("\n");
		}
		sb.append("\nBBOX:\n[");
		Iterator<Double> itB = this.getBbox().iterator();
		while(itB.hasNext()){
			Double coord = itB.next();
			sb.append("\t-");
			sb.append(coord);
			sb.append(",");
		}
		if(sb.toString().trim().endsWith(",")){
			sb.deleteCharAt(sb.lastIndexOf(","));
		}
		sb.append("]");
		return sb.toString();
	}
}
