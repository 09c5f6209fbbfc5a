package gui.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.echo.holographlibrary.PieGraph;
import com.echo.holographlibrary.PieSlice;
import com.lorridex.habitslib.R;

import core.checkin.Filter;
import core.database.DBContract;

import de.greenrobot.event.EventBus;

import gui.interfaces.FilterCreator;
import gui.interfaces.GraphRenderer;
import gui.services.PieGrapherMakerService;

import java.util.ArrayList;
import java.util.Map;

/**
 * Fragment for Displaying the PieChart.
 * 
 */
public class PieGraphFragment extends Fragment implements GraphRenderer,
		ServiceConnection {

	/*Filter describing the selected range*/
	private Filter mFilter;
	/* The PieGraph object*/
	private PieGraph mPieGraph;
	/*the TextViews for DoneText,NotDone Text and SkipText*/
	private TextView mTv_Done_Value;
	private TextView mTv_Not_Done_Value;
	private TextView mTv_Skip_Value;
	private PieGrapherMakerService.PieGraphBinder mBinder;

	/**
	 * This method starts and binds the graph maker service, inflates the view
	 * for graph layout for the fragment and sets the fragment as the
	 * subscriber to the EventBus for receiving the data sent on it.
	 * 
	 * @param inflater
	 * @param container
	 * @param savedInstanceState
	 * @return View
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read before binding so that onServiceConnected can pass it to the binder. It is null
		// when the activity does not implement FilterCreator.
		mFilter = getFilter();
		Intent intent = new Intent(getActivity(), PieGrapherMakerService.class);
		// The service is started as well as bound, so it keeps running after this fragment unbinds
		// in onDestroy.
		getActivity().startService(intent);
		// Binding is asynchronous. mBinder stays null until onServiceConnected, and
		// startGrapMakerTask does nothing while it is null.
		getActivity().bindService(intent, this, Context.BIND_IMPORTANT);
		View view = inflater.inflate(R.layout.pie_graph_layout, null);
		// Registers this fragment so that Filter events posted on the default bus reach onEvent.
		EventBus.getDefault().register(this);
		setUpViews(view);
		return view;
	}

	/**
	 * This method initializes the various views of the fragment linking the
	 * views to the views of the graph
	 * 
	 * @param view
	 *            the view of graph fragment this method initializes the
	 *            graph,TextViews and filter
	 */
	private void setUpViews(View view) {
		mFilter = getFilter();
		float pieGraphThickness = getActivity().getResources().getDimension(
				R.dimen.piegraph_width);
		mPieGraph = (PieGraph) view.findViewById(R.id.graph);
		// getDimension returns the resource value in pixels.
		mPieGraph.setThickness(pieGraphThickness);
		mTv_Done_Value = (TextView) view.findViewById(R.id.tv_done_value);
		mTv_Not_Done_Value = (TextView) view
				.findViewById(R.id.tv_notdone_value);
		mTv_Skip_Value = (TextView) view.findViewById(R.id.tv_skip_value);
	}

	/**
	 * This method create the filter object with the requires start and end
	 * dates using the FilterCreator interface implemented by the parent
	 * activity.
	 * 
	 * @return Filter filter
	 */
	private Filter getFilter() {
		Filter filter;
		if (getActivity() instanceof FilterCreator) {
			FilterCreator filterCreater = (FilterCreator) getActivity();
			filter = filterCreater.createFilter();
		} else {
			filter = null;
		}
		return filter;
	}

	@Override
	public void onResume() {
		super.onResume();
		/**
		 * this method start the GraphMakerTask for creating graph data in the
		 * background thread
		 */
		startGrapMakerTask(mFilter);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * This method tells the binder to pause
	 */
	@Override
	public void onPause(){
		super.onPause();
		// The binder is null if the service has not connected yet or has disconnected.
		if(mBinder != null){
			mBinder.shouldPause();
		}
	}
	
	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	/**
	 * This method detaches the renderer and unbinds from the service when the
	 * fragment is destroyed
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mBinder != null){
			// The renderer is cleared before unbinding so the service does not call renderGraph on
			// a fragment whose getActivity() may be gone.
			mBinder.setGraphRenderer(null);
			getActivity().unbindService(this);
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * this method starts the task for creating graph by passing the Filter
	 * object for the selected duration of time
	 * @param filter
	 */
	private void startGrapMakerTask(Filter filter) {
		// The filter is stored even when there is no binder yet, so onServiceConnected starts with
		// the latest one.
		mFilter = filter;
		if (mBinder != null){
			// The renderer is set again on every request because onDestroy clears it.
			mBinder.setGraphRenderer(this);
			mBinder.make(filter);
		}
	}

	/**
	 * this is an implementation of the GraphRenderer Interface, once the
	 * MakeGrapTask generate the data for the graph object this method is being
	 * called by the Task.This method renders the graph data generated by the
	 * task and update the graph and TextViews with them.
	 * 
	 * @param data
	 *            Map<String,Integer>, data to be displayed in piegraph and text
	 *            views 
	 */
	@Override
	public void renderGraph(final Map<String, Integer> data) {
		mFilter = getFilter();
		mFilter = getFilter();
		// The task may call this off the UI thread, so all view changes are posted to the UI
		// thread.
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The graph is cleared first so that repeated renders do not stack up more than
				// three slices.
				mPieGraph.clear();
				// The keys "Done", "NotDone" and "Skip" must all be present. A missing key unboxes
				// null and throws NullPointerException.
				int done = data.get("Done");
				int not_done = data.get("NotDone");
				int skip = data.get("Skip");

				// Slices are added in the order done, not done, skip. updateGraph relies on these
				// being indexes 0, 1 and 2.
				PieSlice doneSlice = new PieSlice();
				doneSlice.setColor(getActivity().getResources().getColor(
						R.color.graph_green));
				doneSlice.setValue(done);
				mPieGraph.addSlice(doneSlice);
				mTv_Done_Value.setText(Integer.toString(done));

				PieSlice notdoneSlice = new PieSlice();
				notdoneSlice.setColor(getActivity().getResources().getColor(
						R.color.graph_red));
				notdoneSlice.setValue(not_done);
				mPieGraph.addSlice(notdoneSlice);
				mTv_Not_Done_Value.setText(Integer.toString(not_done));

				PieSlice skipSlice = new PieSlice();
				skipSlice.setColor(getActivity().getResources().getColor(
						R.color.graph_blue));
				skipSlice.setValue(skip);
				mPieGraph.addSlice(skipSlice);
				mTv_Skip_Value.setText(Integer.toString(skip));
			}
		});
	}

	/**
	 * this is an implementation of the GraphRenderer Interface, this method
	 * updates the graph data when requested to.This method updates the graph
	 * and TextViews with the data that has been changed updating the data of
	 * the graph.If graph is empty, it just renders the graph,if not then only
	 * the updated data is applied on the graph.
	 * 
	 * @param data
	 *            Map<String,Integer>, data which has been changed and needed to
	 *            be updated in graph and TextViews.
	 */
	@Override
	public void updateGraph(final Map<String, Integer> data) {

		try {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					int done = data.get("Done");
					int not_done = data.get("NotDone");
					int skip = data.get("Skip");

					ArrayList<PieSlice> slices = mPieGraph.getSlices();

					// An empty graph means nothing has been rendered yet, so it falls back to a
					// full render.
					if (slices.isEmpty()) {
						renderGraph(data);
					} else {
						// This branch expects exactly the three slices that renderGraph adds, in
						// that order.
						PieSlice doneSlice = slices.get(0);
						PieSlice notDoneSlice = slices.get(1);
						PieSlice skipSlice = slices.get(2);
						doneSlice.setValue(done);
						notDoneSlice.setValue(not_done);
						skipSlice.setValue(skip);
						// Slice values are changed in place, so the graph is invalidated to
						// redraw.
						mPieGraph.invalidate();
					}
					mTv_Done_Value.setText(Integer.toString(done));
					mTv_Not_Done_Value.setText(Integer.toString(not_done));
					mTv_Skip_Value.setText(Integer.toString(skip));
				}
			});
		} catch (Exception e) {
			// Only failures while posting are caught here. Exceptions inside run() happen later on
			// the UI thread.
			Log.e(DBContract.APP_TAG, "Error while updating graph", e);
		}
	}

	/**
	 * This method is the subscriber for the EventBus receiving the filter
	 * object. this method is only subscriber for the
	 * Filter class events on the bus.this method starts the GraphMakerTask for
	 * creating the data for the piegraph from the filter data.
	 * 
	 * @param filter
	 *            Filter ,for which the graph data is to be generated.
	 */
	public void onEvent(Filter filter) {
		// EventBus calls onEvent on the posting thread.
		mFilter = filter;
		startGrapMakerTask(mFilter);
	}

	/**
	 * Keeps the binder of the graph maker service and starts making the graph
	 */
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast requires the service to hand back its own PieGraphBinder, which means it runs
		// in this process.
		mBinder = (PieGrapherMakerService.PieGraphBinder) service;
		// The first graph is made here because onResume may have run before the connection
		// existed.
		startGrapMakerTask(mFilter);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Requests are ignored from here until the service connects again.
		mBinder = null;
	}

}
