/*
 * Lists the environment codes dev, tst, demo, coll and prod, each mapped to itself, and fills the
 * map once when the class loads.
 */
package it.csi.ecogis.geeco_java_client.util;

import java.util.HashMap;

public class Environments {

	public static HashMap<String, String> list = new HashMap<String, String>();
	
	static {
		list.put("dev", "dev");	
		list.put("tst", "tst");
		list.put("demo", "demo");
		list.put("coll", "coll");
		list.put("prod", "prod");
	}
	
}
