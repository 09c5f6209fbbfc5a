/*
 * Shows the list of rewards under a header holding the user's current point total, and slides that
 * header away while the list scrolls. Views are bound and configured once in onCreateView. The
 * rewards are then loaded off the UI thread by RewardLoaderRunnable and handed back to the adapter
 * on the UI thread. While resumed, the fragment and its adapter are registered with the app's data
 * change observer for the rewards and checkins tables, and onPause removes the same three
 * registrations, so the two lists must stay in step.
 */
package gui.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionMenu;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.loaders.DataChangeListener;
import core.natives.CHECKINS_TABLE;
import core.natives.CheckinManager;
import core.natives.REWARDS_TABLE;
import core.natives.RewardDataHolder;
import core.natives.RewardFilter;
import core.natives.RewardManager;

import gui.adapters.RewardsAdapter;
import gui.customViews.CustomLinearLayoutManager;
import gui.misc.HidingScrollListener;
import gui.misc.UnitConvertor;
import gui.misc.helpers.FabMenuHider;

import java.lang.ref.WeakReference;

public class RewardListFragment extends Fragment implements DataChangeListener
{
    private View mRlCurrentPoints;
    private TextView mTvRewardIcon;
    private RecyclerView mLvRewards;
    private View mEmptyView;
    private TextView mtvCurrentPoints;
    private RewardsAdapter mRewardsAdapter;
    /**
     * Scroll distance in pixels at which the header hides: the current_points_height dimension
     * minus the pixel value UnitConvertor returns for 25. For example, a 150 px header and a
     * converted value of 50 px give a threshold of 100 px.
     */
    private int mHideThreshold;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with a null parent, so layout attributes that depend on the container are not
        // applied to the root view.
        View v = inflater.inflate(R.layout.rewards_list_layout, null);

        referenceViews(v);
        setupViews();

        // Assigned after setupViews, but the scroll listener reads this field each time
        // getHideThreshold is called, so it still sees the value.
        mHideThreshold = (int) (getResources().getDimensionPixelSize(R.dimen.current_points_height) - UnitConvertor.getPixels(25, HabbitsApp.getContext()));

        return v;
    }

    private void referenceViews(View v)
    {
        mtvCurrentPoints = (TextView) v.findViewById(R.id.tv_current_points);
        mLvRewards = (RecyclerView) v.findViewById(R.id.lv_rewards);
        mRlCurrentPoints = v.findViewById(R.id.rl_current_points);
        mEmptyView = v.findViewById(R.id.empty_view_rewards);
        mTvRewardIcon = (TextView) v.findViewById(R.id.tv_reward_icon);
    }

    /**
     * The adapter is created before the loader starts at the end of this method, because the
     * runnable captures the adapter reference when it is built. getFab searches the activity's
     * views, so the activity's layout must already contain fab_menu.
     */
    private void setupViews()
    {
        mTvRewardIcon.setTypeface(HabbitsApp.getInstance().FONT_AWESOME);
        CustomLinearLayoutManager lm = new CustomLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mLvRewards.setLayoutManager(lm);
        mRewardsAdapter = new RewardsAdapter(getActivity(), 0);
        mRewardsAdapter.setEmptyView(mEmptyView);
        mLvRewards.setAdapter(mRewardsAdapter);
        final FloatingActionMenu fam = getFab();
        final FabMenuHider fabMenuHider = new FabMenuHider(fam);
        mLvRewards.setOnScrollListener(new HidingScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                // Keeps the base listener's own scroll handling and also forwards each scroll to
                // the menu hider.
                super.onScrolled(recyclerView, dx, dy);
                fabMenuHider.onScrolled(recyclerView, dx, dy);
            }

            @Override
            protected int getHideThreshold()
            {
                return mHideThreshold;
            }

            @Override
            public void onHide()
            {
                // Moves the header up by its own height, so it leaves the screen completely,
                // speeding up as it goes.
                mRlCurrentPoints.animate().translationY(-mRlCurrentPoints.getHeight()).setInterpolator(new AccelerateInterpolator(1.0f));
            }

            @Override
            public void onShow()
            {
                // Returns the header to its resting position, slowing down as it arrives.
                mRlCurrentPoints.animate().translationY(0).setInterpolator(new DecelerateInterpolator(1.0f));
            }
        });
        refreshDataInBackGround();
    }

    private FloatingActionMenu getFab()
    {
        return (FloatingActionMenu) getActivity().findViewById(R.id.fab_menu);
    }

    /**
     * Points are the count of all done check-ins. The same number goes to the header text and to
     * the adapter, and the adapter is only updated once it exists.
     */
    public void setUpCurrentPoints()
    {
        int currentPoints = CheckinManager.getInstance().getAllDoneCheckins();
        mtvCurrentPoints.setText(Integer.toString(currentPoints));

        if (mRewardsAdapter != null)
            mRewardsAdapter.setCurrentPoints(currentPoints);
    }


    @Override
    public void onResume()
    {
        super.onResume();
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.register(REWARDS_TABLE.getTABLE_NAME(), this);
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.register(CHECKINS_TABLE.getTABLE_NAME(), this);
        // The adapter is registered for check-in changes itself, so it receives those
        // notifications directly as well as the fragment.
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.register(CHECKINS_TABLE.getTABLE_NAME(), mRewardsAdapter);

        // Reloads both points and list on every resume, because changes made while paused are not
        // observed.
        setUpCurrentPoints();
        refreshDataInBackGround();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Must mirror the registrations made in onResume.
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.unregister(REWARDS_TABLE.getTABLE_NAME(), this);
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.unregister(CHECKINS_TABLE.getTABLE_NAME(), this);
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.unregister(CHECKINS_TABLE.getTABLE_NAME(), mRewardsAdapter);
    }

    /**
     * Each call starts a separate thread, so loads can overlap; the result whose UI-thread post
     * runs last is the one left in the adapter.
     */
    public void refreshDataInBackGround()
    {
        new Thread(new RewardLoaderRunnable(mRewardsAdapter, getActivity())).start();
    }

    /**
     * Only rewards-table changes do anything here; check-in notifications sent to the fragment
     * fall through. Both steps go through runOnUiThread, so the view update runs on the UI thread
     * whichever thread delivers the notification.
     */
    @Override
    public void notifyDataChanged(String tableName)
    {
        if (tableName.equals(REWARDS_TABLE.getTABLE_NAME()))
        {
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    setUpCurrentPoints();
                }
            });

            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    refreshDataInBackGround();
                }
            });
        }
    }

    @Override
    public void notifyDataChanged(String tableName, long id)
    {

    }

    /**
     * Static and holding only weak references, so a running load does not keep the adapter or
     * activity alive. The data holder is closed on each path where it is not handed to the
     * adapter.
     */
    private static class RewardLoaderRunnable implements Runnable
    {
        private final WeakReference<RewardsAdapter> mRewardAdapterWeakReference;
        private final WeakReference<Activity> mWeakReferenceActivity;


        public RewardLoaderRunnable(RewardsAdapter rewardAdapter, Activity activity)
        {
            mRewardAdapterWeakReference = new WeakReference<>(rewardAdapter);
            mWeakReferenceActivity = new WeakReference<>(activity);
        }

        @Override
        public void run()
        {
            // The query runs on the background thread, before either reference is checked.
            final RewardDataHolder rdh = RewardManager.getInstance().getAllinDataHolder(RewardFilter.createForAllByCurrentPoints());

            final RewardsAdapter rewardsAdapter = mRewardAdapterWeakReference.get();
            Activity activity = mWeakReferenceActivity.get();

            if (activity != null)
            {
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (rewardsAdapter != null)
                        {
                            rewardsAdapter.swapData(rdh);
                            // When the flag is false, this delivery skips notifyDataSetChanged and
                            // only sets the flag, so the next delivery will notify.
                            if (rewardsAdapter.shouldNotifyChanged)
                            {
                                rewardsAdapter.notifyDataSetChanged();
                            }
                            else
                            {
                                rewardsAdapter.shouldNotifyChanged = true;
                            }
                        }
                        else
                        {
                            // The adapter has been collected, so nothing will take the holder;
                            // close it here.
                            if (rdh != null)
                                rdh.close();
                        }
                    }
                });
            }
            else if (rdh != null)
            {
                // The activity is gone and no UI thread is reachable, so the holder is closed
                // without being delivered.
                rdh.close();
            }
        }
    }
}
