/*
 * Supplies the day cells of a week or month strip, taking dates from a WeekData and each day's
 * checkin from a CheckinDataHolder. getView picks one of three render paths from the habit's
 * schedule: fixed, flexible, or anything else treated as repeating. Each path reuses or inflates a
 * cell tagged with a WeekViewHolder, resets its CheckinView, and hands the date, checkin, today
 * and the shared CircleRenderer to WeekViewSetupHelper. The checkin holder is read and replaced
 * under the adapter's monitor, and replacing it closes the old one. The static factories set the
 * habit, the compact flag and the month-name flag after construction.
 */
package gui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lorridex.habits.R;

import core.misc.HabitStrongReference;
import core.misc.dates.LocalDateHelper;
import core.natives.Checkin;
import core.natives.CheckinDataHolder;
import core.natives.Habit;
import core.natives.LocalDate;

import gui.customViews.checkins.CheckinView;
import gui.customViews.sevenDayView.WeekData;
import gui.customViews.sevenDayView.WeekViewHolder;
import gui.misc.checkins.CheckinRenderer;
import gui.misc.checkins.CircleRenderer;
import gui.misc.helpers.WeekViewSetupHelper;
import gui.misc.theme.Theme;
import gui.misc.theme.ThemeStore;

public class WeekAdapter extends ArrayAdapter<LocalDate> {
    /**
     * Volatile and also guarded by the adapter's monitor: setCheckin swaps it, clear closes it,
     * and getCheckin reads it under the same lock.
     */
    volatile private CheckinDataHolder mCheckinHolder;
    /**
     * Captured once in the constructor, so today stays fixed for the adapter's lifetime; it drives
     * the future-date check in isDisabled and is passed to every setup helper.
     */
    private LocalDate mToday;
    private Habit mHabit;
    private int mDayLayout;
    private boolean mIsCompactView;

    private String[] day_headers;

    private WeekData mWeekData;

    private LayoutInflater mInflator;

    private CircleRenderer mCircleRenderer;

    private final Drawable mDrawable;


    // static factory methods
    // month view
    private boolean mDrawMonthName;

    /**
     * The layout depends on isMonthView, and this variant also attaches the habit and turns on
     * month names.
     */
    public static WeekAdapter create(Context context, boolean isCompactView, boolean isMonthView,
                                     WeekData dates, Habit h,
                                     CheckinDataHolder checkins) {
        int layout = isMonthView ? R.layout.month_view_item_layout_chain : R.layout.week_view_item_layout_chain;
        WeekAdapter adapter = new WeekAdapter(context, layout, dates, checkins);
        adapter.mHabit = h;
        adapter.setIsCompactView(isCompactView);
        adapter.setDrawMonthName(true);

        return adapter;
    }

    /**
     * Keeps the placeholder habit from the constructor, so getView dispatches on that
     * placeholder's schedule.
     */
    public static WeekAdapter create(Context context, boolean isCompactView, WeekData dates, CheckinDataHolder checkins) {

        WeekAdapter adapter = new WeekAdapter(context, R.layout.week_view_item_layout_chain, dates, checkins);
        adapter.setIsCompactView(isCompactView);

        return adapter;
    }

    private void setDrawMonthName(boolean draw) {
        mDrawMonthName = draw;
    }


    /**
     * To be used for week/month viewMode
     *
     * @param context
     * @param layout
     * @param dates
     * @param h
     */
    public WeekAdapter(Context context, int layout, WeekData dates, CheckinDataHolder h) {
        // The superclass gets the initial day list, but getCount and getItem below read mWeekData
        // instead, so setWeekData alone changes what is shown.
        super(context, layout, dates.getDays());
        mDayLayout = layout;
        Theme theme = ThemeStore.getCurrentTheme();
        // Cloning the system inflater into a context wrapped with the current normal theme makes
        // inflated cells resolve theme attributes from that theme rather than from the caller's
        // context.
        Context themedContext = new ContextThemeWrapper(context, theme.getNormalThemeID());

        String service = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(service);
        mInflator = inflater.cloneInContext(themedContext);

        day_headers = WeekData.weekDays;

        mWeekData = dates;
        mToday = LocalDateHelper.createDate();
        // dummy habit to be changed later
        mHabit = new Habit("");

        mCheckinHolder = h;

        mCircleRenderer = new CircleRenderer(getContext(), 2);

        mDrawable = context.getResources().getDrawable(R.drawable.day_background_selector_light);
    }




    @Override
    public int getCount() {
        return mWeekData.getCount();
    }

    @Override
    public LocalDate getItem(int i) {
        return mWeekData.getItem(i);
    }

    @Override
    public long getItemId(int i) {
        // Item IDs come from the checkin found for that date and position, and every day without a
        // checkin gets -1.
        Checkin c = getCheckin(getItem(i), i);
        if (c != null) {
            return c.getID().hashCode();
        } else {
            return -1;
        }
    }

    /**
     * IDs are not stable because a day's ID switches from -1 to a checkin hash once a checkin
     * exists for it.
     */
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CircleRenderer r = mCircleRenderer;
        // Schedules other than fixed and flexible, including any unrecognized value, fall through
        // to the repeating renderer.
        if (mHabit.getSchedule() == Habit.getSCHEDULE_FIXED()) {
            return renderCircleCheckinFIXED(i, view, viewGroup, r);
        } else if (mHabit.getSchedule() == Habit.getSCHEDULE_FLEXIBLE()) {
            return renderCircleCheckinFLEXIBLE(i, view, viewGroup, r);
        } else {
            return renderCircleCheckinRepeating(i, view, viewGroup, r);
        }
    }


    private View renderCircleCheckinFIXED(int i, View view, ViewGroup viewGroup, CircleRenderer r) {
        WeekViewHolder holder;
        // For recycling, a new cell is inflated with the parent's layout params and tagged with a
        // fresh holder, while an old cell yields its holder from the tag.
        if (view == null) {
            view = mInflator.inflate(mDayLayout, viewGroup, false);
            holder = getWeekViewHolder(view, viewGroup);
        } else {
            holder = (WeekViewHolder) view.getTag();
        }
        // Resetting first clears state left over from the date the recycled cell showed before.
        holder.getCheckinView().resetState();

        final LocalDate date = getItem(i);
        date.getDayOfMonth();

        CheckinView checkinView = holder.getCheckinView();

        // getting the checkin for the date if it has been checked in
        Checkin baseCheckin = getCheckin(date, i);

        // The fixed setup needs the habit but not the checkin holder, unlike the repeating path.
        WeekViewSetupHelper.setUpForFixed(new HabitStrongReference(mHabit), baseCheckin, date, mToday,
                mCircleRenderer, holder);
        checkinView.invalidate();
        return view;
    }

    private View renderCircleCheckinFLEXIBLE(int i, View view, ViewGroup viewGroup, CircleRenderer r) {
        WeekViewHolder holder;
        if (view == null) {
            view = mInflator.inflate(mDayLayout, viewGroup, false);
            holder = getWeekViewHolder(view, viewGroup);
        } else {
            holder = (WeekViewHolder) view.getTag();
        }
        holder.getCheckinView().resetState();

        final LocalDate date = getItem(i);
        date.getDayOfMonth();

        CheckinView checkinView = holder.getCheckinView();

        // getting the checkin for the date if it has been checked in
        Checkin baseCheckin = getCheckin(date, i);

        // The flexible setup takes the whole checkin holder but no habit.
        WeekViewSetupHelper.setUpForFlexible(baseCheckin, date, mToday, mCircleRenderer, holder, mCheckinHolder);
        checkinView.invalidate();
        return view;
    }


    private View renderCircleCheckinRepeating(int i, View view, ViewGroup viewGroup, CircleRenderer r) {
        WeekViewHolder holder;
        if (view == null) {
            view = mInflator.inflate(mDayLayout, viewGroup, false);
            holder = getWeekViewHolder(view, viewGroup);
        } else {
            holder = (WeekViewHolder) view.getTag();
        }
        holder.getCheckinView().resetState();

        final LocalDate date = getItem(i);
        date.getDayOfMonth();

        CheckinView checkinView = holder.getCheckinView();

        // getting the checkin for the date if it has been checked in
        Checkin baseCheckin = getCheckin(date, i);

        // The repeating setup gets both the habit and the checkin holder.
        WeekViewSetupHelper.setUpForRepeating(new HabitStrongReference(mHabit), baseCheckin, date, mToday,
                mCircleRenderer, holder,
                mCheckinHolder);
        checkinView.invalidate();
        return view;
    }

    public Checkin getCheckin(LocalDate date, int refIndex) {
        Checkin houseKeepedCheckin;
        synchronized (this) {
            // Looks up by date, with the cell position as the reference and a fixed 7. Holding the
            // lock keeps setCheckin from closing the holder during the lookup.
            houseKeepedCheckin = mCheckinHolder.getForDateRef(date, refIndex, 7);
        }
        return houseKeepedCheckin;
    }


    public boolean isDisabled(LocalDate date) {
        // checking if the date lies in the future
        if (date.isAfter(mToday)) {
            return true;
        }
        // checking if the current habit is active on the given day
        if (!mHabit.getIsDayActive(date.getDayOfWeek())) {
            return true;
        }
        return false;
    }

    public boolean isDisabled(int position) {
        LocalDate date = getItem(position);
        boolean disabled = isDisabled(date);
        return disabled;
    }

    public void setWeekData(WeekData data) {
        mWeekData = data;
        // Replaces only the date source; the checkin holder is left unchanged.
        notifyDataSetChanged();
    }

    public synchronized void setCheckin(CheckinDataHolder checkins) {
        // The previous holder is closed before the swap, under the monitor shared with getCheckin,
        // so the adapter takes ownership of the new holder.
        mCheckinHolder.close();
        mCheckinHolder = checkins;
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        // Clears the superclass list and then closes the checkin holder under the lock.
        super.clear();
        synchronized (this) {
            mCheckinHolder.close();

        }
    }

    private WeekViewHolder getWeekViewHolder(View view, ViewGroup parent) {
        WeekViewHolder holder = new WeekViewHolder();
        // The layout must contain a CheckinView with the id checkin_view; the holder is stored as
        // the view's tag so later calls can reuse it.
        holder.setCheckinView((CheckinView) view.findViewById(R.id.checkin_view));
        view.setTag(holder);
        return holder;
    }

    public void setIsCompactView(boolean compactView) {
        mIsCompactView = compactView;
    }

    public boolean getIsCompactView() {
        return mIsCompactView;
    }


    public boolean getIsColorBlindMode() {
        // Color-blind mode is owned by the shared renderer, not by the adapter.
        return mCircleRenderer.getColorBlindMode();
    }

    public CheckinRenderer getCheckinRenderer() {
        return mCircleRenderer;
    }

}
