/*
 * Shows one habit's name, streaks, completion percentage and a pager of month calendars, for the
 * habit whose ID comes as the "_id" long extra of the hosting activity's intent. onCreateView
 * reads the ID and builds the views only when it is neither 0 nor -1; setUpViews loads the habit
 * and wires up the pager. While resumed, the fragment is registered for sticky HabitUpdatedEvents,
 * which refresh the text, progress bar and pager. The static CURRENT_PAGE, moved and wrapped on
 * page selection, tells createFilter which pager child's MonthView gives the date range for the
 * check-in filter.
 */
package gui.fragments;

import android.app.Fragment;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorridex.habits.R;

import core.Filter.CheckinFilter;
import core.Filter.Filter;
import core.habits.Habit;
import core.habits.HabitItem;
import core.habits.HabitManager;
import core.misc.LocalDate;

import de.greenrobot.event.EventBus;

import gui.activities.HabitAddActivity;
import gui.adapters.CustomPagerAdapter;
import gui.customViews.calendarView.MonthView;
import gui.events.HabitUpdatedEvent;
import gui.interfaces.FilterCreator;
import gui.misc.helpers.NotificationHelper;
import gui.misc.helpers.StreakDataCalculator;

public class HabitDetailFragment extends Fragment implements FilterCreator {

    public static final int CHECKIN_LOADER       = 100;
    public static final int DEFAULT_CURRENT_PAGE = 2;
    /**
     * Static, so every instance shares it; onCreateView resets it to DEFAULT_CURRENT_PAGE each
     * time it builds a view. It is an index into the pager's child views, not an adapter position.
     */
    public static       int CURRENT_PAGE         = DEFAULT_CURRENT_PAGE;
    private int      habit_id;
    private TextView tvHabitName;
    private TextView tvCurrentStreakValue;
    private TextView tvLongestStreakValue;
    private View     mLL_ProgresssParent;
    private ProgressBar mProgressBar;
    private TextView    mTvPercentage;
    /**
     * Used both as the pager's starting item and as the last selected position, which
     * onPageSelected compares against to tell forward swipes from backward ones.
     */
    private int mLastSelectedPosition = 500;
    private View     mIvReminderStatus;
    private TextView mTvReminderTime;
    private ViewPager mViewPager;
    private CustomPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.habit_detail_fragment_layout, null);

        CURRENT_PAGE = DEFAULT_CURRENT_PAGE; // resetting to default value
        // Without an activity the ID falls back to 0, which skips all setup below; the extra is
        // read as a long and narrowed to int.
        if (getActivity() != null) {
            if (getActivity().getIntent() != null) {
                if (getActivity().getIntent().hasExtra("_id")) {
                    habit_id = (int) getActivity().getIntent().getExtras().getLong("_id");
                }
            }
        } else {
            habit_id = 0;
        }

        // IDs 0 and -1 mean no habit: the views stay unset and pagerAdapter stays null, so
        // refreshData later returns early.
        if (habit_id != 0 && habit_id != -1) {
            setUpViews(view);

            // Clears any notification shown for this habit once its detail view is built.
            NotificationHelper
                    .dismissNotification(getActivity(), habit_id);

        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sticky registration delivers the last HabitUpdatedEvent posted while the fragment was
        // paused; onPause unregisters to match.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void setUpViews(View view) {

        mViewPager = (ViewPager) view.findViewById(R.id.vp);
        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        // Forces the pager to the full screen width in pixels.
        params.width = getResources().getDisplayMetrics().widthPixels;
        mViewPager.setLayoutParams(params);


        //------------------- Click listeners ------------------//

        View habitDataCard = view.findViewById(R.id.ll_habit_data);
        if (habitDataCard != null) {
            habitDataCard.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens HabitAddActivity for this habit, passing its ID under the same "_id"
                    // key.
                    Intent addActivityIntent = new Intent(getActivity(), HabitAddActivity.class);

                    addActivityIntent.putExtra("_id",
                                               habit_id);
                    getActivity().startActivity(addActivityIntent);
                }
            });
        }


        //------------------------------------------------------//

        tvHabitName = (TextView) view.findViewById(R.id.tvHabitName);
        tvCurrentStreakValue = (TextView) view.findViewById(R.id.tv_currentStreakValueDetail);
        tvLongestStreakValue = (TextView) view.findViewById(R.id.tv_longestStreakValueDetail);

        mLL_ProgresssParent = view.findViewById(R.id.ll_percentage);
        mProgressBar = (ProgressBar) view.findViewById(R.id.pr_percentage);
        mTvPercentage = (TextView) view.findViewById(R.id.tv_percentage);

        HabitManager manager = new HabitManager(getActivity());
        // If the habit is null, the name, streaks and pager stay unset and pagerAdapter stays
        // null.
        Habit habit = manager.get(habit_id);

        if (habit != null) {


            tvHabitName.setText(habit.getName());

            //----------- Getting streak data ------------//
            ContentValues cv = StreakDataCalculator.getData(habit);

            // Expects StreakDataCalculator to fill CURRENT_STREAK, LONGEST_STREAK and PERCENTAGE;
            // the percentage is unboxed to an int.
            String currentStreakStr = cv.getAsString("CURRENT_STREAK");
            String longestStreakStr = cv.getAsString("LONGEST_STREAK");
            int percentage = cv.getAsInteger("PERCENTAGE");

            tvCurrentStreakValue.setText(currentStreakStr);
            tvLongestStreakValue.setText(longestStreakStr);

            // The progress row shows only while the percentage is under 100: 40 shows the bar at
            // 40 and "40%", while 100 or more hides it, as does a habit with percentage display
            // off or zero consecutive days.
            if (habit.getShowPercentage() && habit.getConsecutiveDays() > 0) {
                if (percentage < 100) {
                    mProgressBar.setProgress(percentage);
                    mTvPercentage.setText(Integer.toString(percentage) + "%");
                    mLL_ProgresssParent.setVisibility(View.VISIBLE);

                } else if (percentage >= 100) {
                    mLL_ProgresssParent.setVisibility(View.INVISIBLE);
                }
            } else {
                mLL_ProgresssParent.setVisibility(View.INVISIBLE);
            }


            pagerAdapter = new CustomPagerAdapter(getActivity().getApplicationContext(), getActivity(), habit);
            mViewPager.setAdapter(pagerAdapter);
            // Keeps two pages on each side of the current one, which bounds how many children the
            // pager holds and so the range that CURRENT_PAGE wraps over.
            mViewPager.setOffscreenPageLimit(2);
            mViewPager.setCurrentItem(mLastSelectedPosition);
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(final int state) {

                }

                @Override
                public void onPageScrolled(final int position, final float offsetPercentage, final int offsetPixels)
                 {
                   }

                // Moves CURRENT_PAGE one child forward or back depending on whether the new
                // position is above or below the last one, wrapping at the ends: with 5 children,
                // forward from 4 gives 0 and back from 0 gives 4; an equal position leaves it
                // unchanged.
                @Override
                public void onPageSelected( final int position) {
                    //if the user goes forward, increase the CURRENT_PAGE by one
                    if (position > mLastSelectedPosition) {
                        //if this is the last month of the list, wrap around to 0
                        if (CURRENT_PAGE == mViewPager.getChildCount() - 1) {
                            CURRENT_PAGE = 0;
                        } else {
                            CURRENT_PAGE++;
                        }

                    }
                    //if the user goes backward, decrease the CURRENT_PAGE by one
                    else if (position < mLastSelectedPosition) {
                        //if this is the 0th month of the list, wrap around to the last month of
                        // the list
                        if (CURRENT_PAGE == 0) {
                            CURRENT_PAGE = mViewPager.getChildCount() - 1;
                        } else {
                            CURRENT_PAGE--;
                        }
                    }
                    // Stored after the comparison so the next selection is measured against this
                    // one.
                    mLastSelectedPosition = position;
                }
            });
        }

    }

    //------------- Custom Callbacks ----------------//
    @Override
    public Filter createFilter() {
        // Requires setUpViews to have built the pager; the child at CURRENT_PAGE must be a
        // LinearLayout holding a MonthView with id cv.
        MonthView cv = (MonthView) ((LinearLayout) mViewPager.getChildAt(CURRENT_PAGE)).findViewById(R.id.cv);


        LocalDate startDate = cv.getFirstDate();
        LocalDate endDate = cv.getLastDate();

        // The filter spans the shown month's first to last date and covers this habit only.
        Filter filter = CheckinFilter.createForRange(startDate, endDate, habit_id);

        return filter;
    }

    /**
     * Runs on the main thread; removing the sticky event afterwards keeps the next registerSticky
     * in onResume from delivering the same update again.
     */
    public void onEventMainThread(HabitUpdatedEvent event) {
        refreshData(event.mUpdatedHabit);

        EventBus.getDefault().removeStickyEvent(HabitUpdatedEvent.class);
    }

    private void refreshData(final HabitItem habit) {
        // Null when setUpViews never built the pager, in which case there are no views to update.
        if (pagerAdapter == null) {
            return;
        }
        String name = habit.getName();
        tvHabitName.setText(name);

        if (habit.getShowPercentage() && habit.getConsecutiveDays() > 0) {
            int percentage = 0;
            int consecutiveDays = habit.getConsecutiveDays();
            int currentStreak = habit.getCurrentStreak();
            String currentStreakStr;

            if (consecutiveDays > 0) {
                // Computed from the event's habit instead of StreakDataCalculator and truncated to
                // an int: a streak of 3 of 10 gives 30, shown as "30%" and "3/10"; 2 of 3 gives
                // 66; 12 of 10 gives 120, which hides the bar and leaves the streak text
                // unchanged.
                percentage = (int) ((float) currentStreak / (float) consecutiveDays * 100);
            }

            if (percentage < 100) {
                mProgressBar.setProgress(percentage);
                mTvPercentage.setText(Integer.toString(percentage) + "%");
                mLL_ProgresssParent.setVisibility(View.VISIBLE);

                currentStreakStr = currentStreak + "/" + consecutiveDays;
                tvCurrentStreakValue.setText(currentStreakStr);
            } else if (percentage >= 100) {
                mLL_ProgresssParent.setVisibility(View.INVISIBLE);
            }
        } else {
            mLL_ProgresssParent.setVisibility(View.INVISIBLE);
        }

        // Hands the updated habit to the adapter and redraws its pages.
        pagerAdapter.setHabit(habit);
        pagerAdapter.notifyDataSetChanged();
    }

}
