/*
 * Native factories for reward filters. Each returns a new filter handle; only
 * createForCurrentPoints takes an argument, an int.
 */
package core.natives;

public class reward_filter_moduleJNI {
  public final static native long RewardFilter_createForAllByCurrentPoints();
  public final static native long RewardFilter_createForCurrentPoints(int jarg1);
  public final static native long new_RewardFilter();
  public final static native long RewardFilter_SWIGUpcast(long jarg1);
  public final static native void delete_RewardFilter(long jarg1);
}
