/*
 * Opaque address of a native vector of Target pointers. It frees nothing, ignores its constructor
 * flag, and null yields address 0.
 */
package core.natives;

public class SWIGTYPE_p_std__vectorT_Rewire__Target_p_t {
  private transient long swigCPtr;

  protected SWIGTYPE_p_std__vectorT_Rewire__Target_p_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_std__vectorT_Rewire__Target_p_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_std__vectorT_Rewire__Target_p_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
