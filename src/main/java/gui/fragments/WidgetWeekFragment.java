/*
 * Dialog showing one habit's row, with its category colour, streaks, reminder count, week view and
 * an expandable details panel, for the habit whose ID is in the host activity's intent. The row is
 * built once in onCreateDialog, and only if the habit exists. While resumed it receives
 * StreakCountUpdatedEvent on the main thread and rewrites the streak texts and progress. Check-in
 * change registration lasts until onStop, which also calls Widget.update(). Cancelling the dialog,
 * or opening the habit's detail screen, finishes the host activity.
 */
package gui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.badoo.mobile.util.WeakHandler;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.loaders.DataChangeListener;
import core.misc.NativeHelper;
import core.misc.dates.LocalDateHelper;
import core.natives.CHECKINS_TABLE;
import core.natives.Category;
import core.natives.CategoryManager;
import core.natives.DEFAULTS;
import core.natives.HABITS_TABLE;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.ReminderFilter;
import core.natives.ReminderManager;
import core.natives.Target;
import core.natives.TargetManager;

import gui.activities.HabitDetailActivity;
import gui.customViews.sevenDayView.WeekData;
import gui.customViews.sevenDayView.WeekView;
import gui.events.StreakCountUpdatedEvent;
import gui.interfaces.OnExpandedChangeListener;
import gui.misc.ListDataHolder;
import gui.misc.helpers.HabitDataSetupHelper;
import gui.misc.theme.ThemeStore;
import gui.misc.viewHolders.HabitRowHolder;
import gui.views.ExpandToggle;
import gui.widgets.Widget;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WidgetWeekFragment extends DialogFragment implements DataChangeListener {
	public static final String TAG = "widgetWeekFragment";
	
	private WeekView mRvWeek;
	private String  mHabitID;
	private HabitRowHolder mHabitRowHolder;
    private WeakHandler mWeakHandler;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreateDialog(savedInstanceState);	
		// Views are inflated through an inflater cloned into a wrapper of the current theme, so
		// they take that theme's attributes rather than the activity's.
		ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), ThemeStore.getCurrentTheme().getNormalThemeID());
        MaterialDialog.Builder builder = new MaterialDialog.Builder(contextThemeWrapper);
		LayoutInflater inflater = getActivity().getLayoutInflater().cloneInContext(contextThemeWrapper);
		
		View layout = inflater.inflate(R.layout.week_view_fragment, null);
		// The habit ID comes from the host activity's intent under the DEFAULTS ID key, not from
		// fragment arguments.
		mHabitID = getActivity().getIntent().getStringExtra(DEFAULTS.get_ID());
		Habit habit = null;
		if (NativeHelper.isValidID(mHabitID)) {
			HabitManager habitManager = HabitManager.getInstance();
			habit = habitManager.get(mHabitID);
		}
		// With an unknown or invalid ID the layout is shown without data.
		if (habit != null) {
			setUpViews(layout, habit);
		}
		builder.customView(layout, false);
		return builder.build();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered on every resume but removed only in onStop, while the EventBus subscription
		// is dropped in onPause.
		HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.register(CHECKINS_TABLE.getTABLE_NAME(), this);
        EventBus.getDefault().register(this);
	}

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
	public void onStop() {
		super.onStop();
		HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.unregister(CHECKINS_TABLE.getTABLE_NAME(), this);
		mRvWeek = null;
		Widget.update();
	}
	
	
	private void setUpViews(View layout,Habit habit) { 
		mHabitRowHolder = new HabitRowHolder(layout);
        mHabitRowHolder.mOverFlow.setVisibility(View.GONE);
		CategoryManager categoryManager = CategoryManager.getInstance();
		Category category = categoryManager.get(habit.getCategoryID());
		String categoryColor = category != null ? category.getColor() : null;
		// An absent category or empty colour string falls back to the default category colour; the
		// string must be in a format Color.parseColor accepts, such as "#RRGGBB".
		int categoryColorInt = categoryColor != null && !categoryColor.isEmpty() ? Color.parseColor(categoryColor) : Color.parseColor(Category.getDEFAULT_COLOR());
		mHabitRowHolder.mCategoryColorView.setBackgroundColor(categoryColorInt);
		mHabitRowHolder.mHabitTitle.setText(habit.getName());
		mHabitRowHolder.mHabitTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), HabitDetailActivity.class);
				intent.putExtra(DEFAULTS.get_ID(), mHabitID);
				getActivity().startActivity(intent);
				// The host activity is finished after starting the detail screen, so going back
				// from the detail screen does not return to it.
				getActivity().finish();
			}
		});
		mHabitRowHolder.mTvCurrentStreak.setText(Integer.toString(habit.getCurrentStreak()));
		mHabitRowHolder.mTvLongestStreak.setText(Integer.toString(habit.getLongestStreak()));
		ReminderFilter reminderFilter = ReminderFilter.createReminderFilter(habit.getID());
		int reminderCount = ReminderManager.getInstance().getCount(reminderFilter);
		// With no reminders the icon and count are hidden with INVISIBLE, which keeps their space
		// in the row.
		if (reminderCount == 0) {
			mHabitRowHolder.mIvReminderCount.setVisibility(View.INVISIBLE);
			mHabitRowHolder.mTvReminderCount.setVisibility(View.INVISIBLE);
				
		} else 
		{
			mHabitRowHolder.mTvReminderCount.setText(Integer.toString(reminderCount));
			mHabitRowHolder.mIvReminderCount.setVisibility(View.VISIBLE);
			mHabitRowHolder.mTvReminderCount.setVisibility(View.VISIBLE);
			
		}
        // The same week data feeds the day strip and the week view, so both show the same days.
        WeekData weekData = ListDataHolder.getWeekData(LocalDateHelper.createDate());
        mHabitRowHolder.mWeekDaysStrip.setWeekData(weekData);
		mRvWeek = mHabitRowHolder.mWeekView;
		mRvWeek.setWeekData(weekData);
		mRvWeek.setHabitID(mHabitID);
        mWeakHandler = new WeakHandler();
        final LinearLayout extraDataParent = mHabitRowHolder.mExtraHabitDataParent;
        ExpandToggle expandToggle = (ExpandToggle) layout.findViewById(R.id.v_toggle);
        // Expanding inflates the extra-data layout anew; collapsing hides it and removes its views
        // so the next expansion starts empty.
        expandToggle.setOnExpandedListener(new OnExpandedChangeListener() {
            @Override
            public void onExpandedChange(boolean expanded) {
                if (expanded) {
                    ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), ThemeStore.getCurrentTheme().getNormalThemeID());
                    LayoutInflater inflater = getActivity().getLayoutInflater().cloneInContext(contextThemeWrapper);
                    View layout = inflater.inflate(R.layout.extra_habit_data_layout, extraDataParent, false);
                    HabitManager habitManager = HabitManager.getInstance();
                    // Streaks are reread from HabitManager, defaulting to 0, and written onto the
                    // habit so the panel does not show the values loaded when the dialog was
                    // built.
                    int currentStreak = habitManager.getValueInt(mHabitID, HABITS_TABLE.getCURRENT_STREAK(), 0);
                    int longestStreak = habitManager.getValueInt(mHabitID, HABITS_TABLE.getLONGEST_STREAK(), 0);
                    habit.setCurrentStreak(currentStreak);
                    habit.setLongestStreak(longestStreak);
                    HabitDataSetupHelper.setUpView(layout, habit,  false);
                    HabitDataSetupHelper.setUpReward(layout, getActivity(), habit.getID());
                    extraDataParent.addView(layout);
                    extraDataParent.setVisibility(View.VISIBLE);
                } else {
                    extraDataParent.setVisibility(View.GONE);
                    extraDataParent.removeAllViews();
                }
            }
        });

	}

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back or an outside touch cancels the dialog and also closes the host activity; a plain
        // dismiss does not reach here.
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
	public void notifyDataChanged(String tableName) {
		if (tableName.equals(CHECKINS_TABLE.getTABLE_NAME())) {
			
		}
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StreakCountUpdatedEvent event) {
        // Both streaks are read fresh from HabitManager rather than from the habit object, and the
        // texts are overwritten directly.
        HabitManager habitManager = HabitManager.getInstance();
        int currentStreak = habitManager.getValueInt(mHabitID, HABITS_TABLE.getCURRENT_STREAK(), 0);
        int longestStreak = habitManager.getValueInt(mHabitID, HABITS_TABLE.getLONGEST_STREAK(), 0);
        mHabitRowHolder.mTvCurrentStreak.setText(Integer.toString(currentStreak));
        mHabitRowHolder.mTvLongestStreak.setText(Integer.toString(longestStreak));
        TargetManager targetManager = TargetManager.getInstance();

        Target currentTarget = targetManager.getCurrentTarget(mHabitID);
        // A habit with no current target shows progress against a required streak of 0.
        int targetValue = 0;
        if (currentTarget != null) {
            targetValue = currentTarget.getRequiredStreak();
        }
        HabitDataSetupHelper.setUpProgress(mHabitRowHolder.mExtraHabitDataParent, currentStreak, targetValue, false);

    }

    @Override
	public void notifyDataChanged(String tableName, long rowId) {
	}

}
