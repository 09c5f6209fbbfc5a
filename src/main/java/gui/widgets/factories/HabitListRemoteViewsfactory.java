/*
 * Supplies the cards of the full habit-list app widget, where each card shows the habit name, its
 * current streak (with any required streak appended), its longest streak, a weekday strip, a week
 * view of check-ins around today, and a category colour mark. updateWeekData caches today's date,
 * the week layout preferences, the theme and this widget's stored size; onDataSetChanged calls it
 * and then reloads the filtered habit holder. getViewAt creates one shared WidgetCircleRenderer on
 * first use, then builds each card in two steps: getRemoteViews makes the themed shell and
 * getHabitView fills in the content. The strip and week view are offscreen views measured at the
 * stored widget width and turned into images.
 */
package gui.widgets.factories;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.util.DisplayMetrics;
import android.view.InflateException;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.misc.ExceptionLogger;
import core.misc.HabitWeakReference;
import core.misc.Profiler;
import core.misc.dates.LocalDateHelper;
import core.natives.CATEGORY_TABLE;
import core.natives.Category;
import core.natives.CategoryManager;
import core.natives.DEFAULTS;
import core.natives.Habit;
import core.natives.HabitDataHolder;
import core.natives.HabitFilter;
import core.natives.HabitManager;
import core.natives.Item;
import core.natives.LocalDate;
import core.natives.TARGET_TABLE;
import core.natives.TargetManager;

import gui.customViews.sevenDayView.WeekData;
import gui.customViews.sevenDayView.WeekDayStrip;
import gui.customViews.sevenDayView.WeekView;
import gui.misc.UnitConvertor;
import gui.misc.helpers.DrawableHelper;
import gui.misc.helpers.PreferenceHelper;
import gui.misc.theme.Theme;
import gui.misc.theme.ThemeStore;
import gui.misc.theme.WidgetTheme;
import gui.widgets.Widget;
import gui.widgets.WidgetSize;
import gui.widgets.renderers.WidgetCheckinRenderer;
import gui.widgets.renderers.WidgetCircleRenderer;

public class HabitListRemoteViewsfactory implements RemoteViewsService.RemoteViewsFactory {

    private Context mContext;
    private HabitDataHolder mHabitDataHolder;

    private WeekData mWeekData;

    private LocalDate mToday;
    private Theme mCurrentTheme;
    private WidgetCircleRenderer mCircleRenderer;
    private int mWeekStartDay;
    private boolean mIsWeekContinuous;
    /**
     * Holds the identity token between the clear and the restore inside getHabitView.
     */
    private long mToken;
    private int mCheckinStyle;
    private boolean mShowCategories;
    private boolean mIsCompactView;
    /**
     * Read from the launching intent, or -1 when that extra is missing; it keys the habit filter
     * and the stored widget size.
     */
    private int mWidgetID;
    private WidgetSize mWidgetSize;

    /**
     * Screen size in pixels, captured once; getHabitView uses the width to judge how wide the
     * widget is relative to the screen.
     */
    private final int mDisplayWidth;
    private final int mDisplayHeight;

    public HabitListRemoteViewsfactory(Context context, Intent i) {
        mContext = context;
        mWidgetID = i.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);

        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();

        mDisplayWidth = displayMetrics.widthPixels;
        mDisplayHeight = displayMetrics.heightPixels;

        updateWeekData();
    }

    @Override
    public int getCount() {
        // Before onCreate there is no holder yet, so the count is reported as zero.
        if (mHabitDataHolder == null) {
            return 0;
        }

        int count = mHabitDataHolder.count();

        return count;
    }

    @Override
    public RemoteViews getViewAt(int position)
    {
        if(position < getCount()) {
            Habit habit = mHabitDataHolder.get(position);

            // The renderer is built on the first row and then reused for every later row and
            // reload.
            if (mCircleRenderer == null) {
                final long identityToken = Binder.clearCallingIdentity();
                mCircleRenderer = new WidgetCircleRenderer(HabbitsApp.getContext());
                try {
                    mCircleRenderer.refreshColours();
                }
                catch(InflateException ife){
                    Profiler.log("Token is " + identityToken);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        // An interrupted wait is only printed, and the retry still runs.
                        e.printStackTrace();
                    }
                    mCircleRenderer.refreshColours();
                }
                finally {

                    Binder.restoreCallingIdentity(identityToken);
                }
            }

            RemoteViews habitCardRemoteView = getRemoteViews();
            HabitWeakReference habitRef = new HabitWeakReference(mHabitDataHolder, position);
            getHabitView(habitCardRemoteView, habitRef, position, mCircleRenderer);
            String colorCode = CategoryManager.getInstance().getValueString(habit.getCategoryID(),CATEGORY_TABLE.getCATEGORY_COLOR(),Category.getDEFAULT_COLOR());
            // The category colour string falls back to the default category colour when the
            // category has none; parseColor throws on a string it cannot read.
            int color = Color.parseColor(colorCode);
            habitCardRemoteView.setImageViewBitmap(R.id.v_category_color, DrawableHelper.getBackground(color));

            return habitCardRemoteView;
        }
        else {
            // Positions past the current count get a blank placeholder row with the header hidden.
            RemoteViews loadingView = new RemoteViews(mContext.getPackageName(), R.layout.habit_widget_list_header_layout);
            loadingView.setViewVisibility(R.id.ll_habit_header, View.GONE);
            return loadingView;
        }
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the widget host use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public long getItemId(int i) {
        // Ids come from the habit id so the host can keep a card tied to its habit.
        try {
            return mHabitDataHolder.getItemID(i).hashCode();
        } catch (IndexOutOfBoundsException ioe) {
            // An index past the end of the holder is logged and mapped to the hash of the invalid
            // item id, not thrown.
            ExceptionLogger.logException(ioe);
            return Item.getINVALID_ID().hashCode();
        }
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onDataSetChanged() {
        // Clears the caller's identity so the database and preference reads below run as this app;
        // it is restored after the reload.
        final long identityToken = Binder.clearCallingIdentity();
        updateWeekData();
        HabitFilter habitFilter =Widget.createFilterForWidget(mWidgetID);

        if(mHabitDataHolder != null) {
            // The previous holder is closed before it is replaced so its resources are released.
            mHabitDataHolder.close();
        }
        mHabitDataHolder = HabitManager.getInstance().getAllinDataHolder(habitFilter);
        mCheckinStyle = PreferenceHelper.getCheckinStyle(mContext);

        Binder.restoreCallingIdentity(identityToken);
    }


    @Override
    public void onCreate() {
        mHabitDataHolder = new HabitDataHolder(null,null);
    }

    @Override
    public void onDestroy() {
        if(mHabitDataHolder != null) {
            mHabitDataHolder.close();
        }
    }

    private RemoteViews getRemoteViews(){
        WidgetTheme widgetTheme = ThemeStore.getCurrentTheme().getWidgetTheme();
        RemoteViews remoteViews;
        // The card layout comes from the widget theme, so each theme can supply its own card.
        remoteViews = new RemoteViews(mContext.getPackageName(), widgetTheme.CARD_LAYOUT);

        remoteViews.setTextColor(R.id.tv_habit_name, mContext.getResources().getColor(widgetTheme.TEXT_COLOR));
        remoteViews.setTextColor(R.id.tv_currentStreakValue, mContext.getResources().getColor(widgetTheme.TEXT_COLOR));
        remoteViews.setTextColor(R.id.tv_longestStreakValue, mContext.getResources().getColor(widgetTheme.TEXT_COLOR));
        remoteViews.setImageViewResource(R.id.iv_currentStreak, widgetTheme.CURRENT_STREAK_ICON_ID);
        remoteViews.setImageViewResource(R.id.iv_longestStreak, widgetTheme.LONGEST_STREAK_ICON_ID);

        return remoteViews;
    }

    private void getHabitView(RemoteViews habitCardRemoteView, HabitWeakReference habitRef, int position, WidgetCheckinRenderer checkinRenderer) {
        mToken = Binder.clearCallingIdentity();
        // The habit is fetched through a weak reference built over the holder and the row
        // position.
        Habit habit = habitRef.get();
        String habitName = habit.getName();

        String sCurrentStreak = Integer.toString(habit.getCurrentStreak());
        String sLongestStreak = Integer.toString(habit.getLongestStreak());
        int requiredStreak =  TargetManager.getInstance().getCurrentTargetData(habit.getID()).getInt(TARGET_TABLE.getREQUIRED_STREAK(),0);

        // A required streak of 0 means no goal; for example, a current streak of 3 with a required
        // streak of 10 shows as "3/10", and with 0 it shows as "3".
        if(requiredStreak != 0){
            sCurrentStreak += "/" + Integer.toString(requiredStreak);
        }

        WeekDayStrip strip = new WeekDayStrip(mContext);

        strip.setWeekData(mWeekData);
        // The strip is 12 density-independent pixels tall, converted to pixels for the current
        // screen.
        int stripHeight = (int) UnitConvertor.getPixels(12,mContext);

        Widget.measureView(strip,mWidgetSize.width,stripHeight);

        Widget.buildRemoteViews(habitCardRemoteView,R.id.iv_weekview_strip, strip);


        int height;

        height = (int) mContext.getResources().getDimension(R.dimen.week_block_height);

        // Compares the widget width with the screen width; for example a 600 px widget on a 1080
        // px screen gives about 0.56, which is under 0.8, so a 100 px block height shrinks to 70.
        double scale = (double) mWidgetSize.width / mDisplayWidth;

        if(scale < 0.8 ){
            height = (int) (height * 0.7);
        }

        WeekView wv = new WeekView(mContext,height);
        wv.setWeekData(mWeekData);
        wv.setHabitID(habit.getID());

        Widget.measureView(wv,mWidgetSize.width,height);

        Widget.buildRemoteViews(habitCardRemoteView,R.id.iv_weekview,wv);

        habitCardRemoteView.setTextViewText(R.id.tv_currentStreakValue, sCurrentStreak);
        habitCardRemoteView.setTextViewText(R.id.tv_longestStreakValue,sLongestStreak);
        habitCardRemoteView.setTextViewText(R.id.tv_habit_name, habitName);


        Intent fillInIntent = new Intent();//contains only the habit id

        fillInIntent.putExtra(DEFAULTS.get_ID(), habit.getID());
        // Only the habit id is attached; the click target is the whole card item.
        habitCardRemoteView.setOnClickFillInIntent(R.id.ll_habit_item, fillInIntent);
        Binder.restoreCallingIdentity(mToken);
    }

    private void updateWeekData(){
        mToday = LocalDateHelper.createDate();
        // The week is built around today's date, not a date stored per widget.
        mWeekData = new WeekData(mToday);
        mIsWeekContinuous = PreferenceHelper.getIsWeekContinuous(mContext);
        mWeekStartDay = PreferenceHelper.getWeekStartDay(mContext);
        mWeekData.setIsContinous(mIsWeekContinuous);
        mWeekData.setStartDay(mWeekStartDay);
        mIsCompactView = PreferenceHelper.getIsCompactViewWidget(mContext);
        mShowCategories = PreferenceHelper.getShowCategories(mContext);
        mCurrentTheme = ThemeStore.getCurrentTheme();
        // The stored card size gives the width used to measure the strip and the week view.
        mWidgetSize = PreferenceHelper.getSizeCard(mWidgetID);
    }
}
