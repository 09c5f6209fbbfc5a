/*
 * Wraps a native reward, built on Item, that holds a title, a description, a required point count
 * and an image name. Each setter and getter reads or writes the native object directly, and the
 * wrapper keeps no Java copy of these fields. getValues returns an owned ContentValues, or null
 * when native code returns none.
 */
package core.natives;

public class Reward extends Item {
  private transient long swigCPtr;

  /**
   * Upcasts the pointer for the Item part while keeping the Reward pointer for this level's native
   * calls.
   */
  protected Reward(long cPtr, boolean cMemoryOwn) {
    super(reward_moduleJNI.Reward_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Reward obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees the Reward-level object when it is owned, then calls Item's delete; the shared
   * swigCMemOwn flag is already false by then.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        reward_moduleJNI.delete_Reward(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public Reward(String title, String description, int requiredPoints, String imageName) {
    this(reward_moduleJNI.new_Reward(title, description, requiredPoints, imageName), true);
  }

  public void setTitle(String title) {
    reward_moduleJNI.Reward_setTitle(swigCPtr, this, title);
  }

  public String getTitle() {
    return reward_moduleJNI.Reward_getTitle(swigCPtr, this);
  }

  public void setDescription(String description) {
    reward_moduleJNI.Reward_setDescription(swigCPtr, this, description);
  }

  public String getDescription() {
    return reward_moduleJNI.Reward_getDescription(swigCPtr, this);
  }

  /**
   * points goes to native code unchanged; negative values are not rejected here.
   */
  public void setRequiredPoints(int points) {
    reward_moduleJNI.Reward_setRequiredPoints(swigCPtr, this, points);
  }

  public int getRequiredPoints() {
    return reward_moduleJNI.Reward_getRequiredPoints(swigCPtr, this);
  }

  public void setImageName(String imageName) {
    reward_moduleJNI.Reward_setImageName(swigCPtr, this, imageName);
  }

  public String getImageName() {
    return reward_moduleJNI.Reward_getImageName(swigCPtr, this);
  }

  public ContentValues getValues() {
    long cPtr = reward_moduleJNI.Reward_getValues(swigCPtr, this);
    return (cPtr == 0) ? null : new ContentValues(cPtr, true);
  }

}
