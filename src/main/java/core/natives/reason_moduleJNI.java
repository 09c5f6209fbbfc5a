/*
 * Native calls for reason objects. new_Reason builds one from two strings and returns its handle.
 * The setters and getters read or write its habit ID and message through that handle, and
 * delete_Reason releases it.
 */
package core.natives;

public class reason_moduleJNI {
  public final static native void Reason_setHabitID(long jarg1, Reason jarg1_, String jarg2);
  public final static native String Reason_getHabitID(long jarg1, Reason jarg1_);
  public final static native void Reason_setMsg(long jarg1, Reason jarg1_, String jarg2);
  public final static native String Reason_getMsg(long jarg1, Reason jarg1_);
  public final static native long Reason_getValues(long jarg1, Reason jarg1_);
  public final static native long new_Reason(String jarg1, String jarg2);
  public final static native long Reason_SWIGUpcast(long jarg1);
  public final static native void delete_Reason(long jarg1);
}
