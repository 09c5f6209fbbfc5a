/*
 * Declares native calls to create, delete and upcast a CategoryFilter, plus two static factories,
 * one of which takes an int.
 */
package core.natives;

public class category_filter_moduleJNI
{
	public final static native long new_CategoryFilter();

	public final static native void delete_CategoryFilter(long jarg1);

	public final static native long CategoryFilter_SWIGUpcast(long jarg1);

	public final static native long CategoryFilter_getAll(int jarg1);

	public final static native long CategoryFilter_getDefaultCategory();
}
