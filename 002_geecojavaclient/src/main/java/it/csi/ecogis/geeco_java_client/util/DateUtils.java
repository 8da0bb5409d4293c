package it.csi.ecogis.geeco_java_client.util;

import it.csi.ecogis.geeco_java_client.exception.InvalidDateException;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Classe che contiene i metodi di utilità per la gestione delle date
 */
public class DateUtils {
	protected static final Logger log = Logger.getLogger("geeco-client.util");

	
	/**
	 * Metodo che converte un oggetto java.util.Date in una rappresentazione
	 * testuale secondo il formato consentito da GEECO: 2011-05-30.
	 * 
	 * @param inputDate
	 *            oggetto java.util.Date da rappresentare come stringa
	 * @return stringa contenente la rappresentazione testuale della data
	 *         secondo il formato "yyyy-MM-dd"
	 */
	public static String convertDateToStringInGEECOFormat(Date inputDate) {
		if (inputDate == null) return null;
		
		// A new SimpleDateFormat is made on each call because instances are not thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat(Constants.GEECO_DATE_FORMAT);
		// Null input already returned null above. Leniency does not affect formatting.
		sdf.setLenient(false);
		
		return sdf.format(inputDate);
	}
	
	/**
	 * Check if the input string is in GEECO valid format: yyyy-MM-dd
	 */
	public static boolean isDatestringInGEECOFormat(String dateString) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(Constants.GEECO_DATE_FORMAT);
			// Non-lenient parsing rejects impossible dates such as 2011-02-30 instead of rolling
			// them to March.
			sdf.setLenient(false);
			
			// The whole string must match, so "2011-05-30abc" is not valid.
			// A null argument throws NullPointerException, which is not caught here.
			parseWholeString(sdf, dateString);
		}
		catch (ParseException e) {
			return false;
		}		
		
		return true;
		
	}
	
	private static Date convertStringToDate(String dateString, String dataPattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(dataPattern);
		sdf.setLenient(false);
		try {
			return parseWholeString(sdf, dateString);
		} catch (ParseException e) {
			return null;
		}
	}
	
	/**
	 * Like SimpleDateFormat.parse(String), but characters left after the date are an error.
	 */
	private static Date parseWholeString(SimpleDateFormat sdf, String dateString) throws ParseException {
		ParsePosition position = new ParsePosition(0);
		Date date = sdf.parse(dateString, position);
		if (date == null || position.getIndex() < dateString.length()) {
			throw new ParseException(dateString, position.getIndex());
		}
		return date;
	}
	
	/**
	 * Converte un oggetto datstring proveniente da GMF in un formato data
	 * compatibile con GEECO
	 * @throws InvalidDateException 
	 */
	public static String  convertDateStringToGEECOFormat(String dateString) throws InvalidDateException {
		// Null or whitespace-only input returns null and does not throw.
		if (StringUtils.isNullOrEmpty(dateString)) return null;
		
		if (isDatestringInGEECOFormat(dateString)) {
			//GEECO compatible format
			return dateString;
		}
		
		//other admitted formats
		Date dateValue = null;		
		// Patterns are tried in array order and the first one that parses wins. The array order
		// therefore decides how ambiguous strings are read.
		for (int i=0; i<Constants.ADMITTED_DATA_PATTERN_ARRAY.length; i++) {
			dateValue = convertStringToDate(dateString, Constants.ADMITTED_DATA_PATTERN_ARRAY[i]);
			if (dateValue != null) {
				return convertDateToStringInGEECOFormat(dateValue);
			}
		}
		
		throw new InvalidDateException("Date field must be in GEECO admitted format: yyyy-MM-dd or yyyy/MM/dd or dd/MM/yyyy or dd-MM-yyyy");
	}
	
	/**
	 * Converte un datestring in formato GEECO compatible in formato italiano (dd/MM/yyyy) per i geeco client GMF
	 * @throws InvalidDateException
	 */
	public static String convertGMFDateStringToItalianFormat(String dateString) throws InvalidDateException {
		if (StringUtils.isNullOrEmpty(dateString)) return null;
		
		// Only strings already in GEECO format are converted. Any other admitted format throws
		// below.
		if (isDatestringInGEECOFormat(dateString)) {
			//the date field is in GEECO compatible format, so convert it
			Date returnDate = null;
			SimpleDateFormat sdf = new SimpleDateFormat(Constants.GEECO_DATE_FORMAT);
			sdf.setLenient(false);
			try {
				returnDate = sdf.parse(dateString);
				sdf = new SimpleDateFormat(Constants.ADMITTED_DATE_PATTERN_2);
				return sdf.format(returnDate);
			} catch (ParseException e) {
				//must not happen
			}
		}
		
		throw new InvalidDateException("Date field must be in GEECO admitted format: yyyy-MM-dd or yyyy/MM/dd or dd/MM/yyyy or dd-MM-yyyy");
	}
	
}
