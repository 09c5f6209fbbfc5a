/*
 * Builds the statistics screen for one habit as a RecyclerView in which every position is its own
 * view type, holding one header row or chart. The constructor reads the habit's target count and
 * the device orientation, and initPosition then assigns each chart a fixed position. A totals
 * chart appears only when the target count is nonzero, and tablets in landscape get a second
 * header. Bound charts are initialised with the current filter and registered as listeners on
 * GraphFragment's shared chart data holder, which setCheckinFilter asks to reload.
 */
package gui.adapters;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.natives.CheckinDataHolder;
import core.natives.CheckinFilter;
import core.natives.HABITS_TABLE;
import core.natives.HabitManager;

import gui.customViews.graph.ChartView;
import gui.customViews.graph.CheckinFilterData;
import gui.customViews.graph.FrequencyChartView;
import gui.customViews.graph.HistroyChartView;
import gui.customViews.graph.PieChartView;
import gui.customViews.graph.StreaksChartView;
import gui.customViews.graph.StrengthChartView;
import gui.customViews.graph.StrengthProgressView;
import gui.customViews.graph.TotalsChartView;
import gui.fragments.GraphFragment;

public class GraphsAdapter extends RecyclerView.Adapter<GraphsAdapter.GraphsViewHolder>
{
	private final Activity mActivity;

	private CheckinFilter mCheckinFilter;
	private CheckinFilterData mCheckinFilterData;
	/**
	 * Captured once, so the position layout stays fixed for this adapter's lifetime.
	 */
	private final int mOrientation;

	public int HEADER_POS;
	public int HEADER_POS_2;
	public int STRENGTH_PROGRESS_POS;
	public int STRENGTH_CHART_POS;
	public int FREQUENCY_CHART_POS;
	public int PROGRESS_CHART_POS;
	public int HISTORY_CHART_POS;
	public int PIE_CHART_POS;
	public int TOTALS_CHART;
	/**
	 * Read from the habit's stored target count with 0 as the default; zero means there is no
	 * totals chart.
	 */
	private double mTargetCount = 0;


	public GraphsAdapter(Activity activity, CheckinFilter checkinFilter, CheckinFilterData checkinFilterData)
	{
		super();
		mActivity = activity;
		mOrientation = mActivity.getResources().getConfiguration().orientation;
		mCheckinFilter = checkinFilter;
		mCheckinFilterData = checkinFilterData;
		mTargetCount = HabitManager.getInstance().getValueDouble(checkinFilterData.mHabitID, HABITS_TABLE.getTARGET_COUNT(),0);
		initPosition();

	}

	private void initPosition()
	{
		boolean isTabletLandscape = (HabbitsApp.mIsTablet && mOrientation == Configuration.ORIENTATION_LANDSCAPE);

		if(isTabletLandscape)
		{
			HEADER_POS = 0;
			HEADER_POS_2 = 1;
			STRENGTH_PROGRESS_POS = 2;
			STRENGTH_CHART_POS = 3;
			FREQUENCY_CHART_POS = 4;
			PROGRESS_CHART_POS = 5;
			HISTORY_CHART_POS = 6;


			// For example, on a tablet in landscape with a target, totals sits at 7 and pie at 8,
			// and getItemCount returns 9.
			if(mTargetCount == 0)
			{
				PIE_CHART_POS = 7;
				// -1 never equals a position, so the totals branch can never be chosen.
				TOTALS_CHART = -1;
			}else
			{
				TOTALS_CHART = 7;
				PIE_CHART_POS = 8;
			}
		} else
		{
			// HEADER_POS_2 is not set in this branch and keeps its default of 0, equal to
			// HEADER_POS, so only position 0 gets a header.
			HEADER_POS = 0;
			STRENGTH_PROGRESS_POS = 1;
			STRENGTH_CHART_POS = 2;
			FREQUENCY_CHART_POS = 3;
			PROGRESS_CHART_POS = 4;
			HISTORY_CHART_POS = 5;


			if(mTargetCount==0)
			{
				PIE_CHART_POS = 6;
				TOTALS_CHART = -1;
			}else
			{
				TOTALS_CHART = 6;
				PIE_CHART_POS = 7;
			}
		}
	}

	@Override public GraphsAdapter.GraphsViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = null;
		ChartView chartView = null;
		// Because getItemViewType returns the position, viewType is the position. getItemCount
		// matches initPosition, so every position from 0 to count minus 1 reaches exactly one
		// branch.
		if(viewType == HEADER_POS || viewType == HEADER_POS_2)
		{
			view = mActivity.getLayoutInflater().inflate(R.layout.graph_dates_chooser, parent, false);

			chartView = new HeaderChartView(view);

		} else
		{
			if(viewType == STRENGTH_PROGRESS_POS)
			{
				chartView = StrengthProgressView.getInstance(mActivity, parent);
			} else if(viewType == STRENGTH_CHART_POS)
			{
				chartView = StrengthChartView.getInstance(mActivity, parent);
			} else if(viewType == FREQUENCY_CHART_POS)
			{
				chartView = FrequencyChartView.getInstance(mActivity, parent);
			} else if(viewType == PROGRESS_CHART_POS)
			{
				chartView = StreaksChartView.getInstance(mActivity, parent);
			} else if(viewType == HISTORY_CHART_POS)
			{
				chartView = HistroyChartView.getInstance(mActivity, parent);
			} else if(viewType == PIE_CHART_POS)
			{
				chartView = PieChartView.getInstance(mActivity, parent);
			}else if(viewType == TOTALS_CHART)
			{
				chartView = TotalsChartView.getInstance(mActivity,parent);
			}
		}

		// createView chartView and bind it GraphsViewHolder
		return new GraphsViewHolder(chartView);
	}

	@Override public void onBindViewHolder(GraphsAdapter.GraphsViewHolder holder, int position)
	{
		// Runs on every bind, so a recycled holder is initialised again and registered again with
		// the shared holder.
		holder.mChartView.init(mCheckinFilter, mCheckinFilterData);
		GraphFragment.CHART_DATA_HOLDER.registerListener(holder.mChartView);
	}

	@Override public int getItemCount()
	{
		//  check if header spot should be there
		if(HabbitsApp.mIsTablet && mOrientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			//  if tablet include header
			if(mTargetCount!=0)
				return 9;
			return 8;
		}else
		{
			if(mTargetCount!=0)
				return 8;
			return 7;
		}

	}

	public void setCheckinFilter(CheckinFilter checkinFilter, CheckinFilterData checkinFilterData)
	{
		mCheckinFilter = checkinFilter;
		mCheckinFilterData = checkinFilterData;
		// The new filter is stored for later binds and passed to the shared holder, which loads
		// the matching data.
		GraphFragment.CHART_DATA_HOLDER.loadData(mCheckinFilter, mCheckinFilterData);
	}

	@Override public int getItemViewType(int position)
	{
		return position;
	}


	protected class GraphsViewHolder extends RecyclerView.ViewHolder
	{
		public final ChartView mChartView;

		public GraphsViewHolder(ChartView view)
		{
			super(view.getView());
			mChartView = view;

		}
	}

	/**
	 * Placeholder row that shows the date chooser layout but draws no chart, so both init
	 * overloads do nothing.
	 */
	private class HeaderChartView implements ChartView
	{

		private final View mView;

		public HeaderChartView(View view)
		{
			mView = view;
			// INVISIBLE rather than GONE keeps the range area's space in the layout.
			mView.findViewById(R.id.rl_graph_range).setVisibility(View.INVISIBLE);
		}

		@Override public void init(CheckinDataHolder checkins, CheckinFilter checkinFilter, CheckinFilterData checkinFilterData)
		{

		}

		@Override public void init(CheckinFilter checkinFilter, CheckinFilterData checkinFilterData)
		{

		}

		@Override public View getView()
		{
			return mView;
		}
	}
}
