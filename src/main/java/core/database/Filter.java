/*
 * Query text paired with a sort order, which is either the ASC or the DESC constant.
 */
package core.database;

public interface Filter {
	public static final int ASC = 1;
	public static final int DESC = 2;

	public String getQuery();

	public int getOrder();

	public void setOrder(int order);
}
