/*
 * Declares the native entry points behind Target, a habit goal: the habit it belongs to, a
 * required streak, the current streak, whether and when it was reached, and a reward title,
 * description and image. Each instance call takes the native object's address as a long, followed
 * by its Java wrapper. new_Target returns the address of a fresh object, and delete_Target frees
 * it.
 */
package core.natives;

public class target_moduleJNI {
  public final static native long new_Target(String jarg1, int jarg2);
  public final static native void Target_setHabit(long jarg1, Target jarg1_, String jarg2);
  public final static native String Target_getHabitID(long jarg1, Target jarg1_);
  public final static native void Target_setRequiredStreak(long jarg1, Target jarg1_, int jarg2);
  public final static native int Target_getRequiredStreak(long jarg1, Target jarg1_);
  public final static native void Target_setHasReached(long jarg1, Target jarg1_, boolean jarg2);
  public final static native boolean Target_getHasReached(long jarg1, Target jarg1_);
  /**
   * A LocalDate argument travels the same way as the target, as its address plus its wrapper, and
   * getReachedDate returns only an address.
   */
  public final static native void Target_setReachedDate(long jarg1, Target jarg1_, long jarg2, LocalDate jarg2_);
  public final static native long Target_getReachedDate(long jarg1, Target jarg1_);
  public final static native void Target_setCurrentStreak(long jarg1, Target jarg1_, int jarg2);
  public final static native int Target_getCurrentStreak(long jarg1, Target jarg1_);
  public final static native void Target_setRewardTitle(long jarg1, Target jarg1_, String jarg2);
  public final static native String Target_getRewardTitle(long jarg1, Target jarg1_);
  public final static native void Target_setRewardDescription(long jarg1, Target jarg1_, String jarg2);
  public final static native String Target_getRewardDescription(long jarg1, Target jarg1_);
  public final static native void Target_setRewardImage(long jarg1, Target jarg1_, String jarg2);
  public final static native String Target_getRewardImage(long jarg1, Target jarg1_);
  public final static native long Target_getValues(long jarg1, Target jarg1_);
  public final static native void delete_Target(long jarg1);
  public final static native long Target_SWIGUpcast(long jarg1);
}
