/*
 * Builds LocalDate values from milliseconds, day-month-year numbers, a string, or no argument. It
 * also counts calendar months between two dates and formats a date with a LocalTime as a
 * timestamp.
 */
package core.misc.dates;

import core.natives.LocalDate;
import core.natives.LocalTime;

import java.util.Calendar;

public class LocalDateHelper
{
    /**
     * Fields are read in the default time zone, the zero-based month is shifted by one, and each
     * value is narrowed to short for the constructor.
     */
    public static LocalDate fromMillis(long milis)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milis);

        short day = (short)calendar.get(Calendar.DAY_OF_MONTH);
        short month = (short)(calendar.get(Calendar.MONTH) + 1);
        short year = (short)calendar.get(Calendar.YEAR);

        return new LocalDate(day,month,year);
    }

    public static LocalDate createDate(int day,int month,int year)
    {
        return new LocalDate((short)day,(short)month,(short)year);
    }

    public static LocalDate createDate(String dateString)
    {
        return new LocalDate(dateString);
    }
    public static LocalDate createDate()
    {
        return new LocalDate();
    }

    /**
     * Counts by month only and ignores the day and the argument order. Take month 11 of one year
     * and month 2 of the next: months is 0 and the first month becomes 12 - 11 = 1, giving 1 + 2 =
     * 3. Within the same year the result is the absolute month gap.
     */
    public static int getDifferenceInMonths(LocalDate firstLocaleDate,LocalDate secondLocaleDate)
    {
        int minMonths = 0;

        int firstYear = firstLocaleDate.getYear();
        int secondYear = secondLocaleDate.getYear();

        int firstMonth = firstLocaleDate.getMonth();
        int secondMonth = secondLocaleDate.getMonth();

        int months = Math.abs(firstYear - secondYear) -1;
        months = months < 0 ? 0 : months;

        if(firstYear < secondYear)
        {
            firstMonth = 12 - firstMonth;

            minMonths = months * 12 + firstMonth + secondMonth;
        }
        else if(firstYear > secondYear)
        {
            secondMonth = 12 - secondMonth;

            minMonths = months * 12 + firstMonth + secondMonth;
        }
        else
        {
            if(firstYear == secondYear)
                minMonths = months * 12 + Math.abs(firstMonth - secondMonth);
        }

        return minMonths;
    }

    public static String toTimeStamp(LocalDate date,LocalTime time)
    {
        // Day and month are not zero-padded here, unlike DateParser.toString.
        return Integer.toString(date.getDayOfMonth()) + "-" + Integer.toString(date.getMonth()) + "-" + Integer.toString(date.getYear()) + " (" + time.toString() + ")";
    }

    public static String getTimeStamp()
    {
        return toTimeStamp(new LocalDate(),new LocalTime());
    }
}
