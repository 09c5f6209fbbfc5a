/*
 * Java handle for the native application object, either built from a name and database path or
 * fetched with getInstance. setDBPath is static and acts on no instance, while initialize and
 * createDatabase act on the wrapped object. Wrappers from getInstance do not own their native
 * object, and the database handle from createDatabase has no delete, so it never frees anything.
 */
package core.natives;

public class RewireApp extends Application {
   private transient long swigCPtr;

   protected RewireApp(long cPtr, boolean cMemoryOwn) {
      super(rewire_app_moduleJNI.RewireApp_SWIGUpcast(cPtr), cMemoryOwn);
      swigCPtr = cPtr;
   }

   protected static long getCPtr(RewireApp obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
   }

   @SuppressWarnings("deprecation")
   protected void finalize() {
      delete();
   }

   public synchronized void delete() {
      if (swigCPtr != 0) {
         if (swigCMemOwn) {
            swigCMemOwn = false;
            rewire_app_moduleJNI.delete_RewireApp(swigCPtr);
         }
         swigCPtr = 0;
      }
      super.delete();
   }

  public RewireApp(String name, String dbPath) { this(rewire_app_moduleJNI.new_RewireApp(name, dbPath), true); }

  public SWIGTYPE_p_Applib__Databases__Database createDatabase(String dbPath) {
    long cPtr = rewire_app_moduleJNI.RewireApp_createDatabase(swigCPtr, this, dbPath);
    return (cPtr == 0) ? null : new SWIGTYPE_p_Applib__Databases__Database(cPtr, false);
  }

  public void initialize() { rewire_app_moduleJNI.RewireApp_initialize(swigCPtr, this); }

  public static void setDBPath(String path) { rewire_app_moduleJNI.RewireApp_setDBPath(path); }

  public static RewireApp getInstance() {
    long cPtr = rewire_app_moduleJNI.RewireApp_getInstance();
    // A zero native address becomes null rather than a wrapper around address 0.
    return (cPtr == 0) ? null : new RewireApp(cPtr, false);
  }

}
