/*
 * Renders a habit's check-in history as a bitmap for a home-screen widget. The static updateWidget
 * broadcasts the custom action with every widget ID of this provider, and onReceive routes it to
 * onUpdate, which refreshes the size from the widget's options and starts a HistroyChartMakerTask
 * for each widget. The task reads the bound habit on the main thread, queries check-ins from the
 * habit's start date to today in the background, then fills a detached row of columns from
 * HistoryAdapter, snapshots it through the drawing cache and pushes the image into RemoteViews.
 * mWidth and mHeight hold the pixel size that later tasks lay out against.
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
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import com.lorridex.habits.R;

import core.application.HabbitsApp;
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
import gui.adapters.HistoryAdapter;
import gui.customViews.graph.CheckinFilterData;
import gui.misc.UnitConvertor;
import gui.misc.helpers.PreferenceHelper;

public class HistoryChartWidget extends AppWidgetProvider {
	/**
	 * updateWidget sends this action and onReceive matches it, so both sides depend on the same
	 * string.
	 */
	public static String UPDATE_WIDGET="com.lorridex.habits.update.widget.history_chart";

	/**
	 * Target size in pixels for measureView; it stays 400 by 400 until options carrying a size
	 * arrive.
	 */
	private int mWidth=400;
	private int mHeight=400;

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);

		// Only the custom action triggers a redraw here; standard widget broadcasts are left to
		// the superclass, which dispatches them to onUpdate and the other callbacks.
		if(intent.getAction().equals(UPDATE_WIDGET))
		{
			int[] appWidgetIds=intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
			this.onUpdate(context, AppWidgetManager.getInstance(context),appWidgetIds);
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		// On API 16 and up each widget gets two tasks: updateWidgetSize starts one after storing
		// the size, and the loop starts another below.
		for (int i=0;i<appWidgetIds.length;i++)
		{
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
			{
				Bundle mOptions=appWidgetManager.getAppWidgetOptions(appWidgetIds[i]);
				updateWidgetSize(context,appWidgetManager,appWidgetIds[i],mOptions);
			}

			new HistroyChartMakerTask(context,appWidgetIds[i],appWidgetManager).execute();
		}

	}

	@TargetApi(16)
	@Override
	public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
		super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
		updateWidgetSize(context,appWidgetManager,appWidgetId,newOptions);
	}
	/**
	 * Converts the reported minimum width and maximum height from dp to pixels, then redraws. With
	 * null options or below API 16 the old size stays, but the redraw still runs. The size is
	 * stored on the provider, so every widget ID handled by this instance shares it.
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

		new HistroyChartMakerTask(context,appWidgetId,appWidgetManager).execute();
	}

	/**
	 * Lets other parts of the app redraw every placed widget of this provider; with none placed
	 * the ID array is empty and onUpdate loops zero times.
	 */
	public static void updateWidget(Context context)
	{
		AppWidgetManager appWidgetManager=AppWidgetManager.getInstance(context);
		int[] appWidgetIds=appWidgetManager.getAppWidgetIds(new ComponentName(context,HistoryChartWidget.class));

		Intent in=new Intent(context,HistoryChartWidget.class);
		in.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,appWidgetIds);
		in.setAction(UPDATE_WIDGET);

		context.sendBroadcast(in);
	}

	/**
	 * Builds one widget's image. onPreExecute and onPostExecute run on the main thread,
	 * doInBackground only runs the check-in query, and fields set in onPreExecute carry state
	 * between these steps.
	 */
	private class HistroyChartMakerTask extends AsyncTask<Void,Void,CheckinDataHolder>
	{
		private final Context mContext;
		private final int mWidgetID;
		private final AppWidgetManager mAppWidgetManager;
		private RemoteViews mRemoteViews;
		private Habit mHabit;
		private long mToken;
		private CheckinFilterData mCheckinFilterData;
		private CheckinFilter mCheckinFilter;
		private LinearLayout mLLHistoryView;

		public HistroyChartMakerTask(Context context,int widgetID,AppWidgetManager appWidgetManager)
		{
			mContext=context;
			mWidgetID=widgetID;
			mAppWidgetManager=appWidgetManager;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Runs the following work under this app's own identity; the token is restored in
			// onPostExecute just before the widget is updated.
			mToken= Binder.clearCallingIdentity();

			mRemoteViews=new RemoteViews(mContext.getPackageName(),R.layout.chart_widget_layout);

			Intent in=new Intent(mContext,GraphActivity.class);
			String id=PreferenceHelper.getChartWidgetHabitID(mWidgetID);
			if(NativeHelper.isValidID(id))
			{
				in.putExtra(DEFAULTS.get_ID(), id);
				// Request codes are offset by the widget ID so each widget keeps its own
				// PendingIntent; with FLAG_UPDATE_CURRENT, two widgets sharing a code would
				// overwrite each other's extras. Widget 5 gets 8981 here and 9881 for settings.
				PendingIntent clickPI=PendingIntent.getActivity(mContext, mWidgetID+8976, in, PendingIntent.FLAG_UPDATE_CURRENT);

				mRemoteViews.setOnClickPendingIntent(R.id.iv_chart,clickPI);

				//settings click opens the habit selection
				in=new Intent(mContext,HabitSelectionActivity.class);
				in.putExtra("WIDGET_TYPE",4);
				in.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,mWidgetID);
				in.putExtra("HABIT_ID",id);

				PendingIntent configPI= PendingIntent.getActivity(mContext,mWidgetID+9876,in,PendingIntent.FLAG_UPDATE_CURRENT);

				mRemoteViews.setOnClickPendingIntent(R.id.iv_settings,configPI);
				mRemoteViews.setOnClickPendingIntent(R.id.tv_habit_name,configPI);


				mRemoteViews.setInt(R.id.ll_root,"setBackgroundResource",0);

			}

			//get data
			mHabit= HabitManager.getInstance().get(id);

			if(mHabit!=null) {
				LocalDate start = mHabit.getStartDate();
				LocalDate end = new LocalDate();

				mCheckinFilter=CheckinFilter.createForRange(start,end,mHabit.getID());
				mCheckinFilterData = new CheckinFilterData(start, end, mHabit.getID());
			}

			// The wrapper is never attached to a window, so it gets no layout pass of its own;
			// measureView sizes it by hand before anything is drawn.
			mLLHistoryView=(LinearLayout)((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.history_view_widget_wrapper,null);

			measureView(mLLHistoryView,mWidth,mHeight);
		}

		@Override
		protected CheckinDataHolder doInBackground(Void... params) {
			if(mHabit!=null)
				return CheckinManager.getInstance().getAllinDataHolder(mCheckinFilter);

			return null;
		}

		@Override
		protected void onPostExecute(CheckinDataHolder checkinDataHolder) {
			if(checkinDataHolder!=null)
			{

				super.onPostExecute(checkinDataHolder);

				if(mHabit!=null)
					mRemoteViews.setTextViewText(R.id.tv_habit_name,mHabit.getName());

				buildList(mLLHistoryView,checkinDataHolder);
				buildRemoteViews(mRemoteViews,mLLHistoryView);
				// Closed only after buildList, because the adapter binds its columns from this
				// holder.
				checkinDataHolder.close();
			}else{
				mRemoteViews.setTextViewText(R.id.tv_habit_name,"Could not load habit");
				mRemoteViews.setImageViewBitmap(R.id.iv_chart,null);
				mRemoteViews.setOnClickPendingIntent(R.id.iv_chart,null);

				mRemoteViews.setOnClickPendingIntent(R.id.iv_settings,null);
				mRemoteViews.setOnClickPendingIntent(R.id.tv_habit_name,null);

			}

			Binder.restoreCallingIdentity(mToken);

				mAppWidgetManager.updateAppWidget(mWidgetID
						,mRemoteViews);
		}

		/**
		 * Fills the wrapper with as many 20 dp columns as fit its measured width, newest last. For
		 * example, a width of 300 px with 40 px columns gives 7; with 10 items, start is 3, i from
		 * 3 to 8 binds positions 4 to 9, and i = 9 becomes the weekday strip.
		 */
		private void buildList(LinearLayout llHistoryView,CheckinDataHolder checkinDataHolder) {
			HistoryAdapter mAdapter = new HistoryAdapter(mContext, mHabit.getID(), checkinDataHolder);

			mAdapter.setIsForWidget(true);

			int widgetWidth=llHistoryView.getMeasuredWidth();
			int childMinWidth=(int)UnitConvertor.getPixels(20, HabbitsApp.getContext());

			int maxChildCount=widgetWidth/childMinWidth;

			llHistoryView.removeAllViews();

			// Counting back from the end puts the latest items on screen. Column i binds position
			// i+1, so start stops at -1 and the first week still shows.
			int start= Math.max(-1, mAdapter.getItemCount()-maxChildCount);

			int childCount=0;
			for(int i=start;i< mAdapter.getItemCount();i++)
			{
				//last column shows the weekday strip
				View view=null;
				if(i==mAdapter.getItemCount()-1)
				{
					view=LayoutInflater.from(mContext).inflate(R.layout.history_view_weekday_strip_widget,mLLHistoryView,false);
					mAdapter.setUpWeekDaysStrip((LinearLayout)view,true);
				}
				else
				{
					HistoryAdapter.HistoryViewHolder mViewHolder = mAdapter.onCreateViewHolderWidget(llHistoryView, 0);
					mAdapter.onBindViewHolder(mViewHolder, i+1);
					view=mViewHolder.itemView;
				}

				// Each child is measured and placed by hand at its column offset, because the
				// detached parent will not lay it out before the drawing cache is built.
				view.measure(View.MeasureSpec
						.makeMeasureSpec(childMinWidth, View.MeasureSpec.EXACTLY)
						, View.MeasureSpec.makeMeasureSpec(llHistoryView.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
				view.layout(childCount*childMinWidth,0,childCount*childMinWidth+view.getMeasuredWidth(),view.getMeasuredHeight());

				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(childMinWidth, LinearLayout.LayoutParams.MATCH_PARENT);
				view.setLayoutParams(params);

				llHistoryView.addView(view,params);

				childCount++;
			}
		}

		/**
		 * The wrapper's drawing cache becomes the chart image; it has content only because
		 * measureView and buildList laid the views out first.
		 */
		private void buildRemoteViews(RemoteViews remoteViews, View view) {
			view.invalidate();
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache(true);
			remoteViews.setImageViewBitmap(R.id.iv_chart,view.getDrawingCache());
		}

		/**
		 * Inflates the widget layout at the target size, reads how large its iv_chart slot
		 * becomes, and gives v exactly that size, so the bitmap matches the slot the widget shows.
		 */
		private void measureView(View v,int width,int height)
		{
			int mMeasuredWidth=width;
			int mMeasuredHeight=height;

			int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(mMeasuredWidth, View.MeasureSpec.EXACTLY);
			int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mMeasuredHeight, View.MeasureSpec.EXACTLY);

			LayoutInflater mInflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View cView=mInflater.inflate(R.layout.history_chart_widget_layout,null);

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
