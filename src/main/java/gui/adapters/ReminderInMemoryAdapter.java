/*
 * Feeds ReminderAdapter from a caller-owned list of ReminderInMemory and locks on that list for
 * every access. Each getItem call converts the entry to a native Reminder anew. Deleting edits the
 * list in place and then refreshes the view on the main thread.
 */
package gui.adapters;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import core.misc.NativeHelper;
import core.misc.reminders.ReminderInMemory;
import core.natives.Habit;
import core.natives.Reminder;

import java.util.ArrayList;

public class ReminderInMemoryAdapter extends ReminderAdapter {

    private final ArrayList<ReminderInMemory> mReminders;

    public ReminderInMemoryAdapter(Activity activity, ArrayList<ReminderInMemory> reminders, Habit habit, View emptyView) {
        super(activity, habit, emptyView);
        mReminders = reminders;
    }

    @Override
    public int getCount() {
        synchronized (mReminders) {
            return mReminders.size();
        }
    }

    @Override
    public Reminder getItem(int position) {
        synchronized (mReminders) {
            return mReminders.get(position).toNativeReminder();
        }
    }

    @Override
    public long getItemId(int position) {
        // Calls getItem, so every ID request performs a fresh conversion.
        return getItem(position).getID().hashCode();
    }

    @Override
    public void onDeleteReminder(Reminder reminder, int position) {
        synchronized (mReminders){
            // Removes the reminder with the same time and days, not by the position passed in,
            // which may be stale. In-memory reminders all carry the invalid ID.
            for (int i = 0; i < mReminders.size(); i++) {
                // Only the first match is removed, so two reminders with the same time and days
                // lose one entry per call.
                if (mReminders.get(i).toNativeReminder().getTime().equals(reminder.getTime())
                        && mReminders.get(i).getActiveDays().equals(NativeHelper.toJavaList(reminder.getActiveDays()))) {
                    mReminders.remove(i);
                    break;
                }
            }
            // Posted to the main looper so that notifyDataSetChanged runs on the UI thread even
            // when this method is called from another thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }
}
