/*
 * Holds the shared log4j logger, named ecogis-util, for this module.
 */
package it.csi.ecogis.util.util;

import org.apache.log4j.Logger;

public class Constants {

	public static final Logger LOGGER = Logger.getLogger("ecogis-util");

}
