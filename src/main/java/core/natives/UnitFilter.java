/*
 * Wraps a native UnitFilter used as an ItemsFilter. It can be built empty or obtained from
 * getDefaultUnits(), whose non-zero result is wrapped as owned and freed by delete().
 */
package core.natives;

public class UnitFilter extends ItemsFilter
{
	private transient long swigCPtr;

	protected UnitFilter(long cPtr, boolean cMemoryOwn)
	{
		super(unit_filter_moduleJNI.UnitFilter_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	protected static long getCPtr(UnitFilter obj)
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
				unit_filter_moduleJNI.delete_UnitFilter(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	public UnitFilter()
	{
		this(unit_filter_moduleJNI.new_UnitFilter(), true);
	}

	public static UnitFilter getDefaultUnits()
	{
		long cPtr = unit_filter_moduleJNI.UnitFilter_getDefaultUnits();
		// An address of 0 yields null, so callers must check before use.
		return (cPtr == 0) ? null : new UnitFilter(cPtr, true);
	}
}
