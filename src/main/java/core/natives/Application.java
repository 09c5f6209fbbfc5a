/*
 * Wraps a native application object by its address and forwards initialization and database setup,
 * creation and closing to native functions through rewire_app_moduleJNI.
 */
package core.natives;

public class Application {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected Application(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(Application obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Calls the native release only when this wrapper owns the object, clearing the flag first, then
   * zeroes the address so repeated calls, including the one from finalize, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        rewire_app_moduleJNI.delete_Application(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void initialize() {
    rewire_app_moduleJNI.Application_initialize(swigCPtr, this);
  }
  
  public SWIGTYPE_p_Applib__Databases__Database getDatabase() {
    long cPtr = rewire_app_moduleJNI.Application_getDatabase(swigCPtr, this);
    // A zero address becomes null; otherwise the wrapper is created with ownership false, so its
    // delete never calls a native release for the database.
    return (cPtr == 0) ? null : new SWIGTYPE_p_Applib__Databases__Database(cPtr, false);
  }
  
  public SWIGTYPE_p_Applib__Databases__Database createDatabase(String path) {
    long cPtr = rewire_app_moduleJNI.Application_createDatabase(swigCPtr, this, path);
    return (cPtr == 0) ? null : new SWIGTYPE_p_Applib__Databases__Database(cPtr, false);
  }
  
  public static void unhandled_exception() {
    rewire_app_moduleJNI.Application_unhandled_exception();
  }
  
  public void closeDB() {
    rewire_app_moduleJNI.Application_closeDB(swigCPtr, this);
  }
  
  public void initDB() {
    rewire_app_moduleJNI.Application_initDB(swigCPtr, this);
  }
  
}
