/*
 * Declares native access to LocalDate. Six constructors build a date from nothing, another
 * LocalDate, an int, a String, a boolean or three shorts. The other calls read fields, compare two
 * dates, shift by days, weeks, months or years, find the first or last date of a week, month or
 * year, and format the date as a String.
 */
package core.natives;

public class local_date_moduleJNI {
  public final static native long new_LocalDate__SWIG_0();
  public final static native long new_LocalDate__SWIG_1(long jarg1, LocalDate jarg1_);
  public final static native long new_LocalDate__SWIG_3(int jarg1);
  public final static native long new_LocalDate__SWIG_4(String jarg1);
  public final static native long new_LocalDate__SWIG_5(boolean jarg1);
  /**
   * This constructor takes shorts, so each of its three parts must fit in the short range.
   */
  public final static native long new_LocalDate__SWIG_6(short jarg1, short jarg2, short jarg3);
  public final static native boolean LocalDate_isValid(long jarg1, LocalDate jarg1_);
  public final static native int LocalDate_getMonth__SWIG_0(long jarg1, LocalDate jarg1_);
  public final static native int LocalDate_getYear__SWIG_0(long jarg1, LocalDate jarg1_);
  public final static native int LocalDate_getDayOfMonth(long jarg1, LocalDate jarg1_);
  public final static native int LocalDate_getDayOfYear(long jarg1, LocalDate jarg1_);
  /**
   * Each field getter takes only the date and returns an int.
   */
  public final static native int LocalDate_getDayOfWeek(long jarg1, LocalDate jarg1_);
  public final static native int LocalDate_getWeekOfMonth(long jarg1, LocalDate jarg1_);
  public final static native int LocalDate_getWeekNumber(long jarg1, LocalDate jarg1_);
  /**
   * Comparisons take a second date as an address plus wrapper and return a boolean.
   * differenceBetween returns an int, while getDifference returns an address.
   */
  public final static native boolean LocalDate_isAfter__SWIG_0(long jarg1, LocalDate jarg1_, long jarg2, LocalDate jarg2_);
  public final static native boolean LocalDate_isBefore__SWIG_0(long jarg1, LocalDate jarg1_, long jarg2, LocalDate jarg2_);
  public final static native boolean LocalDate_equals__SWIG_0(long jarg1, LocalDate jarg1_, long jarg2, LocalDate jarg2_);
  public final static native int LocalDate_differenceBetween(long jarg1, LocalDate jarg1_, long jarg2, LocalDate jarg2_);
  public final static native long LocalDate_getDifference(long jarg1, LocalDate jarg1_, long jarg2, LocalDate jarg2_);
  /**
   * Each add or minus call takes an int amount and returns a long address.
   */
  public final static native long LocalDate_addWeeks(long jarg1, LocalDate jarg1_, int jarg2);
  public final static native long LocalDate_addYears(long jarg1, LocalDate jarg1_, int jarg2);
  public final static native long LocalDate_addMonths(long jarg1, LocalDate jarg1_, int jarg2);
  public final static native long LocalDate_addDays(long jarg1, LocalDate jarg1_, int jarg2);
  public final static native long LocalDate_minusWeeks(long jarg1, LocalDate jarg1_, int jarg2);
  public final static native long LocalDate_minusYears(long jarg1, LocalDate jarg1_, int jarg2);
  public final static native long LocalDate_minusMonths(long jarg1, LocalDate jarg1_, int jarg2);
  public final static native long LocalDate_minusDays(long jarg1, LocalDate jarg1_, int jarg2);
  /**
   * The week, month and year boundary calls take only the date and return an address.
   */
  public final static native long LocalDate_getFirstDateOfWeek(long jarg1, LocalDate jarg1_);
  public final static native long LocalDate_getLastDateOfWeek(long jarg1, LocalDate jarg1_);
  public final static native long LocalDate_getFirstDateOfMonth(long jarg1, LocalDate jarg1_);
  public final static native long LocalDate_getLastDateOfMonth(long jarg1, LocalDate jarg1_);
  public final static native long LocalDate_getFirstDateOfYear(long jarg1, LocalDate jarg1_);
  public final static native long LocalDate_getLastDateOfYear(long jarg1, LocalDate jarg1_);
  public final static native String LocalDate_toString(long jarg1, LocalDate jarg1_);
  public final static native void delete_LocalDate(long jarg1);
}
