package gui.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import gui.fragments.HabitGraphListFragment;
import gui.fragments.HabitListFragment;
import gui.fragments.RewardListFragment;

/**
 * Pages of the habit list screen: graphs, habit cards (the default page, 1) and rewards. The pages
 * are framework fragments, added to the pager once and then attached or detached.
 */
public class HabitListPagerAdapter extends PagerAdapter {

    public static final int POS_GRAPHS = 0;
    public static final int POS_HABITS = 1;
    public static final int POS_REWARDS = 2;
    private static final String[] TITLES = {"Graphs", "Habits", "Rewards"};

    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction = null;
    private Fragment mCurrentPrimaryItem = null;

    public HabitListPagerAdapter(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    private Fragment getItem(int position) {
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
        return TITLES[position];
    }

    @Override
    public void startUpdate(ViewGroup container) {
        if (container.getId() == View.NO_ID)
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null)
            mCurTransaction = mFragmentManager.beginTransaction();

        // A page fragment kept by the manager (for example after a configuration change) is
        // reattached instead of made again.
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
        if (mCurTransaction == null)
            mCurTransaction = mFragmentManager.beginTransaction();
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
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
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
