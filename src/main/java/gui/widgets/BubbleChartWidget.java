/*
 * Home screen widget that renders a bubble chart of one habit's last two years of check-ins as a
 * bitmap. Updates arrive either from the system or from the UPDATE_WIDGET broadcast sent by
 * updateWidget; both go through onUpdate, which starts a BubbleChartMakerTask per widget id. Each
 * task builds the RemoteViews and an off-screen chart sized from mWidth and mHeight on the calling
 * thread, loads chart data in the background, then draws the chart into a bitmap and pushes it to
 * the widget. The size fields are shared by all tasks of this provider instance and are read when
 * a task starts.
 */
package gui.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import com.github.mikephil.charting.data.BubbleData;
import com.lorridex.habits.R;

import core.misc.NativeHelper;
import core.natives.CheckinDataHolder;
import core.natives.CheckinFilter;
import core.natives.CheckinManager;
import core.natives.DEFAULTS;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.LocalDate;

import gui.activities.GraphActivity;
import gui.activities.HabitSelectionActivity;
import gui.customViews.graph.BubbleChart;
import gui.customViews.graph.CheckinFilterData;
import gui.customViews.graph.FrequencyChartView;
import gui.misc.UnitConvertor;
import gui.misc.helpers.PreferenceHelper;

/**
 * Implementation of App Widget functionality.
 */
public class BubbleChartWidget extends AppWidgetProvider {

    /**
     * Custom action handled by onReceive; updateWidget sets it on its broadcast.
     */
    public static String UPDATE_WIDGET = "com.lorridex.habits.update.widget.bubble_chart";
    /**
     * Pixel size used when no widget options are available; updateWidgetSize overwrites both.
     */
    private int mWidth = 400;
    private int mHeight = 400;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        // Other actions, including the standard update, are left to the superclass, which
        // dispatches them to onUpdate itself.
        if (intent.getAction().equals(UPDATE_WIDGET)) {
            final int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

            onUpdate(context, appWidgetManager, appWidgetIds);
        }
    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // On API 16 and later updateWidgetSize already starts a task for the id with the fresh
        // size, and the loop then starts a second one.
        for (int i = 0; i < appWidgetIds.length; i++) {
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                Bundle appWidgetOptions = appWidgetManager.getAppWidgetOptions(appWidgetIds[i]);
                updateWidgetSize(context, appWidgetManager, appWidgetIds[i], appWidgetOptions);
            }

            BubbleChartMakerTask bubbleChartMakerTask = new BubbleChartMakerTask(context, appWidgetIds[i], appWidgetManager);
            bubbleChartMakerTask.execute();

        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId,
                                          Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        // A resize changes the options, so the widget is re-rendered at the new size.
        updateWidgetSize(context, appWidgetManager, appWidgetId, newOptions);

    }

    private void updateWidgetSize(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle widgetOptions){
        if (widgetOptions != null && android.os.Build.VERSION.SDK_INT >= 16) {
            // Option values are in dp and are passed through UnitConvertor.getPixels; width uses
            // the minimum width option, height the maximum height option.
            mWidth = (int) UnitConvertor.getPixels(widgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH), context);
            mHeight = (int) UnitConvertor.getPixels(widgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT), context);
        }

        BubbleChartMakerTask bubbleChartMakerTask = new BubbleChartMakerTask(context, appWidgetId, appWidgetManager);
        bubbleChartMakerTask.execute();
    }



    /**
     * onPreExecute, on the calling thread, prepares the views and sizes the chart; doInBackground
     * only reads check-in data; onPostExecute, back on the main thread, sets the data, draws and
     * publishes.
     */
    private class BubbleChartMakerTask extends AsyncTask<Void, Void, BubbleData> {

        private final Context mContext;
        private final AppWidgetManager mAppWidgetManager;
        private final int mWidgetID;
        private long mToken;
        private BubbleChart mBubbleChart;
        private RemoteViews mRemoteViews;
        private Habit mHabit;


        public BubbleChartMakerTask(Context context, int widgetID, AppWidgetManager appWidgetManager) {
            super();
            this.mContext = context;
            this.mWidgetID = widgetID;
            this.mAppWidgetManager = appWidgetManager;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The calling identity cleared here is restored in onPostExecute just before
            // updateAppWidget, on both the success and the failure path.
            mToken = Binder.clearCallingIdentity();

            mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.chart_widget_layout);
            Intent intentGraphActivity = new Intent(mContext, GraphActivity.class);
            String habitID = PreferenceHelper.getChartWidgetHabitID(mWidgetID);
            // Click targets are only attached for a valid stored habit id; the request codes
            // offset the widget id so each widget and each target keeps its own PendingIntent, and
            // FLAG_UPDATE_CURRENT replaces the extras of an existing one.
            if(NativeHelper.isValidID(habitID)){
                intentGraphActivity.putExtra(DEFAULTS.get_ID(), habitID);
                PendingIntent pi = PendingIntent.getActivity(mContext, mWidgetID + 8976, intentGraphActivity, PendingIntent.FLAG_UPDATE_CURRENT);
                mRemoteViews.setOnClickPendingIntent(R.id.iv_chart, pi);

                Intent intent = new Intent(mContext, HabitSelectionActivity.class);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mWidgetID);
                intent.putExtra("WIDGET_TYPE", 3);
                intent.putExtra("HABIT_ID", habitID);
                intent.putExtra("WIDGET_TARNSPARENT", PreferenceHelper.getFrequencyWidgetTransparent(mWidgetID));

                PendingIntent pi1 = PendingIntent.getActivity(mContext, mWidgetID + 9876, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                mRemoteViews.setOnClickPendingIntent(R.id.iv_settings, pi1);
                mRemoteViews.setOnClickPendingIntent(R.id.tv_habit_name, pi1);

                // A background resource of 0 removes the background, giving the transparent style.
                if(PreferenceHelper.getFrequencyWidgetTransparent(mWidgetID))
                    mRemoteViews.setInt(R.id.ll_root, "setBackgroundResource", 0);
                else
                    mRemoteViews.setInt(R.id.ll_root, "setBackgroundResource", R.drawable.chart_widget_background);
            }

            // The chart is created and laid out before any data exists, so doInBackground never
            // touches views.
            mBubbleChart = new BubbleChart(mContext);
            mBubbleChart.setIsTransaprent(true);
            FrequencyChartView.setUpBubbleChartForWidget(mBubbleChart);
            measureView(mBubbleChart, mWidth, mHeight);
        }

        @Override
        protected BubbleData doInBackground(Void... params) {

            BubbleData data = null;

            // The habit id is read again here rather than taken from onPreExecute; an unknown id
            // yields a null habit and a null result.
            String habitID = PreferenceHelper.getChartWidgetHabitID(mWidgetID);
            mHabit = HabitManager.getInstance().get(habitID);

            if(mHabit != null) {

                // Range runs from two years before today up to today; the same bounds are passed
                // again to CheckinFilterData for the chart.
                CheckinFilter filter = CheckinFilter.createForRange(new LocalDate().minusYears(2),
                        new LocalDate(), mHabit.getID());

                CheckinDataHolder holder = CheckinManager.getInstance().getAllinDataHolder(filter);
                data = FrequencyChartView.getDataForBubbleChart(new CheckinFilterData(new LocalDate().minusYears(2), new LocalDate(), mHabit.getID()), holder);
                // Closed as soon as the chart data has been built from it.
                holder.close();
            }

            return data;

        }

        @Override
        protected void onPostExecute(BubbleData data) {

            // Null means the habit could not be loaded: the name shows an error text and all three
            // click handlers are cleared.
            if(data != null) {
                super.onPostExecute(data);
                mBubbleChart.setData(data);
                if(mHabit != null)
                    mRemoteViews.setTextViewText(R.id.tv_habit_name, mHabit.getName());

                buildRemoteViews(mRemoteViews, mBubbleChart);
            }
            else{
                mRemoteViews.setTextViewText(R.id.tv_habit_name, "Could not load habit");
                mRemoteViews.setOnClickPendingIntent(R.id.iv_chart, null);
                mRemoteViews.setOnClickPendingIntent(R.id.iv_settings, null);
                mRemoteViews.setOnClickPendingIntent(R.id.tv_habit_name, null);
            }

            Binder.restoreCallingIdentity(mToken);
            mAppWidgetManager.updateAppWidget(mWidgetID, mRemoteViews);

        }

        /**
         * A widget can only show views that RemoteViews supports, so the chart is drawn into its
         * drawing cache and that bitmap is set on iv_chart.
         */
        private void buildRemoteViews(RemoteViews remoteViews, BubbleChart bubbleChart){
            bubbleChart.invalidate();
            bubbleChart.setDrawingCacheEnabled(true);
            bubbleChart.buildDrawingCache(true);
            Bitmap bitmap = bubbleChart.getDrawingCache();

            remoteViews.setImageViewBitmap(R.id.iv_chart, bitmap);
        }

        /**
         * Inflates the widget's own layout and measures it at exactly the widget size, so iv_chart
         * gets the size it will have on screen; the chart is then measured and laid out at that
         * size. For a 400 by 400 widget whose other views took 60 px of height, iv_chart and the
         * chart would both end up 400 by 340.
         */
        private void measureView(BubbleChart bubbleChart, int width, int height){

            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

            LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View frameLayout = mInflater.inflate(R.layout.chart_widget_layout, null);
            frameLayout.measure(widthMeasureSpec, heightMeasureSpec);
            frameLayout.layout(0, 0, frameLayout.getMeasuredWidth(), frameLayout.getMeasuredHeight());

            View ivChart = frameLayout.findViewById(R.id.iv_chart);

            int chartWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(ivChart.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
            int chartHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(ivChart.getMeasuredHeight(), View.MeasureSpec.EXACTLY);
            bubbleChart.measure(chartWidthMeasureSpec, chartHeightMeasureSpec);
            bubbleChart.layout(0, 0, bubbleChart.getMeasuredWidth(), bubbleChart.getMeasuredHeight());
        }
    }


    /**
     * Broadcasts UPDATE_WIDGET with every id bound to this provider, which onReceive turns into an
     * onUpdate call.
     */
    public static void updateWidget(Context context){
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int appWidgetIds[] = appWidgetManager.getAppWidgetIds(new ComponentName(context, BubbleChartWidget.class));

        Intent update_intent = new Intent(context, BubbleChartWidget.class);
        update_intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        update_intent.setAction(BubbleChartWidget.UPDATE_WIDGET);
        context.sendBroadcast(update_intent);
    }

}
