/*
 * Checks DateHelper formatting and parsing with an explicit pattern, its default toString form,
 * and the empty or null results it gives for missing or unparseable input.
 */
package gov.va.ccrs.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DateHelperTest {
	@Test
	public void convertsWithTheGivenFormat() {
		// Calendar months start at zero, so 11 is December, and the time is midnight, which lets
		// the parsed string compare equal to this Date.
		Date christmas = new GregorianCalendar(2026, 11, 25).getTime();
		assertEquals("25/12/2026", DateHelper.toString(christmas, "dd/MM/yyyy"));
		assertEquals(christmas, DateHelper.toDate("25/12/2026", "dd/MM/yyyy"));
		assertEquals(christmas.toString(), DateHelper.toString(christmas));
	}

	@Test
	public void givesEmptyOrNullOnMissingOrBadInput() {
		assertEquals("", DateHelper.toString(null));
		assertEquals("", DateHelper.toString(null, "dd/MM/yyyy"));
		// Empty and unparseable text are both expected to give null rather than throw.
		assertNull(DateHelper.toDate("", "dd/MM/yyyy"));
		assertNull(DateHelper.toDate("Christmas", "dd/MM/yyyy"));
	}
}
