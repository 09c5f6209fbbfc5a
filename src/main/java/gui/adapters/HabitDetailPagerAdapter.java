package gui.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lorridex.habits.R;

import core.application.HabbitsApp;

import gui.fragments.HabitCalendarFragment;
import gui.fragments.HabitInfoFragment;
import gui.fragments.RewardListFragment;
import gui.fragments.TargetListFragment;

/**
 * Pages of the habit detail screen on phones: calendar, info (the default page, 1), targets and
 * rewards.
 * The pages are framework fragments, kept in the fragment manager under a tag made of the pager
 * id and the position, and detached rather than removed when they leave the screen.
 */
public class HabitDetailPagerAdapter extends PagerAdapter {

    public static final int POS_CALENDAR = 0;
    public static final int POS_INFO = 1;
    public static final int POS_TARGETS = 2;
    public static final int POS_REWARDS = 3;
    private static final int[] TITLES = {R.string.screens_page_calendar, R.string.screens_page_info, R.string.screens_page_targets, R.string.detail_page_rewards};

    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction = null;
    private Fragment mCurrentPrimaryItem = null;

    public HabitDetailPagerAdapter(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public Fragment getItem(int position) {
        switch (position) {
            case POS_CALENDAR:
                return new HabitCalendarFragment();
            case POS_TARGETS:
                return new TargetListFragment();
            case POS_REWARDS:
                return new RewardListFragment();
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
        return HabbitsApp.getContext().getString(TITLES[position]);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        String name = makeFragmentName(container.getId(), position);
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            mCurTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            mCurTransaction.add(container.getId(), fragment, name);
        }
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        mCurTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    private static String makeFragmentName(int viewId, int position) {
        return "android:switcher:" + viewId + ":" + position;
    }
}
