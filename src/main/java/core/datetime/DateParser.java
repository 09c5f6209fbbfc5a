package core.datetime;

import core.natives.LocalDate;

/**
 * Utility class to convert a LocalDate object to String. It is useful in storing and retrieving
 * data from Databases.
 *
 */
public class DateParser {

    /**
     * These are tokens compared with equals, not patterns for a formatter.
     */
    public static final String DD_MM_YYYY = "DD-MM-YYYY";
    public static final String MM_DD_YYYY = "MM-DD-YYYY";

    /**
     * Converts the given LocalDate object to a YYYYMMDD format String
     * @param mDate : the date object to be converted
     * @return the String representation of the date in YYYYMMDD format, or an empty String
     */
    public static String toString(LocalDate mDate){
        // A null date gives "".
        String result = "";
        if(mDate != null){
            String day = Integer.toString(mDate.getDayOfMonth());
            String month = Integer.toString(mDate.getMonth());
            String year = Integer.toString(mDate.getYear());
            // Day and month are padded so the result has fixed offsets, e.g. year 2021, month 3,
            // day 7 gives "20210307". The year is not padded, so the fixed offsets hold only for
            // four-digit years.
            if(day.length() == 1){
                day = '0' + day;
            }
            if(month.length() == 1){
                month = '0' + month;
            }
            result = year + month + day;
        }
        return result;
    }


    /**
     * Converts the given LocalDate object to a DD-MM-YYYY or MM-DD-YYYY format String
     * @param mDate : the date object to be converted
     * @param format : DD_MM_YYYY or MM_DD_YYYY
     * @return the String representation of the date in the given format, or an empty String
     */
    public static String toString(LocalDate mDate, String format){
        String result = "";
        // A null date or an unrecognised format gives "". format itself must not be null.
        if(mDate != null && format.equals(DD_MM_YYYY)){
            String day = Integer.toString(mDate.getDayOfMonth());
            String month = Integer.toString(mDate.getMonth());
            String year = Integer.toString(mDate.getYear());
            if(day.length() == 1){
                day = '0' + day;
            }
            if(month.length() == 1){
                month = '0' + month;
            }
            result = day + '-' + month + '-' + year;
        }
        else if(mDate != null && format.equals(DateParser.MM_DD_YYYY)){
            String day = Integer.toString(mDate.getDayOfMonth());
            String month = Integer.toString(mDate.getMonth());
            String year = Integer.toString(mDate.getYear());
            if(day.length() == 1){
                day = '0' + day;
            }
            if(month.length() == 1){
                month = '0' + month;
            }
            result = month + '-' + day + '-' + year;
        }
        return result;
    }


    /**
     * Converts the given String to LocalDate. The date string should be in YYYYMMDD format.
     *
     * @param date_str : the string to be converted
     * @return The LocalDate object if the conversion was successful and null otherwise
     */
    public static LocalDate toLocalDate(String date_str){
        LocalDate date = null;
        // Fixed offsets are used: year 0-4, month 4-6, day 6 to end. Strings shorter than 8 give
        // null, and non-digits throw NumberFormatException.
        if(date_str != null && date_str.length() >= 8){
            int year = Integer.parseInt(date_str.substring(0,4));
            int month = Integer.parseInt(date_str.substring(4,6));
            int day = Integer.parseInt(date_str.substring(6,date_str.length()));
            date = new LocalDate((short) day, (short) month, (short) year);
        }
        return date;
    }


    /**
     * Converts the given String to LocalDate. The date string should be in the given format,
     * DD-MM-YYYY or MM-DD-YYYY.
     *
     * @param date_str : the string to be converted
     * @param format : DD_MM_YYYY or MM_DD_YYYY
     * @return The LocalDate object if the conversion was successful and null otherwise
     */
    public static LocalDate toLocalDate(String date_str, String format){
        LocalDate date = null;
        // format is checked first, so a null format throws. The separators at index 2 and 5 are
        // never checked. "07-03-2021" as DD_MM_YYYY gives day 7, month 3, year 2021. An unknown
        // format gives null.
        if(format.equals(DateParser.DD_MM_YYYY)){
            if(date_str != null && date_str.length() >= 10){
                int day = Integer.parseInt(date_str.substring(0,2));
                int month = Integer.parseInt(date_str.substring(3,5));
                int year = Integer.parseInt(date_str.substring(6,10));
                date = new LocalDate((short) day, (short) month, (short) year);
            }
        }else if(format.equals(DateParser.MM_DD_YYYY)){
            if(date_str != null && date_str.length() >= 10){
                int month = Integer.parseInt(date_str.substring(0,2));
                int day = Integer.parseInt(date_str.substring(3, 5));
                int year = Integer.parseInt(date_str.substring(6,10));
                date = new LocalDate((short) day, (short) month, (short) year);
            }
        }
        return date;
    }

}
