/*
 * Wraps a native holder built from a native vector of Target pointers and a TargetFilter, giving
 * read access by position to each target's ID, required streak and reached date. Each getter
 * passes the holder's address and an int index to target_data_holderJNI. It is released the same
 * way as the other wrappers, with TTargetDataHolder releasing its part after this class.
 */
package core.natives;

public class TargetDataHolder extends TTargetDataHolder
{
	private transient long swigCPtr;

	protected TargetDataHolder(long cPtr, boolean cMemoryOwn)
	{
		super(target_data_holderJNI.TargetDataHolder_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	protected static long getCPtr(TargetDataHolder obj)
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
				target_data_holderJNI.delete_TargetDataHolder(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	public TargetDataHolder(SWIGTYPE_p_std__vectorT_Rewire__Target_p_t targets, TargetFilter filter)
	{
		// Both the filter's address and the filter object go to the native constructor; a null
		// filter becomes address 0.
		this(target_data_holderJNI.new_TargetDataHolder(SWIGTYPE_p_std__vectorT_Rewire__Target_p_t.getCPtr(targets),
				TargetFilter.getCPtr(filter), filter), true);
	}

	public String getItemID(int pos)
	{
		return target_data_holderJNI.TargetDataHolder_getItemID(swigCPtr, this, pos);
	}

	// get the required streak for the target
	// at index position
	public int getRequiredStreak(int pos)
	{
		return target_data_holderJNI.TargetDataHolder_getRequiredStreak(swigCPtr, this, pos);
	}

	// get the date the target has been reached
	public LocalDate getReachedDate(int pos)
	{
		// Each call yields a new owned LocalDate wrapper; the returned address is not checked for
		// 0.
		return new LocalDate(target_data_holderJNI.TargetDataHolder_getReachedDate(swigCPtr, this, pos), true);
	}
}
