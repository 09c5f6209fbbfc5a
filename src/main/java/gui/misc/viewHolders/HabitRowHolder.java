package gui.misc.viewHolders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorridex.habits.R;

import core.application.HabbitsApp;

import gui.customViews.sevenDayView.WeekDayStrip;
import gui.customViews.sevenDayView.WeekView;
import gui.interfaces.CheckinStripViewsHolder;
import gui.views.ExpandToggle;

/**
 * ViewHolder for a single habit row.
 */
public class HabitRowHolder extends HabitHolder implements CheckinStripViewsHolder {
    /**
     * Parent view.
     */
    public final View mParent;
    /**
     * TextView to show habit title.
     */
    public final TextView mHabitTitle;
    /**
     * Strip with week days.
     */
    public final WeekDayStrip mWeekDaysStrip;
    /**
     * Habit's checkin week view.
     */
    public final WeekView mWeekView;
    /**
     * Icon to show overflow menu.
     */
    public final TextView mOverFlow;
    /**
     * View showing category color.
     */
    public final View mCategoryColorView;
    /**
     * View for expanding other data.
     */
    public final ExpandToggle mToggleView;
    /**
     * Parent to all expanded data of habit.
     */
    public final LinearLayout mExtraHabitDataParent;
    /**
     * TextView to show the habit's current streak.
     */
    public final TextView mTvCurrentStreak;
    /**
     * TextView to show the habit's longest streak.
     */
    public final TextView mTvLongestStreak;
    /**
     * TextView that shows the reminder icon.
     */
    public TextView mIvReminderCount;

    /**
     * TextView that shows the number of reminders for a particular habit.
     */
    public final TextView mTvReminderCount;
    /**
     * Strip containing checkin buttons.
     */
    public View mCheckinStrip;

    /**
     * The layout must contain iv_overflow_menu, iv_current_streak, iv_longest_streak and
     * iv_reminder_count. Setting their typefaces throws NullPointerException if any one is absent.
     * The other lookups just leave their fields null.
     */
    public HabitRowHolder(View parent) {
        super(parent);
        mParent = parent;
        mHabitTitle = parent.findViewById(R.id.tv_habit_name);
        mWeekDaysStrip = parent.findViewById(R.id.v_weekdays_strip);
        mWeekView = parent.findViewById(R.id.rv_week);
        mOverFlow = parent.findViewById(R.id.iv_overflow_menu);
        // The overflow icon is text drawn with the icon font.
        mOverFlow.setTypeface(HabbitsApp.getInstance().FONT_IONICONS);
        mCategoryColorView = parent.findViewById(R.id.v_category_color);

        // The checkin strip is not part of this layout. It stays null until setCheckinStrip
        // attaches one.
        mCheckinStrip = null;

        mToggleView = parent.findViewById(R.id.v_toggle);
        mExtraHabitDataParent = parent.findViewById(R.id.ll_extra_habit_data);
        // The streak icon views are only given the icon font here and are not kept as fields.
        TextView currentStreak = parent.findViewById(R.id.iv_current_streak);
        currentStreak.setTypeface(HabbitsApp.getInstance().FONT_REWIREICONS);
        TextView longestStreakIcon = parent.findViewById(R.id.iv_longest_streak);
        longestStreakIcon.setTypeface(HabbitsApp.getInstance().FONT_REWIREICONS);
        mTvCurrentStreak = parent.findViewById(R.id.tv_current_streak);
        mTvLongestStreak = parent.findViewById(R.id.tv_longest_streak);
        // The reminder icon is a glyph from the icon font.
        mIvReminderCount = parent.findViewById(R.id.iv_reminder_count);
        mIvReminderCount.setTypeface(HabbitsApp.getInstance().FONT_IONICONS);
        mTvReminderCount = parent.findViewById(R.id.tv_reminder_count);
    }

    @Override
    public View getCheckinStrip() {
        return mCheckinStrip;
    }

    @Override
    public void setCheckinStrip(View layout) {
        mCheckinStrip = layout;
    }

    /**
     * HabitRowHolder doesn't have a separate parent for checkin strip, so method returns null.
     *
     * @return NULL
     */
    @Override
    public LinearLayout getCheckinStripParent() {
        return null;
    }
}
