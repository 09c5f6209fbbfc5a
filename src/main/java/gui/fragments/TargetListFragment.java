/*
 * Lists the targets of the habit shown by the hosting activity, in a RecyclerView with an empty
 * view and an add button. TargetsLoaderRunnable loads off the UI thread: it queries TargetManager
 * and hands the resulting TargetDataHolder to the adapter on the UI thread. A load starts when the
 * view is created and again on each notification from the target or check-in tables, which the
 * fragment listens to only between onResume and onPause. The add button opens TargetAddDialog
 * while the habit has fewer than three targets, or always for premium users, and otherwise shows
 * the premium info.
 */
package gui.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.clans.fab.FloatingActionButton;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.loaders.DataChangeListener;
import core.natives.CHECKINS_TABLE;
import core.natives.Item;
import core.natives.TARGET_TABLE;
import core.natives.TargetDataHolder;
import core.natives.TargetFilter;
import core.natives.TargetManager;

import gui.adapters.IAPStore;
import gui.adapters.TargetsAdapter;
import gui.customViews.CustomLinearLayoutManager;
import gui.customViews.CustomRecyclerView;
import gui.misc.UnitConvertor;
import gui.misc.helpers.ActivityHelper;
import gui.misc.helpers.FabHider;

import java.lang.ref.WeakReference;

public class TargetListFragment extends Fragment implements DataChangeListener {

    private CustomRecyclerView mRecyclerViewTarget;
    private View mEmptyView;
    private TargetsAdapter mTargetsAdapter;
    private String mHabitID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The habit is read from the host activity each time the view is created and is then
        // passed to every loader.
        mHabitID = ActivityHelper.getHabitID(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.target_list_layout, null);

        setUpViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // First load. onResume starts another, so two loads can run at once, and each one replaces
        // the adapter data when it finishes.
        TargetsLoaderRunnable runnable = new TargetsLoaderRunnable(getActivity(), mTargetsAdapter, mHabitID);
        new Thread(runnable).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers under both tables, so both target edits and check-ins reload the list.
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.register(TARGET_TABLE.getTABLE_NAME(), this);
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.register(CHECKINS_TABLE.getTABLE_NAME(), this);
        // Reload so that changes made while not listening are shown.
        notifyDataChanged(TARGET_TABLE.getTABLE_NAME());
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, no table change starts a reload; the reload in onResume catches up.
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.unregister(TARGET_TABLE.getTABLE_NAME(), this);
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.unregister(CHECKINS_TABLE.getTABLE_NAME(), this);
    }

    private void setUpViews(View view) {
        if (HabbitsApp.mIsTablet) {
            // On tablets, 10 dp converted to pixels becomes right padding.
            int paddingR = (int) UnitConvertor.getPixels(10.0f, HabbitsApp.getContext());
            view.setPadding(0, 0, paddingR, 0);
        }
        mEmptyView = view.findViewById(R.id.empty_targets);

        FloatingActionButton floatingActionButton = (FloatingActionButton) view.findViewById(R.id.fab_target);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts the habit's existing targets. With 0 to 2 the dialog opens for everyone:
                // with 2 existing targets a third is allowed, but with 3 existing a fourth needs
                // premium.
                long count = TargetManager.getInstance().getCount(TargetFilter.getAllTargets(mHabitID));
                if (count < 3) {
                    // The habit ID is read again from the activity here, not taken from mHabitID.
                    String habitID = ActivityHelper.getHabitID(getActivity());
                    TargetAddDialog.show(Item.getINVALID_ID(), habitID, getActivity());
                    return;
                }

                if (IAPStore.getInstance().isPremium()) {
                    String habitID = ActivityHelper.getHabitID(getActivity());
                    TargetAddDialog.show(Item.getINVALID_ID(), habitID, getActivity());
                    return;
                }

                PremiumInfoFragment premiumInfoFragment = PremiumInfoFragment.create("Targets", "Adding more than 3 targets is available in the premium version");
                premiumInfoFragment.show(getFragmentManager(), "PremiumInfoFragment");
            }
        });

        mRecyclerViewTarget = (CustomRecyclerView) view.findViewById(R.id.lv_targets);
        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerViewTarget.setLayoutManager(customLinearLayoutManager);
        mTargetsAdapter = new TargetsAdapter(getActivity());
        // The empty view is handed to the adapter, not to the RecyclerView.
        mTargetsAdapter.setEmptyView(mEmptyView);
        mRecyclerViewTarget.setAdapter(mTargetsAdapter);

        // FabHider listens to list scrolling and is given the add button.
        FabHider fabHider = new FabHider(floatingActionButton);
        mRecyclerViewTarget.setOnScrollListener(fabHider);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Adapter clear failures are ignored. The loader keeps only weak references, so once these
        // fields are dropped a running load may find the adapter gone and close its holder.
        mEmptyView = null;
        mRecyclerViewTarget = null;
        try {
            mTargetsAdapter.clear();
        } catch (Exception e) {

        }
        mTargetsAdapter = null;
    }

    @Override
    public void notifyDataChanged(String tableName) {
        // The table name is ignored, so any change reloads the whole list for mHabitID.
        TargetsLoaderRunnable runnable = new TargetsLoaderRunnable(getActivity(), mTargetsAdapter, mHabitID);
        new Thread(runnable).start();
    }

    @Override
    public void notifyDataChanged(String tableName, long newhabitID) {

    }

    /**
     * Static, and holding only weak references, so a running load does not keep the activity or
     * adapter alive. It owns the TargetDataHolder it creates until setData receives it, and if
     * either reference has been cleared it closes the holder itself.
     */
    private static class TargetsLoaderRunnable implements Runnable {

        private final WeakReference<TargetsAdapter> mTargetsAdapterReference;
        private final WeakReference<Activity> mActivityReference;
        private final String mHabitID;

        public TargetsLoaderRunnable(Activity activity, TargetsAdapter targetAdapter, String habitID) {
            mActivityReference = new WeakReference<Activity>(activity);
            mTargetsAdapterReference = new WeakReference<>(targetAdapter);
            mHabitID = habitID;
        }

        @Override
        public void run() {
            // The query runs on the background thread that started this runnable.
            final TargetDataHolder targetDataHolder = TargetManager.getInstance().getAllinDataHolder(TargetFilter.getAllTargets(mHabitID));

            final Activity activity = mActivityReference.get();
            if (activity != null) {
                // The adapter is changed only on the UI thread, through the activity.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TargetsAdapter targetsAdapter = mTargetsAdapterReference.get();
                        if (targetsAdapter != null) {
                            targetsAdapter.setData(targetDataHolder);
                            targetsAdapter.notifyDataSetChanged();
                        } else {
                            targetDataHolder.close();
                        }
                    }
                });
            } else {
                targetDataHolder.close();
            }
        }
    }
}
