package core.loaders;

/**
 * Observer pattern: registered listeners are called when the
 * data they are interested in changes.
 */
public interface DataChangeListener {

	/**
	 * Called with the changed resource name; the second form also gives the row id.
	 */
	void notifyDataChanged(String resource);
    void notifyDataChanged(String resource, long id);
}
