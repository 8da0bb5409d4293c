/*
 * Stand-in for GeoTools' referencing API, which no registry here serves: a CRS could not be made or
 * looked up.
 */
package org.opengis.referencing;

public class FactoryException extends Exception {

	private static final long serialVersionUID = 2375096823464370286L;

	public FactoryException(String message) {
		super(message);
	}
}
