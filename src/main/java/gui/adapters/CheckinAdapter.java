/*
 * Binds a fixed seven-cell strip of dates to CheckinView holders in a RecyclerView, taking one
 * date per cell from a WeekData built either for the current week or for the current month's
 * layout. For each cell, onBindViewHolder looks up the date's checkin in the supplied
 * CheckinDataHolder and hands the styling to WeekViewSetupHelper according to the habit's schedule
 * type. With no habit set, the cell is drawn out of range. The adapter also acts as a
 * CheckinClickDataProvider, letting a click callback turn a position back into its date, checkin,
 * renderer and child view.
 */
package gui.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.misc.dates.DateTimeConstants;
import core.misc.dates.LocalDateHelper;
import core.natives.Checkin;
import core.natives.CheckinDataHolder;
import core.natives.Habit;
import core.natives.LocalDate;

import gui.customViews.checkins.CheckinView;
import gui.customViews.checkins.STATUS;
import gui.customViews.sevenDayView.WeekData;
import gui.interfaces.CheckinClickDataProvider;
import gui.misc.ListDataHolder;
import gui.misc.callbacks.WeekViewClickCallback;
import gui.misc.checkins.CheckinRenderer;
import gui.misc.checkins.CircleRenderer;
import gui.misc.helpers.WeekViewSetupHelper;
import gui.misc.viewHolders.RVCheckinHolder;

public class CheckinAdapter extends RecyclerView.Adapter<RVCheckinHolder> implements CheckinClickDataProvider {

    /**
     * Constructor modes; any value other than WEEK builds month data.
     */
    public static final int WEEK = 1;
    public static final int MONTH = 2;
    private WeekData mWeekData;
    private final CircleRenderer mCircleRenderer;
    private final LocalDate mToday;
    private WeekViewClickCallback mWeekViewClickCallBack;
    private CheckinDataHolder mCheckinHolder;
    private final Activity mActivity;
    private Habit mHabit;
    /**
     * Set in onAttachedToRecyclerView; getChildAt returns null before attachment and indexes the
     * RecyclerView's laid-out children.
     */
    private RecyclerView mAttchedView;
    private boolean mIsMonthMode;


    public CheckinAdapter(Activity context, int mode) {
        if (mode == WEEK) {
            mWeekData = ListDataHolder.getWeekData(LocalDateHelper.createDate());
        } else {
            mWeekData = ListDataHolder.getWeekDataForMonth(LocalDateHelper.createDate());
        }
        this.mActivity = context;
        this.mToday = LocalDateHelper.createDate();
        mCircleRenderer = new CircleRenderer(HabbitsApp.getContext(), 2);
        setHasStableIds(false);
    }

    @Override
    public RVCheckinHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.week_view_item_layout_chain, parent, false);
        return new RVCheckinHolder(view);
    }

    @Override
    public void onBindViewHolder(RVCheckinHolder holder, final int position) {
        LocalDate date = getItem(position);
        // Holders are recycled, so state left from a previously bound date must be cleared before
        // the new status is drawn.
        holder.getCheckinView().resetState();
        Checkin checkin = getCheckin(date, position);
        holder.mCheckinView.setDay(date.getDayOfMonth());
        if (!mIsMonthMode) {
            holder.mCheckinView.setHeader(true, DateTimeConstants.getDayHeaderName(date.getDayOfWeek()));
        }
        // In month mode the header shows the short month name only on the 1st and a blank
        // otherwise, so each month boundary is labelled once; week mode shows weekday names
        // instead.
        if (mIsMonthMode) {
            holder.mCheckinView.drawActiveStatus(false);
            if (date.getDayOfMonth() == 1) {
                holder.mCheckinView.setHeader(true, DateTimeConstants.getMonthNameShort(date.getMonth()));
            } else {
                holder.mCheckinView.setHeader(true, " ");
            }
        }
        // A habit whose schedule matches none of the three types gets no status beyond the reset
        // above.
        if (mHabit != null) {
            if (mHabit.getSchedule() == Habit.getSCHEDULE_FIXED()) {
                WeekViewSetupHelper.setUpForFixed(mHabit, checkin, date, mToday, mCircleRenderer, holder);
            } else if (mHabit.getSchedule() == Habit.getSCHEDULE_FLEXIBLE()) {
                WeekViewSetupHelper.setUpForFlexible(checkin, date, mToday, mCircleRenderer, holder, mCheckinHolder);
            } else if (mHabit.getSchedule() == Habit.getSCHEDULE_REPEATING()) {
                WeekViewSetupHelper.setUpForRepeating(mHabit, checkin, date, mToday, mCircleRenderer, holder, mCheckinHolder);
            }
        } else {
            holder.mCheckinView.setStatus(STATUS.OUT_OF_RANGE);
        }
        int dayOfMonth = date.getDayOfMonth();
        CheckinView checkinView = holder.getCheckinView();
        checkinView.setDay(dayOfMonth);
        checkinView.invalidate();
        // The listener captures this bind's position, and it reads the callback at click time, so
        // a callback set after binding still receives clicks.
        checkinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWeekViewClickCallBack != null) {
                    mWeekViewClickCallBack.onItemClick(CheckinAdapter.this, view, position);
                }
            }
        });
    }

    @Override
    public LocalDate getDate(int position) {
        return getItem(position);
    }

    /**
     * Get a particular checkin for a date
     */
    @Override
    public Checkin getCheckin(LocalDate date, int position) {
        // Passes the cell position and 7, the same count getItemCount returns; it yields null when
        // no holder is set, and that null goes on to the setup helpers.
        return mCheckinHolder != null ? mCheckinHolder.getForDateRef(date, position, 7) : null;
    }

    @Override
    public CheckinRenderer getCheckinRenderer() {
        return mCircleRenderer;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mAttchedView = recyclerView;
    }

    @Override
    public View getChildAt(int position) {
        return mAttchedView != null ? mAttchedView.getChildAt(position) : null;
    }

    public LocalDate getItem(int position) {
        return mWeekData.getItem(position);
    }

    @Override
    public int getItemCount() {
        // Always seven cells in either mode, so mWeekData must supply dates for positions 0–6.
        return 7;
    }

    public void setHabit(final Habit habit) {
        mHabit = habit;
    }

    /**
     * Set Checkin holder for list view
     */
    public void setCheckinHolderForListView(final CheckinDataHolder checkinHolder) {
        this.mCheckinHolder = checkinHolder;
    }

    public void setCheckinHolder(CheckinDataHolder checkinHolder) {
        if (mCheckinHolder != null) {
        }
        mCheckinHolder = checkinHolder;
    }

    /**
     * Sets the callback notified when a checkin view is clicked
     */
    public void setClickListener(WeekViewClickCallback weekViewClickCallback) {
        this.mWeekViewClickCallBack = weekViewClickCallback;
    }

    public void clear() {
        if (mCheckinHolder != null) {
        }
    }

    /**
     * None of the setters notify the RecyclerView, so changes show only after the caller triggers
     * a rebind.
     */
    public void setWeekData(WeekData weekData) {
        this.mWeekData = weekData;
    }

    public void setIsMonthMode(boolean isMonthMode) {
        this.mIsMonthMode = isMonthMode;
    }
}
