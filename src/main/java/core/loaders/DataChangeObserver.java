/*
 * Routes change notifications to listeners grouped by table name. The constructor creates one
 * listener list for each of seven tables; register and unregister do nothing for any other name,
 * and notifyDataChanged for it reaches no one. Each list is locked while it is changed or copied,
 * and listeners are called on the copy outside the lock.
 */
package core.loaders;

import core.misc.Profiler;
import core.natives.CATEGORY_TABLE;
import core.natives.CHECKINS_TABLE;
import core.natives.HABITS_TABLE;
import core.natives.REMINDERS_TABLE;
import core.natives.REWARDS_TABLE;
import core.natives.TARGET_TABLE;
import core.natives.UNIT_TABLE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataChangeObserver {

	/**
	 * The map of listeners
	 */
	private Map<String, List<DataChangeListener>> listenerMap;
	
	public DataChangeObserver(){
		// The map itself is only written here; later calls just read it and lock the per-table
		// lists.
		listenerMap = new HashMap<String, List<DataChangeListener>>();
		
		//One listener list per table
        listenerMap.put(HABITS_TABLE.getTABLE_NAME(), new ArrayList<DataChangeListener>());
		listenerMap.put(CHECKINS_TABLE.getTABLE_NAME(), new ArrayList<DataChangeListener>());
		listenerMap.put(CATEGORY_TABLE.getTABLE_NAME(), new ArrayList<DataChangeListener>());
		listenerMap.put(UNIT_TABLE.getTABLE_NAME(), new ArrayList<DataChangeListener>());
		listenerMap.put(REMINDERS_TABLE.getTABLE_NAME(), new ArrayList<DataChangeListener>());
        listenerMap.put(REWARDS_TABLE.getTABLE_NAME(), new ArrayList<DataChangeListener>());
        listenerMap.put(TARGET_TABLE.getTABLE_NAME(), new ArrayList<DataChangeListener>());
	}

    public void notifyDataChanged(String resource) {
        try {
            List<DataChangeListener> interestedParties = listenerMap.get(resource);
            if (interestedParties != null) {
                List<DataChangeListener> snapshot;
                synchronized (interestedParties) {
                    // Copying under the lock lets listeners register or unregister during the
                    // callback without changing the list being walked.
                    snapshot = new ArrayList<DataChangeListener>(interestedParties);
                }
                int size = snapshot.size();
                // Walks a copy of the list by index up to the size read beforehand. An exception from one
                // listener is logged and ends the loop, so later listeners are skipped.
                for (int i = 0; i < size; i++) {

                    DataChangeListener listener = snapshot.get(i);
                    if (listener != null) {
                        // Only the one-argument callback is invoked; the id variant of
                        // DataChangeListener is never called from this class.
                        listener.notifyDataChanged(resource);
                    }
                }
            }
        }catch(Exception e){
            Profiler.logException(e);
        }
    }
	
	public void register(String resource, DataChangeListener listener){

        try {
            List<DataChangeListener> interestedParties = listenerMap.get(resource);

            if (interestedParties != null) {
                synchronized (interestedParties) {
                    // Null listeners are ignored and one already present is not added twice, so
                    // each listener is notified once per change.
                    if (listener != null && !interestedParties.contains(listener)) {
                        interestedParties.add(listener);
                    }
                }
            }
        }catch(Exception e){
            Profiler.logException(e);
        }
	}

    public void unregister(String resource, DataChangeListener listener){

        try {
            List<DataChangeListener> interestedParties = listenerMap.get(resource);

            if (interestedParties != null) {
                synchronized (interestedParties) {
                    if (listener != null) {
                        // Removes the listener if present; an absent listener leaves the list
                        // unchanged.
                        interestedParties.remove(listener);
                    }
                }
            }
        }catch(Exception e){
            Profiler.logException(e);
        }
    }
}
