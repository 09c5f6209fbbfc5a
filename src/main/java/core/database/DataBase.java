/*
 * Declares the data-access contract for one Item subtype: filtered reads and deletes, lookup by id
 * or by list position, counting, adding and updating.
 */
package core.database;

import android.content.ContentValues;

import core.Filter.Filter;
import core.item.Item;

import java.util.List;

/**
 * Data Source
 */
public interface DataBase<T extends Item> {

	List<T> getAll(Filter filter);

    T get(int id);

	int getCount();

	int delete(int id);

	int deleteAll(Filter filter);

	void update(ContentValues values, String s, String[] arg);

	int update(T item);

	int add(T item);

    T getAtPosition(int position);


}
