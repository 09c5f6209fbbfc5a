/*
 * Exposes a unit table's name, create statement, three column names and three int indexes, all
 * read through static calls into db_contract_moduleJNI each time they are asked for. An instance
 * only pairs a native address with an ownership flag. It has no parent wrapper, so delete() frees
 * the native object itself and calls nothing further.
 */
package core.natives;

public class UNIT_TABLE
{
	private transient long swigCPtr;
	/**
	 * Whether delete() must free the native object; it is cleared before freeing so the free
	 * happens once.
	 */
	protected transient boolean swigCMemOwn;

	protected UNIT_TABLE(long cPtr, boolean cMemoryOwn)
	{
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(UNIT_TABLE obj)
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
				db_contract_moduleJNI.delete_UNIT_TABLE(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public static String getTABLE_NAME()
	{
		return db_contract_moduleJNI.UNIT_TABLE_TABLE_NAME_get();
	}

	public static String getCREATE_TABLE()
	{
		return db_contract_moduleJNI.UNIT_TABLE_CREATE_TABLE_get();
	}

	public static String getUNIT_NAME()
	{
		return db_contract_moduleJNI.UNIT_TABLE_UNIT_NAME_get();
	}

	public static String getMIN_INCREMENT()
	{
		return db_contract_moduleJNI.UNIT_TABLE_MIN_INCREMENT_get();
	}

	public static String getIS_DEFAULT()
	{
		return db_contract_moduleJNI.UNIT_TABLE_IS_DEFAULT_get();
	}

	public static int getUNIT_NAME_INDEX()
	{
		return db_contract_moduleJNI.UNIT_TABLE_UNIT_NAME_INDEX_get();
	}

	public static int getMIN_INCREMENT_INDEX()
	{
		return db_contract_moduleJNI.UNIT_TABLE_MIN_INCREMENT_INDEX_get();
	}

	public static int getIS_DEFAULT_INDEX()
	{
		return db_contract_moduleJNI.UNIT_TABLE_IS_DEFAULT_INDEX_get();
	}

	public UNIT_TABLE()
	{
		// The instance created here owns its native object.
		this(db_contract_moduleJNI.new_UNIT_TABLE(), true);
	}

}
