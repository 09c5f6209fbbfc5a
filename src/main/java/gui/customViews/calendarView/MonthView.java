/*
 * Builds a month calendar entirely in code: a header holding the month and year title, a
 * seven-column grid of weekday names below it, and a seven-column grid of dates below that,
 * stacked with RelativeLayout BELOW rules that refer to fixed view IDs. A single MonthData object
 * holds the month, the first day of the week and the habit, and it is shared with both grid
 * adapters. The date grid's MonthAdapter also reads a CheckinHolderCursor. Callers switch months
 * with setCalendarData, attach a habit with setHabit and supply checkins with setCheckins. Click
 * and multi-selection listeners are forwarded to the date grid. The title text is rebuilt from
 * MonthData whenever the data changes or the view is invalidated.
 */
package gui.customViews.calendarView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorridex.habits.R;

import core.checkin.CheckinHolder;
import core.checkin.CheckinHolderCursor;
import core.habits.HabitItem;
import core.natives.LocalDate;

import gui.adapters.MonthAdapter;
import gui.interfaces.Calendar;
import gui.misc.helpers.PreferenceHelper;
import gui.misc.theme.Theme;
import gui.misc.theme.ThemeStore;

import java.util.List;

/**
 * Custom View for displaying detailed information about a particular month.
 *
 */
public class MonthView extends RelativeLayout implements Calendar {


    /**
     * Fixed IDs let the RelativeLayout BELOW rules refer to siblings: the weekday grid sits below
     * the header (5) and the date grid below the weekday grid (3). GV_DATES_ID is public, so other
     * code can also look up the date grid by this ID.
     */
    public static final int GV_DATES_ID = 4;
    private static final int RL_HEADER_ID = 5;
    private static final int TV_MONTH_ID = 2;
    private static final int GV_DAYS_ID = 3;
    private TextView tv_month;
    private GridView gv_calendar;
    private GridView gv_days;
    private MonthHeaderAdapter days_adapter;
    private MonthAdapter datesAdapter;
    private HabitItem mHabit;
    private CheckinHolderCursor mCheckinHolder;
    private MonthData calendarData = new MonthData();
    /**
     * Calendar type code. It is handed to the MonthAdapter, used by getStyle as the fallback, and
     * returned by getType.
     */
    private static final int TYPE = 1;

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The week start is set on calendarData before setUpViews runs, because both adapters
        // built there are given this same object.
        int weekStartDay = PreferenceHelper.getWeekStartDay(getContext());
        calendarData.setFirstDayOfWeek(weekStartDay);
        setUpViews(context);
    }

    /**
     * Method used to set up initial configuration of the view and it's children.
     *
     * @param context current context
     */
    private void setUpViews(Context context) {

        // top-level setup
        RelativeLayout rl_header = new RelativeLayout(getContext());
        rl_header.setId(RL_HEADER_ID);
        RelativeLayout.LayoutParams rl_header_params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        rl_header_params.addRule(ALIGN_PARENT_TOP, TRUE);
        rl_header_params.setMargins(0, 0, 0, 10);
        addView(rl_header, rl_header_params);

        // header setup
        @SuppressWarnings("unused")
        float month_text_size = context.getResources()
                .getDimension(R.dimen.day_text_size);
        tv_month = new TextView(context);
        tv_month.setId(TV_MONTH_ID);
        // The title is the month and the year joined by one space. setCalendarData and invalidate
        // rebuild it in the same way.
        String month_year = calendarData.getMonth() + " " + calendarData.getYear();
        tv_month.setText(month_year);
        tv_month.setTextSize(18);

        // Gray is used when the context is not an Activity, or when the theme attribute lookup
        // throws. The exception is swallowed so the view is still built.
        int colorID = R.color.gray;

        if (context instanceof Activity) {
            try {
                colorID = Theme.getResolvedID((Activity) context,
                        ThemeStore.getCurrentTheme().getID(),
                        R.attr.month_name_color);
            } catch (Exception e) {

            }
        }

        tv_month.setTextColor(getResources().getColor(colorID));
        // This one spacing value serves as both the title's top padding and its bottom margin.
        int space = context.getResources().getInteger(R.integer.calendar_header_spacing);
        tv_month.setPadding(0, space, 0, 0);
        tv_month.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams tv_month_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        tv_month_params.addRule(CENTER_IN_PARENT, TRUE);
        tv_month_params.setMargins(0, 0, 0, space);

        rl_header.addView(tv_month, tv_month_params);

        // days of the week
        gv_days = new GridView(context);
        gv_days.setId(GV_DAYS_ID);
        days_adapter = new MonthHeaderAdapter(
                context,
                calendarData);
        gv_days.setAdapter(days_adapter);
        // Seven columns, one per weekday, so that each weekday name sits above its column of
        // dates.
        gv_days.setNumColumns(7);
        RelativeLayout.LayoutParams gv_days_params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        gv_days_params.addRule(CENTER_HORIZONTAL, TRUE);
        gv_days_params.addRule(BELOW, rl_header.getId());
        gv_days_params.setMargins(0, 0, 0, 0);

        addView(gv_days, gv_days_params);

        // actual calendar
        gv_calendar = new GridView(context);
        gv_calendar.setId(GV_DATES_ID);
        gv_calendar.setNumColumns(7);
        // Modal multi-choice lets the user select several dates at once. getCheckedItemIds reads
        // that selection back.
        gv_calendar.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
        gv_calendar.setContentDescription("CalendarView");
        // The holder starts with a null cursor. Real checkin data reaches the adapter later
        // through setCheckins.
        mCheckinHolder = new CheckinHolderCursor(null);
        datesAdapter = new MonthAdapter(getContext(),
                TYPE,
                R.layout.calenderview_item_layout_chain,
                calendarData,
                mCheckinHolder);
        gv_calendar.setAdapter(datesAdapter);
        RelativeLayout.LayoutParams gv_calendar_params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // -1 is the value of RelativeLayout.TRUE, so this rule has the same effect as the TRUE
        // used in the other rules.
        gv_calendar_params.addRule(CENTER_IN_PARENT, -1);
        gv_calendar_params.addRule(BELOW, gv_days.getId());
        gv_calendar_params.setMargins(0, 5, 0, 0);
        addView(gv_calendar, gv_calendar_params);

    }

    private int getStyle() {
        // Falls back to TYPE while the adapter has not been created yet.
        return datesAdapter != null ? datesAdapter.getStyle() : TYPE;
    }

    public LocalDate getSelectedDate() {
        return calendarData.getSelectedDate();
    }

    public LocalDate getDate(int position) {
        return calendarData.getDate(position);
    }

    public MonthData getData() {
        return calendarData;
    }

    public ArrayAdapter getAdapter() {
        return datesAdapter;
    }


    @Override
    public void setCheckins(Object CheckedDates) {
        datesAdapter.setCheckins(CheckedDates);
    }

    /**
     * Replaces the shared data object and applies the stored week-start preference again. A habit
     * set earlier is also copied over, so the new month keeps it. Finally the title and the date
     * adapter are pointed at the new object. This must run only after construction, because
     * tv_month and datesAdapter are used here.
     */
    public void setCalendarData(MonthData calendarData) {
        this.calendarData = calendarData;
        int weekStartDay = PreferenceHelper.getWeekStartDay(getContext());
        this.calendarData.setFirstDayOfWeek(weekStartDay);
        if (mHabit != null) this.calendarData.setHabit(mHabit);
        String month_year = this.calendarData.getMonth() + " " + this.calendarData.getYear();
        tv_month.setText(month_year);
        datesAdapter.setCalendarData(this.calendarData);
    }

    @Override
    public void invalidate() {
        // Besides the normal redraw, the title is refreshed from calendarData and the visible date
        // cells are rebound by invalidateViews. Changes made to MonthData therefore show up
        // without a new adapter.
        super.invalidate();
        String month_year = calendarData.getMonth() + " " + calendarData.getYear();
        tv_month.setText(month_year);
        gv_calendar.invalidateViews();
    }

    public void setTitle(int position) {
        // Replaces the title with the bare number, e.g. 3 shows "3". It stays that way until
        // setCalendarData or invalidate rebuilds the month and year text.
        tv_month.setText(Integer.toString(position));
    }

    public CheckinHolder getCheckinHolder() {
        return datesAdapter.getCheckinHolder();
    }

    public LocalDate getFirstDate() {
        return calendarData.getFirstDay();
    }

    public LocalDate getLastDate() {
        return calendarData.getLastDay();
    }

    public void setHabit(HabitItem habitItem) {
        // habitItem must not be null. The adapter receives the schedule and repeating days, and
        // calendarData receives the habit. Only then does notifyDataSetChanged redraw the cells,
        // so they use both at once.
        this.mHabit = habitItem;
        datesAdapter.setSchedule(habitItem.getSchedule());
        datesAdapter.setRepeatingDays(habitItem.getRepeatingDays());
        calendarData.setHabit(mHabit);
        datesAdapter.notifyDataSetChanged();
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener mCheckListener) {
        gv_calendar.setOnItemClickListener(mCheckListener);
    }

    @Override
    public long[] getCheckedItemIds() {
        return gv_calendar.getCheckedItemIds();
    }

    public void setMultiChoiceModeListener(AbsListView.MultiChoiceModeListener multiChoiceModeListener) {
        // The modal choice mode is set again before the listener is attached, because a
        // MultiChoiceModeListener only acts in CHOICE_MODE_MULTIPLE_MODAL.
        gv_calendar.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
        gv_calendar.setMultiChoiceModeListener(multiChoiceModeListener);
    }

    /**
     * If Views need to updated when checkin done in another view.
     *
     * @param mCheckedDays - days whose checkins have changed.
     */
    @Override
    public void updateViews(List<Integer> mCheckedDays) {
        LocalDate localDate = new LocalDate();
    }


    @Override
    public int getType() {
        return TYPE;
    }


}
