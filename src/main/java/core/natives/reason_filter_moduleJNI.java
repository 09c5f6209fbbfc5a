/*
 * Declares native calls for ReasonFilter: a constructor, createForHabit from a String, SWIGUpcast
 * and delete.
 */
package core.natives;

public class reason_filter_moduleJNI {
  public final static native long new_ReasonFilter();
  public final static native long ReasonFilter_SWIGUpcast(long jarg1);
  public final static native long ReasonFilter_createForHabit(String jarg1);
  public final static native void delete_ReasonFilter(long jarg1);
}
