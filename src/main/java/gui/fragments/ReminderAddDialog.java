/*
 * Dialog for choosing a reminder's time and weekdays, then saving them either as a stored Reminder
 * tied to a habit or as an in-memory reminder announced over EventBus. One of the static factories
 * sets the habit, the stored reminder or the in-memory reminder before the dialog is shown.
 * onCreateDialog then works out the starting time and days, and the Ok button writes them back.
 * The time label opens a radial picker whose result returns through onTimeSet, and the day grid
 * edits mActiveDays, the list handed to DaysAdapter. onSaveInstanceState and
 * restoreFromSavedInstanceState carry the IDs, the time and the days across recreation.
 */
package gui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.android.datetimepicker.time.RadialPickerLayout;
import com.android.datetimepicker.time.TimePickerDialog;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.misc.NativeHelper;
import core.misc.dates.LocalDateHelper;
import core.misc.dates.LocalTimeHelper;
import core.misc.reminders.ReminderHelper;
import core.misc.reminders.ReminderInMemory;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.Item;
import core.natives.LocalTime;
import core.natives.REMINDERS_TABLE;
import core.natives.Reminder;
import core.natives.ReminderManager;

import gui.adapters.DaysAdapter;
import gui.customViews.sevenDayView.WeekData;
import gui.events.InMemoryReminderAdded;
import gui.events.InMemoryReminderUpdated;
import gui.interfaces.ActiveDaysProvider;
import gui.misc.helpers.PreferenceHelper;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ReminderAddDialog extends DialogFragment implements DialogInterface.OnClickListener,
        TimePickerDialog.OnTimeSetListener {
    public static final String TAG = "ReminderAddDialog";
    /**
     * Set by a factory before showing, or restored by ID after recreation. When null, Ok produces
     * an in-memory reminder instead of a stored one.
     */
    private Habit mHabit;
    /**
     * The stored reminder being edited. When it is null and mHabit is set, Ok creates a new
     * reminder for mHabit.
     */
    private Reminder mReminder;
    /**
     * The time the dialog shows. Every path through setUpViews assigns it before the label is
     * drawn, and onTimeSet replaces it.
     */
    private LocalTime mTime;

    private TextView mTvTime;
    private GridView mGvDays;
    private DaysAdapter mDaysAdapter;
    private WeekData mWeekData;
    /**
     * Selected weekday numbers, as given by the WeekData items' getDayOfWeek. The grid click
     * handler adds and removes values here.
     */
    private ArrayList<Integer> mActiveDays;
    /**
     * Source of default days, consulted only when neither a habit nor a stored reminder is set. It
     * is not kept in the saved state.
     */
    private ActiveDaysProvider mActiveDaysProvider;
    /**
     * The in-memory reminder being edited. When it is set and there is no habit, Ok posts an
     * update event for it rather than an add event.
     */
    private ReminderInMemory mInMemoryReminder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialogWrapper.Builder builder = new AlertDialogWrapper.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View root = inflater.inflate(R.layout.fragment_reminder_add_dialog, null);
        // The views must be found before setUpViews fills them.
        referenceViews(root);
        setUpViews(savedInstanceState, root);
        builder.setView(root);
        builder.setPositiveButton("Ok", this);
        builder.setNegativeButton("Cancel", this);
        return builder.create();
    }

    private void referenceViews(View root) {
        mTvTime = (TextView) root.findViewById(R.id.tv_time);
        mGvDays = (GridView) root.findViewById(R.id.gv_days);
    }

    private void setUpViews(Bundle savedInstanceState, View root) {
        if (savedInstanceState != null) {
            // Restores the IDs first, so the branches below see the recreated habit and reminder.
            restoreFromSavedInstanceState(savedInstanceState);
        }
        if (mReminder != null) {
            mTime = mReminder.getTime();
        } else {
            // A new reminder starts one minute after now, so a dialog opened at 14:05 shows 14:06.
            mTime = new LocalTime().plusMinutes(1);
        }

        // When editing, the days come from the stored reminder. Otherwise they come from the
        // habit, then the provider, then all seven days 0 to 6, in that order.
        if (mHabit != null) {
            if (mReminder != null) {
                mActiveDays = NativeHelper
                        .toJavaList(mReminder.getActiveDays());
            } else {
                mActiveDays = NativeHelper
                        .toJavaList(mHabit.getActiveDays());
            }
        } else {
            if (mReminder != null) {
                mActiveDays = NativeHelper
                        .toJavaList(mReminder.getActiveDays());
            } else if (mActiveDaysProvider != null) {
                mActiveDays = mActiveDaysProvider.getActiveDays();
            } else {
                mActiveDays = new ArrayList<>();
                for (int i = 0; i < 7; i++) {
                    mActiveDays.add(i);
                }
            }
        }

        // The saved values are read again because the branches above overwrite what
        // restoreFromSavedInstanceState set. This lets the user's unsaved time and days win over
        // the stored reminder's values.
        if (savedInstanceState != null) {
            mTime = LocalTime.fromMin(savedInstanceState.getInt("Time_Min", 0));
            Serializable s = savedInstanceState.getSerializable("ActiveDays");
            if (s != null) {
                mActiveDays = (ArrayList<Integer>) s;
            }
        }

        mTvTime.setText(LocalTimeHelper.toString12(mTime));
        mTvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing false opens the picker in 12-hour mode, matching the label format. The
                // chosen time comes back through onTimeSet.
                TimePickerDialog tpdRec = TimePickerDialog.newInstance(
                        ReminderAddDialog.this, mTime.getHour(), mTime.getMin(), false);
                tpdRec.show(getActivity().getFragmentManager(), "TimePickerDialog");
            }
        });

        // WeekData for today's date, with the start day taken from preferences, supplies the grid
        // cells and their weekday numbers.
        mWeekData = new WeekData(LocalDateHelper.createDate());
        int startDay = PreferenceHelper
                .getWeekStartDay(HabbitsApp.getContext());
        mWeekData.setStartDay(startDay);
        mDaysAdapter = new DaysAdapter(getActivity(), mWeekData, mActiveDays);
        mGvDays.setAdapter(mDaysAdapter);
        mGvDays.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i,
                                    long id) {
                // The view tag holds whether that day is selected. Because day is a boxed Integer,
                // remove drops the matching value rather than using it as an index, so day 3
                // removes the element 3, not position 3.
                boolean isSelected = (Boolean) view.getTag();
                Integer day = mWeekData.getItem(i).getDayOfWeek();
                if (isSelected) {
                    mActiveDays.remove(day);
                    mDaysAdapter.notifyDataSetChanged();
                } else {
                    mActiveDays.add(day);
                    mDaysAdapter.notifyDataSetChanged();
                }
            }
        });

        mGvDays.setSelector(R.drawable.selectable_background_null);
    }

    private void restoreFromSavedInstanceState(Bundle savedInstanceState) {
        // A missing key falls back to the invalid ID, which isValidID rejects, so a dialog that
        // had no habit or reminder keeps those fields null.
        String habitID = savedInstanceState.getString("Habit", Item.getINVALID_ID());
        if (NativeHelper.isValidID(habitID)) {
            mHabit = HabitManager.getInstance().get(habitID);
        }

        String reminderID = savedInstanceState.getString("Reminder",
                Item.getINVALID_ID());
        if (NativeHelper.isValidID(reminderID)) {
            mReminder = ReminderManager.getInstance().get(reminderID);
        }

        // Time and days are read here and again in setUpViews, and the later read is the one that
        // takes effect.
        mTime = LocalTime.fromMin(savedInstanceState.getInt("Time_Min", 0));
        mActiveDays = (ArrayList<Integer>) savedInstanceState
                .getSerializable("ActiveDays");
        // This is null when no in-memory reminder was being edited, because onSaveInstanceState
        // stores the field as it is.
        mInMemoryReminder = (ReminderInMemory) savedInstanceState.getSerializable("ReminderInMemory");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // IDs are written only when present, and restore relies on a missing key to leave the
        // field null.
        if (mHabit != null) {
            outState.putString("Habit", mHabit.getID());
        }
        if (mReminder != null) {
            outState.putString("Reminder", mReminder.getID());
        }
        outState.putSerializable("ReminderInMemory", mInMemoryReminder);
        // The time is saved as one minute count from getTotalMins and rebuilt with
        // LocalTime.fromMin.
        outState.putInt("Time_Min", mTime.getTotalMins());
        outState.putSerializable("ActiveDays", mActiveDays);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ReminderManager manager = ReminderManager.getInstance();
            // With a habit, the reminder is persisted through ReminderManager and scheduled.
            // Without one, it is only announced on the EventBus.
            if (mHabit != null) {
                if (mReminder != null) {
                    // The existing alarm is cancelled before the time and days change and is
                    // scheduled again after update, so the old schedule is replaced.
                    ReminderHelper.disableReminder(ReminderHelper.getUniqueID(mReminder), mReminder.getID());
                    mReminder.setTime(mTime);
                    mReminder.setActiveDays(NativeHelper
                            .toNativeList(mActiveDays));
                    manager.update(mReminder);
                    ReminderHelper.setReminder(mReminder.getID());
                    // Tells observers of the reminders table to reload.
                    HabbitsApp.getInstance().DATA_CHANGE_OBSERVER
                            .notifyDataChanged(REMINDERS_TABLE.getTABLE_NAME());
                } else {
                    Reminder reminder = new Reminder(mHabit.getID(), mTime);
                    reminder.setActiveDays(NativeHelper
                            .toNativeList(mActiveDays));
                    // The result of add is passed straight to setReminder to schedule the new
                    // reminder.
                    ReminderHelper.setReminder(manager.add(reminder));
                    HabbitsApp.getInstance().DATA_CHANGE_OBSERVER
                            .notifyDataChanged(REMINDERS_TABLE.getTABLE_NAME());
                }
            } else {
                if(mInMemoryReminder != null) {
                    // The in-memory type uses core.misc.LocalTime, so the hour and minute are
                    // copied over from the native time.
                    mInMemoryReminder.setTime(new core.misc.LocalTime(mTime.getHour(), mTime.getMin()));
                    mInMemoryReminder.setActiveDays(mActiveDays);
                    EventBus.getDefault().post(new InMemoryReminderUpdated(mInMemoryReminder));
                } else {
                    ReminderInMemory reminder = new ReminderInMemory(-1, new core.misc.LocalTime(mTime.getHour(), mTime.getMin()));
                    reminder.setActiveDays(mActiveDays);
                    EventBus.getDefault().post(new InMemoryReminderAdded(reminder));
                }
            }
        } else {
            // Only the negative button calls dismiss here; the positive branch does not.
            dismiss();
        }
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay,
                          int minute) {
        // Keeps the label and mTime in step, so Ok and onSaveInstanceState use the picked value.
        mTime = new LocalTime(hourOfDay, minute);
        mTvTime.setText(LocalTimeHelper.toString12(mTime));
    }

    /**
     * Opens the dialog for a stored reminder, or for a new one on the habit when reminder is null.
     */
    public static ReminderAddDialog newInstance(Habit habit, Reminder reminder) {
        ReminderAddDialog rad = new ReminderAddDialog();
        rad.setHabit(habit);
        rad.setReminder(reminder);
        rad.setInMemoryReminder(null);
        return rad;
    }

    /**
     * A null reminder makes Ok post an add event. If habit is non-null, Ok takes the
     * stored-reminder path and this reminder is not used.
     */
    public static ReminderAddDialog newInstanceForInMemoryReminder(Habit habit, ReminderInMemory reminder) {
        ReminderAddDialog rad = new ReminderAddDialog();
        rad.setHabit(habit);
        rad.setReminder(null);
        rad.setInMemoryReminder(reminder);
        return rad;
    }

    private void setInMemoryReminder(ReminderInMemory inMemoryReminder) {
        this.mInMemoryReminder = inMemoryReminder;
    }

    private void setReminder(Reminder reminder) {
        this.mReminder = reminder;
    }

    private void setHabit(Habit habit) {
        this.mHabit = habit;
    }

    /**
     * Must be called before the dialog is created to affect the default days.
     */
    public void setActiveDaysProvider(ActiveDaysProvider activeDaysProvider) {
        this.mActiveDaysProvider = activeDaysProvider;
    }
}
