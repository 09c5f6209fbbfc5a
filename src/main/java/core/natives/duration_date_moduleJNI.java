/*
 * Exposes a native DurationDate object to Java through static native methods. The new_ calls
 * return the object's address as a long, and every later call takes that address first, paired
 * with its Java DurationDate. delete_DurationDate takes the address alone.
 */
package core.natives;

public class duration_date_moduleJNI {
  public final static native long new_DurationDate__SWIG_0();
  public final static native long new_DurationDate__SWIG_1(long jarg1, DurationDate jarg1_);
  public final static native long new_DurationDate__SWIG_2(long jarg1, long jarg2);
  public final static native void DurationDate_Calculate(long jarg1, DurationDate jarg1_, long jarg2, long jarg3);
  public final static native int DurationDate_getYears(long jarg1, DurationDate jarg1_);
  public final static native int DurationDate_getMonths(long jarg1, DurationDate jarg1_);
  public final static native int DurationDate_getDays(long jarg1, DurationDate jarg1_);
  public final static native boolean DurationDate_isZero(long jarg1, DurationDate jarg1_);
  public final static native void delete_DurationDate(long jarg1);
}
