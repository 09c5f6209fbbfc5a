/*
 * Wraps a native holder of units, built from a native vector of Unit pointers and a UnitFilter. It
 * adds no accessors of its own, and the TUnitDataHolder parent releases its share after this class
 * clears its address in delete().
 */
package core.natives;

public class UnitDataHolder extends TUnitDataHolder
{
	private transient long swigCPtr;

	protected UnitDataHolder(long cPtr, boolean cMemoryOwn)
	{
		super(unit_data_holderJNI.UnitDataHolder_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	protected static long getCPtr(UnitDataHolder obj)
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
				unit_data_holderJNI.delete_UnitDataHolder(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	public UnitDataHolder(SWIGTYPE_p_std__vectorT_Rewire__Unit_p_t units, UnitFilter filter)
	{
		// A null filter becomes address 0; the new holder owns its native object.
		this(unit_data_holderJNI.new_UnitDataHolder(SWIGTYPE_p_std__vectorT_Rewire__Unit_p_t.getCPtr(units),
				UnitFilter.getCPtr(filter), filter), true);
	}

}
