/*
 * Maps the three list pages to fragments and fixed English titles. getCount is the number of
 * titles, 3, so the pager never asks for a fourth page.
 */
package gui.adapters;

import android.app.Fragment;
import android.app.FragmentManager;

import gui.fragments.HabitGraphListFragment;
import gui.fragments.HabitListFragment;
import gui.fragments.RewardListFragment;

/**
 * Pages of the habit list screen: graphs, habit cards (the default page, 1) and rewards.
 */
public class HabitListPagerAdapter extends FrameworkFragmentPagerAdapter {

    public static final int POS_GRAPHS = 0;
    public static final int POS_HABITS = 1;
    public static final int POS_REWARDS = 2;
    private static final String[] TITLES = {"Graphs", "Habits", "Rewards"};

    public HabitListPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    protected Fragment getItem(int position) {
        // Only graphs and rewards are tested. Every other position, including 1 and any
        // out-of-range one, builds the habit list.
        if (position == POS_GRAPHS)
            return new HabitGraphListFragment();
        if (position == POS_REWARDS)
            return new RewardListFragment();
        return new HabitListFragment();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // There is no bounds check: a position of 3 or more throws ArrayIndexOutOfBoundsException.
        return TITLES[position];
    }
}
