/*
 * Checks the date helpers and the coordinate validators of the GEECO client against fixed inputs
 * and expected outputs. The date tests fix which input shapes are accepted: year-first or
 * day-first, with dashes or slashes. They also fix which inputs must throw InvalidDateException.
 * The geometry test passes one error list to several validator calls, so its final assertion
 * depends on the order of those calls.
 */
package it.csi.ecogis.geeco_java_client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.csi.ecogis.geeco_java_client.exception.InvalidDateException;
import it.csi.ecogis.geeco_java_client.util.DateUtils;
import it.csi.ecogis.geeco_java_client.util.ValidationManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.Test;

class DateAndValidationTest {

	@Test
	void datesAreConvertedToAndFromGeecoFormat() throws Exception {
		// GregorianCalendar counts months from zero, so month 4 is May and the expected text reads
		// 05.
		assertEquals("2011-05-30", DateUtils.convertDateToStringInGEECOFormat(new GregorianCalendar(2011, 4, 30).getTime()));
		assertEquals("2011-05-30", DateUtils.convertDateStringToGEECOFormat("2011-05-30"));
		assertEquals("2011-05-30", DateUtils.convertDateStringToGEECOFormat("30-05-2011"));
		assertEquals("2011-05-30", DateUtils.convertDateStringToGEECOFormat("30/05/2011"));
		assertEquals("2011-05-30", DateUtils.convertDateStringToGEECOFormat("2011/05/30"));
		// Blank input gives null rather than an exception.
		assertNull(DateUtils.convertDateStringToGEECOFormat("  "));
		assertEquals("30/05/2011", DateUtils.convertGMFDateStringToItalianFormat("2011-05-30"));
	}

	@Test
	void otherDateFormatsAreRefused() {
		// The shape is accepted, but February 30 is not a real day; the test expects it to be
		// refused rather than rolled over into March.
		assertThrows(InvalidDateException.class, () -> DateUtils.convertDateStringToGEECOFormat("2011-02-30"));
		assertThrows(InvalidDateException.class, () -> DateUtils.convertDateStringToGEECOFormat("May 30, 2011"));
		// The Italian-format converter takes only the year-first form, so a day-first string is
		// refused.
		assertThrows(InvalidDateException.class, () -> DateUtils.convertGMFDateStringToItalianFormat("30/05/2011"));
	}

	/**
	 * Wraps each double in a BigDecimal to build one coordinate tuple; xy(3) gives a tuple with a
	 * single value.
	 */
	static List<BigDecimal> xy(double... values) {
		List<BigDecimal> l = new ArrayList<BigDecimal>();
		for (double v : values) {
			l.add(new BigDecimal(v));
		}
		return l;
	}

	@Test
	void geometryCoordinatesAreChecked() {
		List<List<BigDecimal>> good = Arrays.asList(xy(1, 2), xy(3, 4));
		List<List<BigDecimal>> bad = Arrays.asList(xy(1, 2), xy(3), null);
		ArrayList<String> errors = new ArrayList<String>();

		// Two full x,y pairs pass each validator with an empty result.
		assertTrue(ValidationManager.validateMultipointGeometry(good, "L", 1L, errors).isEmpty());
		assertTrue(ValidationManager.validateLinestringGeometry(good, "L", 1L, errors).isEmpty());
		assertTrue(ValidationManager.validatePolygonGeometry(good, "L", 1L, errors).isEmpty());

		// A three-value tuple is reported as not existing too, so only exact pairs pass.
		ValidationManager.validateMultipointGeometry(Arrays.asList(xy(1, 2, 3)), "L", 1L, errors);
		// bad holds one short tuple and one null entry, and the expected list has two Linestring
		// messages for id 2, one for each bad entry.
		ValidationManager.validateLinestringGeometry(bad, "L", 2L, errors);
		// An empty coordinate list gets its own "Null coordinates" message instead of the x, y
		// one.
		ValidationManager.validatePolygonGeometry(new ArrayList<List<BigDecimal>>(), "L", 3L, errors);
		ValidationManager.validatePolygonGeometry(bad, "L", 4L, errors);
		// Messages pile up in call order in the shared list, so reordering the calls above changes
		// this expected list.
		assertEquals(Arrays.asList(
				"X, y coordinates not existing for Multipoint feature id: 1, id layer L",
				"X, y coordinates not existing for Linestring feature id: 2, id layer L",
				"X, y coordinates not existing for Linestring feature id: 2, id layer L",
				"Null coordinates for Polygon feature id: 3, id layer L",
				"X, y coordinates not existing for Polygon feature id: 4, id layer L",
				"X, y coordinates not existing for Polygon feature id: 4, id layer L"), errors);
	}
}
