/*
 * Converts between LocalDate values and text in three layouts: compact year, month, day digits,
 * and dash-separated day-month-year or month-day-year chosen by the two format constants. It also
 * converts a java.util.Date. Every parser ends in LocalDateHelper.createDate, which takes day,
 * month, year in that order.
 */
package core.misc.dates;

import core.natives.LocalDate;

import java.util.Calendar;
import java.util.Date;

public class DateParser
{

    /**
     * Reads fixed positions: characters 0 to 3 are the year, 4 and 5 the month, and the rest the
     * day. A month substring such as "03" parses to 3. Text shorter than eight characters gives
     * null, and non-digit text makes parseInt throw.
     */
    public static LocalDate toLocalDate(String date)
    {
        if(date == null || date.length()<8)
            return null;
        else
        {
            int year = Integer.parseInt(date.substring(0,4));
            int month = Integer.parseInt(date.substring(4,6));
            int day = Integer.parseInt(date.substring(6,date.length()));

            return LocalDateHelper.createDate(day,month,year);
        }
    }

    /**
     * Format keys compared with equals in the two-argument methods. Any other string makes parsing
     * return null and formatting return an empty string.
     */
    public static final String DD_MM_YYYY = "DD-MM-YYYY";
    public static final String MM_DD_YYYY = "MM-DD-YYYY";

    /**
     * Both layouts need ten characters, with two-digit fields at offsets 0 and 3 and a four-digit
     * year at offset 6. The separators at offsets 2 and 5 are never checked. format must be
     * non-null because equals is called on it first.
     */
    public static LocalDate toLocalDate(String date, String format)
    {
        if(format.equals(DD_MM_YYYY))
        {
            if(date == null || date.length()<10)
                return null;
            else
            {
                int day = Integer.parseInt(date.substring(0,2));
                int month = Integer.parseInt(date.substring(3,5));
                int year = Integer.parseInt(date.substring(6,10));

                return LocalDateHelper.createDate(day,month,year);
            }
        }
        else if(format.equals(MM_DD_YYYY))
        {
            if(date == null || date.length()<10)
                return null;
            else
            {
                int month = Integer.parseInt(date.substring(0,2));
                int day = Integer.parseInt(date.substring(3,5));
                int year = Integer.parseInt(date.substring(6,10));

                return LocalDateHelper.createDate(day,month,year);
            }
        }
        else
            return null;

    }

    /**
     * Single-digit fields get a leading zero, so day 7 of month 3 prints as "07-03-" plus the
     * year. A null date or an unknown format gives "".
     */
    public static String toString(LocalDate date, String format)
    {
        if(date != null && format.equals(DD_MM_YYYY))
        {
            String day = Integer.toString(date.getDayOfMonth());
            String month = Integer.toString(date.getMonth());
            String year = Integer.toString(date.getYear());

            day = day.length() == 1 ? "0" + day : day;
            month = month.length() == 1 ? "0" + month : month;

            return day + "-" + month + "-" + year;
        }
        else if(date != null && format.equals(MM_DD_YYYY))
        {
            String day = Integer.toString(date.getDayOfMonth());
            String month = Integer.toString(date.getMonth());
            String year = Integer.toString(date.getYear());

            day = day.length() == 1 ? "0" + day : day;
            month = month.length() == 1 ? "0" + month : month;

            return month + "-" + day + "-" + year;
        }

        return "";

    }


    /**
     * Gives the compact form that the one-argument toLocalDate reads back, for example month 3 and
     * day 7 become "0307" after the year.
     */
    public static String toString(LocalDate date)
    {
        if(date != null)
        {
            String day = Integer.toString(date.getDayOfMonth());
            String month = Integer.toString(date.getMonth());
            String year = Integer.toString(date.getYear());

            day = day.length() == 1 ? "0" + day : day;
            month = month.length() == 1 ? "0" + month : month;

            return year + month  + day;
        }

        return "";
    }

    /**
     * Calendar.MONTH is zero-based, hence the plus one. Fields come from the default time zone.
     */
    public static LocalDate toLocalDate(Date date)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);

        return LocalDateHelper.createDate(day,month,year);
    }
}
