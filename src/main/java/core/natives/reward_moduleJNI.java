/*
 * Native calls for reward objects. new_Reward returns a handle; setters and getters then read or
 * write title, description, required points and image name through it, and delete_Reward releases
 * it.
 */
package core.natives;

public class reward_moduleJNI {
  public final static native void Reward_setTitle(long jarg1, Reward jarg1_, String jarg2);
  public final static native void Reward_setDescription(long jarg1, Reward jarg1_, String jarg2);
  public final static native void Reward_setRequiredPoints(long jarg1, Reward jarg1_, int jarg2);
  public final static native void Reward_setImageName(long jarg1, Reward jarg1_, String jarg2);
  public final static native String Reward_getTitle(long jarg1, Reward jarg1_);
  public final static native String Reward_getDescription(long jarg1, Reward jarg1_);
  public final static native int Reward_getRequiredPoints(long jarg1, Reward jarg1_);
  public final static native String Reward_getImageName(long jarg1, Reward jarg1_);
  public final static native long Reward_getValues(long jarg1, Reward jarg1_);
  /**
   * Its argument types (string, string, int, string) follow the order of the four setters above.
   */
  public final static native long new_Reward(String jarg1, String jarg2, int jarg3, String jarg4);
  public final static native long Reward_SWIGUpcast(long jarg1);
  public final static native void delete_Reward(long jarg1);
}
