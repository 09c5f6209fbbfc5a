/*
 * Storage contract for habit items: lookup by id or position, add, update, delete by position,
 * count, and filtered fetch or delete.
 */
package core.database;

import core.checkin.Filter;
import core.habits.HabitItem;

import java.util.List;

public interface HabitsDataBase {
	HabitItem get(int habitID);
	HabitItem getAtPosition(int position);
	int add(HabitItem habitItem);
	int delete(int position);
	int update(HabitItem item);
	int getCount();
	List<HabitItem> getAll(Filter filter);
	int deleteAll(Filter filter);
}
