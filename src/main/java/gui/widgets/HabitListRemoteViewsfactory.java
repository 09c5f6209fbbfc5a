/*
 * Supplies the rows of a home-screen collection widget: each HabitItem becomes either a category
 * header row or a habit row showing its name, current and longest streak, and a seven-day strip.
 * The host calls onCreate, then onDataSetChanged, which rebuilds the week window from preferences
 * and reloads mHabits. After that, getCount, getItemId and getViewAt read that list. For each
 * habit row, check-ins inside the week window are fetched through CheckinManager and looked up per
 * date with CheckinFinder to choose a marker drawable and day colours. Colour values are resolved
 * once in the constructor and shared by every row.
 */
package gui.widgets;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.lorridex.habitslib.R;

import core.checkin.Checkin;
import core.checkin.CheckinItem;
import core.checkin.CheckinManager;
import core.checkin.Filter;
import core.habits.HabitItem;
import core.habits.HabitManager;
import core.misc.CheckinFinder;
import core.misc.DateTimeConstants;
import core.misc.LocalDate;

import gui.customViews.sevenDayView.WeekData;
import gui.misc.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class HabitListRemoteViewsfactory implements RemoteViewsService.RemoteViewsFactory {

    private Context mContext;
    /**
     * Holds header and habit items mixed, in display order. It is null until onCreate runs, so
     * getCount depends on onCreate having been called first.
     */
    private List<HabitItem> mHabits;
    private boolean mIsWeekContinuous;
    private int mWeekStartDay;
    private boolean mShowWeekDate;
    /**
     * Date that both the week window and the future-day test are measured against. It is refreshed
     * on each onDataSetChanged, so the strip moves forward once the date changes.
     */
    private LocalDate mToday;
    private WeekData mWeekData;
    /**
     * Text colours resolved once from resources in the constructor. Day cells pick among them by
     * check-in type, or by whether the day can be checked in.
     */
    private int disabledColor;
    private int enabledColor;
    private int notDoneColor;
    private int doneColor;
    private int skipColor;

    public HabitListRemoteViewsfactory(Context applicationContext, Intent intent) {
        mContext = applicationContext;
        mToday = new LocalDate();
        mWeekData = new WeekData(mToday);

        disabledColor = mContext.getResources().getColor(R.color.light_gray);
        enabledColor = mContext.getResources().getColor(R.color.title_text_color);
        doneColor = mContext.getResources().getColor(R.color.tag_colour_dark);
        notDoneColor = mContext.getResources().getColor(R.color.not_done);
        skipColor = mContext.getResources().getColor(R.color.skip);
        updateWeekData();

    }


    @Override
    public int getCount() {
        // Header rows are counted too, since they live in the same list as habits.
        return mHabits.size();
    }

    @Override
    public long getItemId(int position) {
        return mHabits.get(position).getID();
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews rv;
        // A position outside the list gets the header layout with its container hidden, giving an
        // empty row instead of an out-of-bounds error.
        if (position < getCount()) {
            HabitItem habitItem = mHabits.get(position);
            // type 0 marks a category header row
            if (habitItem.getType() == 0) {
                rv = getHeader(habitItem, position);
            } else {
                rv = getHabit(habitItem, position);
            }
        } else {
            rv = new RemoteViews(mContext.getPackageName(), R.layout.habit_widget_list_header_layout);
            rv.setViewVisibility(R.id.ll_habit_header, View.GONE);
        }
        return rv;
    }

    private RemoteViews getHabit(HabitItem habitItem, int position) {
        String habitName = habitItem.getName();
        String current_streak = Integer.toString(habitItem.getCurrentStreak());
        String longest_Streak = Integer.toString(habitItem.getLongestStreak());

        // clearCallingIdentity makes the check-in query run under this app's own identity rather
        // than the widget host's. The token is restored right after the lookup.
        long token = Binder.clearCallingIdentity();
        // The filter spans the first to the seventh date of the week window for this habit only,
        // so CheckinFinder holds just the check-ins the strip can show.
        Filter filter = new Filter(mWeekData.getItem(0), mWeekData.getItem(6), habitItem.getID());
        List<CheckinItem> checkins = new CheckinManager(mContext).getAll(filter);
        CheckinFinder checkinFinder = new CheckinFinder(checkins);
        Binder.restoreCallingIdentity(token);


        RemoteViews rv = new RemoteViews(mContext.getPackageName(), R.layout.habit_widget_list_item_layout);

        // Each pass fills one day cell. The switch maps index 0 to 6 onto that cell's header,
        // day-of-month and marker view IDs.
        for (int i = 0; i < mWeekData.getCount(); i++) {
            int dayHeaderID = 0;
            int dayitemID = 0;
            int iv_markerID = 0;
            LocalDate date = mWeekData.getItem(i);
            // getDayOfWeek() - 1 gives a zero-based day index, used both for the header name and
            // for getIsDayActive below. For example, a day reporting 3 reads index 2.
            String dayHeader = DateTimeConstants.getDayHeaderName(mWeekData.getItem(i).getDayOfWeek() - 1);
            String dayItem = Integer.toString(mWeekData.getItem(i).getDayOfMonth());

            switch (i) {
                case 0:
                    dayHeaderID = R.id.tvDayHeaderItem0;

                    dayitemID = R.id.tvDayItem0;

                    iv_markerID = R.id.marker0;
                    break;
                case 1:
                    dayHeaderID = R.id.tvDayHeaderItem1;
                    dayitemID = R.id.tvDayItem1;

                    iv_markerID = R.id.marker1;
                    break;
                case 2:
                    dayHeaderID = R.id.tvDayHeaderItem2;
                    dayitemID = R.id.tvDayItem2;
                    iv_markerID = R.id.marker2;
                    break;
                case 3:
                    dayHeaderID = R.id.tvDayHeaderItem3;
                    dayitemID = R.id.tvDayItem3;
                    iv_markerID = R.id.marker3;
                    break;
                case 4:
                    dayHeaderID = R.id.tvDayHeaderItem4;
                    dayitemID = R.id.tvDayItem4;
                    iv_markerID = R.id.marker4;
                    break;
                case 5:
                    dayHeaderID = R.id.tvDayHeaderItem5;
                    dayitemID = R.id.tvDayItem5;
                    iv_markerID = R.id.marker5;
                    break;
                case 6:
                    dayHeaderID = R.id.tvDayHeaderItem6;
                    dayitemID = R.id.tvDayItem6;
                    iv_markerID = R.id.marker6;
                    break;
            }
            rv.setTextViewText(dayHeaderID, dayHeader);

            rv.setTextViewText(dayitemID, dayItem);


            Checkin checkin = checkinFinder.find(date);
            if (checkin != null) {
                int type = checkin.getType();
                int dr_marker = 0;
                int color = 0;
                // Types 2, 1 and 3 select dr_done, dr_not_done and dr_skip, each with its matching
                // colour. The marker and both texts of the cell use that choice.
                switch (type) {
                    case 2: {
                        dr_marker = R.drawable.dr_done;
                        color = doneColor;
                        break;
                    }
                    case 1: {
                        dr_marker = R.drawable.dr_not_done;
                        color = notDoneColor;
                        break;
                    }
                    case 3: {
                        dr_marker = R.drawable.dr_skip;
                        color = skipColor;
                        break;
                    }
                }

                rv.setImageViewResource(iv_markerID, dr_marker);

                rv.setViewVisibility(iv_markerID, View.VISIBLE);
                rv.setTextColor(dayHeaderID, color);
                rv.setTextColor(dayitemID, color);

            } else {
                // Without a check-in, a day after today, or a day the habit is not active on, is
                // greyed with disabledColor. Any other day gets enabledColor. In both cases the
                // marker shows a transparent image.
                if (date.isAfter(mToday) || !habitItem.getIsDayActive(date.getDayOfWeek() - 1)) {
                    rv.setTextColor(dayHeaderID, disabledColor);
                    rv.setTextColor(dayitemID, disabledColor);
                } else {
                    rv.setTextColor(dayHeaderID, enabledColor);
                    rv.setTextColor(dayitemID, enabledColor);
                }

                rv.setImageViewResource(iv_markerID, android.R.color.transparent);
            }

            // When the week-date preference is off, only the day header stays visible in each
            // cell.
            if (!mShowWeekDate) {
                rv.setViewVisibility(dayitemID, View.GONE);
            }


        }
        rv.setTextViewText(R.id.tv_currentStreakValue, current_streak);
        rv.setTextViewText(R.id.tv_longestStreakValue, longest_Streak);
        rv.setTextViewText(R.id.tv_habit_name, habitName);

        // The fill-in intent carries the habit ID under "_id". It is merged into the click
        // template that the widget sets on the list.
        Intent fillInIntent = new Intent();
        fillInIntent.putExtra("_id", getItemId(position));
        rv.setOnClickFillInIntent(R.id.ll_habit_item, fillInIntent);
        return rv;

    }

    private RemoteViews getHeader(HabitItem habitItem, int position) {
        RemoteViews rv = new RemoteViews(mContext.getPackageName(), R.layout.habit_widget_list_header_layout);
        String name = habitItem.getName();
        rv.setTextViewText(R.id.tv_category_header_widget, name);
        return rv;
    }

    @Override
    public int getViewTypeCount() {
        // One view type is the category header layout and the other is the habit item layout.
        return 2;
    }

    @Override
    public boolean hasStableIds() {
        // Stable IDs rest on getItemId returning each habit's getID value rather than its
        // position.
        return true;
    }

    @Override
    public void onCreate() {
        mHabits = new ArrayList<>();
    }

    @Override
    public void onDataSetChanged() {
        // The week window is rebuilt first, so rows use the current date. Then the full habit list
        // is reloaded with a null filter, under the app's own calling identity.
        final long identityToken = Binder.clearCallingIdentity();
        updateWeekData();
        mHabits = new HabitManager(mContext).getAll(null);
        Binder.restoreCallingIdentity(identityToken);
    }

    private void updateWeekData() {
        mToday = new LocalDate();
        mWeekData = new WeekData(mToday);
        // Week layout settings are read from preferences on every refresh, so a changed start day
        // or continuous-week setting takes effect at the next data reload.
        mIsWeekContinuous = PreferenceHelper.getIsWeekContinuous(mContext);
        mWeekStartDay = PreferenceHelper.getWeekStartDay(mContext);
        mShowWeekDate = PreferenceHelper.getShowWeekDate(mContext);
        mWeekData.setIsContinous(mIsWeekContinuous);
        mWeekData.setStartDay(mWeekStartDay);
    }

    @Override
    public void onDestroy() {

    }


}
