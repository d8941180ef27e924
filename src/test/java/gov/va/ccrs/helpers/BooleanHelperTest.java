/*
 * Checks that BooleanHelper accepts text, ints and Integers, and that its toString gives text for
 * a Boolean and null for a null one.
 */
package gov.va.ccrs.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BooleanHelperTest {
	@Test
	public void convertsTextNumbersAndBooleans() {
		assertTrue(BooleanHelper.toBoolean("true"));
		assertTrue(BooleanHelper.toBoolean("TRUE"));
		// "yes" is expected to give false, so only the word true counts, in any letter case.
		assertFalse(BooleanHelper.toBoolean("yes"));
		assertTrue(BooleanHelper.toBoolean(1));
		assertFalse(BooleanHelper.toBoolean(0));
		assertTrue(BooleanHelper.toBoolean(Integer.valueOf(1)));
		assertEquals("false", BooleanHelper.toString(Boolean.FALSE));
		// The cast selects the Boolean overload of toString.
		assertNull(BooleanHelper.toString((Boolean) null));
	}
}
