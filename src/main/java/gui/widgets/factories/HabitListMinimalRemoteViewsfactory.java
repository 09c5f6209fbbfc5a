/*
 * Supplies the rows of the minimal habit-list app widget, where each row shows a habit name, one
 * check-in icon for the date stored for this widget, and, if the streak preference is on, the
 * current and longest streak. onDataSetChanged reloads that date, the habit list filtered for this
 * widget, the streak preference and the theme, and getViewAt builds each row from that cached
 * state through getHabit. The check-in icon is a CheckinView that is measured offscreen and turned
 * into an image for the row's icon slot. Tapping a row sends a fill-in intent carrying the habit
 * id and the widget id.
 */
package gui.widgets.factories;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.natives.Checkin;
import core.natives.CheckinDataHolder;
import core.natives.CheckinFilter;
import core.natives.CheckinManager;
import core.natives.DEFAULTS;
import core.natives.HABITS_TABLE;
import core.natives.Habit;
import core.natives.HabitDataHolder;
import core.natives.HabitFilter;
import core.natives.HabitManager;
import core.natives.LocalDate;

import gui.customViews.checkins.CheckinRenderer;
import gui.customViews.checkins.CheckinSetupHelper;
import gui.customViews.checkins.CheckinView;
import gui.customViews.checkins.CheckinViewData;
import gui.misc.helpers.PreferenceHelper;
import gui.misc.theme.Theme;
import gui.misc.theme.ThemeStore;
import gui.misc.theme.WidgetTheme;
import gui.widgets.Widget;
import gui.widgets.renderers.WidgetMinimalRenderer;
import gui.widgets.renderers.WidgetViewHolder;

public class HabitListMinimalRemoteViewsfactory implements RemoteViewsService.RemoteViewsFactory {

    private Context mContext;
    /**
     * Set from the launching intent, or -1 when the intent has no widget id extra; it selects this
     * widget's date and habit filter.
     */
    private int mWidgetID;
    private HabitDataHolder mHabits;
    private LocalDate mCurrentDate;
    private boolean mShowStreakData;

    private Theme mCurrentTheme;
    private WidgetMinimalRenderer mCheckinRenderer;

    public HabitListMinimalRemoteViewsfactory(Context context, Intent i) {
        mWidgetID = i.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        mContext = context;
        // Loads the date here so it is set before the host's first onDataSetChanged call.
        updateWeekData();
    }

    @Override
    public void onCreate() {
        // An empty holder lets getCount and getViewAt run before the first data load.
        mHabits = new HabitDataHolder(null,null);
    }

    @Override
    public void onDestroy() {
        if(mHabits != null) {
            mHabits.close();
        }
    }

    @Override
    public int getCount() {
        int count = mHabits.count();
        return count;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // A position past the current count, for example after the list shrank, gets a blank
        // placeholder row instead of an index error.
        if (position < getCount()) {
            return getHabit(mHabits.get(position), position);
        } else {
            RemoteViews loadingView = new RemoteViews(mContext.getPackageName(), R.layout.habit_widget_list_header_layout);
            loadingView.setViewVisibility(R.id.ll_habit_header, View.GONE);
            return loadingView;
        }
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the widget host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // One type for habit rows and one for the blank placeholder row.
        return 2;
    }

    @Override
    public long getItemId(int i) {
        // Ids come from the habit id, which matches hasStableIds returning true and lets the host
        // keep a row tied to its habit across reloads.
        if (i < getCount())
            return getItem(i).getID().hashCode();

        return -1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onDataSetChanged() {
        // Clears the caller's IPC identity so the database and preference reads below run as this
        // app, and restores it once they are done.
        final long identityToken = Binder.clearCallingIdentity();
        updateWeekData();
        HabitFilter habitFilter =Widget.createFilterForWidget(mWidgetID);
        if(mHabits != null) {
            // The old holder is closed before it is replaced so its resources are released.
            mHabits.close();
        }
        mHabits = HabitManager.getInstance().getAllinDataHolder(habitFilter);
        mShowStreakData = PreferenceHelper.getShowStreakDataWidgets(mContext);
        mCurrentTheme = ThemeStore.getCurrentTheme();
        Binder.restoreCallingIdentity(identityToken);
    }

    private void updateWeekData(){
        mCurrentDate =  PreferenceHelper.getWidgetDate(mContext,mWidgetID);
    }

    private Habit getItem(int position) {
        return mHabits.get(position);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    private RemoteViews getHabit(Habit h, int position) {
        Habit habit = h;
        String habitName = habit.getName();

        // A target count above zero makes the check-in render as numerical; for example a target
        // of 5 gives hasTarget true and a target of 0 gives false.
        double requiredCount = HabitManager.getInstance().getValueInt(habit.getID(),HABITS_TABLE.getTARGET_COUNT(),0);
        boolean hasTarget = requiredCount > 0;
        final long identityToken = Binder.clearCallingIdentity();

        // Start and end of the range are the same date, so at most the check-ins of that single
        // day are loaded.
        CheckinFilter iCF = CheckinFilter.createForRange(mCurrentDate, mCurrentDate, habit.getID());
        CheckinDataHolder iDHolder = CheckinManager.getInstance().getAllinDataHolder(iCF);
        RemoteViews checkinRemoteView = new RemoteViews(mContext.getPackageName(), R.layout.habit_widget_list_min_item_layout_chain);
        WidgetViewHolder holder = new WidgetViewHolder(checkinRemoteView);
        holder.setCheckViewID( R.id.iv_checkin);
        holder.setHabit(habit);

        checkinRemoteView.setTextViewText(R.id.tv_habit_name, habitName);
        // Theme colours and streak icons are applied only once a theme has been cached by
        // onDataSetChanged.
        if (mCurrentTheme != null) {
            WidgetTheme widgetTheme = ThemeStore.getCurrentTheme().getWidgetTheme();
            checkinRemoteView.setInt(R.id.rl_habit_item, "setBackgroundColor", mContext.getResources().getColor(widgetTheme.MINIMAL_WIDGET_CARD_BACKGROUND_COLOR));
            checkinRemoteView.setTextColor(R.id.tv_habit_name, mContext.getResources().getColor(widgetTheme.TEXT_COLOR));
            checkinRemoteView.setTextColor(R.id.tv_currentStreakValue, mContext.getResources().getColor(widgetTheme.TEXT_COLOR));
            checkinRemoteView.setTextColor(R.id.tv_longestStreakValue, mContext.getResources().getColor(widgetTheme.TEXT_COLOR));
            checkinRemoteView.setImageViewResource(R.id.iv_currentStreak, widgetTheme.CURRENT_STREAK_ICON_ID);
            checkinRemoteView.setImageViewResource(R.id.iv_longestStreak, widgetTheme.LONGEST_STREAK_ICON_ID);
        }



        Checkin iToday = null;
        if(iDHolder.count() > 0)
            iToday = iDHolder.get(0);

        CheckinViewData vd = null;

        // With no check-in on that day, the icon shows the active state with a percentage of 0.
        if(iToday != null) {
            int status = CheckinSetupHelper.getStatus(iToday, habit.getSchedule());
            vd = new CheckinViewData(status, Integer.toString(habit.getCurrentStreak()), false);
        } else {
            int status = CheckinRenderer.STATE_ACTIVE();
            vd = new CheckinViewData(status, Integer.toString(habit.getCurrentStreak()), false);
        }

        if(iToday != null)
            vd.setPercent((float)iToday.getPercentage());
        else
            vd.setPercent(0);
        // Closed only after the percentage has been read from iToday, which is not used after this
        // line.
        iDHolder.close();

        vd.setNumerical(hasTarget);
        vd.setIsColorBlindMode(PreferenceHelper.getIsColorBlindModeActive(HabbitsApp.getContext()));

        CheckinView checkinView = new CheckinView(mContext);
        checkinView.setPosition(CheckinView.INDIVIDUAL);
        checkinView.setCheckinViewData(vd);


        int height = (int) mContext.getResources().getDimension(R.dimen.week_block_height);
        // The icon is square, with both sides equal to the week block height.
        int width = height;
        Widget.measureView(checkinView, width, height);
        Widget.buildRemoteViews(checkinRemoteView, R.id.iv_checkin, checkinView);
        Binder.restoreCallingIdentity(identityToken);

        if(mShowStreakData){

            int currentStreak = habit.getCurrentStreak();
            int longestStreak = habit.getLongestStreak();
            String sCurrent = Integer.toString(currentStreak);
            String sLongest = Integer.toString(longestStreak);
            checkinRemoteView.setTextViewText(R.id.tv_currentStreakValue,sCurrent);
            checkinRemoteView.setTextViewText(R.id.tv_longestStreakValue,sLongest);
            // Only the current-streak container is shown or hidden here, while both streak texts
            // are filled in.
            checkinRemoteView.setViewVisibility(R.id.ll_currentStreak,View.VISIBLE);
        } else {
            checkinRemoteView.setViewVisibility(R.id.ll_currentStreak,View.GONE);
        }

        Intent fillInIntent = new Intent();//contains the habit id and the widget id

        fillInIntent.putExtra(DEFAULTS.get_ID(), habit.getID());
        // The widget id travels with the click so the receiver knows which widget the tap came
        // from.
        fillInIntent.putExtra("ID",mWidgetID);
        checkinRemoteView.setOnClickFillInIntent(R.id.rl_habit_item, fillInIntent);

        return checkinRemoteView;
    }
}
