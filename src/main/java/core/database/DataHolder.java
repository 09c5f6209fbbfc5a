/*
 * Declares indexed access to a set of rows: whole items, named column values, IDs and count, plus
 * reordering and closing.
 */
package core.database;

public interface DataHolder<T> {
	public void close();

	public T get(int index);

	public int getCount();

	public int getInt(int index, String column);

	public long getItemID(int index);

	public String getString(int index, String column);

	public boolean isClosed();

	public void move(int curr_pos, int ne_pos);

	public void swap(int curr, int next);
}
