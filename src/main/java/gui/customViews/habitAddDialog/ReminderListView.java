/*
 * Shows a habit's reminders in a list with an add button. When a habit is given, reminders come
 * from storage: ReminderLoadRunnable fills a ReminderDiskAdapter on a background thread on resume
 * and on each change to the reminders table. Without a habit, reminders are held in
 * mInMemoryReminders, the list handed to a ReminderInMemoryAdapter. EventBus events add to that
 * list, remove from it and re-sort it, and it survives recreation through the saved-instance
 * bundle. init must run before onResume; onResume and onPause pair the bus and data-observer
 * registrations.
 */
package gui.customViews.habitAddDialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.github.clans.fab.FloatingActionButton;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.loaders.DataChangeListener;
import core.misc.ExceptionLogger;
import core.misc.reminders.ReminderInMemory;
import core.natives.Habit;
import core.natives.REMINDERS_TABLE;
import core.natives.ReminderDataHolder;
import core.natives.ReminderFilter;
import core.natives.ReminderManager;

import gui.adapters.ReminderAdapter;
import gui.adapters.ReminderDiskAdapter;
import gui.adapters.ReminderInMemoryAdapter;
import gui.events.InMemoryReminderAdded;
import gui.events.InMemoryReminderDeletedEvent;
import gui.events.InMemoryReminderUpdated;
import gui.fragments.ReminderAddDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReminderListView extends RelativeLayout implements DataChangeListener {
    private ListView mListView;
    private ReminderAdapter mReminderAdapter;
    /**
     * Reminders for a habit that has no stored record. They are saved under the key "Reminder" and
     * restored from it. The list is created in the constructor so that event handlers and
     * getInMemoryReminders have a list before init.
     */
    private ArrayList<ReminderInMemory> mInMemoryReminders;
    private View mEmptyView;
    private FloatingActionButton mFAB;


    private Habit mHabit;
    /**
     * Created in onResume on the calling thread's looper; loaders post adapter updates back
     * through it.
     */
    private Handler mHandler;


    public ReminderListView(Context context) {
        super(context);
        inflate(context, R.layout.reminder_list_layout, this);
        referenceViews();

        mInMemoryReminders = new ArrayList<>();

    }


    private void referenceViews() {
        mListView = (ListView) findViewById(R.id.lv_reminders);
        mEmptyView = findViewById(R.id.empty);
        mFAB = (FloatingActionButton) findViewById(R.id.fab);
    }

    /**
     * savedInstanceState only matters for the in-memory case; the disk-backed case always rebuilds
     * and reloads.
     */
    public void init(Bundle savedInstanceState, final Habit habit) {

        mHabit = habit;
        mFAB.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                showReminderAddDialog(habit);
            }
        });


        if (savedInstanceState == null) {

            if (habit != null) {

                // The holder built here from two nulls is what the adapter starts with; the rows
                // come from swap in ReminderLoadRunnable once onResume loads them.
                ReminderDataHolder reminderDataHolder = new ReminderDataHolder(null, null);


                mReminderAdapter = new ReminderDiskAdapter((Activity) getContext(), reminderDataHolder, mHabit, mEmptyView);

            } else {
                mInMemoryReminders = new ArrayList<>();
                mReminderAdapter = new ReminderInMemoryAdapter((Activity) getContext(), mInMemoryReminders, mHabit, mEmptyView);
            }

        } else {

            if (habit != null) {
                ReminderDataHolder reminderDataHolder = new ReminderDataHolder(null, null);

                mReminderAdapter = new ReminderDiskAdapter((Activity) getContext(), reminderDataHolder, mHabit, mEmptyView);

            } else {

                // Restores the list that onSavedInstanceState stored under the same key.
                mInMemoryReminders = (ArrayList<ReminderInMemory>) savedInstanceState.getSerializable("Reminder");

                mReminderAdapter = new ReminderInMemoryAdapter(

                        (Activity) getContext(),
                        mInMemoryReminders,
                        mHabit,
                        mEmptyView
                );
            }


        }


        // Seperator for listview


        try {
            // A transparent divider with height 1 leaves a one-pixel gap between rows.
            ColorDrawable transparentListDivider = new ColorDrawable(getResources().getColor(android.R.color.transparent));
            mListView.setDivider(transparentListDivider);

        } catch (Exception e) {
            ExceptionLogger.logException(e);

        }
        mListView.setDividerHeight(1);


        mListView.setAdapter(mReminderAdapter);


        //FAB shows or hides when scrolling


        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            /**
             * First visible item at the previous scroll callback
             */

            private int mPreviousVisibleItem;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // The first visible item gives the scroll direction: going from 3 to 5 hides the
                // FAB, going from 5 to 3 shows it, and no change leaves it as it is.
                if (firstVisibleItem > mPreviousVisibleItem) {
                    mFAB.hide(true);
                } else if (firstVisibleItem < mPreviousVisibleItem) {
                    mFAB.show(true);
                }

                mPreviousVisibleItem = firstVisibleItem;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });


        //On list view item long click brings it into edit mode  aka it shows the cross sign
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // A long press puts the whole adapter, not just the row, into edit mode; returning
                // true consumes the press so no click follows it.
                mReminderAdapter.setIsEditMode(true);
                mReminderAdapter.notifyDataSetChanged();
                return true;
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //on every click on the list view it leaves edit mode
                mReminderAdapter.setIsEditMode(false);
                mReminderAdapter.notifyDataSetChanged();

            }
        });


    }


    public void onResume() {

        try {
            // Errors are swallowed, so a second registration while already registered does not
            // crash.
            EventBus.getDefault().register(this);
        } catch (Exception e) {

        }

        // Only disk-backed lists observe the reminders table and load from storage.
        if (mHabit != null) {
            HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.register(REMINDERS_TABLE.getTABLE_NAME(), this);

            // A new Handler on each resume; runnables from earlier resumes hold the old one only
            // weakly.
            mHandler = new Handler();
            ReminderLoadRunnable reminderLoadRunnable = new ReminderLoadRunnable(
                    mReminderAdapter,
                    mHabit.getID(),
                    mHandler);

            new Thread(reminderLoadRunnable).start();

        }


    }

    public void onPause() {
        if (mHabit != null) {
            HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.unregister(REMINDERS_TABLE.getTABLE_NAME(), this);
        }


        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }

    }

    public void onSavedInstanceState(Bundle outState) {

        // After this the view ignores bus events until onResume registers it again.
        outState.putSerializable("Reminder", mInMemoryReminders);

        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InMemoryReminderAdded inMemoryReminderAdded) {


        ReminderInMemory reminderInMemory = inMemoryReminderAdded.getmReminder();
        // Bus events arrive on the main thread, so the list is only changed there; a new reminder
        // is appended at the end, unsorted.
        mInMemoryReminders.add(reminderInMemory);
        mReminderAdapter.notifyDataSetChanged();

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InMemoryReminderDeletedEvent inMemoryReminderDeletedEvent) {


        ReminderInMemory toDeleteInmemoryReminder = inMemoryReminderDeletedEvent.getReminder();
        // List.remove drops only the first element equal to the event's reminder.
        mInMemoryReminders.remove(toDeleteInmemoryReminder);
        mReminderAdapter.notifyDataSetChanged();


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InMemoryReminderUpdated inMemoryReminderUpdated) {

        // Re-sorts by the natural order of ReminderInMemory after an edit.
        Collections.sort(mInMemoryReminders);
        mReminderAdapter.notifyDataSetChanged();


    }


    public List<ReminderInMemory> getInMemoryReminders() {
        return mInMemoryReminders;
    }

    public int getReminderCount() {

        // Counted from the adapter, so this works for both disk and in-memory mode.
        return mReminderAdapter.getCount();

    }

    public void showReminderAddDialog(Habit habit) {

        ReminderAddDialog reminderAddDialog = ReminderAddDialog.newInstanceForInMemoryReminder(habit, null);


        // A fragment manager is needed to show the dialog, so when the context is not an Activity
        // the click does nothing.
        if (getContext() instanceof Activity) {
            reminderAddDialog.show(((Activity) getContext()).getFragmentManager(), "ReminderAddDialog");
        }
    }

    /**
     * Fired on changes to the reminders table, which is observed only when mHabit is non-null. It
     * reloads the full list on a new thread.
     */
    @Override
    public void notifyDataChanged(String table) {

        ReminderLoadRunnable reminderLoadRunnable = new ReminderLoadRunnable(
                mReminderAdapter,
                mHabit.getID(),
                mHandler);

        new Thread(reminderLoadRunnable).start();
    }

    @Override
    public void notifyDataChanged(String table, long rowId) {


    }

    /**
     * Static and holding only weak references, so a pending load keeps neither the adapter nor the
     * handler alive; if either is collected, the result is dropped.
     */
    private static class ReminderLoadRunnable implements Runnable {

        private final WeakReference<ReminderAdapter> mReminderAdapterWeakReference;
        private final WeakReference<Handler> mHandlerWeakReference;
        private final String mHabitID;


        public ReminderLoadRunnable(ReminderAdapter reminderAdapter, String habitID, Handler handler) {

            mReminderAdapterWeakReference = new WeakReference<>(reminderAdapter);
            mHandlerWeakReference = new WeakReference<>(handler);
            mHabitID = habitID;
        }

        @Override
        public void run() {


            ReminderFilter reminderFilter = ReminderFilter.createReminderFilter(mHabitID);

            // The query runs on the worker thread; the result crosses to the handler's thread
            // through post.
            final ReminderDataHolder reminders = ReminderManager.getInstance().getAllinDataHolder(reminderFilter);
            Handler handler = mHandlerWeakReference.get();
            if (handler != null) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        ReminderAdapter reminderAdapter = mReminderAdapterWeakReference.get();
                        if (reminderAdapter != null) {
                            // Only a disk adapter takes the loaded holder; an in-memory adapter is
                            // left untouched.
                            if (reminderAdapter instanceof ReminderDiskAdapter) {
                                ((ReminderDiskAdapter) reminderAdapter).swap(reminders);
                                reminderAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }


        }
    }

}
