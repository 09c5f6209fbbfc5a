/*
 * Lets the user create a new habit or edit an existing one in an AlertDialog. Calling setHabitID
 * before the dialog is created selects edit mode; the id is saved in onSaveInstanceState and
 * restored in setupViews. Ok validates the form, builds or mutates a Habit from the fields, and
 * then saves it and resets its reminder on a worker thread. A Handler posts the follow-up work
 * (auto-backup and the habitAdded callback) back to the thread that handled the click. The
 * category is picked in a CategorySelectionDialog, which answers through a CategoryChangedEvent on
 * the EventBus while this dialog is registered.
 */
package gui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lorridex.habitslib.R;

import core.category.CategoryItem;
import core.category.CategoryManager;
import core.database.DBContract;
import core.database.DataManager;
import core.habits.Habit;
import core.habits.HabitManager;
import core.misc.LocalDate;
import core.misc.LocalTime;
import core.reminders.Reminder;
import core.reminders.ReminderManager;

import de.greenrobot.event.EventBus;

import gui.activities.PurchaseActivity;
import gui.adapters.DaysAdapter;
import gui.customViews.sevenDayView.WeekData;
import gui.events.CategoryChangedEvent;
import gui.interfaces.HabitEventListener;
import gui.misc.PreferenceHelper;
import gui.premium.IAPStore;

import java.util.ArrayList;

public class HabitAddDialog extends DialogFragment implements
        DialogInterface.OnClickListener,
        AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener,
        View.OnClickListener {

    public static final String TAG = "HabitAddDialog";

    private TextView tvTitle;
    private EditText etHabitName;
    private EditText etConsecutiveDays;
    private GridView gvDays;
    private DaysAdapter mDaysAdapter;
    private ArrayList<Integer> active_days;
    private Switch swPercentage;
    private WeekData mWeekData;
    private HabitEventListener mHabitEventListener;
    private View rlConsecutiveDays;
    private Switch swReminder;
    private TimePicker timePicker;
    private ReminderManager mReminderManager;
    private View rlCategory;
    private CategoryItem mCategory;
    /**
     * -1 means a new habit is being created; any other value is the id of the habit to edit.
     */
    private int mHabitID = -1;
    /**
     * These are volatile because the worker threads started in onClick read them.
     */
    private volatile Habit mHabit;
    private volatile HabitManager mHabitManager;
    private DataManager dataManager;
    private boolean mAutoBackup;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This registration is paired with the unregister in onDestroyView and is what lets
        // CategoryChangedEvent reach onEvent.
        EventBus.getDefault().register(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflator.inflate(R.layout.fragment_habit_add_dialog_layout, null);

        // referenceViews must run first because it creates mHabitManager and the empty active_days
        // list that setupViews uses.
        referenceViews(view);
        setupViews(savedInstanceState, view);

        // The value defaults to true when the "AUTO_BACKUP" preference has never been stored.
        mAutoBackup = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("AUTO_BACKUP", true);
        dataManager = new DataManager(getActivity());

        builder.setView(view);

        builder.setPositiveButton("Ok", this);
        builder.setNegativeButton("Cancel", this);

        return builder.create();
    }

    private void setupViews(Bundle savedInstanceState, View view) {

        if (savedInstanceState != null) {
            // After recreation the saved id is restored, so a dialog opened for editing stays in
            // edit mode.
            mHabitID = savedInstanceState.getInt("_id");
        }

        //Set up UI
        if (mHabitID != -1) {
            Habit habit = mHabitManager.get(mHabitID);

            mHabit = habit;

            // A category of -1 means uncategorized, so mCategory stays null and the label reads
            // "Uncategorized".
            if (mHabit.getCategory() != -1) {
                CategoryManager categoryManager = new CategoryManager(getActivity());
                mCategory = categoryManager.get(mHabit.getCategory());
            }

            setUpCategories(rlCategory);

            etHabitName.setText(habit.getName());
            tvTitle.setText("Update Habit");

            // The cast throws a ClassCastException if getActiveDays returns a List that is not an
            // ArrayList.
            active_days = (ArrayList<Integer>) mHabit.getActiveDays();
            etConsecutiveDays.setText(Integer.toString(mHabit.getConsecutiveDays()));
            swPercentage.setChecked(mHabit.getShowPercentage());

            // The reminder state and time are loaded into the switch and picker only for premium
            // users; otherwise the switch keeps its layout default.
            if (new IAPStore(getActivity().getApplicationContext()).isPremium("premium")) {
                swReminder.setChecked(mHabit.getIsReminderActive());

                //if reminder is set
                if (mHabit.getIsReminderActive()) {

                    LocalTime time = mHabit.getReminderTime();
                    int hour = time.getHour();

                    int min = time.getMin();

                    timePicker.setCurrentHour(hour);
                    timePicker.setCurrentMinute(min);
                    timePicker.refreshDrawableState();

                }

            }

        } else {
            //set all days as active
            for (int i = 0; i < 7; i++) {
                // A new habit starts with all seven days, 0 to 6, marked active.
                active_days.add(i);
            }
        }


        //Get the days of the week
        mWeekData = new WeekData(new LocalDate());
        // The week start day comes from preferences, so the day grid follows the user's chosen
        // first day of the week.
        int weekStartDay = PreferenceHelper.getWeekStartDay(getActivity());
        mWeekData.setStartDay(weekStartDay);

        // The adapter receives the same active_days list that onItemClick edits, so toggles show
        // up after notifyDataSetChanged.
        mDaysAdapter = new DaysAdapter(getActivity(), R.layout.day_selection_item_layout, mWeekData, active_days);
        gvDays = (GridView) view.findViewById(R.id.gv_days);
        gvDays.setAdapter(mDaysAdapter);
        gvDays.setOnItemClickListener(this);
    }


    private void referenceViews(View view) {
        etHabitName = (EditText) view.findViewById(R.id.et_habit_name);
        tvTitle = (TextView) view.findViewById(R.id.tv_habit_add_title);
        etConsecutiveDays = (EditText) view.findViewById(R.id.et_consecutive);
        swPercentage = (Switch) view.findViewById(R.id.sw_percentage);
        swPercentage.setOnCheckedChangeListener(this);
        swReminder = (Switch) view.findViewById(R.id.sw_reminder_status);
        swReminder.setOnCheckedChangeListener(this);
        timePicker = (TimePicker) view.findViewById(R.id.tp_reminder_time);
        rlCategory = view.findViewById(R.id.rl_category);
        rlCategory.setOnClickListener(this);

        mHabitManager = new HabitManager(getActivity());
        mReminderManager = new ReminderManager(getActivity());
        rlConsecutiveDays = view.findViewById(R.id.rl_consecutive);
        // A new habit keeps this list; in edit mode setupViews replaces it with the habit's own
        // days.
        active_days = new ArrayList<>();


    }

    private void setUpCategories(View view) {

        TextView tvCategoryName = (TextView) view.findViewById(R.id.tv_category);

        if (mCategory != null) {
            tvCategoryName.setText(mCategory.getName());
        } else {
            tvCategoryName.setText("Uncategorized");
        }

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case AlertDialog.BUTTON_POSITIVE:

                // Nothing is read into a habit, built or saved unless the input passes validation.
                final boolean isDataValid = validateData();
                if (!isDataValid) {
                    break;
                }

                //For new Habit
                final Habit newHabit;
                // The Handler is created on the thread running this click handler, so the
                // runnables posted from the worker run back on that thread.
                final Handler handler = new Handler();
                Thread thread;


                // A null mHabit selects the create path; edit mode set mHabit in setupViews.
                if (mHabit == null) {
                    //create new Habit
                    newHabit = getNewHabit();

                    thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final int id = mHabitManager.add(newHabit);
                            // The id returned by add is stored on the habit so that resetReminder
                            // schedules the reminder under the new habit's id.
                            newHabit.setID(id);
                            resetReminder(newHabit);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {

                                    if(mAutoBackup) {
                                        dataManager.backup(true);
                                    }

                                    if (mHabitEventListener != null) {
                                        mHabitEventListener.habitAdded(id);
                                    }
                                }
                            });
                        }
                    });

                } else {
                    //create updated Habit
                    final Habit updatedHabit = getUpdatedHabit();

                    thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHabitManager.update(updatedHabit);
                            resetReminder(updatedHabit);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(mAutoBackup) {
                                        dataManager.backup(true);
                                    }
                                }
                            });

                        }
                    });

                }

                //Add or update the Habit in the database if isDataValid
                if (isDataValid) {
                    try {
                        // The try only covers starting the thread; an exception thrown inside the
                        // worker's run is not caught here.
                        thread.start();
                    } catch (Exception e) {
                        Log.e(DBContract.APP_TAG, "Error while adding or updating habit", e);
                    }
                }


                break;

            case AlertDialog.BUTTON_NEGATIVE:
                //Cancel was pressed
                dismiss();

                break;
        }

    }


    //set the reminder if it is active, otherwise disable it
    protected void resetReminder(Habit habit) {

        // The Reminder is built from the id and time in both branches, so disabling uses the same
        // key that setting would.
        int habitID = habit.getID();
        boolean isActive = habit.getIsReminderActive();
        LocalTime localTime = habit.getReminderTime();
        Reminder reminder = new Reminder(habitID, localTime);
        if (isActive) {
            mReminderManager.setReminder(reminder);
        } else {

            mReminderManager.disableReminder(reminder);
        }

    }

    private Habit getUpdatedHabit() {

        String name = etHabitName.getText().toString().trim();
        String consecutiveDaysStr = etConsecutiveDays.getText().toString().trim();

        // An empty field gives 0; for example, "  " passes validateData (non-empty, length 2) but
        // trims to empty here.
        int consecutiveDays = 0;
        if (!consecutiveDaysStr.isEmpty()) {
            consecutiveDays = Integer.parseInt(consecutiveDaysStr);
        }

        boolean showPercentage = swPercentage.isChecked();
        boolean isReminderActive = swReminder.isChecked();

        mHabit.setName(name);
        mHabit.setActiveDays(active_days);

        // Clearing the category sets it back to -1, the uncategorized value.
        if (mCategory != null) {
            mHabit.setCategory(mCategory.getID());
        } else {
            mHabit.setCategory(-1);
        }

        mHabit.setShowPercentage(showPercentage);
        mHabit.setConsecutiveDays(consecutiveDays);
        mHabit.setIsReminderActive(isReminderActive);

        // When the reminder is off, the habit keeps whatever reminder time it already had.
        if (isReminderActive) {

            LocalTime time = getReminderTime();
            mHabit.setReminderTime(time);
        }

        return mHabit;
    }

    private LocalTime getReminderTime() {
        timePicker.clearFocus();
        int hour = timePicker.getCurrentHour();
        int min = timePicker.getCurrentMinute();

        LocalTime time = new LocalTime(hour, min);

        return time;
    }

    private boolean validateData() {

        // Valid only when the trimmed name is non-empty and the consecutive-days text has 1 to 5
        // characters; for example, "99999" passes and "100000" fails.
        boolean val = false;

        String name = etHabitName.getText().toString().trim();
        if (!name.isEmpty()) {
            String consecutiveDays = etConsecutiveDays.getText().toString();

            if (!consecutiveDays.isEmpty() && consecutiveDays.length() <= 5) {

                val = true;

            }

        }


        return val;

    }

    private Habit getNewHabit() {

        String name = etHabitName.getText().toString().trim();
        String consecutiveDaysStr = etConsecutiveDays.getText().toString().trim();

        int consecutiveDays = 0;
        if (!consecutiveDaysStr.isEmpty()) {
            consecutiveDays = Integer.parseInt(consecutiveDaysStr);
        }

        boolean showPercentage = swPercentage.isChecked();
        boolean isReminderActive = swReminder.isChecked();

        Habit habit = new Habit(name);
        habit.setActiveDays(active_days);

        // With no category chosen, setCategory is not called and the Habit keeps its own default.
        if (mCategory != null) {
            habit.setCategory(mCategory.getID());
        }

        habit.setShowPercentage(showPercentage);
        habit.setConsecutiveDays(consecutiveDays);
        habit.setIsReminderActive(isReminderActive);

        if (isReminderActive) {

            LocalTime time = getReminderTime();
            habit.setReminderTime(time);

        }

        return habit;

    }


    /**
     * This must be called before the dialog is created for it to open in edit mode.
     */
    public void setHabitID(int id) {
        mHabitID = id;
    }

    public void setOnHabitEventListener(HabitEventListener listener) {
        mHabitEventListener = listener;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item view's tag holds whether that day is currently active; a true tag deselects the
        // day.
        boolean tag = (boolean) view.getTag();

        // One is subtracted so days are stored on the same 0-based scale that setupViews fills
        // with 0 to 6; for example, a day of week of 3 is stored as 2.
        Integer day = mWeekData.getItem(position).getDayOfWeek() - 1;

        if (tag == true) {
            // Because day is an Integer, remove(Object) deletes the matching value rather than the
            // element at that index.
            active_days.remove(day);
            mDaysAdapter.notifyDataSetChanged();

        } else {
            active_days.add(day);
            mDaysAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The consecutive-days row is shown only while the percentage switch is on.
        if (buttonView.getId() == R.id.sw_percentage) {
            if (isChecked)
                rlConsecutiveDays.setVisibility(View.VISIBLE);
            else
                rlConsecutiveDays.setVisibility(View.GONE);
        } else if (buttonView.getId() == R.id.sw_reminder_status) {
            if (new IAPStore(getActivity().getApplicationContext()).isPremium("premium")) {
                if (isChecked)
                    timePicker.setVisibility(View.VISIBLE);
                else
                    timePicker.setVisibility(View.GONE);
            } else {
                // Non-premium users are sent to the purchase screen, and the switch is turned back
                // off.
                Intent purchaseActivityIntent = new Intent(getActivity(), PurchaseActivity.class);
                startActivity(purchaseActivityIntent);
                swReminder.setChecked(false);
            }

        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The id is read back in setupViews so the dialog reopens in the same mode.
        outState.putInt("_id", mHabitID);
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();

        if (viewID == R.id.rl_category) {
            showCategorySelectionDialog();
        }
    }

    private void showCategorySelectionDialog() {

        // The chosen category comes back through a CategoryChangedEvent handled by onEvent.
        CategorySelectionDialog categorySelectionDialog = new CategorySelectionDialog();
        categorySelectionDialog.show(getActivity().getFragmentManager(), CategorySelectionDialog.TAG);


    }

    public void onEvent(CategoryChangedEvent categoryChangedEvent) {
        mCategory = categoryChangedEvent.getCategory();

        // In edit mode the category is written to mHabit at once; for a new habit it is read from
        // mCategory when the habit is built.
        if (mHabit != null) {
            mHabit.setCategory(mCategory.getID());
        }

        setUpCategories(rlCategory);
    }
}
