/*
 * Opaque holder for a native database address with no ownership and no delete. The boolean
 * constructor argument is ignored, and getCPtr maps null to address 0.
 */
package core.natives;

public class SWIGTYPE_p_Applib__Databases__Database {
  private transient long swigCPtr;

  protected SWIGTYPE_p_Applib__Databases__Database(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_Applib__Databases__Database() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_Applib__Databases__Database obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
