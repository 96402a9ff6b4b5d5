/*
 * Checks that EventItem turns its date and time strings into numbers, keeps the zero-padded month
 * as text, and sets its click flag from a status string.
 */
package tw.org.valsaro.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EventItemTest {

	@Test
	public void parsesDatesAndTimes() {
		EventItem event = new EventItem(5, "讀書會", "2016-07-09", "09:30:15", "2016-12-31", "18:05", "", "0", 2);
		// The month text stays zero-padded while the int getter drops the padding: "07" gives 7.
		assertEquals("07", event.getStartMonthStr());
		assertEquals(2016, event.getStartYearInt());
		assertEquals(7, event.getStartMonthInt());
		assertEquals(9, event.getStartDayInt());
		// The seconds in 09:30:15 play no part, and an end time of 18:05 with no seconds gives 18
		// and 5.
		assertEquals(9, event.getStartHourInt());
		assertEquals(30, event.getStartMinuteInt());
		assertEquals(12, event.getEndMonthInt());
		assertEquals(31, event.getEndDayInt());
		assertEquals(18, event.getEndHourInt());
		assertEquals(5, event.getEndMinuteInt());
		assertFalse(event.isClicked());
		event.setClickStatus("1");
		assertTrue(event.isClicked());
	}

	/**
	 * A date with only a year and a month has no day part, so the constructor throws this
	 * exception.
	 */
	@Test(expected = ArrayIndexOutOfBoundsException.class)
	public void refusesDateWithoutDay() {
		new EventItem(5, "讀書會", "2016-07", "09:30", "2016-12-31", "18:05", "", "0", 2);
	}
}
