/*
 * Callbacks for a habit clicked by position, selected by ID, and for deletions and additions.
 */
package gui.interfaces;

public interface HabitEventListener {
	
	public void onHabitclicked(int position);
	public void onHabitSelected(long habitID);
	public void habitDeleted(int count);
	public void habitAdded(int totalCount);
}
