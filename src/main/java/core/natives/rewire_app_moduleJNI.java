/*
 * Native calls for the application objects. Application_ calls take an Application handle and
 * proxy and create, fetch, initialize or close its database. new_RewireApp and
 * RewireApp_getInstance return a RewireApp handle, and RewireApp_SWIGUpcast maps that handle to
 * another long handle.
 */
package core.natives;

public class rewire_app_moduleJNI {
  public final static native long Application_createDatabase(long jarg1, Application jarg1_, String jarg2);
  public final static native void Application_initialize(long jarg1, Application jarg1_);
  public final static native long Application_getDatabase(long jarg1, Application jarg1_);
  public final static native void Application_closeDB(long jarg1, Application jarg1_);
  public final static native void Application_initDB(long jarg1, Application jarg1_);
  public final static native void Application_unhandled_exception();
  public final static native long RewireApp_createDatabase(long jarg1, RewireApp jarg1_, String jarg2);
  public final static native void delete_Application(long jarg1);
  public final static native long new_RewireApp(String jarg1, String jarg2);
  public final static native long RewireApp_SWIGUpcast(long jarg1);
  public final static native void delete_RewireApp(long jarg1);
  public final static native long RewireApp_getInstance();
  public final static native void RewireApp_initialize(long jarg1, RewireApp jarg1_);
  /**
   * Static and handle-free, so it can be called before any app handle exists.
   */
  public final static native void RewireApp_setDBPath(String jarg1);
}
