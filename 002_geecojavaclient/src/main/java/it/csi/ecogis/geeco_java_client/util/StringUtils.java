/*
 * A string counts as empty when it is null or when it has only whitespace, which trim removes.
 */
package it.csi.ecogis.geeco_java_client.util;

public class StringUtils {

	public static boolean isNullOrEmpty(String valueToTest) {
		if (valueToTest == null) return true;
		if (valueToTest.trim().length() == 0) return true;
		
		return false;
	}
	
}
