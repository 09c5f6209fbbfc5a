/*
 * Checks LocalDate's eight-digit text form, its week and month boundaries and its day differences,
 * using dates built through a helper that takes day, month and year.
 */
package core.natives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LocalDateTest extends NativeTestBase {

    private static LocalDate date(int day, int month, int year) {
        // The proxy names the parameters (year, month, day), its callers pass (day, month, year).
        return new LocalDate((short) day, (short) month, (short) year);
    }

    @Test
    public void roundTripsThroughTextForm() {
        LocalDate date = date(31, 1, 2024);
        // The text form is the year, month and day with zero padding, and parsing it back must
        // give an equal date.
        assertEquals("20240131", date.toString());

        LocalDate parsed = new LocalDate(date.toString());
        assertTrue(parsed.equals(date));
        assertEquals(31, parsed.getDayOfMonth());
        assertEquals(1, parsed.getMonth());
        assertEquals(2024, parsed.getYear());
    }

    @Test
    public void weekAndMonthBoundaries() {
        LocalDate leapDay = date(29, 2, 2024); // a Thursday
        assertEquals(4, leapDay.getDayOfWeek());
        // Weeks run from Sunday to Saturday, so 29 February 2024 falls in the week of 25 February
        // to 2 March.
        assertEquals("20240225", leapDay.getFirstDateOfWeek().toString()); // Sunday
        assertEquals("20240302", leapDay.getLastDateOfWeek().toString());
        assertEquals("20240201", leapDay.getFirstDateOfMonth().toString());
        assertEquals("20240229", date(10, 2, 2024).getLastDateOfMonth().toString());
        // There is no 29 February in 2025, so adding a year is expected to give the 28th.
        assertEquals("20250228", leapDay.addYears(1).toString());
        assertEquals("20240101", date(1, 3, 2024).minusMonths(2).toString());
    }

    @Test
    public void differenceBetweenIsTheSameInBothOrders() {
        LocalDate jan31 = date(31, 1, 2024);
        LocalDate mar1 = date(1, 3, 2024);
        // The 29 days of February 2024 plus one make 30, and swapping the two dates gives the same
        // positive value.
        assertEquals(30, jan31.differenceBetween(mar1));
        assertEquals(30, mar1.differenceBetween(jan31));
        // 2024 is a leap year, so it spans 366 days.
        assertEquals(366, date(1, 1, 2024).differenceBetween(date(1, 1, 2025)));
    }
}
