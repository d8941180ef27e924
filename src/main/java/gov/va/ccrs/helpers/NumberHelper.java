/*
 * Parses strings into boxed numeric types, BigInteger and BigDecimal. Each method follows the same
 * pattern of parse or return null, so null, empty text, malformed text and values out of the
 * type's range all come back as null. Callers test the result for null instead of catching
 * exceptions.
 */
package gov.va.ccrs.helpers;

import java.math.BigDecimal;
import java.math.BigInteger;

public class NumberHelper {
	public static Byte stringToByte(String value) {
		Byte number = null;
		try {
			// For example "128" is out of byte range and gives null.
			number = Byte.parseByte(value);
		} catch (Exception ex) {
			number = null;
		}
		return number;
	}

	public static Short stringToShort(String value) {
		Short number = null;
		try {
			number = Short.parseShort(value);
		} catch (Exception ex) {
			number = null;
		}
		return number;
	}

	public static Integer stringToInteger(String value) {
		Integer number = null;
		try {
			number = Integer.parseInt(value);
		} catch (Exception ex) {
			number = null;
		}
		return number;
	}
	
	public static Double stringToDouble(String value) {
		Double number = null;
		try {
			// Double.parseDouble trims surrounding whitespace and accepts forms such as "1e3" or
			// "NaN", while the integer parsers reject text like " 5".
			number = Double.parseDouble(value);
		} catch (Exception ex) {
			number = null;
		}
		return number;
	}

	public static Float stringToFloat(String value) {
		Float number = null;
		try {
			number = Float.parseFloat(value);
		} catch (Exception ex) {
			number = null;
		}
		return number;
	}
	
	public static Long stringToLong(String value) {
		Long number = null;
		try {
			number = Long.parseLong(value);
		} catch (Exception ex) {
			number = null;
		}
		return number;
	}
	
	public static BigInteger stringToBigInteger(String value) {
		BigInteger number = null;
		try {
			// Size is unlimited, so only malformed text leads to null here, never magnitude.
			number = new BigInteger(value);
		} catch (Exception ex) {
			number = null;
		}
		return number;
	}
	
	public static BigDecimal stringToBigDecimal(String value) {
		BigDecimal number = null;
		try {
			number = new BigDecimal(value);
		} catch (Exception ex) {
			number = null;
		}
		return number;
	}

}
