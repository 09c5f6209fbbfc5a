/*
 * Contract shared by query filters; ASC and DESC pick the sort direction.
 */
package core.Filter;

public interface Filter {

    public static final int ASC = 1;
    public static final int DESC = 2;
    public void setOrder(int order);
    public int getOrder();
    public String getQuery();
}
