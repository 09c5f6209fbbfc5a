/*
 * Java handle for a native key-value manager that also acts as a TKVManager. getInstance wraps the
 * native object without ownership, so delete on such a wrapper skips the native free, zeroes the
 * address and then passes on to TKVManager.
 */
package core.natives;

public class RewireKVManager extends TKVManager {
   private transient long swigCPtr;

   protected RewireKVManager(long cPtr, boolean cMemoryOwn) {
      super(rewire_kv_manager_moduleJNI.RewireKVManager_SWIGUpcast(cPtr), cMemoryOwn);
      swigCPtr = cPtr;
   }

   protected static long getCPtr(RewireKVManager obj) {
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
            rewire_kv_manager_moduleJNI.delete_RewireKVManager(swigCPtr);
         }
         swigCPtr = 0;
      }
      super.delete();
   }

  public static RewireKVManager getInstance() {
    // Zero from native means there is no instance, and the method returns null.
    long cPtr = rewire_kv_manager_moduleJNI.RewireKVManager_getInstance();
    return (cPtr == 0) ? null : new RewireKVManager(cPtr, false);
  }

}
