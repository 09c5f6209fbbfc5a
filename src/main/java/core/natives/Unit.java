/*
 * Wraps a native unit with a name, a minimum increment and a default flag. It also reads and
 * writes four static unit slots plus a default increment constant. Static getters wrap the stored
 * address without ownership, so deleting the returned Unit leaves the native unit alive. Instances
 * made with the public constructor own their native object. Per-instance accessors forward this
 * object's address to unit_moduleJNI, so they must be called before delete().
 */
package core.natives;

public class Unit extends Item
{
	private transient long swigCPtr;

	protected Unit(long cPtr, boolean cMemoryOwn)
	{
		super(unit_moduleJNI.Unit_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	protected static long getCPtr(Unit obj)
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
				unit_moduleJNI.delete_Unit(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	public static void setTIMES(Unit value)
	{
		// getCPtr turns a null argument into address 0 before storing it in the native slot.
		unit_moduleJNI.Unit_TIMES_set(getCPtr(value), value);
	}

	public static Unit getTIMES()
	{
		long cPtr = unit_moduleJNI.Unit_TIMES_get();
		// Not owned: the wrapper never frees the slot's native unit, and 0 gives null; the other
		// three slot getters work the same way.
		return (cPtr == 0) ? null : new Unit(cPtr, false);
	}

	public static void setLITRES(Unit value)
	{
		unit_moduleJNI.Unit_LITRES_set(getCPtr(value), value);
	}

	public static Unit getLITRES()
	{
		long cPtr = unit_moduleJNI.Unit_LITRES_get();
		return (cPtr == 0) ? null : new Unit(cPtr, false);
	}

	public static void setMETRES(Unit value)
	{
		unit_moduleJNI.Unit_METRES_set(getCPtr(value), value);
	}

	public static Unit getMETRES()
	{
		long cPtr = unit_moduleJNI.Unit_METRES_get();
		return (cPtr == 0) ? null : new Unit(cPtr, false);
	}

	public static void setHOURS_MIN(Unit value)
	{
		unit_moduleJNI.Unit_HOURS_MIN_set(getCPtr(value), value);
	}

	public static Unit getHOURS_MIN()
	{
		long cPtr = unit_moduleJNI.Unit_HOURS_MIN_get();
		return (cPtr == 0) ? null : new Unit(cPtr, false);
	}

	public static double getDEF_MIN_INCREMENT()
	{
		// Read from native code on each call rather than cached.
		return unit_moduleJNI.Unit_DEF_MIN_INCREMENT_get();
	}

	public Unit(String name)
	{
		// Owned: delete() or finalization frees the native unit created for this name.
		this(unit_moduleJNI.new_Unit(name), true);
	}

	public void setName(String name)
	{
		unit_moduleJNI.Unit_setName(swigCPtr, this, name);
	}

	public String getName()
	{
		return unit_moduleJNI.Unit_getName(swigCPtr, this);
	}

	public void setMinIncrement(double increment)
	{
		unit_moduleJNI.Unit_setMinIncrement(swigCPtr, this, increment);
	}

	public double getMinIncrement()
	{
		return unit_moduleJNI.Unit_getMinIncrement(swigCPtr, this);
	}

	public void setIsDefault(boolean isDefault)
	{
		unit_moduleJNI.Unit_setIsDefault(swigCPtr, this, isDefault);
	}

	public boolean getIsDefault()
	{
		return unit_moduleJNI.Unit_getIsDefault(swigCPtr, this);
	}

	public static void INIT_UNITS()
	{
		unit_moduleJNI.Unit_INIT_UNITS();
	}

	public ContentValues getValues()
	{
		long cPtr = unit_moduleJNI.Unit_getValues(swigCPtr, this);
		// Owned ContentValues, or null when the native side returns 0.
		return (cPtr == 0) ? null : new ContentValues(cPtr, true);
	}

}
