/*
 * Exposes two static native helpers from unit_helper_moduleJNI. One reports whether a unit name is
 * a default. The other handles a deleted unit name against a database. An instance only holds an
 * owned address, and delete() frees it directly, with no parent to call.
 */
package core.natives;

public class UnitHelper
{
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	protected UnitHelper(long cPtr, boolean cMemoryOwn)
	{
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(UnitHelper obj)
	{
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@SuppressWarnings("deprecation")
	protected void finalize()
	{
		delete();
	}

	public synchronized void delete()
	{
		if (swigCPtr != 0)
		{
			if (swigCMemOwn)
			{
				swigCMemOwn = false;
				unit_helper_moduleJNI.delete_UnitHelper(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public static boolean IS_DEFAULT(String name)
	{
		return unit_helper_moduleJNI.UnitHelper_IS_DEFAULT(name);
	}

	public static void onUnitDeleted(SWIGTYPE_p_Applib__Databases__Database upgrader, String name)
	{
		// A null database wrapper becomes address 0 before the native call.
		unit_helper_moduleJNI.UnitHelper_onUnitDeleted(SWIGTYPE_p_Applib__Databases__Database.getCPtr(upgrader), name);
	}

	public UnitHelper()
	{
		this(unit_helper_moduleJNI.new_UnitHelper(), true);
	}

}
