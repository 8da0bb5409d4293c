/*
 * Declares a public class with no fields or methods.
 */
package it.csi.ecogis.geeco_integration_api.util;

public class ErrorConstants {

}
