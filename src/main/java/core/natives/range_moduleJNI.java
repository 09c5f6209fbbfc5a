/*
 * Declares native access to Range, built empty or from two LocalDate addresses. Its getters return
 * the start and end date addresses, and isBefore compares two ranges.
 */
package core.natives;

public class range_moduleJNI {
  public final static native long new_Range__SWIG_0();
  public final static native long new_Range__SWIG_1(long jarg1, LocalDate jarg1_, long jarg2, LocalDate jarg2_);
  public final static native long Range_getStartDate(long jarg1, Range jarg1_);
  public final static native long Range_getEndDate(long jarg1, Range jarg1_);
  public final static native boolean Range_isBefore(long jarg1, Range jarg1_, long jarg2, Range jarg2_);
  public final static native void delete_Range(long jarg1);
}
