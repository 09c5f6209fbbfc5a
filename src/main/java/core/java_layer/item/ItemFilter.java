/*
 * Builds a raw SQL SELECT string by appending fragments to one query that starts as SELECT * FROM
 * the table. Each builder method returns this, so calls chain, and getQuery yields the text
 * ItemManager passes to ItemDatabase.getAll. Values are appended verbatim with no binding, so
 * callers must quote string literals themselves and make the calls in valid SQL order. For
 * example, new ItemFilter("habits").WHERE().COLUMN("archived").EQUALS("0") gives "SELECT * FROM
 * habits WHERE archived = 0".
 */
package core.java_layer.item;

import core.database.Filter;

public class ItemFilter implements Filter {
    public static final int ORDER_ASC = 1;
    public static final int ORDER_DESC = 2;
    private static final String WHERE = " WHERE ";
    private static final String LEFT_JOIN = " LEFT JOIN ";
    private static final String EQUALS = " = ";
    private static final String AND = " AND ";
    private static final String OR = " OR ";
    private static final String ORDER_BY = " ORDER BY ";
    private static final String LIMIT = " LIMIT ";
    private static final String ASC = " ASC ";
    private static final String DESC = " DESC ";
    private static final String LESS_THAN_OR_EQUALS = " <= ";
    private static final String GREATER_THAN_OR_EQUALS = " >= ";
    private static final String GREATER_THAN = " > ";

    private static final String LIKE = " LIKE ";
    private static final String NOT_LIKE = " NOT LIKE ";
    private static final String GROUP_BY = " GROUP BY ";
    private static final String ON = " ON ";
    private static final String IS_NULL = " IS NULL ";
    private static final String IS_NOT_NULL = " IS NOT NULL ";
    /**
     * Grows with every builder call and is never reset, so one instance describes one query.
     */
    private String mQuery;
    /**
     * Label for the filter, "Default" until setName is called. It never enters the SQL.
     */
    private String mName;

    public ItemFilter(String tableName) {
        mQuery = "SELECT * FROM " + tableName;
        mName = "Default";
    }

    public String getName() {
        return mName;
    }

    @Override
    public String getQuery() {
        return mQuery;
    }

    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public void setOrder(int order) {
    }

    public ItemFilter WHERE() {
        mQuery = mQuery + WHERE;
        return this;
    }

    /**
     * Appends the name with no surrounding spaces. It relies on the padded operator constants for
     * separation.
     */
    public ItemFilter COLUMN(String columnName) {
        mQuery = mQuery + columnName;
        return this;
    }

    public ItemFilter AND() {
        mQuery = mQuery + AND;
        return this;
    }

    public ItemFilter EQUALS(String value) {
        mQuery = mQuery + EQUALS + value;
        return this;
    }

    public ItemFilter IS_NULL() {
        mQuery = mQuery + IS_NULL;
        return this;
    }

    public ItemFilter IS_NOT_NULL() {
        mQuery = mQuery + IS_NOT_NULL;
        return this;
    }

    public ItemFilter OR() {
        mQuery = mQuery + OR;
        return this;
    }

    /**
     * Any order other than ORDER_ASC sorts descending. If the query already holds " ORDER BY ",
     * the column is added to that clause. For example, ORDER_BY("a",1) then ORDER_BY("b",2) gives
     * " ORDER BY a ASC  , b DESC ".
     */
    public ItemFilter ORDER_BY(String column, int order) {
        String orderBy = "";
        if (order == ORDER_ASC) {
            orderBy = ASC;
        } else
            orderBy = DESC;
        if (mQuery.contains(ORDER_BY)) {
            mQuery = mQuery + " , " + column + orderBy;
        } else {
            mQuery = mQuery + ORDER_BY + column + orderBy;
        }

        return this;

    }

    /**
     * SQLite expects LIMIT after ORDER BY, so this call belongs at the end of the chain.
     */
    public ItemFilter LIMIT(int limit) {
        mQuery = mQuery + LIMIT + limit;
        return this;
    }

    public void setName(String name){
        this.mName = name;
    }

    public ItemFilter LESS_THAN_OR_EQUALS(String value) {
        mQuery = mQuery + LESS_THAN_OR_EQUALS + value;
        return this;
    }

    public ItemFilter GREATER_THAN_OR_EQUALS(String value) {
        mQuery = mQuery + GREATER_THAN_OR_EQUALS + value;
        return this;
    }

    public ItemFilter GREATER_THAN(String value) {
        mQuery = mQuery + GREATER_THAN + value;
        return this;
    }

    public ItemFilter LIKE(String value) {
        mQuery = mQuery + LIKE + value;
        return this;
    }

    public ItemFilter NOT_LIKE(String value) {
        mQuery = mQuery + NOT_LIKE + value;
        return this;
    }

    /**
     * Typically followed by ON and then a column comparison built with COLUMN and EQUALS.
     */
    public ItemFilter LEFT_JOIN(String value) {
        mQuery = mQuery + LEFT_JOIN + value;
        return this;
    }

    public ItemFilter GROUP_BY(String value) {
        mQuery = mQuery + GROUP_BY + value;
        return this;
    }

    public ItemFilter ON() {
        mQuery = mQuery + ON;
        return this;
    }
    /**
     * Appends the text exactly as given, with no added spacing.
     */
    public ItemFilter RAW_SQL(String value){
        mQuery = mQuery + value;
        return this;
    }
}
