/*
 * Wraps a native TargetFilter used as an ItemsFilter. It can be built empty or obtained from one
 * of three static factories, each keyed by a habit ID. Each factory asks target_filter_moduleJNI
 * for a native filter and wraps a non-zero result as owned, so the caller's delete() frees it.
 */
package core.natives;

public class TargetFilter extends ItemsFilter
{
	private transient long swigCPtr;

	protected TargetFilter(long cPtr, boolean cMemoryOwn)
	{
		super(target_filter_moduleJNI.TargetFilter_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	protected static long getCPtr(TargetFilter obj)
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
				target_filter_moduleJNI.delete_TargetFilter(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	public TargetFilter()
	{
		this(target_filter_moduleJNI.new_TargetFilter(), true);
	}

	public static TargetFilter getAllTargets(String habitID)
	{
		long cPtr = target_filter_moduleJNI.TargetFilter_getAllTargets(habitID);
		// An address of 0 gives null, so callers must check the result; getLatestReachedTarget and
		// getCurrentTarget follow the same rule.
		return (cPtr == 0) ? null : new TargetFilter(cPtr, true);
	}

	public static TargetFilter getLatestReachedTarget(String habitID)
	{
		long cPtr = target_filter_moduleJNI.TargetFilter_getLatestReachedTarget(habitID);
		return (cPtr == 0) ? null : new TargetFilter(cPtr, true);
	}

	public static TargetFilter getCurrentTarget(String habitID)
	{
		long cPtr = target_filter_moduleJNI.TargetFilter_getCurrentTarget(habitID);
		return (cPtr == 0) ? null : new TargetFilter(cPtr, true);
	}
}
