/*
 * Builds a SQL SELECT string by appending fragments. The constructor starts it as SELECT * FROM
 * the table, and each fluent method appends a keyword, an operator or caller text, then returns
 * this so calls chain. Nothing checks syntax, so callers must make the calls in valid SQL order.
 * Values passed to EQUALS, LIKE and the like go in verbatim, so string literals need their own
 * quotes. getQuery gives ItemManager the text, which it runs through ItemDatabase.getAll. The name
 * is a label that starts as "Default".
 */
package core.item;

import core.database.Filter;

public class ItemFilter implements Filter {

	private String mQuery;
	private String mName;
	public static final int ORDER_ASC = 1;
	public static final int ORDER_DESC = 2;

	/**
	 * Each keyword is padded with spaces on both sides so adjacent fragments never run together.
	 */
	private static final String LEFT_JOIN = " LEFT JOIN ";
	private static final String EQUALS = " = ";
	private static final String NOT_LIKE = " NOT LIKE ";
	private static final String LIKE = " LIKE ";
	private static final String GREATER_THAN = " > ";
	private static final String ASC = " ASC ";
	private static final String DESC = " DESC ";
	private static final String IS_NULL = " IS NULL ";
	private static final String IS_NOT_NULL = " IS NOT NULL ";
	private static final String WHERE = " WHERE ";
	private static final String AND = " AND ";
	private static final String OR = " OR ";
	private static final String LESS_THAN_OR_EQUALS = " <= ";
	private static final String GREATER_THAN_OR_EQUALS = " >= ";
	private static final String ORDER_BY = " ORDER BY ";
	private static final String GROUP_BY = " GROUP BY ";
	private static final String ON = " ON ";
	private static final String LIMIT = " LIMIT ";

	public ItemFilter(final String tableName) {
		mQuery = "SELECT * FROM " + tableName;
		mName = "Default";
	}

	public ItemFilter WHERE() {
		mQuery += WHERE;
		return this;
	}

	public ItemFilter COLUMN(final String column) {
		mQuery += column;
		return this;
	}

	public ItemFilter AND() {
		mQuery += AND;
		return this;
	}

	public ItemFilter OR() {
		mQuery += OR;
		return this;
	}

	public ItemFilter ON() {
		mQuery += ON;
		return this;
	}

	/**
	 * new ItemFilter("t").WHERE().COLUMN("a").EQUALS("5") yields "SELECT * FROM t WHERE a = 5".
	 */
	public ItemFilter EQUALS(final String entry) {
		mQuery += EQUALS + entry;
		return this;
	}

	public ItemFilter IS_NULL() {
		mQuery += IS_NULL;
		return this;
	}

	public ItemFilter IS_NOT_NULL() {
		mQuery += IS_NOT_NULL;
		return this;
	}

	/**
	 * Any order other than ORDER_ASC sorts descending. A later call adds a comma-separated key:
	 * ORDER_BY("a",1) then ORDER_BY("b",2) gives " ORDER BY a ASC  , b DESC ". The check finds "
	 * ORDER BY " anywhere in the query, so RAW_SQL or column text containing it also triggers the
	 * comma form.
	 */
	public ItemFilter ORDER_BY(final String columnName, final int order) {
		String orderBy = "";
		if (order == ItemFilter.ORDER_ASC)
			orderBy = ASC;
		else
			orderBy = DESC;

		if (mQuery.contains(ORDER_BY)) {
			mQuery += " , " + columnName + orderBy;
		} else {
			mQuery += ORDER_BY + columnName + orderBy;
		}
		return this;
	}

	public ItemFilter LESS_THAN_OR_EQUALS(final String entry) {
		mQuery += LESS_THAN_OR_EQUALS + entry;
		return this;
	}

	public ItemFilter GREATER_THAN_OR_EQUALS(final String entry) {
		mQuery += GREATER_THAN_OR_EQUALS + entry;
		return this;
	}

	public ItemFilter GREATER_THAN(final String entry) {
		mQuery += GREATER_THAN + entry;
		return this;
	}

	public ItemFilter LIKE(final String entry) {
		mQuery += LIKE + entry;
		return this;
	}

	public ItemFilter NOT_LIKE(final String entry) {
		mQuery += NOT_LIKE + entry;
		return this;
	}

	public ItemFilter LEFT_JOIN(final String tableName) {
		mQuery += LEFT_JOIN + tableName;
		return this;
	}

	public ItemFilter GROUP_BY(final String entry) {
		mQuery += GROUP_BY + entry;
		return this;
	}

	/**
	 * The int is appended as decimal text, so LIMIT(10) adds " LIMIT 10".
	 */
	public ItemFilter LIMIT(final int entry) {
		mQuery += LIMIT + entry;
		return this;
	}

	/**
	 * Appended with no padding, so the caller must supply the surrounding spaces.
	 */
	public ItemFilter RAW_SQL(String query) {
		mQuery += query;
		return this;
	}

	@Override
	public void setOrder(int order) {

	}

	@Override
	public int getOrder() {
		return 0;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}

	@Override
	public String getQuery() {
		return mQuery;
	}
}
