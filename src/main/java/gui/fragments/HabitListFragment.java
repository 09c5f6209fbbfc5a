/*
 * Shows the habit list in a RecyclerView whose adapter is wrapped by a drag-and-drop manager, so
 * rows can be reordered after a long press. While resumed, the fragment listens to ListDataHolder
 * for reloaded habits, and the adapter is registered on EventBus. onHabitsLoaded swaps in the new
 * data and chooses between a single-row notification and a full refresh. The choice depends on the
 * active filter and on a changed-row index kept in HabbitsApp, which is reset to -1 after use. On
 * resumes after the first, week-layout preferences are compared with cached values, and a change
 * forces a reload.
 */
package gui.fragments;

import android.app.Fragment;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.clans.fab.FloatingActionMenu;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.misc.ExceptionLogger;
import core.misc.Profiler;
import core.natives.HABITS_TABLE;
import core.natives.HabitDataHolder;

import gui.adapters.HabitListAdapter;
import gui.customViews.CustomRecyclerView;
import gui.interfaces.HabitLoadedListeners;
import gui.misc.ListDataHolder;
import gui.misc.helpers.FabMenuHider;
import gui.misc.helpers.HabitListSetupHelper;
import gui.misc.helpers.PreferenceHelper;
import gui.widgets.HabitListCardWidget;

import org.greenrobot.eventbus.EventBus;

public class HabitListFragment extends Fragment implements HabitLoadedListeners {



    private HabitListAdapter mHabitListAdapter;
    private CustomRecyclerView mRvList;
    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    /**
     * True until the first onResume has cached the week preferences; later resumes compare against
     * that cache instead.
     */
    private boolean isFirstRun = true;
    private int mScrollOffset = 10;
    private RecyclerView.Adapter mWrappedAdapter;
    /**
     * Week start day and continuous-week flag as of the last resume; a difference from the stored
     * preference triggers a reload.
     */
    private int mWeekStartDay;
    private boolean mCyclicWeek;


    public HabitListFragment() {

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflater is cloned with AppTheme, so the list is styled by that theme whatever the
        // host activity's theme is. Inflating with attachToRoot false leaves attaching to the
        // fragment manager.
        final LayoutInflater themeWrapperInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(),R.style.AppTheme));
        View fragmentLayout = themeWrapperInflater.inflate(R.layout.habit_list_layout,container, false);
        return fragmentLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRvList = (CustomRecyclerView) view.findViewById(android.R.id.list);
        // The adapter starts with no data; rows appear once onHabitsLoaded swaps in a holder.
        mHabitListAdapter = new HabitListAdapter(null,getActivity());

        HabitListSetupHelper.setUpHabitList(mRvList,getActivity());


        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        mRecyclerViewDragDropManager.setDraggingItemShadowDrawable((NinePatchDrawable) ContextCompat.getDrawable(getActivity(),R.drawable.material_shadow_z3));
        mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
        // Drag starts only on long press, not on touch movement, so ordinary scrolling does not
        // pick up rows.
        mRecyclerViewDragDropManager.setInitiateOnMove(false);


        // The RecyclerView must receive the wrapped adapter, not mHabitListAdapter directly, for
        // dragging to work.
        mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(mHabitListAdapter);

        RefactoredDefaultItemAnimator mAnimator = new RefactoredDefaultItemAnimator();
        // With change animations off, notifyItemChanged rebinds the row in place instead of
        // cross-fading it.
        mAnimator.setSupportsChangeAnimations(false);
        mRvList.setItemAnimator(mAnimator);

        mRvList.setAdapter(mWrappedAdapter);
        mRvList.setHasFixedSize(true);


        try {
            // If attaching fails, the error is logged and the list still shows, only without drag
            // support.
            mRecyclerViewDragDropManager.attachRecyclerView(mRvList);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }


        FloatingActionMenu fab = getFab();


        // Scrolling the list drives the floating action menu through FabMenuHider.
        FabMenuHider mFabMenuHider = new FabMenuHider(fab);
        mRvList.setOnScrollListener(mFabMenuHider);

    }

    private FloatingActionMenu getFab() {

        return (FloatingActionMenu) getActivity().findViewById(R.id.fab_menu);
    }

    @Override
    public void onResume() {
        super.onResume();

        ListDataHolder.getInstance().addListener(this);
        // The adapter, not the fragment, is the EventBus subscriber. It is unregistered in onPause
        // to match.
        EventBus.getDefault().register(mHabitListAdapter);
        HabitListCardWidget.updateWidget(getActivity().getApplicationContext());

        reloadIfPreferenceChanged();





    }

    /**
     * Example: if the week start day changed between resumes, ListDataHolder is told the habits
     * table changed and the adapter refreshes. The cache then takes the new value, so the next
     * resume without a change does nothing.
     */
    private void reloadIfPreferenceChanged() {
        if(!isFirstRun) {
            int weekStartDay = PreferenceHelper.getWeekStartDay(HabbitsApp.getContext());
            if(weekStartDay != mWeekStartDay)
            {
                ListDataHolder.getInstance().notifyDataChanged(HABITS_TABLE.getTABLE_NAME());
                mHabitListAdapter.notifyDataSetChanged();
            }
            mWeekStartDay = weekStartDay;

            boolean isWeekContinuous = PreferenceHelper.getIsWeekContinuous(HabbitsApp.getContext());
            if(isWeekContinuous != mCyclicWeek)
            {
                ListDataHolder.getInstance().notifyDataChanged(HABITS_TABLE.getTABLE_NAME());
                mHabitListAdapter.notifyDataSetChanged();
            }
            mCyclicWeek = isWeekContinuous;

        }
        else
        {
            isFirstRun = false;

            mWeekStartDay = PreferenceHelper.getWeekStartDay(HabbitsApp.getContext());
            mCyclicWeek = PreferenceHelper.getIsWeekContinuous(HabbitsApp.getContext());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onPause() {
        super.onPause();


        ListDataHolder.getInstance().removeListener(this);
        EventBus.getDefault().unregister(mHabitListAdapter);
        mRecyclerViewDragDropManager.cancelDrag();
        // Clears the changed-row index, so a later load does not target a row chosen before the
        // pause.
        HabbitsApp.getInstance().setIndex(-1);





    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Detaches the adapter before the drag manager and wrapper are released.
        mRvList.setAdapter(null);

        mRvList = null;
        mHabitListAdapter = null;

        if (mRecyclerViewDragDropManager != null) {
            mRecyclerViewDragDropManager.release();
            mRecyclerViewDragDropManager = null;
        }

        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }


    }

    @Override
    public void onStop() {
        super.onStop();

        // Removes the listener again, as onPause already does.
        ListDataHolder.getInstance().removeListener(this);

    }

    @Override
    public void onHabitsLoaded(final HabitDataHolder habits) {

        // Loads can arrive after the fragment has left its activity; nothing is updated then.
        if(getActivity() == null)
            return;

        Profiler.log("Habit changed");

        if(mHabitListAdapter != null  ) {

            try{

                // Stops any running scroll before the data changes underneath it.
                mRvList.stopScroll();

                if (ListDataHolder.getInstance().getFilter().getName().equals("All")  ) {
                    //all data
                    mHabitListAdapter.swapData(habits);
                    // An index other than -1 names the single row that changed, so only that row
                    // is rebound. Otherwise the recycled view pool is cleared and the whole list
                    // refreshes.
                    int itemChangedIndex = HabbitsApp.getInstance().getIndex();

                    if(itemChangedIndex != -1) {
                        mHabitListAdapter.notifyItemChanged(itemChangedIndex);
                        HabbitsApp.getInstance().setIndex(-1);

                    }
                    else{
                        mRvList.getRecycledViewPool().clear();
                        mHabitListAdapter.notifyDataSetChanged();
                    }


                } else {
                    //tags filtered
                    if(mHabitListAdapter.getItemCount() == 0)
                    {
                        mHabitListAdapter.swapData(habits);
                        mHabitListAdapter.notifyDataSetChanged();
                    }
                    else{
                        //one habit dropped out of the filtered list (the adapter also counts its footer row)
                        if((mHabitListAdapter.getItemCount() == habits.count() + 2)) {
                            mHabitListAdapter.swapData(habits);

                            int itemRemovedIndex = HabbitsApp.getInstance().getIndex();

                            if(itemRemovedIndex != -1) {
                                mHabitListAdapter.notifyItemRemoved(itemRemovedIndex);

                                HabbitsApp.getInstance().setIndex(-1);

                            }
                            else{
                                mHabitListAdapter.notifyDataSetChanged();
                            }

                        } else {
                            mHabitListAdapter.swapData(habits);
                            mHabitListAdapter.notifyDataSetChanged();
                        }
                    }


                }

            }
            catch (Exception e){
                ExceptionLogger.logException(e);
            }



        }




    }



}
