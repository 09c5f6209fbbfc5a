/*
 * Feeds ReminderAdapter from a ReminderDataHolder and deletes reminders through ReminderManager.
 * Reads, swap and delete all lock on the adapter, so a swap cannot replace the holder in the
 * middle of a read. getCount also shows the empty view when there are no rows and hides it
 * otherwise.
 */
package gui.adapters;

import android.app.Activity;
import android.view.View;

import core.application.HabbitsApp;
import core.natives.Habit;
import core.natives.REMINDERS_TABLE;
import core.natives.Reminder;
import core.natives.ReminderDataHolder;
import core.natives.ReminderManager;

public class ReminderDiskAdapter extends ReminderAdapter {

    private ReminderDataHolder mReminderDataHolder;

    public ReminderDiskAdapter(Activity activity, ReminderDataHolder reminderDataHolder, Habit habit, View emptyView) {
        super(activity, habit, emptyView);
        mReminderDataHolder = reminderDataHolder;
    }

    @Override
    public int getCount() {
        int count = 0;
        // A null holder, for example after swap(null), throws here and is counted as zero rows.
        try {
            synchronized (this) {
                count = mReminderDataHolder.count();
            }

        } catch (NullPointerException e) {
            // no data holder yet: treat as empty
        }

        if (count > 0) {
            setEmptyViewVisibilty(View.INVISIBLE);
        } else {
            setEmptyViewVisibilty(View.VISIBLE);
        }

        return count;
    }

    @Override
    public Reminder getItem(int position) {
        synchronized (this) {
            return mReminderDataHolder.getRef(position);
        }
    }

    @Override
    public long getItemId(int position) {
        synchronized (this) {
            // The hash of the reminder's ID is used as the row ID.
            return mReminderDataHolder.getRef(position).getID().hashCode();
        }
    }

    public void swap(ReminderDataHolder reminderDataHolder) {
        synchronized (this) {
            // Closes the old holder first, so this needs a non-null current holder. Passing null
            // leaves the adapter empty until the next swap.
            mReminderDataHolder.close();
            mReminderDataHolder = null;
            mReminderDataHolder = reminderDataHolder;
        }
    }

    @Override
    public void onDeleteReminder(Reminder reminder, int position) {
        synchronized (this) {
            // The row is not removed here; instead DATA_CHANGE_OBSERVER is told that the reminders
            // table changed.
            ReminderManager.getInstance().deleteItem(reminder.getID());
            HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(REMINDERS_TABLE.getTABLE_NAME());
        }
    }
}
