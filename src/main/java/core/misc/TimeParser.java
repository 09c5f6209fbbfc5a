/*
 * Converts between LocalTime and compact time strings: four digits as HHMM, or HH:MM when that
 * format is named. Hours above 23 are clamped to 23 and minutes above 59 to 59.
 */
package core.misc;

public class TimeParser {

    public static final String HH_MM = "HH:MM";


    public static LocalTime toLocalTime(String timeValue) {

        // Null, empty or one-character input becomes midnight, and shorter strings are left-padded
        // with zeros, so 930 becomes 0930, which is 09:30.
        if (timeValue == null || timeValue.isEmpty() || timeValue.length() < 2) {
            timeValue = "0000";
        }

        while (timeValue.length() < 4) {
            timeValue = "0" + timeValue;
        }
        int hourOfDay = Integer.parseInt(timeValue.substring(0, 2));
        if (hourOfDay >= 24) {
            hourOfDay = 23;
        }
        int minute = Integer.parseInt(timeValue.substring(2, 4));
        if (minute >= 60) {
            minute = 59;
        }
        return new LocalTime(hourOfDay, minute);
    }

    /**
     * Only HH_MM is understood and any other format gives null; minutes are read from after the
     * colon, so 07:45 gives 7 and 45.
     */
    public static LocalTime toLocalTime(String timeValue, String timeFormat) {

        if (timeFormat.equals(HH_MM)) {
            int hourOfDay = Integer.parseInt(timeValue.substring(0, 2));
            if (hourOfDay >= 24) {
                hourOfDay = 23;
            }
            int minute = Integer.parseInt(timeValue.substring(3, 5));
            if (minute >= 60) {
                minute = 59;
            }
            return new LocalTime(hourOfDay, minute);
        }

        return null;
    }

    /**
     * Writes the four-digit form that toLocalTime(String) reads, so 9:05 gives 0905, and null
     * input gives null.
     */
    public static String toString(LocalTime localTime) {

        if (localTime == null) {
            return null;
        }

        int hour = localTime.getHour();
        String hourStr = hour < 10 ? "0" + hour : Integer.toString(hour);
        int min = localTime.getMin();
        String minStr = min < 10 ? "0" + min : Integer.toString(min);

        return hourStr + minStr;

    }
}
