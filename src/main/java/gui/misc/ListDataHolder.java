/*
 * Caches one filtered habit list and a per-habit reminder count so list screens can reuse them
 * instead of querying again on every click. A shared instance registers with EventBus on load;
 * selection events and table-change callbacks replace the filter or simply trigger a reload.
 * Reloads run one at a time on AsyncTask's serial executor: the query and reminder counting happen
 * off the main thread, then the result is handed to each listener and swapped in for the previous
 * holder, which is closed. New listeners get the current holder posted to the main thread right
 * away, if one is open.
 */
package gui.misc;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import core.application.HabbitsApp;
import core.loaders.DataChangeListener;
import core.misc.ExceptionLogger;
import core.misc.dates.LocalDateHelper;
import core.natives.CATEGORY_TABLE;
import core.natives.CHECKINS_TABLE;
import core.natives.Category;
import core.natives.CategoryManager;
import core.natives.HABITS_TABLE;
import core.natives.HabitDataHolder;
import core.natives.HabitFilter;
import core.natives.HabitManager;
import core.natives.LocalDate;
import core.natives.ReminderFilter;
import core.natives.ReminderManager;

import gui.activities.HabitListActivity;
import gui.customViews.sevenDayView.WeekData;
import gui.events.AllSelected;
import gui.events.ArchiveSelected;
import gui.events.CategorySelectedEvent;
import gui.events.TodaySelected;
import gui.events.TomorrowSelected;
import gui.interfaces.HabitLoadedListeners;
import gui.misc.helpers.ActivityHelper;
import gui.misc.helpers.PreferenceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the data for the list. The purpose is to cache the data and prevent reloading
 * on every click.
 */

public class ListDataHolder implements DataChangeListener {

    /**
     * Public and static, so it is shared by every instance and by any class that reads or writes
     * it; it starts at the activity's "today" position.
     */
    public static int SELECTED_GROUP = HabitListActivity.TODAY_POS;

    /**
     * Owned by this class: it is closed when a newer load replaces it or on unload, so listeners
     * must not keep using an old holder after a new one arrives.
     */
    private volatile HabitDataHolder habit_data_holder = null;
    /**
     * Replaced as a whole by each finished load rather than edited in place, so readers see either
     * the old map or the new one.
     */
    private volatile HashMap<String, Integer> REMINDER_COUNT_MAP = new HashMap<>();

    private volatile HabitFilter mFilter;
    public volatile String mCurrentFilterName = "All";
    /**
     * Set to true by setFilter; the constructor resets it after applying the default filter, and
     * nothing in this class sets it back to false afterwards.
     */
    private volatile boolean mHasFilterChanged = false;

    private volatile static ListDataHolder mInstance;
    /**
     * Iterated in onPostExecute on the main thread while add and remove may be called elsewhere.
     */
    private volatile List<HabitLoadedListeners> listeners = Collections.synchronizedList(new ArrayList<HabitLoadedListeners>());

    public ListDataHolder() {
        setFilter(ActivityHelper.getDefaultFilter());
        mHasFilterChanged = false;
    }

    /**
     * A null listener is ignored. The replay is posted rather than called directly, so the
     * listener receives data on the main thread after this call returns, and only if a holder is
     * loaded and still open at that moment.
     */
    public void addListener(HabitLoadedListeners listener) {
        if(listener==null)return;
        listeners.add(listener);

        //My Handler is associated with MainLooper
        Handler handler = new Handler(Looper.getMainLooper());

        //Any runable submitted to this will be executed in main ui thread
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (habit_data_holder!=null&&habit_data_holder.isClosed() == false)
                    listener.onHabitsLoaded(habit_data_holder);
            }
        });

    }

    /**
     * Removal is skipped for null or unknown listeners, and any exception is swallowed.
     */
    public void removeListener(HabitLoadedListeners listeners) {
        try {
            if (listeners == null) return;
            if (this.listeners.contains(listeners)) {
                this.listeners.remove(listeners);
            }
        } catch (Exception e) {

        }
    }

    /**
     * EventBus throws if this object is already registered; that is ignored, so calling load twice
     * just triggers another reload.
     */
    public void load() {
        try {
            EventBus.getDefault().register(this);
        } catch (Exception ex) {

        }
        refreshDataInBackground();
    }

    /**
     * After this, the next getInstance builds a fresh instance; tasks still running for the old
     * one see the mismatch in onPostExecute and close their result.
     */
    public static void destroy() {
        if (mInstance != null) {
            mInstance.unload();
            mInstance = null;
        }
    }

    /**
     * The task is bound to whatever getInstance returns now, which can differ from this object;
     * the serial executor makes loads finish in the order they were queued.
     */
    private void refreshDataInBackground() {
        //AsyncTask uses SERIAL EXECUTER so only one thread at time
        new LoadDataTask(getInstance()).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }


    /**
     * @param habitID the ID of the habit
     * @return the number of reminders the habit has, or 0 if unknown
     */
    public synchronized int getReminderCount(String habitID) {
        // An unknown ID yields null from the map, and unboxing it throws, which is caught and
        // turned into 0.
        try {
            return REMINDER_COUNT_MAP.get(habitID);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Resolves habit to category ID, then category to colour string; any failure along the way,
     * including a colour string Color.parseColor rejects, falls back to the default category
     * colour.
     */
    public int getCategoryColor(String habitID) {
        try {
            String catID = HabitManager.getInstance().getValueString(habitID, HABITS_TABLE.getCATEGORY(), Category.getINVALID_ID());
            String color = CategoryManager.getInstance().getValueString(catID, CATEGORY_TABLE.getCATEGORY_COLOR(), Category.getDEFAULT_COLOR());
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.parseColor(Category.getDEFAULT_COLOR());
        }
    }


    public void unload() {
        // Locks the shared instance, which getInstance creates if none exists.
        synchronized (ListDataHolder.getInstance()) {
            listeners.clear();

            try {
                if (habit_data_holder!= null) {
                    habit_data_holder.close();
                    habit_data_holder= null;
                }
            }catch (Exception e){

            }

            try {
                EventBus.getDefault().unregister(this);
            } catch (Exception e) {
                ExceptionLogger.logException(e);
            }
        }
    }

    /**
     * Lazily creates the shared instance on first call.
     */
    public static ListDataHolder getInstance() {
        if (mInstance == null) {
            mInstance = new ListDataHolder();
        }
        return mInstance;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CategorySelectedEvent event) {
        // A null category keeps the current filter but still triggers a reload.
        Category c = event.getCategory();
        if (c != null) {
            setFilter(HabitFilter.createForCategoryAll(c.getID()));
            mFilter.setMCategoryID(c.getID());
        }
        refreshDataInBackground();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AllSelected event) {
        setFilter(HabitFilter.createUnArchivedHabitFilter());
        refreshDataInBackground();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ArchiveSelected event) {
        setFilter(HabitFilter.createArchivedHabitFilter());
        refreshDataInBackground();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TodaySelected event) {
        // With "hide on marking" on, today's list shows only active habits not yet marked for
        // today; otherwise it shows every habit active today.
        setFilter(PreferenceHelper.getHideOnMarking()?
           HabitFilter.createActiveNotMarkedForDate(LocalDateHelper.createDate()):
           HabitFilter.createActiveOnDayFilter(LocalDateHelper.createDate()));
        refreshDataInBackground();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TomorrowSelected event) {
        // Same choice as for today, applied to today plus one day, with the filter renamed so
        // mCurrentFilterName reads "Tomorrow".
        HabitFilter filter = PreferenceHelper.getHideOnMarking()?
                HabitFilter.createActiveNotMarkedForDate(LocalDateHelper.createDate().addDays(1)):
                HabitFilter.createActiveOnDayFilter(LocalDateHelper.createDate().addDays(1));
        filter.setName("Tomorrow");
        setFilter(filter);
        refreshDataInBackground();
    }

    @Override
    public void notifyDataChanged(String tableName) {
        // Changes to the habits or checkins tables reload the list; other tables are ignored.
        if (tableName.equals(HABITS_TABLE.getTABLE_NAME()) || tableName.equals(CHECKINS_TABLE.getTABLE_NAME())) {
            refreshDataInBackground();
        }
    }

    @Override
    public void notifyDataChanged(String tableName, long operationType) {
        // This overload reacts only to the habits table, whatever the operation type.
        if (tableName.equals(HABITS_TABLE.getTABLE_NAME())) {
            refreshDataInBackground();
        }
    }

    /**
     * Applies both the continuous-week and week-start preferences to the week built around the
     * date.
     */
    public static WeekData getWeekData(LocalDate date) {
        WeekData weekData = new WeekData(date);
        boolean isContinous = PreferenceHelper.getIsWeekContinuous(HabbitsApp.getContext());
        int weekDay = PreferenceHelper.getWeekStartDay(HabbitsApp.getContext());
        weekData.setIsContinous(isContinous);
        weekData.setStartDay(weekDay);
        return weekData;
    }

    /**
     * Unlike getWeekData, only the week start day is set here; continuity is left at WeekData's
     * default.
     */
    public static WeekData getWeekDataForMonth(LocalDate date) {
        WeekData weekData = new WeekData(date);
        int startDay = PreferenceHelper.getWeekStartDay(HabbitsApp.getContext());
        weekData.setStartDay(startDay);
        return weekData;
    }

    /**
     * Does not reload by itself; callers in this class follow it with refreshDataInBackground.
     */
    public void setFilter(HabitFilter filter) {
        mFilter = filter;
        mCurrentFilterName = mFilter.getName();
        mHasFilterChanged = true;
    }

    public HabitFilter getFilter() {
        return mFilter;
    }

    public boolean hasFilterChanged() {
        return mHasFilterChanged;
    }

    private static class LoadDataTask extends AsyncTask<Void, Void, Data> {
        private final ListDataHolder mListDataHolder;

        LoadDataTask(ListDataHolder listDataHolder) {
            mListDataHolder = listDataHolder;
        }

        @Override
        protected Data doInBackground(Void... params) {
            // The filter is read when the task runs, not when it was queued, so a filter changed
            // in between is the one used.
            HabitDataHolder holder = HabitManager.getInstance().getAllinDataHolder(mListDataHolder.getFilter());
            HashMap<String, Integer> reminder_count_map = new HashMap<>();
            int count = holder.count();
            ReminderManager reminderManager = ReminderManager.getInstance();
            // One reminder count query per habit: a list of 3 habits makes 3 getCount calls,
            // giving a map of 3 IDs.
            for (int i = 0; i < count; i++) {
                String habitID = holder.getItemID(i);
                ReminderFilter filter = ReminderFilter.createReminderFilter(habitID);
                reminder_count_map.put(habitID, reminderManager.getCount(filter));
            }
            Data data = new Data();
            data.habitDataHolder = holder;
            data.REMINDER_COUNT_MAP=reminder_count_map;
            return data;
        }

        @Override
        protected void onPostExecute(Data result) {
            super.onPostExecute(result);
            // An instance that was destroyed meanwhile keeps nothing; the loaded holder is closed.
            if (mListDataHolder != mInstance) {
                if (result.habitDataHolder != null) {
                    result.habitDataHolder.close();
                }
                return;
            }
            if(result.habitDataHolder!=null){
                mListDataHolder.REMINDER_COUNT_MAP = result.REMINDER_COUNT_MAP;
            }
            // Listeners get the new holder before the old one is closed, so none is left showing a
            // closed holder.
            for (HabitLoadedListeners listener : mListDataHolder.listeners) {
                if (listener != null) {
                    listener.onHabitsLoaded(result.habitDataHolder);
                }
            }
            if(mListDataHolder.habit_data_holder!=null) {
                mListDataHolder.habit_data_holder.close();
                mListDataHolder.habit_data_holder= null;
            }
            mListDataHolder.habit_data_holder= result.habitDataHolder;

        }

    }

    /**
     * Carries both load results from the background thread to onPostExecute in one object.
     */
    private static class Data{
        HabitDataHolder habitDataHolder;
        HashMap<String, Integer> REMINDER_COUNT_MAP;
    }

}
