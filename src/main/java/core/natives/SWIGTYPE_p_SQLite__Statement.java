/*
 * Holds a native SQLite statement address without owning it. The flag argument is unused, and
 * getCPtr returns 0 for null.
 */
package core.natives;

public class SWIGTYPE_p_SQLite__Statement {
  private transient long swigCPtr;

  protected SWIGTYPE_p_SQLite__Statement(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_SQLite__Statement() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_SQLite__Statement obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
