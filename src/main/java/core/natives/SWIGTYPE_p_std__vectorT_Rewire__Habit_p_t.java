/*
 * Opaque address of a native vector of Habit pointers. It has no ownership or delete, the flag is
 * unused, and null maps to 0.
 */
package core.natives;

public class SWIGTYPE_p_std__vectorT_Rewire__Habit_p_t {
  private transient long swigCPtr;

  protected SWIGTYPE_p_std__vectorT_Rewire__Habit_p_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_std__vectorT_Rewire__Habit_p_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_std__vectorT_Rewire__Habit_p_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
