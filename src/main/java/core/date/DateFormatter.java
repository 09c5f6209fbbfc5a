/*
 * Converts between LocalDate and text using the date format held in preferences, so parsing and
 * printing stay in the same pattern.
 */
package core.date;

import core.misc.dates.DateParser;
import core.natives.LocalDate;

import gui.misc.helpers.PreferenceHelper;

public class DateFormatter {

    /**
     * Use this methods everywhere in order to keep consistency between user input and output
     */
    public static LocalDate toLocalDate(String sDate) {


        LocalDate date = DateParser.toLocalDate(sDate, PreferenceHelper.getDateFormat());

        return date;

    }

    public static String toString(LocalDate date) {

        String stringDate = DateParser.toString(date, PreferenceHelper.getDateFormat());

        return stringDate;
    }

    public static String toStringForExport(LocalDate date) {
        String cvsDate = toString(date);

        // The hyphen is a literal in the regex, so every hyphen becomes a slash, e.g. a
        // hyphen-separated day-month-year comes out slash-separated.
        cvsDate = cvsDate.replaceAll("-", "/");

        return cvsDate;
    }


}
