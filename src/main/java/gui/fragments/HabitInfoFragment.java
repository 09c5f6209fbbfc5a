/*
 * Shows the details of one habit: its start date, current and longest streaks, target progress and
 * reminders. onResume reads the habit ID from the host activity and loads the habit. If the ID is
 * valid and the habit exists, it fills the views. It then registers for data-change callbacks on
 * the checkins, habits and target tables, and for EventBus events. onPause drops all four
 * registrations, so updates arrive only while the fragment is resumed. notifyDataChanged and
 * onMessageEvent redraw only the progress and streak parts, reusing the same private setup methods
 * as the first fill.
 */
package gui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.loaders.DataChangeListener;
import core.misc.NativeHelper;
import core.misc.dates.DateTimeConstants;
import core.misc.dates.LocalTimeHelper;
import core.natives.CHECKINS_TABLE;
import core.natives.ContentValues;
import core.natives.HABITS_TABLE;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.LocalDate;
import core.natives.Reminder;
import core.natives.ReminderDataHolder;
import core.natives.ReminderFilter;
import core.natives.ReminderManager;
import core.natives.TARGET_TABLE;
import core.natives.TargetManager;

import gui.events.StreakCountUpdatedEvent;
import gui.misc.helpers.ActivityHelper;
import gui.misc.helpers.HabitDataSetupHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HabitInfoFragment extends Fragment implements DataChangeListener{




    /**
     * The current habit. onResume and the posted refresh runnable both replace it, and the event
     * handler reads it; it is declared volatile.
     */
    private volatile Habit mHabit;
    private  String habit_id;
    /**
     * Created in onResume, which Android calls on the UI thread. Runnables posted through it
     * therefore touch views on that thread.
     */
    private WeakHandler mHandler;


    public HabitInfoFragment() {


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentRootView = getActivity().getLayoutInflater().inflate(R.layout.habit_info_fragment_layout,null);

        return fragmentRootView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // The ID is re-read on every resume, so the fragment follows whichever habit the host
        // activity names at that time.
        habit_id = ActivityHelper.getHabitID(getActivity());

        if(NativeHelper.isValidID(habit_id))
        {
            mHabit = HabitManager.getInstance().get(habit_id);
            View fragmentRootView = getView();
            if(mHabit != null){



                setUpViews(fragmentRootView);

            }


        }

        // The handler is created before registering, so a callback arriving right after
        // registration finds mHandler set.
        mHandler =  new WeakHandler();
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.register(CHECKINS_TABLE.getTABLE_NAME(), this);
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.register(HABITS_TABLE.getTABLE_NAME(), this);
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.register(TARGET_TABLE.getTABLE_NAME(), this);
        EventBus.getDefault().register(this);

    }


    @Override
    public void onPause() {
        super.onPause();
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.unregister(CHECKINS_TABLE.getTABLE_NAME(), this);
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.unregister(HABITS_TABLE.getTABLE_NAME(), this);
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.unregister(TARGET_TABLE.getTABLE_NAME(), this);
        EventBus.getDefault().unregister(this);
    }


    /**
     * Fills the shared habit layout through HabitDataSetupHelper, then the start date, streaks and
     * reminder list. Callers must set mHabit first.
     */
    public void setUpViews(View fragmentRootView) {
        if(fragmentRootView != null)
        HabitDataSetupHelper.setUpView(fragmentRootView,mHabit,true);

        setUpProgress(fragmentRootView);

        setUpReminders(fragmentRootView);
    }

    private void setUpProgress(View fragmentRootView) {

        // Builds the start date as day, month name and year separated by single spaces.
        StringBuilder mStrBuilder = new StringBuilder();

        LocalDate mStartDate = mHabit.getStartDate();
        TextView tvStartDate =(TextView)fragmentRootView.findViewById(R.id.tv_start_date);

        mStrBuilder.append(Integer.toString(mStartDate.getDayOfMonth()));
        mStrBuilder.append(" ");
        mStrBuilder.append(DateTimeConstants.getMonthName(mStartDate.getMonth()));
        mStrBuilder.append(" ");
        mStrBuilder.append(Integer.toString(mStartDate.getYear()));

        tvStartDate.setText(mStrBuilder.toString());
        // Clears the builder after the date text is set.
        mStrBuilder.setLength(0);


        int currentStreak = mHabit.getCurrentStreak();
        int longestStreak = mHabit.getLongestStreak();

        setUpStreaks(fragmentRootView, currentStreak, longestStreak);
    }

    /**
     * Example: currentStreak 3 and longestStreak 10 give "Current Streak  : 3 days" and "Longest
     * Streak : 10 days". Both views are then made visible.
     */
    private void setUpStreaks(View fragmentRootView, int currentStreak, int longestStreak) {

        StringBuilder mStrBuilder = new StringBuilder();

        TextView tvCurrentStreak = (TextView) fragmentRootView.findViewById(R.id.tv_current_streak);
        mStrBuilder.append("Current Streak  : ");
        mStrBuilder.append(Integer.toString(currentStreak));
        mStrBuilder.append(" days");
        tvCurrentStreak.setText(mStrBuilder.toString());
        tvCurrentStreak.setVisibility(View.VISIBLE);

        // Resets the shared builder so the longest-streak text does not carry over the
        // current-streak text.
        mStrBuilder.setLength(0);

        TextView tvLongestStreak = (TextView)fragmentRootView.findViewById(R.id.tv_longest_streak);
        mStrBuilder.append("Longest Streak : ");
        mStrBuilder.append(Integer.toString(longestStreak));
        mStrBuilder.append(" days");
        tvLongestStreak.setText(mStrBuilder.toString());
        tvLongestStreak.setVisibility(View.VISIBLE);

    }

    /**
     * Rebuilds the reminder list from the reminders matched by this habit's ID. Each row reads as
     * the reminder time in 12-hour form, " - ", then its schedule string.
     */
    private void setUpReminders(View fragmentRootView) {

        ReminderDataHolder mDataHolder = ReminderManager.getInstance().getAllinDataHolder(ReminderFilter.createReminderFilter(mHabit.getID()));
        int count = mDataHolder.count();

        LinearLayout mLlReminders = (LinearLayout)fragmentRootView.findViewById(R.id.ll_reminders);


        // Cleared first, because this runs on every resume. Without it, each resume would append
        // another copy of every reminder row.
        mLlReminders.removeAllViews();


        // With zero reminders the header and list are hidden.
        if(count > 0)
        {
            // One layout-params object and one builder are reused for every row; the builder is
            // reset at the top of each pass.
            LinearLayout.LayoutParams mReminderItemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final StringBuilder mStrBuilder = new StringBuilder();


            for(int i = 0; i < count; i++)
            {
                Reminder mReminder = mDataHolder.getRef(i);

                mStrBuilder.setLength(0);
                TextView mTvReminder = (TextView) View.inflate(getActivity(),R.layout.reasons_text_view,null);
                String scheduleStr = mReminder.getScheduleString();
                mStrBuilder.append(LocalTimeHelper.toString12(mReminder.getTime())).append(" - ").append(scheduleStr);
                mTvReminder.setText(mStrBuilder.toString());
                mLlReminders.addView(mTvReminder,mReminderItemParams);
            }

            fragmentRootView.findViewById(R.id.tv_reminders).setVisibility(View.VISIBLE);
            mLlReminders.setVisibility(View.VISIBLE);
        }
        else
        {
            fragmentRootView.findViewById(R.id.tv_reminders).setVisibility(View.GONE);
            mLlReminders.setVisibility(View.GONE);
        }



    }


    /**
     * The data is fetched where the callback arrives, and the view work is posted through
     * mHandler. Only checkin and target changes post a refresh. A habits-table change fetches the
     * habit but posts nothing.
     */
    @Override
    public void notifyDataChanged(final String tableName) {

        final Habit habit = HabitManager.getInstance().get(habit_id);


        if(tableName.equals(CHECKINS_TABLE.getTABLE_NAME()) || tableName.equals(TARGET_TABLE.getTABLE_NAME())){

            // Target data is captured here. The runnable then sets the progress bar from its
            // current and required streak columns, with 0 when a column is absent.
            final ContentValues cv = TargetManager.getInstance().getCurrentTargetData(habit_id);

            if(mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // Skips the refresh if the habit is gone or the fragment's view no longer
                        // exists by the time the runnable runs.
                        if(habit == null || getView() == null) return;
                        mHabit = habit;
                        View fragmentRootView = getView();
                        setUpProgress(fragmentRootView);


                        HabitDataSetupHelper.setUpProgress(fragmentRootView,cv.getInt(TARGET_TABLE.getCURRENT_STREAK(),0),cv.getInt(TARGET_TABLE.getREQUIRED_STREAK(),0),true);
                    }
                });
            }

        }




    }

    @Override
    public void notifyDataChanged(String tableName, long tablePrimaryKey) {

    }



    /**
     * Delivered on the main thread. The streak counts are read straight from the habits-table
     * columns rather than from the cached mHabit, so new counts show without reloading the habit
     * object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StreakCountUpdatedEvent event) {

        // Nothing to refresh before onResume has loaded a habit.
        if(mHabit == null) return;
        int currentStreak = HabitManager.getInstance().getValueInt(mHabit.getID(), HABITS_TABLE.getCURRENT_STREAK(),0);
        int longestStreak = HabitManager.getInstance().getValueInt(mHabit.getID(), HABITS_TABLE.getLONGEST_STREAK(),0);
        View fragmentRootView = getView();
        setUpStreaks(fragmentRootView,currentStreak,longestStreak);
        ContentValues cv = TargetManager.getInstance().getCurrentTargetData(mHabit.getID());
        HabitDataSetupHelper.setUpProgress(fragmentRootView,cv.getInt(TARGET_TABLE.getCURRENT_STREAK(),0),cv.getInt(TARGET_TABLE.getREQUIRED_STREAK(),0),true);


    }
}
