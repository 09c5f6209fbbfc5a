/*
 * Wraps a native target record tied to one habit ID, with a required streak, a current streak, a
 * reached flag and date, and reward title, description and image. Each accessor passes the stored
 * native pointer and this object to a static method in target_moduleJNI. Because delete() sets
 * that pointer to zero, every accessor must be called before delete(). The native memory is
 * released at most once, after which the Item parent releases its own view of the object.
 */
package core.natives;

public class Target extends Item
{
	/**
	 * Address of the native Target, kept apart from the upcast address the parent holds; it
	 * becomes 0 once delete() has run.
	 */
	private transient long swigCPtr;

	protected Target(long cPtr, boolean cMemoryOwn)
	{
		// The parent receives the address converted to the base type, which may differ from cPtr,
		// so each class keeps its own copy.
		super(target_moduleJNI.Target_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	protected static long getCPtr(Target obj)
	{
		// A null wrapper maps to 0, the value the native side receives as a null pointer.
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
			// The ownership flag is cleared before the native delete, so a later call from
			// finalize() or a second delete() frees nothing twice.
			if (swigCMemOwn)
			{
				swigCMemOwn = false;
				target_moduleJNI.delete_Target(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	public Target(String habitID, int requiredStreak)
	{
		// The wrapper built here owns its native object (true), so delete() or finalization frees
		// it.
		this(target_moduleJNI.new_Target(habitID, requiredStreak), true);
	}

	public void setHabit(String id)
	{
		target_moduleJNI.Target_setHabit(swigCPtr, this, id);
	}

	public String getHabitID()
	{
		return target_moduleJNI.Target_getHabitID(swigCPtr, this);
	}

	public void setRequiredStreak(int streak)
	{
		target_moduleJNI.Target_setRequiredStreak(swigCPtr, this, streak);
	}

	public int getRequiredStreak()
	{
		return target_moduleJNI.Target_getRequiredStreak(swigCPtr, this);
	}

	public void setHasReached(boolean reached)
	{
		target_moduleJNI.Target_setHasReached(swigCPtr, this, reached);
	}

	public boolean getHasReached()
	{
		return target_moduleJNI.Target_getHasReached(swigCPtr, this);
	}

	public void setReachedDate(LocalDate date)
	{
		// getCPtr turns a null date into address 0; the date object itself is passed alongside its
		// address.
		target_moduleJNI.Target_setReachedDate(swigCPtr, this, LocalDate.getCPtr(date), date);
	}

	public LocalDate getReachedDate()
	{
		// Each call wraps the result as owned, giving a separate LocalDate freed by its own
		// wrapper; unlike getValues, 0 is not checked here.
		return new LocalDate(target_moduleJNI.Target_getReachedDate(swigCPtr, this), true);
	}

	public void setCurrentStreak(int streak)
	{
		target_moduleJNI.Target_setCurrentStreak(swigCPtr, this, streak);
	}

	public int getCurrentStreak()
	{
		return target_moduleJNI.Target_getCurrentStreak(swigCPtr, this);
	}

	public void setRewardTitle(String title)
	{
		target_moduleJNI.Target_setRewardTitle(swigCPtr, this, title);
	}

	public String getRewardTitle()
	{
		return target_moduleJNI.Target_getRewardTitle(swigCPtr, this);
	}

	public void setRewardDescription(String description)
	{
		target_moduleJNI.Target_setRewardDescription(swigCPtr, this, description);
	}

	public String getRewardDescription()
	{
		return target_moduleJNI.Target_getRewardDescription(swigCPtr, this);
	}

	public void setRewardImage(String image)
	{
		target_moduleJNI.Target_setRewardImage(swigCPtr, this, image);
	}

	public String getRewardImage()
	{
		return target_moduleJNI.Target_getRewardImage(swigCPtr, this);
	}

	public ContentValues getValues()
	{
		long cPtr = target_moduleJNI.Target_getValues(swigCPtr, this);
		// Address 0 becomes null rather than an empty wrapper; a non-null result owns its native
		// memory.
		return (cPtr == 0) ? null : new ContentValues(cPtr, true);
	}
}
