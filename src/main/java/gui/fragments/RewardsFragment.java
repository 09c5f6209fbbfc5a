/*
 * Shows the user's current reward points and a list of rewards that a pair of tab TextViews
 * switches between locked and unlocked. Points are first read from KVManager and later refreshed
 * by OnCurrentPointsUpdatedEvent, received only while the fragment is resumed. The rewards list
 * and adapter are handed to RewardLoaderCallBacks together with a RewardFilter, and a loader with
 * a fixed id fills them. Clicking a tab swaps the filter and restarts that loader. The selected
 * tab survives recreation through the saved instance state.
 */
package gui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorridex.habits.R;

import core.Filter.RewardFilter;
import core.KeyValue.KVManager;
import core.reward.RewardItem;
import core.reward.RewardLoaderCallBacks;

import de.greenrobot.event.EventBus;

import gui.adapters.RewardsAdapter;
import gui.events.OnCurrentPointsUpdatedEvent;
import gui.misc.callbacks.RewardsMultiSelectCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows all rewards
 */
public class RewardsFragment extends Fragment implements View.OnClickListener {
    /**
     * The same id is used for initLoader and restartLoader, so both address one loader.
     */
    private static final int LOADER_ID = 586;
    private static final int LOCKED = 1;
    private static final int UNLOCKED = 2;
    private TextView mtvCurrentPoints;
    private TextView mtvUnlocked;
    private TextView mtvLocked;
    private ListView mLvRewards;
    private RewardLoaderCallBacks mRewardLoaderCallBacks;

    /**
     * Tab shown when no saved state exists; it is saved in onSaveInstanceState and restored in
     * setupViews.
     */
    private int selected = LOCKED;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate the view hierarchy
        View view = inflater.inflate(R.layout.fragment_rewards_list, null);
        // cache views
        referenceViews(view);
        // Must follow referenceViews, because setupViews uses the cached view references.
        setupViews(savedInstanceState);
        return view;
    }


    private void referenceViews(View view) {
        mtvCurrentPoints = (TextView) view.findViewById(R.id.tv_current_points);
        mtvLocked = (TextView) view.findViewById(R.id.tv_locked);
        mtvUnlocked = (TextView) view.findViewById(R.id.tv_unlocked);
        mLvRewards = (ListView) view.findViewById(R.id.lv_rewards);
    }

    private void setupViews(Bundle savedInstanceState) {

        // Reads the stored point total, falling back to 0 when "current_points" has never been
        // written.
        int currentPoints = new KVManager(getActivity()).getInt("current_points", 0);
        setUpCurrentPoints(currentPoints);

        List<RewardItem> rewardsList = new ArrayList<>();
        // The adapter and the loader callbacks are given the same rewardsList instance, so loaded
        // rewards reach the ListView through this adapter.
        RewardsAdapter rewardsAdapter = new RewardsAdapter(getActivity(), -1, rewardsList);
        mLvRewards.setAdapter(rewardsAdapter);

        RewardsMultiSelectCallback rewardsMultiSelectCallback = new RewardsMultiSelectCallback(getActivity(), mLvRewards);
        mLvRewards.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        mLvRewards.setMultiChoiceModeListener(rewardsMultiSelectCallback);

        // check for a restored instance
        if (savedInstanceState != null) {
            // The saved tab is restored before the filter is chosen below, so the loaded list
            // matches the highlighted tab.
            selected = savedInstanceState.getInt("selected");
        }

        mRewardLoaderCallBacks = new RewardLoaderCallBacks(getActivity(), rewardsList, rewardsAdapter);
        updateTabState(selected);
        RewardFilter rewardFilter;
        // depending on the tab selected, display unlocked rewards or locked rewards
        if (selected == UNLOCKED) {
            rewardFilter = RewardFilter.getUnlockedRewardsFilter();
        } else {
            rewardFilter = RewardFilter.getlockedRewardsFilter();
        }
        mRewardLoaderCallBacks.setFilter(rewardFilter);
        // initLoader reuses an existing loader with this id if the LoaderManager already has one;
        // otherwise it starts a new one with the filter set above.
        getActivity().getLoaderManager().initLoader(LOADER_ID, savedInstanceState, mRewardLoaderCallBacks);

        mtvLocked.setOnClickListener(this);
        mtvUnlocked.setOnClickListener(this);

    }

    /**
     * Marks exactly one tab TextView as selected and invalidates both so they redraw in their new
     * state.
     */
    private void updateTabState(int selected) {
        if (selected == LOCKED) {
            mtvLocked.setSelected(true);
            mtvUnlocked.setSelected(false);
        } else {
            mtvLocked.setSelected(false);
            mtvUnlocked.setSelected(true);
        }

        mtvLocked.invalidate();
        mtvUnlocked.invalidate();
    }

    public void setUpCurrentPoints(int currentPoints) {
        // populate the textviews
        mtvCurrentPoints.setText(Integer.toString(currentPoints));
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected", selected);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with unregister in onPause, so point updates arrive only while
        // the fragment is in the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls onEventMainThread methods on the main thread, which allows the TextView to be
     * updated directly here.
     */
    public void onEventMainThread(OnCurrentPointsUpdatedEvent onCurrentPointsUpdatedEvent) {
        setUpCurrentPoints(onCurrentPointsUpdatedEvent.mRewardPoints);
    }

    @Override
    public void onClick(View view) {
        RewardFilter rewardFilter;
        // Only the two tab views register this listener, so any click that is not on the locked
        // tab selects the unlocked tab.
        if (view.getId() == R.id.tv_locked) {
            selected = LOCKED;
            updateTabState(selected);
            rewardFilter = RewardFilter.getlockedRewardsFilter();
        } else {
            selected = UNLOCKED;
            updateTabState(selected);
            rewardFilter = RewardFilter.getUnlockedRewardsFilter();
        }
        mRewardLoaderCallBacks.setFilter(rewardFilter);
        // restartLoader replaces the running loader so the list reloads with the new filter; no
        // arguments bundle is needed.
        getActivity().getLoaderManager().restartLoader(LOADER_ID, null, mRewardLoaderCallBacks);
    }
}
