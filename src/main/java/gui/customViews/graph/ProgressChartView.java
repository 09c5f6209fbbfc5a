/*
 * Displays a habit's check-in results for a filter range as a pie chart of not-done, done and
 * skipped counts, three counter labels and a detail chart whose kind subclasses choose. After init
 * styles both charts, each setCheckinFilter call starts two worker threads. One counts check-ins
 * by type and posts a PieDataLoadedEvent that EventBus hands to onEventMainThread. The other asks
 * the subclass's data maker for detail data and sets it on the chart through a main-looper
 * Handler.
 */
package gui.customViews.graph;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarLineScatterCandleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.misc.ExceptionLogger;
import core.natives.Checkin;
import core.natives.CheckinFilter;
import core.natives.CheckinManager;
import core.natives.ContentValues;
import core.natives.Habit;
import core.natives.HabitManager;

import de.greenrobot.event.EventBus;

import gui.events.PieDataLoadedEvent;
import gui.misc.charts.ChartDataMaker;
import gui.misc.charts.ChartSetupHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Linear layout showing a habit's check-in pie chart, its counters and a detail chart.
 */
public abstract class ProgressChartView<T extends ChartDataMaker> extends LinearLayout {


	private CheckinFilter mCheckinFilter;
	private String mHabitID;
	private TextView mTvDone;
	private TextView mTvSkip;
	private TextView mTvFail;
	private BarLineChartBase mChart;
	private PieChart mPieChart;
	private float EMPTY_PROGRESS = 0;
	private CheckinFilterData mCheckinFilterData;
	private final int mGridColor;

	/**
	 * Order matters: the layout must be inflated before referenceViews looks views up by id, and
	 * inflateView runs before the subclass constructor body, so it must not rely on subclass
	 * fields.
	 */
	public ProgressChartView(Context context) {
		super(context);
		inflateView(context);
		referenceViews();
		// Registering here lets onEventMainThread receive pie results; onPause is the matching
		// unregister.
		EventBus.getDefault().register(this);
		mGridColor = getContext().getResources().getColor(R.color.white_dark);
	}

	protected abstract void inflateView(Context context);

	public void onPause() {
		// Any exception from unregistering is logged and swallowed, so the pause itself carries
		// on.
		try {
			EventBus.getDefault().unregister(this);
		} catch (Exception ex) {
			ExceptionLogger.logException(ex);
		}

	}


	private void referenceViews() {
		mPieChart = (PieChart) findViewById(R.id.PieChart);
		mChart = (BarLineChartBase) findViewById(R.id.chart);
		mTvDone = (TextView) findViewById(R.id.tv_done);
		mTvSkip = (TextView) findViewById(R.id.tv_skip);
		mTvFail = (TextView) findViewById(R.id.tv_not_done);
	}

	/**
	 * Must run before setCheckinFilter, because it is the only place mHabitID is set and where
	 * both charts get their styling; it loads no data itself.
	 */
	public void init(CheckinFilter checkinFilter, CheckinFilterData checkinFilterData) {
		mCheckinFilter = checkinFilter;
		mHabitID = checkinFilterData.mHabitID;
		mCheckinFilterData = checkinFilterData;
		setUpPieChart();
		ChartSetupHelper chartSetupHelper = new ChartSetupHelper(mChart);
		chartSetupHelper.setUpChartForDetailView();
	}

	/**
	 * Replaces the filter and reloads both charts; each call starts two new threads without
	 * cancelling earlier ones, so results are drawn in the order the threads finish.
	 */
	public void setCheckinFilter(CheckinFilter checkinFilter, CheckinFilterData checkinFilterData) {
		mCheckinFilter = checkinFilter;
		mCheckinFilterData = checkinFilterData;
		loadPieChartData();
		loadChartData();
	}

	private void setUpPieChart() {
		mPieChart.setDrawHoleEnabled(true);
		mPieChart.setHoleRadius(70);

		mPieChart.getLegend().setEnabled(false);

		mPieChart.setDescription(" ");
		mPieChart.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View view) {
			}
		});

		mPieChart.setRotationEnabled(true);
		mPieChart.setRotationAngle(320);
		mPieChart.setHighlightEnabled(false);

	}

	private void loadPieChartData() {
		LoadPieChartDataRunnable loadPieChartDataRunnable = new LoadPieChartDataRunnable(this, mCheckinFilterData);
		Thread thread = new Thread(loadPieChartDataRunnable);
		thread.start();
	}

	/**
	 * Builds three slices in a fixed order (not done, done, skip) that matches the red, green and
	 * blue colours added below; for example, counts 2, 5 and 1 give slices of 25%, 62.5% and
	 * 12.5%. A type missing from the values counts as 0, and the keys are the type codes turned
	 * into strings.
	 */
	private PieData getDataForPieChart(ContentValues contentValues) {

		ArrayList<Entry> yValues = new ArrayList<Entry>();

		ArrayList<String> xValues = new ArrayList<String>();

		float notDoneValue = contentValues.getInt(Integer.toString(Checkin.getNOT_DONE()), 0);
		Entry notDoneValueEntry = new Entry(notDoneValue, 0);
		yValues.add(notDoneValueEntry);
		xValues.add("");

		float doneValue = contentValues.getInt(Integer.toString(Checkin.getDONE()), 0);
		Entry doneValueEntry = new Entry(doneValue, 0);
		yValues.add(doneValueEntry);
		xValues.add("");

		float skipValue = contentValues.getInt(Integer.toString(Checkin.getSKIP()), 0);
		Entry skipValueEntry = new Entry(skipValue, 0);
		yValues.add(skipValueEntry);
		xValues.add("");

		PieDataSet set = new PieDataSet(yValues, "");
		ArrayList<Integer> colors = new ArrayList<Integer>();
		Context context = HabbitsApp.getContext();
		colors.add(context.getResources().getColor(R.color.graph_red));
		colors.add(context.getResources().getColor(R.color.graph_green));
		colors.add(context.getResources().getColor(R.color.graph_blue));
		set.setColors(colors);

		// Values are hidden on both the set and the data, so the numbers appear only in the
		// counter labels.
		set.setSliceSpace(5f);
		set.setDrawValues(false);
		PieData pieData = new PieData(xValues, set);
		pieData.setDrawValues(false);
		return pieData;
	}

	private void loadChartData() {
		LoadChartDataRunnable loadChartDataRunnable = new LoadChartDataRunnable(this, mHabitID, mChart, mCheckinFilter,
				mCheckinFilterData);
		Thread thread = new Thread(loadChartDataRunnable);
		thread.start();
	}

	/**
	 * EventBus calls this on the main thread for each PieDataLoadedEvent; because it is the
	 * default bus, every registered instance receives each event, not only the one whose thread
	 * produced it.
	 */
	public void onEventMainThread(final PieDataLoadedEvent pieDataLoadedEvent) {
		final ContentValues cv = pieDataLoadedEvent.mValues;
		int not_done = cv.getInt(Integer.toString(Checkin.getNOT_DONE()), 0);
		int done = cv.getInt(Integer.toString(Checkin.getDONE()), 0);
		int skip = cv.getInt(Integer.toString(Checkin.getSKIP()), 0);

		mTvFail.setText(Integer.toString(not_done));
		mTvDone.setText(Integer.toString(done));
		mTvSkip.setText(Integer.toString(skip));
		PieData pieData = pieDataLoadedEvent.mPieData;
		mPieChart.setData(pieData);
		mPieChart.highlightValues(null);
		mPieChart.invalidate();
		mPieChart.animateXY(1000, 1800);
	}

	/**
	 * Holds the view only weakly, so the worker thread does not keep a detached view alive; the
	 * Handler is bound to the main looper so the worker can hand the event to the UI thread.
	 */
	private static class LoadPieChartDataRunnable implements Runnable {

		private final WeakReference<ProgressChartView> mProgressChartViewRef;
		private final Handler mHandler;
		private final CheckinFilterData mCheckinFilterData;

		public LoadPieChartDataRunnable(ProgressChartView progressChartView, CheckinFilterData checkinFilterData) {
			this.mProgressChartViewRef = new WeakReference<ProgressChartView>(progressChartView);
			this.mCheckinFilterData = checkinFilterData;
			this.mHandler = new Handler(Looper.getMainLooper());
		}

		@Override public void run() {
			ProgressChartView progressChartView = mProgressChartViewRef.get();
			if (progressChartView != null) {
				// The count runs here on the worker thread, over the habit and date range captured
				// when the load started.
				ContentValues contentValues = CheckinManager.getInstance().getCountForTypes(mCheckinFilterData.mHabitID,
						mCheckinFilterData.mStartDate, mCheckinFilterData.mEndDate);
				final PieData pieData = progressChartView.getDataForPieChart(contentValues);
				final PieDataLoadedEvent pieDataLoadedEvent = new PieDataLoadedEvent(pieData, contentValues);

				mHandler.post(new Runnable() {
					@Override public void run() {
						EventBus.getDefault().post(pieDataLoadedEvent);
					}
				});
			}
		}
	}

	/**
	 * Follows the same pattern as the pie loader, but it also holds the chart weakly and sets data
	 * on it directly instead of going through the bus.
	 */
	private static class LoadChartDataRunnable implements Runnable {

		Handler mHandler = new Handler(Looper.getMainLooper());
		private final WeakReference<ProgressChartView> mProgressChartViewRef;
		private final String mHabitID;
		private final WeakReference<BarLineChartBase> mChartRef;
		private final CheckinFilter mCheckinFilter;
		private final CheckinFilterData mCheckinFilterData;

		public LoadChartDataRunnable(ProgressChartView progressChartView, String habitID, BarLineChartBase mChart,
				CheckinFilter checkinFilter, CheckinFilterData checkinFilterData) {
			this.mProgressChartViewRef = new WeakReference<ProgressChartView>(progressChartView);
			this.mHabitID = habitID;
			this.mChartRef = new WeakReference<BarLineChartBase>(mChart);
			this.mCheckinFilter = checkinFilter;
			this.mCheckinFilterData = checkinFilterData;
		}

		@Override public void run() {
			Habit habitItem = HabitManager.getInstance().get(mHabitID);
			final ProgressChartView progressChartView = mProgressChartViewRef.get();
			if (progressChartView != null) {

				// The subclass decides which data maker, and so which kind of chart data, is
				// built.
				ChartDataMaker chartDataMaker = progressChartView.getChartDataMaker(habitItem);
				final BarLineScatterCandleData data = chartDataMaker.getDataForDetailView(mCheckinFilter, mCheckinFilterData);

				mHandler.post(new Runnable() {
					@Override public void run() {
						// The chart is checked again on the main thread because it may be
						// collected between the worker finishing and this runnable running.
						BarLineChartBase chart = mChartRef.get();
						if (chart != null) {
							chart.setData(data);
							chart.invalidate();
							progressChartView.animate(chart);
						}
					}
				});
			}
		}

	}

	/**
	 * Called on the main thread right after new detail data is set and invalidated.
	 */
	protected abstract void animate(BarLineChartBase chart);

	/**
	 * Called on a worker thread, once per detail load.
	 */
	protected abstract T getChartDataMaker(Habit habitItem);

}
