/*
 * Declares native calls that build a query on an ItemsFilter created from a name String. The join,
 * condition, comparison, grouping, ordering and limit calls each take the filter's address and
 * return a long address. getQuery and toString return the text as a String.
 */
package core.natives;

public class item_filter_moduleJNI {
  /**
   * The sort order constants are read from native code on each call instead of being held as Java
   * fields.
   */
  public final static native int ItemsFilter_ORDER_ASC_get();
  public final static native int ItemsFilter_ORDER_DESC_get();
  public final static native long new_ItemsFilter(String jarg1);
  public final static native String ItemsFilter_getName(long jarg1, ItemsFilter jarg1_);
  public final static native void ItemsFilter_setName(long jarg1, ItemsFilter jarg1_, String jarg2);
  /**
   * Operands are Strings except for LIMIT's int and ORDER_BY's extra int. ON, AND, OR, WHERE,
   * IS_NULL and IS_NOT_NULL take no operand.
   */
  public final static native long ItemsFilter_LEFT_JOIN(long jarg1, ItemsFilter jarg1_, String jarg2);
  public final static native long ItemsFilter_ON(long jarg1, ItemsFilter jarg1_);
  public final static native long ItemsFilter_AND(long jarg1, ItemsFilter jarg1_);
  public final static native long ItemsFilter_OR(long jarg1, ItemsFilter jarg1_);
  public final static native long ItemsFilter_COLUMN(long jarg1, ItemsFilter jarg1_, String jarg2);
  public final static native long ItemsFilter_WHERE(long jarg1, ItemsFilter jarg1_);
  public final static native long ItemsFilter_EQUALS(long jarg1, ItemsFilter jarg1_, String jarg2);
  public final static native long ItemsFilter_GREATER_THAN_OR_EQUALS(long jarg1, ItemsFilter jarg1_, String jarg2);
  public final static native long ItemsFilter_LIKE(long jarg1, ItemsFilter jarg1_, String jarg2);
  public final static native long ItemsFilter_NOT_EQUALS(long jarg1, ItemsFilter jarg1_, String jarg2);
  public final static native long ItemsFilter_NOT_LIKE(long jarg1, ItemsFilter jarg1_, String jarg2);
  public final static native long ItemsFilter_LESS_THAN_OR_EQUALS(long jarg1, ItemsFilter jarg1_, String jarg2);
  public final static native long ItemsFilter_GREATER_THAN(long jarg1, ItemsFilter jarg1_, String jarg2);
  public final static native long ItemsFilter_IS_NULL(long jarg1, ItemsFilter jarg1_);
  public final static native long ItemsFilter_IS_NOT_NULL(long jarg1, ItemsFilter jarg1_);
  public final static native long ItemsFilter_RAW_SQL(long jarg1, ItemsFilter jarg1_, String jarg2);
  public final static native long ItemsFilter_GROUP_BY(long jarg1, ItemsFilter jarg1_, String jarg2);
  /**
   * ORDER_BY takes its String and its int order together in one call.
   */
  public final static native long ItemsFilter_ORDER_BY(long jarg1, ItemsFilter jarg1_, String jarg2, int jarg3);
  public final static native long ItemsFilter_LIMIT(long jarg1, ItemsFilter jarg1_, int jarg2);
  public final static native String ItemsFilter_toString(long jarg1, ItemsFilter jarg1_);
  public final static native String ItemsFilter_getQuery(long jarg1, ItemsFilter jarg1_);
  public final static native void delete_ItemsFilter(long jarg1);
}
