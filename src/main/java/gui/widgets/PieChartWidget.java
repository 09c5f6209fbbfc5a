/*
 * Renders a habit's check-in counts per type as a pie chart bitmap for a home-screen widget.
 * updateWidget broadcasts the custom action, onReceive hands it to onUpdate, and each widget ID
 * gets a PieChartMakerTask. On the main thread, the task sets up click targets and a detached
 * PieChart sized to the widget. It counts check-ins over the last two years in the background,
 * then draws the chart into the RemoteViews image in onPostExecute. mWidth and mHeight carry the
 * widget's pixel size from the options callbacks to the tasks.
 */
package gui.widgets;

import android.annotation.TargetApi;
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

import com.github.mikephil.charting.data.PieData;
import com.lorridex.habits.R;

import core.misc.NativeHelper;
import core.natives.CheckinManager;
import core.natives.DEFAULTS;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.LocalDate;

import gui.activities.GraphActivity;
import gui.activities.HabitSelectionActivity;
import gui.customViews.graph.CheckinFilterData;
import gui.customViews.graph.PieChart;
import gui.customViews.graph.PieChartView;
import gui.misc.UnitConvertor;
import gui.misc.helpers.PreferenceHelper;

public class PieChartWidget extends AppWidgetProvider {
	public static String UPDATE_WIDGET="com.lorridex.habits.update.widget.pie_chart";

	/**
	 * Pixel size used by measureView; it stays 400 by 400 until options carrying a size arrive.
	 */
	private int mWidth=400;
	private int mHeight=400;

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);

		// Only the custom action triggers a redraw here; standard widget broadcasts go to the
		// superclass, which dispatches them to onUpdate.
		if(intent.getAction().equals(UPDATE_WIDGET))
		{
			int[] appWidgetIds=intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
			this.onUpdate(context, AppWidgetManager.getInstance(context),appWidgetIds);
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		// On API 16 and up each widget gets two tasks: one from updateWidgetSize and one from this
		// loop.
		for (int i=0;i<appWidgetIds.length;i++)
		{
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
			{
				Bundle mOptions=appWidgetManager.getAppWidgetOptions(appWidgetIds[i]);
				updateWidgetSize(context,appWidgetManager,appWidgetIds[i],mOptions);
			}

			new PieChartMakerTask(context,appWidgetIds[i],appWidgetManager).execute();
		}

	}

	@TargetApi(16)
	@Override
	public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
		super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
		updateWidgetSize(context,appWidgetManager,appWidgetId,newOptions);
	}
	/**
	 * Converts the minimum width and maximum height from dp to pixels and stores them on the
	 * provider, then redraws; with null options the previous size is kept.
	 */
	@TargetApi(16)
	private void updateWidgetSize(Context context,AppWidgetManager appWidgetManager, int appWidgetId,Bundle newOptions)
	{

		if(newOptions!=null && Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
		{
			mWidth=(int)
					UnitConvertor.getPixels(
							newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH),
							context);
			mHeight=(int)
					UnitConvertor.getPixels(
							newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT),
							context);
		}

		new PieChartMakerTask(context,appWidgetId,appWidgetManager).execute();
	}

	/**
	 * Redraws every placed pie widget from elsewhere in the app; with none placed, onUpdate
	 * receives an empty array and does nothing.
	 */
	public static void updateWidget(Context context)
	{
		AppWidgetManager appWidgetManager=AppWidgetManager.getInstance(context);
		int[] appWidgetIds=appWidgetManager.getAppWidgetIds(new ComponentName(context, PieChartWidget.class));

		Intent in=new Intent(context, PieChartWidget.class);
		in.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,appWidgetIds);
		in.setAction(UPDATE_WIDGET);

		context.sendBroadcast(in);
	}

	/**
	 * Carries one widget's redraw: setup on the main thread, the count query in doInBackground,
	 * and drawing plus the widget update back on the main thread.
	 */
	private class PieChartMakerTask extends AsyncTask<Void,Void,PieData>
	{
		private final Context mContext;
		private final int mWidgetID;
		private final AppWidgetManager mAppWidgetManager;
		private RemoteViews mRemoteViews;
		private Habit mHabit;
		private long mToken;
		private PieChart mPieChart;

		public PieChartMakerTask(Context context,int widgetID,AppWidgetManager appWidgetManager)
		{
			mContext=context;
			mWidgetID=widgetID;
			mAppWidgetManager=appWidgetManager;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Runs the following work under this app's own identity until onPostExecute restores
			// the token before updating the widget.
			mToken= Binder.clearCallingIdentity();

			mRemoteViews=new RemoteViews(mContext.getPackageName(),R.layout.chart_widget_layout);

			Intent in=new Intent(mContext,GraphActivity.class);
			String id= PreferenceHelper.getChartWidgetHabitID(mWidgetID);
			if(NativeHelper.isValidID(id))
			{
				in.putExtra(DEFAULTS.get_ID(), id);
				// Offsetting by the widget ID keeps each widget's PendingIntent separate under
				// FLAG_UPDATE_CURRENT; widget 5 gets 8981 here and 9881 for settings.
				PendingIntent clickPI=PendingIntent.getActivity(mContext, mWidgetID+8976, in, PendingIntent.FLAG_UPDATE_CURRENT);

				mRemoteViews.setOnClickPendingIntent(R.id.iv_chart,clickPI);

				//settings click opens the habit selection
				in=new Intent(mContext,HabitSelectionActivity.class);
				in.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,mWidgetID);
				in.putExtra("WIDGET_TYPE",6);
				in.putExtra("HABIT_ID",id);
				// Passes the stored transparency choice to the selection screen under the key as
				// spelled here; the same flag picks the root background below, where resource 0
				// means no background.
				in.putExtra("WIDGET_TARNSPARENT",
						PreferenceHelper.getFrequencyWidgetTransparent(mWidgetID));

				PendingIntent configPI= PendingIntent.getActivity(mContext,mWidgetID+9876,in,PendingIntent.FLAG_UPDATE_CURRENT);

				mRemoteViews.setOnClickPendingIntent(R.id.iv_settings,configPI);
				mRemoteViews.setOnClickPendingIntent(R.id.tv_habit_name,configPI);

				if(PreferenceHelper.getFrequencyWidgetTransparent(mWidgetID))
					mRemoteViews.setInt(R.id.ll_root, "setBackgroundResource",0);
				else
					mRemoteViews.setInt(R.id.ll_root,"setBackgroundResource",R.drawable.chart_widget_background);

			}

			//set up the pie chart
			mPieChart=new PieChart(mContext);

			// The chart is configured and sized before any data exists, so onPostExecute only has
			// to set the data and draw.
			PieChartView.setUpForWidget(mPieChart);

			measureView(mPieChart,mWidth,mHeight);
		}

		@Override
		protected PieData doInBackground(Void... params) {

			//get data
			String id= PreferenceHelper.getChartWidgetHabitID(mWidgetID);
			mHabit= HabitManager.getInstance().get(id);

			if(mHabit!=null) {
				// Counts cover the two years up to today, not the habit's start date.
				LocalDate start = new LocalDate().minusYears(2);
				LocalDate end = new LocalDate();

				CheckinFilterData data = new CheckinFilterData(start, end, mHabit.getID());

				return PieChartView.getDataForPieChart(CheckinManager.getInstance().getCountForTypes(data.mHabitID,data.mStartDate,data.mEndDate));
			}

			return null;
		}

		@TargetApi(16)
		@Override
		protected void onPostExecute(PieData pieData) {

			// With null data, only the title and click targets are set, so the widget shows the
			// error text without a fresh chart bitmap.
			if(pieData!=null)
			{
				super.onPostExecute(pieData);

				mPieChart.setData(pieData);

				if(mHabit!=null)
					mRemoteViews.setTextViewText(R.id.tv_habit_name, mHabit.getName());

				buildRemoteViews(mRemoteViews,mPieChart);
			}
			else
			{
				mRemoteViews.setTextViewText(R.id.tv_habit_name,"Could not load habit");
				mRemoteViews.setOnClickPendingIntent(R.id.iv_chart,null);

				mRemoteViews.setOnClickPendingIntent(R.id.iv_settings,null);
				mRemoteViews.setOnClickPendingIntent(R.id.tv_habit_name,null);

			}

			Binder.restoreCallingIdentity(mToken);
			mAppWidgetManager.updateAppWidget(mWidgetID, mRemoteViews);
		}

		/**
		 * Snapshots the measured chart through its drawing cache; without the earlier measure and
		 * layout, the cache would have no size.
		 */
		private void buildRemoteViews(RemoteViews remoteViews, PieChart pieChart) {
			pieChart.invalidate();
			pieChart.setDrawingCacheEnabled(true);
			pieChart.buildDrawingCache(true);
			remoteViews.setImageViewBitmap(R.id.iv_chart,pieChart.getDrawingCache());
		}

		/**
		 * Inflates the widget layout at the target size, reads the size its iv_chart slot takes,
		 * and sizes the chart to match, so the bitmap fills that slot.
		 */
		private void measureView(PieChart v,int width,int height)
		{
			int mMeasuredWidth=width;
			int mMeasuredHeight=height;

			int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(mMeasuredWidth, View.MeasureSpec.EXACTLY);
			int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mMeasuredHeight, View.MeasureSpec.EXACTLY);

			LayoutInflater mInflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View cView=mInflater.inflate(R.layout.chart_widget_layout,null);

			cView.measure(widthMeasureSpec,heightMeasureSpec);
			cView.layout(0,0,cView.getMeasuredWidth(),cView.getMeasuredHeight());

			View drawLayout=cView.findViewById(R.id.iv_chart);

			int measuredWidth=drawLayout.getMeasuredWidth();
			int measuredHeight=drawLayout.getMeasuredHeight();

			v.measure(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY));

			v.layout(0,0,v.getMeasuredWidth(),v.getMeasuredHeight());


		}

	}
}
