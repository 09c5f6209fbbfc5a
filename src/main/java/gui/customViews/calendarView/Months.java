package gui.customViews.calendarView;

/**
 * Month names, filled from R.array.months by HabbitsApp. Indexed from zero (0 = January).
 */
public class Months {

    public static String[] months = {"January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};

    public static String getMonth(int month) {
        return months[month];
    }
}
