/*
 * Gives Java access to a native target manager reached through getInstance(). That wrapper does
 * not own the native object, so calling delete() on it only clears the address. Per-habit calls
 * delete all targets, read the current target's data or object, and build a Target from a SQLite
 * statement. updateState passes an int state and a check-in address.
 */
package core.natives;

public class TargetManager extends TTargetManager
{
	private transient long swigCPtr;

	protected TargetManager(long cPtr, boolean cMemoryOwn)
	{
		super(target_manager_moduleJNI.TargetManager_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	protected static long getCPtr(TargetManager obj)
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
				target_manager_moduleJNI.delete_TargetManager(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	public static TargetManager getInstance()
	{
		long cPtr = target_manager_moduleJNI.TargetManager_getInstance();
		// Ownership false: deleting this wrapper never frees the native manager, and every call
		// creates a fresh wrapper.
		return (cPtr == 0) ? null : new TargetManager(cPtr, false);
	}

	public void deleteAllForHabit(String habitID)
	{
		target_manager_moduleJNI.TargetManager_deleteAllForHabit(swigCPtr, this, habitID);
	}

	public ContentValues getCurrentTargetData(String habitID)
	{
		// No check for 0 here, unlike getCurrentTarget; the ContentValues wrapper is owned.
		return new ContentValues(target_manager_moduleJNI.TargetManager_getCurrentTargetData(swigCPtr, this, habitID), true);
	}

	public Target getCurrentTarget(String habitID)
	{
		long cPtr = target_manager_moduleJNI.TargetManager_getCurrentTarget(swigCPtr, this, habitID);
		// A returned Target owns its native object, so each result must be deleted or left to
		// finalization; 0 means none.
		return (cPtr == 0) ? null : new Target(cPtr, true);
	}

	public void updateState(int state, SWIGTYPE_p_Rewire__Checkin checkin)
	{
		target_manager_moduleJNI.TargetManager_updateState(swigCPtr, this, state, SWIGTYPE_p_Rewire__Checkin.getCPtr(checkin));
	}

	public Target getFromQuery(SWIGTYPE_p_SQLite__Statement statement)
	{
		long cPtr = target_manager_moduleJNI.TargetManager_getFromQuery(swigCPtr, this,
				SWIGTYPE_p_SQLite__Statement.getCPtr(statement));
		// Like Target results above, a query result is wrapped as owned, unlike
		// UnitManager.getFromQuery, which wraps without ownership.
		return (cPtr == 0) ? null : new Target(cPtr, true);
	}

}
