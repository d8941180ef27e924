/*
 * Checks that NumberHelper parses valid text and returns null for words, out-of-range values and
 * null.
 */
package gov.va.ccrs.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;

import org.junit.Test;

public class NumberHelperTest {
	@Test
	public void parsesNumbersAndGivesNullOnOtherText() {
		assertEquals(Integer.valueOf(42), NumberHelper.stringToInteger("42"));
		assertEquals(Double.valueOf(2.5), NumberHelper.stringToDouble("2.5"));
		// BigDecimal.equals compares scale, so the parsed value must keep both decimal places.
		assertEquals(new BigDecimal("12.30"), NumberHelper.stringToBigDecimal("12.30"));
		assertNull(NumberHelper.stringToInteger("forty"));
		// 300 exceeds the byte maximum of 127, so null is expected.
		assertNull(NumberHelper.stringToByte("300"));
		assertNull(NumberHelper.stringToBigInteger(null));
	}
}
