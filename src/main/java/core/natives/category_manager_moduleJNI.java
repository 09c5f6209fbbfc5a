/*
 * Declares the static native entry points for TCategoryManager and CategoryManager, covering
 * singleton lookup, upcast and deletion. TCategoryManager calls fetch, count and delete categories
 * by ID or filter, add and update a Category, and read from a query. They also read typed values
 * through two strings and a default. CategoryManager adds loading defaults, name lookup by ID and
 * ordering repair. Object calls take the native address first and the Java wrapper second.
 */
package core.natives;

public class category_manager_moduleJNI
{
	public final static native long CategoryManager_getInstance();

	public final static native long CategoryManager_SWIGUpcast(long jarg1);

	public final static native void delete_TCategoryManager(long jarg1);

	/**
	 * Takes a string key, after the manager's address and object, and returns a native address.
	 */
	public final static native long TCategoryManager_get(long jarg1, TCategoryManager jarg1_, String jarg2);

	/**
	 * The filter is passed as its address and its CategoryFilter object; the result is a native
	 * address.
	 */
	public final static native long TCategoryManager_getAllinDataHolder(long jarg1, TCategoryManager jarg1_, long jarg2, CategoryFilter jarg2_);

	public final static native long TCategoryManager_getDatabase(long jarg1, TCategoryManager jarg1_);

	public final static native int TCategoryManager_getCount(long jarg1, TCategoryManager jarg1_, long jarg2, CategoryFilter jarg2_);

	public final static native int TCategoryManager_deleteItems(long jarg1, TCategoryManager jarg1_, long jarg2, CategoryFilter jarg2_);

	public final static native int TCategoryManager_deleteItem(long jarg1, TCategoryManager jarg1_, String jarg2);

	public final static native void TCategoryManager_deleteAll(long jarg1, TCategoryManager jarg1_);

	/**
	 * add passes a Category's address and object and returns a String from native code.
	 */
	public final static native String TCategoryManager_add(long jarg1, TCategoryManager jarg1_, long jarg2, Category jarg2_);

	public final static native int TCategoryManager_update(long jarg1, TCategoryManager jarg1_, long jarg2, Category jarg2_);

	public final static native long TCategoryManager_getFromQuery(long jarg1, TCategoryManager jarg1_, long jarg2);

	/**
	 * Each getValue variant takes two strings and a default of the call's own type, except
	 * getValueLong, whose default and return are int.
	 */
	public final static native int TCategoryManager_getValueInt(long jarg1, TCategoryManager jarg1_, String jarg2, String jarg3, int jarg4);

	public final static native int TCategoryManager_getValueLong(long jarg1, TCategoryManager jarg1_, String jarg2, String jarg3, int jarg4);

	public final static native String TCategoryManager_getValueString(long jarg1, TCategoryManager jarg1_, String jarg2, String jarg3, String jarg4);

	public final static native boolean TCategoryManager_getValueBool(long jarg1, TCategoryManager jarg1_, String jarg2, String jarg3, boolean jarg4);

	public final static native double TCategoryManager_getValueDouble(long jarg1, TCategoryManager jarg1_, String jarg2, String jarg3, double jarg4);

	public final static native void delete_CategoryManager(long jarg1);

	public final static native String CategoryManager_add(long jarg1, CategoryManager jarg1_, long jarg2, Category jarg2_);

	public final static native void CategoryManager_LOAD_DEFAULTS(long jarg1, CategoryManager jarg1_);

	public final static native int CategoryManager_deleteItem(long jarg1, CategoryManager jarg1_, String jarg2);

	public final static native String CategoryManager_getName(long jarg1, CategoryManager jarg1_, String jarg2);

	public final static native void CategoryManager_deleteAll(long jarg1, CategoryManager jarg1_);

	public final static native void CategoryManager_fixOrdering(long jarg1, CategoryManager jarg1_);

	public final static native long CategoryManager_getFromQuery(long jarg1, CategoryManager jarg1_, long jarg2);
}
