/*
 * Renders a habit's strength line chart as a bitmap inside a home-screen widget. Updates arrive
 * through the system's update and options callbacks, or through the custom UPDATE_WIDGET broadcast
 * that updateWidget sends with every placed widget ID. Each update records the widget's pixel size
 * in provider fields and starts a ProgressChartMakerTask for that widget. The task sets click
 * targets and lays out an off-screen chart on the main thread, loads the habit's data in the
 * background, then draws the chart into the RemoteViews and pushes them to AppWidgetManager.
 */
package gui.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.LineData;
import com.lorridex.habits.R;

import core.misc.NativeHelper;
import core.natives.Checkin;
import core.natives.CheckinFilter;
import core.natives.CheckinManager;
import core.natives.DEFAULTS;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.LocalDate;

import gui.activities.GraphActivity;
import gui.activities.HabitSelectionActivity;
import gui.customViews.graph.CheckinFilterData;
import gui.misc.UnitConvertor;
import gui.misc.charts.ChartSetupHelper;
import gui.misc.charts.LineChartDataMaker;
import gui.misc.helpers.PreferenceHelper;

public class ProgressChartWidget extends AppWidgetProvider {
    

    /**
     * Action that onReceive handles itself; updateWidget broadcasts it with the IDs of every
     * placed instance of this provider.
     */
    public static String UPDATE_WIDGET = "com.lorridex.habits.update.widget.progress_chart";
    /**
     * Chart size in pixels that measureView uses; it stays 400 by 400 until updateWidgetSize reads
     * a real size from the widget options.
     */
    private int mWidth = 400;
    private int mHeight = 400;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Other actions, including the system's own update and options broadcasts, are left to the
        // superclass, which dispatches them to onUpdate and onAppWidgetOptionsChanged.
        if (intent.getAction().equals(UPDATE_WIDGET)) {
            int[] ids = intent.getIntArrayExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_IDS);
            onUpdate(context, AppWidgetManager.getInstance(context), ids);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // An empty ID array, when no widget is placed, skips the loop and no task is started.
        for (int i = 0; i < appWidgetIds.length; i++) {
            // Widget options exist from Jelly Bean on; on older versions the chart keeps the
            // default 400 by 400 pixel size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetIds[i]);
                updateWidgetSize(context, appWidgetManager, appWidgetIds[i], options);
            }
            new ProgressChartMakerTask(context, appWidgetIds[i], appWidgetManager).execute();
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        updateWidgetSize(context, appWidgetManager, appWidgetId, newOptions);

    }

    /**
     * Converts the reported widget size from dp to pixels and then starts a chart build. A null
     * bundle leaves the previous size in place, but the widget is still redrawn.
     */
    private void updateWidgetSize(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        if (newOptions != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Minimum width paired with maximum height is the size the launcher reports for
                // portrait orientation.
                int minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
                int maxHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
                mWidth = (int) UnitConvertor.getPixels(minWidth, context);
                mHeight = (int) UnitConvertor.getPixels(maxHeight, context);
            }
        }
        ProgressChartMakerTask task = new ProgressChartMakerTask(context, appWidgetId, appWidgetManager);
        task.execute();
    }

    public static void updateWidget(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = manager.getAppWidgetIds(new ComponentName(context, ProgressChartWidget.class));
        Intent intent = new Intent(context, ProgressChartWidget.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        intent.setAction(ProgressChartWidget.UPDATE_WIDGET);
        context.sendBroadcast(intent);
    }

    /**
     * Builds one widget's RemoteViews in three phases. onPreExecute runs on the main thread, sets
     * click targets and sizes an off-screen chart. doInBackground loads the habit and its strength
     * data. onPostExecute draws the chart to a bitmap and pushes the views. The fields carry state
     * from one phase to the next.
     */
    private class ProgressChartMakerTask extends AsyncTask<Void, Void, BarLineScatterCandleBubbleData> {

        private final Context mContext;
        private final int mWidgetID;
        private final AppWidgetManager mAppWidgetManager;
        private RemoteViews mRemoteViews;
        private Habit mHabit;
        private LineChart mLineChart;
        /**
         * Token from clearCallingIdentity in onPreExecute, restored in onPostExecute; both run on
         * the main thread, and Binder requires the clear and restore pair to happen on the same
         * thread.
         */
        private long mToken;

        public ProgressChartMakerTask(Context context, int widgetID, AppWidgetManager manager) {
            super();
            mContext = context;
            mWidgetID = widgetID;
            mAppWidgetManager = manager;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Run with the app's own identity until the widget is updated
            mToken = Binder.clearCallingIdentity();
            mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.chart_widget_layout);

            Intent intent = new Intent(mContext, GraphActivity.class);
            String habitID = PreferenceHelper.getChartWidgetHabitID(mWidgetID);
            // Without a valid habit ID for this widget, no click intents or background are set
            // here; doInBackground then finds no habit, and onPostExecute shows the error text.
            if (NativeHelper.isValidID(habitID)) {
                intent.putExtra(DEFAULTS.get_ID(), habitID);

                // The request code includes the widget ID, so each widget keeps its own
                // PendingIntent. Extras do not distinguish PendingIntents, so with a shared code
                // FLAG_UPDATE_CURRENT would overwrite one widget's habit ID with another's.
                PendingIntent pendingIntent = PendingIntent.getActivity(mContext, mWidgetID + 8976, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                mRemoteViews.setOnClickPendingIntent(R.id.iv_chart, pendingIntent);

                Intent clickIntent = new Intent(mContext, HabitSelectionActivity.class);
                clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mWidgetID);
                // 7 equals Widget.PROGRESS_WIDGET and tells the selection screen which kind of
                // widget it is configuring.
                clickIntent.putExtra("WIDGET_TYPE", 7);
                clickIntent.putExtra("HABIT_ID", habitID);
                clickIntent.putExtra("WIDGET_TARNSPARENT", PreferenceHelper.getFrequencyWidgetTransparent(mWidgetID));
                PendingIntent clickPendingIntent = PendingIntent.getActivity(mContext, mWidgetID + 9876, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                mRemoteViews.setOnClickPendingIntent(R.id.iv_settings, clickPendingIntent);
                mRemoteViews.setOnClickPendingIntent(R.id.tv_habit_name, clickPendingIntent);

                boolean transparent = PreferenceHelper.getFrequencyWidgetTransparent(mWidgetID);
                // Resource 0 clears the background for the transparent style; otherwise the chart
                // background drawable is applied.
                if (transparent) {
                    mRemoteViews.setInt(R.id.ll_root, "setBackgroundResource", 0);
                }else{
                    mRemoteViews.setInt(R.id.ll_root, "setBackgroundResource", R.drawable.chart_widget_background);
                }

            }

            mLineChart = new LineChart(mContext);
            ChartSetupHelper.setUpChartForWidget(mLineChart);
            // The chart must be measured and laid out before onPostExecute draws it; an unmeasured
            // view has zero size and produces no drawing cache.
            measureView(mLineChart, mWidth, mHeight);
        }

        @Override
        protected BarLineScatterCandleBubbleData doInBackground(Void... params) {

            // The habit ID is read again here, so an unknown ID gives a null habit and a null
            // result, which selects the error branch in onPostExecute.
            String habitID = PreferenceHelper.getChartWidgetHabitID(mWidgetID);
            mHabit = HabitManager.getInstance().get(habitID);
            if (mHabit != null) {

                Checkin lastCheckin = CheckinManager.getInstance().getLastCheckin(mHabit.getID());
                LocalDate end;
                // The range ends at the last check-in, or at 7 days after the start when the habit
                // has no check-ins.
                if (lastCheckin != null)
                    end = lastCheckin.getDate();
                else end = mHabit.getStartDate().addDays(7);

                // Short ranges are widened: whenever the start-to-end difference is below 7, the
                // end moves to the start plus 7 days, so a last check-in three days after the
                // start still yields a week-long chart.
                if (mHabit.getStartDate().differenceBetween(end) < 7)
                    end = mHabit.getStartDate().addDays(7);

                CheckinFilter filter = CheckinFilter.createForRange(mHabit.getStartDate(), end, mHabit.getID());
                CheckinFilterData data = new CheckinFilterData(mHabit.getStartDate(), end, mHabit.getID());
                LineChartDataMaker dataMaker = new LineChartDataMaker(mHabit);
                BarLineScatterCandleBubbleData lineData = dataMaker.getStrengthDataForDetailView(filter, data);
                // Hides the per-point value labels, which would crowd a chart of widget size.
                lineData.setDrawValues(false);
                return lineData;
            }
            return null;
        }

        @Override
        protected void onPostExecute(BarLineScatterCandleBubbleData data) {
            if (data != null) {
                super.onPostExecute(data);
                // The data maker must return LineData here, because the cast fails for any other
                // chart data type.
                mLineChart.setData((LineData) data);

                if (mHabit != null)
                    mRemoteViews.setTextViewText(R.id.tv_habit_name, mHabit.getName());

                buildRemoteViews(mRemoteViews, mLineChart);
            } else {
                // Failure path: the click handlers set in onPreExecute are removed, so tapping a
                // broken widget does nothing.
                mRemoteViews.setTextViewText(R.id.tv_habit_name, "Could not load habit");
                mRemoteViews.setOnClickPendingIntent(R.id.iv_chart, null);
                mRemoteViews.setOnClickPendingIntent(R.id.iv_settings, null);
                mRemoteViews.setOnClickPendingIntent(R.id.tv_habit_name, null);
            }

            // Identity is restored before updateAppWidget is called, and this runs in both
            // branches, so the token is never left unrestored.
            Binder.restoreCallingIdentity(mToken);
            mAppWidgetManager.updateAppWidget(mWidgetID, mRemoteViews);
        }

        /**
         * Draws the chart that measureView sized into its drawing cache and puts that bitmap into
         * the iv_chart slot.
         */
        private void buildRemoteViews(RemoteViews widgetView, LineChart lineChart) {
            lineChart.invalidate();
            lineChart.setDrawingCacheEnabled(true);
            lineChart.buildDrawingCache(true);
            widgetView.setImageViewBitmap(R.id.iv_chart, lineChart.getDrawingCache());
        }

        /**
         * Inflates the widget's own layout and lays it out at the widget's pixel size. It then
         * sizes the chart to exactly the measured bounds of iv_chart, so the bitmap fits the image
         * slot and not the whole widget. The parameters hide the provider fields of the same
         * names.
         */
        private void measureView(LineChart lineChart, int mWidth, int mHeight) {
            int measuredWidth = View.MeasureSpec.makeMeasureSpec(mWidth, View.MeasureSpec.EXACTLY);
            int measuredHeight = View.MeasureSpec.makeMeasureSpec(mHeight, View.MeasureSpec.EXACTLY);

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.chart_widget_layout, null);

            view.measure(measuredWidth, measuredHeight);
            // Layout has to follow measure so that child views such as iv_chart hold the measured
            // sizes read below.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            {
                View v = view.findViewById(R.id.iv_chart);

                int chartMeasureWidth = View.MeasureSpec.makeMeasureSpec(v.getMeasuredWidth(),
                        View.MeasureSpec.EXACTLY);

                int chartMeasureHeight = View.MeasureSpec.makeMeasureSpec(v.getMeasuredHeight(),
                        View.MeasureSpec.EXACTLY);


                lineChart.measure(chartMeasureWidth, chartMeasureHeight);
                lineChart.layout(0, 0, lineChart.getMeasuredWidth(), lineChart.getMeasuredHeight());
            }


        }

    }
}
