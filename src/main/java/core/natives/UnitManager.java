/*
 * Wraps a native unit manager, created directly as an owned object or fetched through
 * getInstance() without ownership. Calls delete a unit by name or all units, load defaults and
 * build a Unit from a SQLite statement. Each call forwards this wrapper's address to
 * unit_manager_moduleJNI, so it must come before delete().
 */
package core.natives;

public class UnitManager extends TUnitManager
{
	private transient long swigCPtr;

	protected UnitManager(long cPtr, boolean cMemoryOwn)
	{
		super(unit_manager_moduleJNI.UnitManager_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	protected static long getCPtr(UnitManager obj)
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
				unit_manager_moduleJNI.delete_UnitManager(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	public UnitManager()
	{
		this(unit_manager_moduleJNI.new_UnitManager(), true);
	}

	public int deleteItem(String unitName)
	{
		// Returns the native int result as is.
		return unit_manager_moduleJNI.UnitManager_deleteItem(swigCPtr, this, unitName);
	}

	public void deleteAll()
	{
		unit_manager_moduleJNI.UnitManager_deleteAll(swigCPtr, this);
	}

	public Unit getFromQuery(SWIGTYPE_p_SQLite__Statement query)
	{
		long cPtr = unit_manager_moduleJNI.UnitManager_getFromQuery(swigCPtr, this,
				SWIGTYPE_p_SQLite__Statement.getCPtr(query));
		// The result is wrapped without ownership, so deleting it never frees the native unit; 0
		// gives null.
		return (cPtr == 0) ? null : new Unit(cPtr, false);
	}

	public static UnitManager getInstance()
	{
		long cPtr = unit_manager_moduleJNI.UnitManager_getInstance();
		// Not owned: delete() on this wrapper only clears its address and leaves the native
		// manager alive.
		return (cPtr == 0) ? null : new UnitManager(cPtr, false);
	}

	public void LOAD_DEFAULTS()
	{
		unit_manager_moduleJNI.UnitManager_LOAD_DEFAULTS(swigCPtr, this);
	}

}
