/*
 * Holds the settings a client builds up for one session: API environment and identifier, startup
 * options, quit behaviour, and the list of editing layers, each with its own features. Each part
 * is set on its own through plain getters and setters, and any part may be left null. toString
 * walks the parts in a fixed order to build a one-line summary, printing a "NO - ..." marker for
 * each missing part instead of failing.
 */
package it.csi.ecogis.geeco_java_client.dto;

import it.csi.ecogis.geeco_java_client.dto.internal.ApiInfo;
import it.csi.ecogis.geeco_java_client.dto.internal.Feature;
import it.csi.ecogis.geeco_java_client.dto.internal.Layer;
import it.csi.ecogis.geeco_java_client.dto.internal.QuitInfo;
import it.csi.ecogis.geeco_java_client.dto.internal.StartupInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Configuration implements Serializable {

	private static final long serialVersionUID = -6942275371303943138L;
	private ApiInfo apiInfo;
	private StartupInfo startupInfo;
	private QuitInfo quitInfo;
	/**
	 * Starts as an empty list, so a fresh configuration reports "n.: 0" layers; it becomes null
	 * only through an explicit setLayers(null).
	 */
	private ArrayList<Layer> layers = new ArrayList<Layer>();

	public ApiInfo getApiInfo() {
		return apiInfo;
	}

	public void setApiInfo(ApiInfo apiInfo) {
		this.apiInfo = apiInfo;
	}

	public StartupInfo getStartupInfo() {
		return startupInfo;
	}

	public void setStartupInfo(StartupInfo startupInfo) {
		this.startupInfo = startupInfo;
	}

	/**
	 * Returns the live list, not a copy, so layers added by the caller become part of this
	 * configuration.
	 */
	public ArrayList<Layer> getLayers() {
		return layers;
	}

	public void setLayers(ArrayList<Layer> layers) {
		this.layers = layers;
	}
	
	public QuitInfo getQuitInfo() {
		return quitInfo;
	}

	public void setQuitInfo(QuitInfo quitInfo) {
		this.quitInfo = quitInfo;
	}
	
	@Override
	public String toString() {
		StringBuffer b = new StringBuffer();
		b.append("API INFO ");
		if (this.apiInfo != null) {
			b.append("env: " + this.apiInfo.getEnvironment());
			b.append("uuid: " + this.apiInfo.getUuid());
		}else {
			b.append("NO - API INFO ");
		}
		b.append("STARTUP INFO ");
		if (this.startupInfo != null) {
			b.append("readonly: " + this.startupInfo.isReadonly());
		} else {
			b.append("NO - STARTUP INFO ");
		}
		
		b.append("QUIT INFO ");
		if (this.quitInfo != null) {
			b.append("url: " + this.quitInfo.getQuitUrl());
		} else {
			b.append("NO - QUIT INFO ");
		}
		
		b.append("EDITING LAYERS");
		if (this.layers != null) {
			b.append("n.: " + this.getLayers().size());
			Iterator<Layer> it1 = this.getLayers().iterator();
			while (it1.hasNext()) {
				Layer e = it1.next();
				b.append(" IDLAYER " + e.getIdLayer());
				// A layer whose features wrapper or feature list is null gets " NO - FEATURES "
				// rather than an error; each feature that is listed must have a non-null geometry,
				// because its type is read without a check.
				if (e.getFeatures() != null && e.getFeatures().getFeaturesList() != null) {
					b.append("FEATURES ");
					List<Feature> feat = e.getFeatures().getFeaturesList();
					b.append(" quante feat: " + feat.size());
					Iterator<Feature> itf = feat.iterator();
					while (itf.hasNext()) {
						Feature f = itf.next();
						b.append(" feat " + f.getId() + " " +  f.getGeometry().getType()); 
					}
				} else {
					b.append(" NO - FEATURES ");
					
				}
			}
		}else {
			b.append("NO - EDITING LAYERS");
		}
		return b.toString();
	}

}
