/*
 * Opaque holder for a native Checkin address that never frees memory. The constructor ignores its
 * flag, and getCPtr maps null to 0.
 */
package core.natives;

public class SWIGTYPE_p_Rewire__Checkin {
  private transient long swigCPtr;

  protected SWIGTYPE_p_Rewire__Checkin(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_Rewire__Checkin() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_Rewire__Checkin obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
