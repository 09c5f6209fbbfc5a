/*
 * Declares static native factories that build CheckinFilter objects natively and return their
 * addresses as longs, plus matching delete and upcast calls. Dates travel as a native address
 * followed by the LocalDate proxy. Several factories take an int habit_type after the habit id
 * string, and the two createForRange overloads differ only by that trailing int.
 */
package core.natives;

public class checkin_filter_moduleJNI {


  public final static native long new_CheckinFilter();

 public final static native long CheckinFilter_createFilterForAllCheckins(String jarg1,int habit_type);

 public final static native long CheckinFilter_createForNotes(long jarg1, LocalDate jarg1_,long jarg2, LocalDate jarg2_, String jarg3, int habit_type);

 public final static native long CheckinFilter_createHabitFilter(String jarg1);

 public final static native long CheckinFilter_createForFirstCheckin(String jarg1);

 public final static native long CheckinFilter_createForRange__SWIG_0(long jarg1, LocalDate jarg1_, long jarg1_1, LocalDate jarg1_2, String jarg2);

 public final static native long CheckinFilter_createForRange__SWIG_1(long jarg1, LocalDate jarg1_, long jarg1_1, LocalDate jarg1_2, String jarg2,int habit_type);

 public final static native long CheckinFilter_createFilterForDate(long jarg1, LocalDate jarg1_, String jarg2);

  public final static native void delete_CheckinFilter(long jarg1);

  public final static native long CheckinFilter_SWIGUpcast(long jarg1);
}
