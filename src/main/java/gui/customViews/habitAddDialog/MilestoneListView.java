/*
 * Shows a habit's milestones in a ListView and keeps two lists: mInMemoryMilesones, which is saved
 * to the Bundle and returned to callers, and mMilestoneItems, a copy that backs the adapter. init
 * must run after construction; it restores the saved list, builds the adapter and, for an existing
 * habit, starts a loader whose callbacks receive both lists and the adapter. Added, updated and
 * deleted milestone events from the default EventBus re-sort a list and post which milestone is
 * now first, or that none remain. After a restore with no habit, a delayed post reports the first
 * incomplete milestone instead.
 */
package gui.customViews.habitAddDialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lorridex.habits.R;

import core.habits.HabitItem;
import core.milestones.MilestoneItem;
import core.milestones.MilestoneLoaderCallBacks;

import de.greenrobot.event.EventBus;

import gui.adapters.MilestoneAdapter;
import gui.events.MilestoneAddedEvent;
import gui.events.MilestoneDeletedEvent;
import gui.events.MilestoneListEmptyEvent;
import gui.events.MilestoneListRoationCompletedEvent;
import gui.events.MilestoneSortCompleted;
import gui.events.MilestoneUpdatedEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists a habit's milestones. It registers on the default EventBus when constructed or attached
 * and unregisters in onSavedInstanceState or when detached from its window.
 */
public class MilestoneListView extends RelativeLayout {
    /**
     * Bundle key under which onSavedInstanceState stores the in-memory list and from which init
     * reads it back.
     */
    public static final String KEY_MILESTONES = "milestones";
    /**
     * Base loader ID; init adds the habit's ID to it, so habit 5 uses loader 692 and each habit
     * gets its own loader.
     */
    private int              MILESTONE_LOADER      = 687;
    /**
     * List written to the Bundle and returned by getInMemoryMilestones; the deleted-milestone
     * handler works only on this list.
     */
    private List<MilestoneItem> mInMemoryMilesones;
    private View                mEmptyView;
    private ListView            mListView;
    private MilestoneAdapter    mMilestoneAdapter;
    /**
     * Separate list backing the adapter, filled from mInMemoryMilesones in init; the add and
     * update handlers sort this one before notifying the adapter.
     */
    private List<MilestoneItem> mMilestoneItems;

    public MilestoneListView(Context context) {
        super(context);
        // Registers before the view is attached, so milestone events posted during setup already
        // reach it.
        EventBus.getDefault()
                .register(this);
        inflate(context, R.layout.fragment_milestone_list_layout, this);

        referenceViews();
    }

    private void referenceViews() {
        mListView = (ListView) findViewById(R.id.lv_milestones);
        mEmptyView = (View) findViewById(R.id.empty);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check matters because the constructor may already have registered this view; after
        // onSavedInstanceState unregisters, attaching again registers it anew.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Checked first because onSavedInstanceState may already have unregistered this view.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Must be called once after construction and before any milestone event arrives, since the
     * handlers use the lists and the adapter created here.
     */
    public void init(final Bundle savedInstanceState, final HabitItem habit) {

        if (savedInstanceState != null) {
            mInMemoryMilesones = savedInstanceState.getParcelableArrayList(KEY_MILESTONES);
        } else {
            mInMemoryMilesones = new ArrayList<>();
        }

        mMilestoneItems = new ArrayList<>();
        // Copies the items instead of sharing the list, so the adapter's list and the saved list
        // are distinct objects.
        mMilestoneItems.addAll(mInMemoryMilesones);

        // The adapter, loader and listeners are set up only when the view's context is an
        // Activity, which the adapter and the loader manager need.
        if (getContext() instanceof Activity) {

            Activity activity = (Activity) getContext();

            mMilestoneAdapter = new MilestoneAdapter(activity, getContext(), R.layout.milestone_list_item_layout,
                                                     mMilestoneItems, mEmptyView);

            if (habit != null) {
                // The callbacks get both lists and the adapter so loaded milestones can fill them;
                // savedInstanceState is passed on as the loader's arguments.
                MilestoneLoaderCallBacks loaderCallBacks = new MilestoneLoaderCallBacks(activity, getContext(),
                                                                                        mInMemoryMilesones,
                                                                                        mMilestoneItems,
                                                                                        mMilestoneAdapter,
                                                                                        habit.getID());
                if (activity != null)
                    activity.getLoaderManager()
                            .initLoader(MILESTONE_LOADER + habit.getID(), savedInstanceState, loaderCallBacks);
            }

            mListView.setAdapter(mMilestoneAdapter);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                    // A plain tap leaves edit mode; notifyDataSetChanged redraws the rows so they
                    // pick up the new mode.
                    mMilestoneAdapter.setIsEditMode(false);
                    mMilestoneAdapter.notifyDataSetChanged();

                    mMilestoneAdapter.getItem(position);

                }
            });

            mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final
                long id) {

                    // A long press turns on edit mode; returning true consumes the press, so no
                    // click follows it.
                    mMilestoneAdapter.setIsEditMode(true);
                    mMilestoneAdapter.notifyDataSetChanged();
                    return true;
                }


            });

            // When restored without a habit no loader runs, so after one second this posts the
            // first incomplete milestone in list order, or an empty-list event if the list is
            // empty; if every milestone is completed, nothing is posted.
            if (savedInstanceState != null && habit == null) {
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mMilestoneItems.size() > 0) {
                            for (MilestoneItem milestone : mMilestoneItems) {
                                if (!milestone.getIsCompleted()) {
                                    EventBus.getDefault()
                                            .post(new MilestoneListRoationCompletedEvent(milestone));
                                    break;
                                }
                            }
                        }else{
                            EventBus.getDefault().post(new MilestoneListEmptyEvent());
                        }

                    }
                }, 1000);
            }
        }
    }

    /**
     * Runs on the main thread; adds to both lists, then sorts the displayed list by
     * MilestoneItem's natural order, so get(0) is the new top item and cannot fail right after an
     * add.
     */
    public void onEventMainThread(MilestoneAddedEvent event){
        mInMemoryMilesones.add(event.getMilestoneItem());
        mMilestoneItems.add(event.getMilestoneItem());
        Collections.sort(mMilestoneItems);
        mMilestoneAdapter.notifyDataSetChanged();

        //The added milestone may now be on top of the list,
        //so fire a sort completed event with the 0th milestone
        EventBus.getDefault().post(new MilestoneSortCompleted(mMilestoneItems.get(0)));
    }

    //When the details of a milestone is changed, this function is called
    public void onEventMainThread(MilestoneUpdatedEvent event){
        // Needs at least one milestone, since get(0) throws on an empty list.
        Collections.sort(mMilestoneItems);
        mMilestoneAdapter.notifyDataSetChanged();

        //The updated milestone may have caused a resort of this list now,
        //so check what the 0th milestone is now and fire an event
        EventBus.getDefault().post(new MilestoneSortCompleted(mMilestoneItems.get(0)));
    }


    //When a milestone is deleted, this function is called
    public void onEventMainThread(MilestoneDeletedEvent event){
        // Removes the item by equality from the saved list only, then sorts that list so index 0
        // is the milestone reported as the new top.
        MilestoneItem deletedItem = event.mMilestoneItem;
        mInMemoryMilesones.remove(deletedItem);
        Collections.sort(mInMemoryMilesones);

        //Fire a sort completed event with the milestone now on top
        if (mInMemoryMilesones.isEmpty())
            EventBus.getDefault().post(new MilestoneListEmptyEvent());
        else
            EventBus.getDefault().post(new MilestoneSortCompleted(mInMemoryMilesones.get(0)));
    }

    public void onSavedInstanceState(final Bundle outState) {

        // The cast holds because init sets mInMemoryMilesones to an ArrayList; unregistering here
        // stops events until the view is attached again.
        outState.putParcelableArrayList(KEY_MILESTONES, (ArrayList<? extends Parcelable>) mInMemoryMilesones);
        EventBus.getDefault().unregister(this);

    }

    /**
     * Returns the live list, so changes made by callers also change what is saved.
     */
    public List<MilestoneItem> getInMemoryMilestones() {
        return mInMemoryMilesones;
    }
}
