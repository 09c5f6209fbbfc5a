package core.misc.dates;

import core.natives.LocalDate;

import gui.customViews.calendarView.Months;

/**
 * Day and month names. Day numbers follow LocalDate.getDayOfWeek (0 = Sunday .. 6 = Saturday);
 * month numbers follow LocalDate.getMonth (1 = January .. 12 = December).
 */
public class DateTimeConstants {

    /**
     * Full day names, Monday first (R.array.week_days, set by HabbitsApp).
     */
    public static String[] days = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

    public static String getDayName(int dayOfWeek) {
        // days starts on Monday, day numbers on Sunday.
        return days[(dayOfWeek + 6) % 7];
    }

    public static String getDayName(LocalDate date) {
        return getDayName(date.getDayOfWeek());
    }

    public static String getDayHeaderName(int dayOfWeek) {
        return shorten(getDayName(dayOfWeek));
    }

    public static String getMonthName(int month) {
        return Months.getMonth(month - 1);
    }

    public static String getMonthNameShort(int month) {
        return shorten(getMonthName(month));
    }

    private static String shorten(String name) {
        return name.length() > 3 ? name.substring(0, 3) : name;
    }
}
