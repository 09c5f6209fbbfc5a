/*
 * Chooses the fragment and tab title of each of the four phone pages by position. The base class
 * adds each fragment once and reattaches it later.
 */
package gui.adapters;

import android.app.Fragment;
import android.app.FragmentManager;

import com.lorridex.habits.R;

import core.application.HabbitsApp;

import gui.fragments.HabitCalendarFragment;
import gui.fragments.HabitInfoFragment;
import gui.fragments.RewardListFragment;
import gui.fragments.TargetListFragment;

/**
 * Pages of the habit detail screen on phones: calendar, info (the default page, 1), targets and
 * rewards.
 */
public class HabitDetailPagerAdapter extends FrameworkFragmentPagerAdapter {

    /**
     * The positions index TITLES, so a new page needs a constant, a title in the same slot and a
     * getItem case.
     */
    public static final int POS_CALENDAR = 0;
    public static final int POS_INFO = 1;
    public static final int POS_TARGETS = 2;
    public static final int POS_REWARDS = 3;
    private static final int[] TITLES = {R.string.screens_page_calendar, R.string.screens_page_info, R.string.screens_page_targets, R.string.detail_page_rewards};

    public HabitDetailPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case POS_CALENDAR:
                return new HabitCalendarFragment();
            case POS_TARGETS:
                return new TargetListFragment();
            case POS_REWARDS:
                return new RewardListFragment();
            // Info doubles as the fallback, so any position outside the known ones, such as 7,
            // still yields a HabitInfoFragment.
            case POS_INFO:
            default:
                return new HabitInfoFragment();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from string resources, unlike the list pager. Position 2 gives
        // R.string.screens_page_targets, and a position past 3 throws.
        return HabbitsApp.getContext().getString(TITLES[position]);
    }
}
