/*
 * Binds habit rows for the main list. Each row shows the title, a week view, current and longest
 * streak, the reminder count and the category color, opens the detail screen on tap, and has an
 * expandable extra-data section. Row layouts are chosen by orientation and device type, and the
 * footer comes from the base adapter's last position. A map from habit ID to bound row holder is
 * filled during binding, so streak-update events delivered on the main thread can refresh a
 * visible row's text in place without rebinding the list.
 */
package gui.adapters;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.badoo.mobile.util.WeakHandler;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.misc.HabitWeakReference;
import core.misc.Profiler;
import core.natives.DEFAULTS;
import core.natives.HABITS_TABLE;
import core.natives.Habit;
import core.natives.HabitDataHolder;
import core.natives.HabitManager;
import core.natives.LocalDate;
import core.natives.TARGET_TABLE;
import core.natives.TargetManager;

import gui.activities.HabitDetailActivity;
import gui.customViews.sevenDayView.WeekData;
import gui.events.StreakCountUpdatedEvent;
import gui.interfaces.OnExpandedChangeListener;
import gui.misc.ListDataHolder;
import gui.misc.callbacks.HabitCardOverflowClickListener;
import gui.misc.helpers.HabitDataSetupHelper;
import gui.misc.viewHolders.HabitFooterHolder;
import gui.misc.viewHolders.HabitHolder;
import gui.misc.viewHolders.HabitRowHolder;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HabitListAdapter extends HabitAdapter {

    private final Activity mActivity;
    /**
     * Maps a habit ID to the holder currently showing it; a recycled holder is removed under its
     * old ID before it is stored under the new one.
     */
    private final HashMap<String, HabitRowHolder> mHabitsMap;
    /**
     * Captured once at construction, so the week data stays anchored to the day the adapter was
     * created.
     */
    private final LocalDate mToday;
    /**
     * Separate from the base class's handler, which is private; it is created lazily on the first
     * collapse on a landscape tablet.
     */
    private WeakHandler mHandler;

    public HabitListAdapter(final HabitDataHolder dataHolder, Activity activity) {
        super(dataHolder);
        mActivity = activity;
        mHabitsMap = new HashMap<String, HabitRowHolder>();
        mToday = new LocalDate();
    }

    public HabitHolder onCreateViewHolder(ViewGroup holder, int viewType) {
        if (viewType == NORMAL_VIEW) {
            int orientation = mActivity.getResources().getConfiguration().orientation;
            View view;
            // Landscape tablets get a different row layout, and the same check decides the delayed
            // refresh after a collapse.
            if(HabbitsApp.mIsTablet && orientation == Configuration.ORIENTATION_LANDSCAPE)
                view = mActivity.getLayoutInflater().inflate(R.layout.habit_list_item_tablet, holder, false);
            else
                view = mActivity.getLayoutInflater().inflate(R.layout.habit_list_item_layout, holder, false);
            return new HabitRowHolder(view);
        } else {
            View view = mActivity.getLayoutInflater().inflate(R.layout.list_view_footer, holder, false);
            return new HabitFooterHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(HabitHolder holder, int position)
    {
        // Uses the holder's adapter position rather than the position argument, so the row follows
        // the current data order after moves.
        final int adapterPosition = holder.getAdapterPosition();
        if (holder instanceof HabitRowHolder) {
            final HabitRowHolder habitRowHolder = (HabitRowHolder) holder;
            // A row layout without a title view, or a stale position at or past the count, leaves
            // the holder unbound.
            if (habitRowHolder.mHabitTitle == null || adapterPosition >= getItemCount()) {
                return;
            }
            HabitWeakReference ref = getItem(adapterPosition);
            final Habit habitItem = ref.get();
            // The weak reference can yield null once the habit is gone, and the row is then left
            // as it was.
            if(habitItem == null)
                return;
            habitRowHolder.mHabitTitle.setText(habitItem.getName());

            // Week data is fetched for the fixed mToday, and the strip and the week view receive
            // the same instance.
            WeekData weekData = ListDataHolder.getWeekData(mToday);
            habitRowHolder.mWeekDaysStrip.setWeekData(weekData);
            habitRowHolder.mWeekView.setWeekData(weekData);
            habitRowHolder.mWeekView.setHabitID(ref.get().getID());
            habitRowHolder.mWeekView.setIndex(adapterPosition);

            if(habitRowHolder.mCheckinStrip != null)
                habitRowHolder.mCheckinStrip.setVisibility(View.GONE);

            //set streak counts
            String currentStreakStr = Integer.toString(habitItem.getCurrentStreak());

            // The required streak comes from the habit's current target and defaults to 0 when
            // absent.
            int requiredStreak = TargetManager.getInstance().getCurrentTargetData(habitItem.getID())
                    .getInt(TARGET_TABLE.getREQUIRED_STREAK(), 0);

            // Example: a current streak of 4 with a required streak of 10 shows "4/10"; with a
            // required streak of 0 it shows "4".
            String currentStreakToDispay = requiredStreak == 0? currentStreakStr : currentStreakStr +"/" + Integer.toString(requiredStreak);

            habitRowHolder.mTvCurrentStreak.setText(currentStreakToDispay);
            habitRowHolder.mTvLongestStreak.setText(Integer.toString(habitItem.getLongestStreak()));

            int count = ListDataHolder.getInstance().getReminderCount(habitItem.getID());

            // INVISIBLE rather than GONE keeps the icon's space in the layout whether or not the
            // habit has reminders.
            if (count == 0) {
                habitRowHolder.mIvReminderCount.setVisibility(View.INVISIBLE);
                habitRowHolder.mTvReminderCount.setVisibility(View.INVISIBLE);
            } else {
                habitRowHolder.mTvReminderCount.setText(Integer.toString(count));
                habitRowHolder.mIvReminderCount.setVisibility(View.VISIBLE);
                habitRowHolder.mTvReminderCount.setVisibility(View.VISIBLE);
            }

            HabitCardOverflowClickListener overflowClickListener = new HabitCardOverflowClickListener(mActivity, ref);

            habitRowHolder.mOverFlow.setOnClickListener(overflowClickListener);

            // Archived habits are shown in gray whatever their category.
            if (habitItem.getIsArchived()) {
                habitRowHolder.mCategoryColorView.setBackgroundColor(Color.GRAY);
            } else {
                int categoryColor = ListDataHolder.getInstance().getCategoryColor(habitItem.getID());
                habitRowHolder.mCategoryColorView.setBackgroundColor(categoryColor);
            }


            // The listener captures this bind's habit, so it is replaced on every bind to keep a
            // reused holder from opening the previous habit.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, HabitDetailActivity.class);
                    intent.putExtra(DEFAULTS.get_ID(), habitItem.getID());
                    mActivity.startActivity(intent);
                }
            };

            habitRowHolder.mParent.setOnClickListener(onClickListener);

            // A recycled holder may have been expanded for another habit, so the toggle is reset
            // and its extra views removed before the new listener is attached.
            habitRowHolder.mToggleView.setIsExpanded(false);
            habitRowHolder.mExtraHabitDataParent.setVisibility(View.GONE);
            habitRowHolder.mExtraHabitDataParent.removeAllViews();
            habitRowHolder.mToggleView.setOnExpandedListener(new OnExpandedChangeListener() {

                @Override
                public void onExpandedChange(boolean isExpanded) {
                    if (isExpanded) {
                        // The extra-data view is inflated on each expand and removed on each
                        // collapse, so it always reflects the habit captured at bind time.
                        View extraDataView = mActivity.getLayoutInflater().inflate(R.layout.extra_habit_data_layout, habitRowHolder.mExtraHabitDataParent, false);
                        HabitDataSetupHelper.setUpView(extraDataView, habitItem, false);
                        HabitDataSetupHelper.setUpReward(extraDataView, mActivity, habitItem.getID());
                        habitRowHolder.mExtraHabitDataParent.addView(extraDataView);
                        habitRowHolder.mExtraHabitDataParent.setVisibility(View.VISIBLE);
                    } else {
                        habitRowHolder.mExtraHabitDataParent.setVisibility(View.GONE);
                        habitRowHolder.mExtraHabitDataParent.removeAllViews();

                        // on landscape tablets, refresh the whole list shortly after collapsing
                        int orientation = mActivity.getResources().getConfiguration().orientation;
                        if(HabbitsApp.mIsTablet && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            if (mHandler == null)
                                mHandler = new WeakHandler();
                            // After a 200 ms delay the whole list is rebound through
                            // notifyDataSetChanged.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    notifyDataSetChanged();
                                }
                            }, 200);
                        }
                    }
                }
            });

            // values().remove drops the entry that still points at this holder under its previous
            // habit ID, so later streak events for that habit no longer reach the reused row.
            mHabitsMap.values().remove(habitRowHolder);
            mHabitsMap.put(habitItem.getID(), habitRowHolder);
        }
    }

    @Override
    public boolean onFailedToRecycleView(HabitHolder holder) {
        Profiler.log("Failed to recycle view");
        return super.onFailedToRecycleView(holder);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StreakCountUpdatedEvent streakCountUpdatedEvent) {
        HabitRowHolder habitRowHolder = mHabitsMap.get(streakCountUpdatedEvent.HABIT_ID);

        if(habitRowHolder != null) {
            int currentStreakCount = HabitManager.getInstance().getValueInt(streakCountUpdatedEvent.HABIT_ID, HABITS_TABLE.getCURRENT_STREAK(), 0);
            int longestStreakCount = HabitManager.getInstance().getValueInt(streakCountUpdatedEvent.HABIT_ID, HABITS_TABLE.getLONGEST_STREAK(), 0);

            int requiredStreakCounts = TargetManager.getInstance().getCurrentTargetData(streakCountUpdatedEvent.HABIT_ID)
                    .getInt(TARGET_TABLE.getREQUIRED_STREAK(), 0);

            String currentStreakCountStr = Integer.toString(currentStreakCount);
            String longestStreakCountStr = Integer.toString(longestStreakCount);

            String currentStreakCountToDisplay = requiredStreakCounts == 0? currentStreakCountStr : currentStreakCountStr + "/" + Integer.toString(requiredStreakCounts);

            habitRowHolder.mTvCurrentStreak.setText(currentStreakCountToDisplay);
            habitRowHolder.mTvLongestStreak.setText(longestStreakCountStr);
        }
    }


}
