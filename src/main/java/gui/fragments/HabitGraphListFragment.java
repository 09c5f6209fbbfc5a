/*
 * Lists habits with their graphs in a drag-reorderable RecyclerView and opens GraphActivity for a
 * chosen habit. onViewCreated wraps HabitListGraphAdapter with RecyclerViewDragDropManager,
 * attaches the wrapped adapter and hides the activity's floating menu while scrolling. Data comes
 * from the shared ListDataHolder: the fragment listens from onResume to onStop and swaps each
 * loaded HabitDataHolder into the adapter in onHabitsLoaded. The adapter itself is registered on
 * the EventBus while resumed, and onDestroy detaches the adapter before releasing the drag manager
 * and the wrapped adapter.
 */
package gui.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.github.clans.fab.FloatingActionMenu;
import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.misc.ExceptionLogger;
import core.natives.DEFAULTS;
import core.natives.Habit;
import core.natives.HabitDataHolder;
import core.natives.Item;

import gui.activities.GraphActivity;
import gui.adapters.HabitListGraphAdapter;
import gui.customViews.CustomRecyclerView;
import gui.interfaces.HabitLoadedListeners;
import gui.misc.ListDataHolder;
import gui.misc.helpers.FabMenuHider;
import gui.misc.helpers.HabitListSetupHelper;
import gui.misc.helpers.PreferenceHelper;
import gui.widgets.HabitListCardWidget;

import org.greenrobot.eventbus.EventBus;

public class HabitGraphListFragment extends Fragment implements AdapterView.OnItemClickListener, HabitLoadedListeners {

    private HabitListGraphAdapter mHabitListGraphAdapter;
    private CustomRecyclerView mRvList;
    private RecyclerView.Adapter mWrappedAdapter;
    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;

    private boolean isFirstRun = false;
    /**
     * Chart type seen on the last resume; a different stored value makes the next resume reload
     * the list.
     */
    private int mChartType;

    private int mScrollOffset = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.habit_graph_list_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRvList = (CustomRecyclerView) view.findViewById(R.id.rv_list_graphs);

        // Starts with no data; rows arrive later through onHabitsLoaded.
        mHabitListGraphAdapter = new HabitListGraphAdapter(null, getActivity());
        HabitListSetupHelper.setUpHabitList(mRvList, getActivity());


        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();

        final NinePatchDrawable drawable = (NinePatchDrawable)
                ContextCompat.getDrawable(getActivity(), R.drawable.material_shadow_z3);

        // Dragged rows draw this shadow, and a drag begins only on long press, never on plain
        // movement.
        mRecyclerViewDragDropManager.setDraggingItemShadowDrawable(drawable);
        mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
        mRecyclerViewDragDropManager.setInitiateOnMove(false);


        mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(mHabitListGraphAdapter);      // wrap for dragging
        final GeneralItemAnimator animator = new RefactoredDefaultItemAnimator();

        animator.setSupportsChangeAnimations(false);
        mRvList.setItemAnimator(animator);

        // Change adapters
        mRvList.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
        mRvList.setHasFixedSize(true);

        // Attach recycler view to drag manager
        try {
            // If attaching fails the error is logged and the list still works, only without
            // dragging.
            mRecyclerViewDragDropManager.attachRecyclerView(mRvList);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }


        // The floating menu belongs to the activity's layout, so it is looked up there and hidden
        // or shown as the list scrolls.
        FloatingActionMenu fam = getFab();
        FabMenuHider fabMenuHider = new FabMenuHider(fam);
        mRvList.setOnScrollListener(fabMenuHider);
    }

    private FloatingActionMenu getFab() {

        return (FloatingActionMenu) getActivity().findViewById(R.id.fab_menu);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Added on every resume and removed in onStop, so loads that finish while stopped do not
        // reach this fragment.
        ListDataHolder.getInstance().addListener(this);
        EventBus.getDefault().register(mHabitListGraphAdapter);

        reloadIfPreferenceChanged();

        // The home-screen widget is refreshed on each resume, with the application context so it
        // does not hold the activity.
        HabitListCardWidget.updateWidget(getActivity().getApplicationContext());
    }


    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(mHabitListGraphAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The adapter is detached from the list first, then the drag manager and the wrapper chain
        // are released.
        mRvList.setAdapter(null);
        mRvList = null;
        mHabitListGraphAdapter = null;
        if (mRecyclerViewDragDropManager != null) {
            mRecyclerViewDragDropManager.release();
            mRecyclerViewDragDropManager = null;
        }

        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }
    }

    private void reloadIfPreferenceChanged() {

        // Reloads only when the stored chart type differs from the last one seen: with mChartType
        // still 0 on the first resume, a stored value of 1 triggers a load, and later resumes
        // reload only after the preference changes again.
        if (!isFirstRun) {
            int chartType = PreferenceHelper.getChartType(HabbitsApp.getContext());

            if (mChartType != chartType) {
                ListDataHolder.getInstance().load();
            }
            mChartType = chartType;
        } else {
            isFirstRun = false;
            mChartType = PreferenceHelper.getChartType(HabbitsApp.getContext());
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        ListDataHolder.getInstance().removeListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), GraphActivity.class);

        // Navigation is skipped when the item yields no habit or the habit has the invalid ID.
        Habit habit = mHabitListGraphAdapter.getItem(position).get();
        if (habit != null) {
            String itemID = habit.getID();
            if (!itemID.equals(Item.getINVALID_ID())) {
                intent.putExtra(DEFAULTS.get_ID(), itemID);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onHabitsLoaded(HabitDataHolder model) {
        // A load can finish after the fragment is detached or after onDestroy cleared the adapter;
        // both cases are skipped.
        if (getActivity() != null && mHabitListGraphAdapter != null) {
            try {
                // Scrolling is stopped before the data swap so the list does not keep laying out
                // rows from the old data.
                mRvList.stopScroll();

                mHabitListGraphAdapter.swapData(model);

                // Drop recycled views so every row is rebound with the new data
                RecyclerView.RecycledViewPool vp = mRvList.getRecycledViewPool();
                vp.clear();
                mHabitListGraphAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                // Any failure during the swap is logged rather than thrown, leaving the previous
                // rows on screen.
                ExceptionLogger.logException(e);
            }
        }
    }

}
