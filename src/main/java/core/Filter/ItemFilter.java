/*
 * Builds an SQL SELECT string by appending text. The constructor seeds SELECT * FROM the table,
 * and each fluent method adds one fragment to mQuery and returns this for chaining. Fragments land
 * in call order, so callers must put AND or OR between conditions and call ORDER_BY and LIMIT
 * after all conditions.
 */
package core.Filter;

public class ItemFilter implements Filter {

    public static final int ORDER_ASC = 1;
    public static final int ORDER_DESC = 2;
    private static final String WHERE = " WHERE ";
    private static final String EQUALS = " = ";
    private static final String IS_NULL = " IS NULL ";
    private static final String IS_NOT_NULL = " IS NOT NULL ";
    private static final String AND = " AND ";
    private static final String OR = " OR ";
    private static final String ORDER_BY = " ORDER BY ";
    private static final String ASC = " ASC ";
    private static final String DESC = " DESC ";
    private static final String LIMIT = " LIMIT ";
    private static final String LESS_THAN_OR_EQUALS = " <= ";
    private static final String GREATER_THAN_OR_EQUALS = " >= ";
    private static final String GREATER_THAN = " > ";
    private static final String LIKE = " LIKE ";


    /**
     * Grows with every call and is never reset, so one instance describes one query.
     */
    private String mQuery;

    public ItemFilter(String tableName) {
        mQuery = "SELECT * FROM " + tableName;
    }

    public ItemFilter COLUMN(String column) {

        // WHERE is added only before the first column, and later columns rely on the preceding AND
        // or OR for spacing. For example, COLUMN("a").EQUALS("1").AND().COLUMN("b") gives " WHERE
        // a = 1 AND b".
        if (mQuery.contains(WHERE)) {
            mQuery += column;
        } else {
            mQuery += WHERE + column;
        }
        return this;
    }

    public ItemFilter AND() {
        mQuery += AND;
        return this;
    }

    public ItemFilter EQUALS(String value) {
        mQuery += EQUALS + value;
        return this;
    }

    public ItemFilter EQUALS_NULL() {
        mQuery += IS_NULL;
        return this;
    }

    public ItemFilter IS_NOT_NULL() {
        mQuery += IS_NOT_NULL;
        return this;
    }

    public ItemFilter OR() {
        mQuery += OR;
        return this;
    }

    @Override
    public void setOrder(int order) {
    }

    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public String getQuery() {
        return mQuery;
    }


    public ItemFilter ORDER_BY(String column, int order) {

        String orderStr;
        // Only 1 means ascending; any other value, 0 and -1 included, sorts descending.
        if (order == ORDER_ASC) {
            orderStr = ASC;
        } else {
            orderStr = DESC;
        }

        // A later call extends the same list, so ("x",1) then ("y",2) yields " ORDER BY x ASC  , y
        // DESC ".
        if (mQuery.contains(ORDER_BY)) {
            mQuery += " , " + column + orderStr;
        } else {
            mQuery += ORDER_BY + column + orderStr;
        }

        return this;
    }

    public ItemFilter LIMIT(int limit) {
        mQuery += LIMIT + limit;
        return this;
    }



    public ItemFilter LESS_THAN_OR_EQUALS(String value) {
        mQuery += LESS_THAN_OR_EQUALS + value;
        return this;
    }

    public ItemFilter GREATER_THAN_OR_EQUALS(String value) {
        mQuery += GREATER_THAN_OR_EQUALS + value;
        return this;
    }

    public ItemFilter GREATER_THAN(String value) {
        mQuery += GREATER_THAN + value;
        return this;
    }

    public ItemFilter LIKE(String expr) {
        mQuery += LIKE + expr;
        return this;
    }
}
