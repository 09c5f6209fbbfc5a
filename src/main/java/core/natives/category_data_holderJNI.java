/*
 * Declares the static native entry points for TCategoryDataHolder and CategoryDataHolder, covering
 * creation from a native vector and a CategoryFilter, deletion, upcast and per-position access.
 * Instance calls take the raw object address first, followed by the matching Java wrapper object.
 * CategoryDataHolder also reorders entries by two positions.
 */
package core.natives;

public class category_data_holderJNI
{
	public final static native void delete_TCategoryDataHolder(long jarg1);

	public final static native long TCategoryDataHolder_getRef(long jarg1, TCategoryDataHolder jarg1_, int jarg2);

	public final static native long TCategoryDataHolder_get(long jarg1, TCategoryDataHolder jarg1_, int jarg2);

	public final static native int TCategoryDataHolder_count(long jarg1, TCategoryDataHolder jarg1_);

	public final static native void TCategoryDataHolder_close(long jarg1, TCategoryDataHolder jarg1_);

	public final static native boolean TCategoryDataHolder_isClosed(long jarg1, TCategoryDataHolder jarg1_);

	/**
	 * Converts a CategoryDataHolder address to its parent type's address, as the other SWIGUpcast
	 * calls do for their wrappers.
	 */
	public final static native long CategoryDataHolder_SWIGUpcast(long jarg1);

	/**
	 * The same argument shape as new_TargetDataHolder: a vector address, then a filter address
	 * with its CategoryFilter object.
	 */
	public final static native long new_TCategoryDataHolder(long jarg1, long jarg2, CategoryFilter jarg2_);

	public final static native String TCategoryDataHolder_getItemID(long jarg1, TCategoryDataHolder jarg1_, int jarg2);

	public final static native void delete_CategoryDataHolder(long jarg1);

	public final static native void CategoryDataHolder_close(long jarg1, CategoryDataHolder jarg1_);

	public final static native int CategoryDataHolder_count(long jarg1, CategoryDataHolder jarg1_);

	public final static native long CategoryDataHolder_getRef(long jarg1, CategoryDataHolder jarg1_, int jarg2);

	/**
	 * swap and move each take two int positions after the holder's address and object.
	 */
	public final static native void CategoryDataHolder_swap(long jarg1, CategoryDataHolder jarg1_, int jarg2, int jarg3);

	public final static native void CategoryDataHolder_move(long jarg1, CategoryDataHolder jarg1_, int jarg2, int jarg3);

	public final static native long CategoryDataHolder_get(long jarg1, CategoryDataHolder jarg1_, int jarg2);

	public final static native long new_CategoryDataHolder(long jarg1, long jarg2, CategoryFilter jarg2_);
}
