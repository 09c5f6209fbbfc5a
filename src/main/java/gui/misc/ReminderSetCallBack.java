/*
 * Saves the reminder time and on/off flag chosen for one habit, then schedules or cancels that
 * habit's reminder to match.
 */
package gui.misc;

import android.content.Context;

import core.habits.Habit;
import core.habits.HabitManager;
import core.misc.LocalTime;
import core.reminders.Reminder;
import core.reminders.ReminderManager;

import gui.interfaces.OnReminderSetListener;

public class ReminderSetCallBack implements OnReminderSetListener {
	private int mHabitID;
	private Context mContext;

	public ReminderSetCallBack (Context context,int habit_ID)
	{
		mHabitID = habit_ID;
		// The application context is kept so the callback holds no reference to a shorter-lived
		// context passed in.
		mContext = context.getApplicationContext();
	}


	@Override
	public void onReminderSet(int hour,int min,boolean isActive) {
		LocalTime time = new LocalTime(hour, min);


		HabitManager manager = new HabitManager(mContext);
		Habit habit = manager.get(mHabitID);
		habit.setReminderTime(time);
		habit.setIsReminderActive(isActive);
		// The habit is saved before scheduling, so its stored time matches the reminder set below.
		manager.update(habit);

		ReminderManager rManager =new ReminderManager(mContext);
		Reminder reminder = new Reminder(mHabitID, time);
		if(isActive) {
			rManager.setReminder(reminder);
		} else {
			rManager.disableReminder(reminder);
		}

	}


}
