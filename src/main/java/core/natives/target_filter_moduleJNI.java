/*
 * Native factories for target filters. The three static calls each take a string and return a
 * filter handle; new_TargetFilter takes nothing.
 */
package core.natives;

public class target_filter_moduleJNI {
  public final static native long TargetFilter_getAllTargets(String jarg1);
  public final static native long TargetFilter_getLatestReachedTarget(String jarg1);
  public final static native long TargetFilter_getCurrentTarget(String jarg1);
  public final static native long new_TargetFilter();
  public final static native long TargetFilter_SWIGUpcast(long jarg1);
  public final static native void delete_TargetFilter(long jarg1);
}
