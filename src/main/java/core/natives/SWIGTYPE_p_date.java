/*
 * Opaque native date address. Nothing is freed, the flag is unused, and null maps to 0.
 */
package core.natives;

public class SWIGTYPE_p_date {
  private transient long swigCPtr;

  protected SWIGTYPE_p_date(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_date() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_date obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
