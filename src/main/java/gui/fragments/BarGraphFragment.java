/*
 * Shows a bar graph with three bars for the done, not-done and skip counts of check-ins. When the
 * view is created, a filter is built if the host activity is a FilterCreator, and a GraphMakerTask
 * is started in the background with this fragment as its GraphRenderer. The fragment is registered
 * on the EventBus only while its view exists, and each Filter posted in that window restarts the
 * task with the new filter. renderGraph builds the bars in a fixed order, and updateGraph depends
 * on that order to change the values in place.
 */
package gui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.echo.holographlibrary.Bar;
import com.echo.holographlibrary.BarGraph;
import com.lorridex.habitslib.R;

import core.checkin.Filter;

import de.greenrobot.event.EventBus;

import gui.interfaces.FilterCreator;
import gui.interfaces.GraphRenderer;
import gui.misc.GraphMakerTask;

import java.util.ArrayList;
import java.util.Map;

public class BarGraphFragment extends Fragment implements GraphRenderer {

    private BarGraph mBarGraph;
    private Filter mFilter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bar_graph_layout,null);

        mBarGraph = (BarGraph)view.findViewById(R.id.bar_graph);

        // A filter is built only when the host activity implements FilterCreator; otherwise the
        // graph stays empty until a Filter event arrives.
        if(getActivity() instanceof FilterCreator) {
            FilterCreator filterCreator = (FilterCreator)getActivity();
            mFilter = filterCreator.createFilter();

            startGraphMakerTask(mFilter);

        }

        // This registration is paired with the unregister in onDestroyView, so Filter events reach
        // this fragment only while its view exists.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void startGraphMakerTask(Filter filter) {
        GraphMakerTask graphMakerTask = new GraphMakerTask(getActivity(), this);
        // The task's execute takes a varargs array, and here it always holds exactly one filter.
        Filter[] params = {filter};
        graphMakerTask.execute(params);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void renderGraph(Map<String, Integer> data) {

        // Unboxing needs all three keys, "Done", "NotDone" and "Skip", in the map; a missing key
        // throws a NullPointerException here.
        int done = data.get("Done");
        int notDone = data.get("NotDone");
        int skip = data.get("Skip");

        // The bars are added in the order done, not done, skip, and updateGraph reads them back by
        // index 0, 1 and 2.
        ArrayList<Bar> bars = new ArrayList<>();
        Bar doneBar = new Bar();
        doneBar.setColor(getActivity().getResources().getColor(R.color.graph_green));
        doneBar.setValue(done);
        doneBar.setName("Done");
        doneBar.setValueString(Integer.toString(done));

        bars.add(doneBar);

        Bar notDoneBar = new Bar();
        notDoneBar.setColor(getActivity().getResources().getColor(R.color.graph_red));
        notDoneBar.setValue(notDone);
        notDoneBar.setName("Not Done");

        bars.add(notDoneBar);

        Bar skipBar = new Bar();
        skipBar.setColor(getActivity().getResources().getColor(R.color.graph_yellow));
        skipBar.setValue(skip);
        skipBar.setName("Skip");

        bars.add(skipBar);

        mBarGraph.setShowBarText(true);
        mBarGraph.setBars(bars);
    }

    @Override
    public void updateGraph(Map<String ,Integer> data) {
        int done = data.get("Done");
        int notDone = data.get("NotDone");
        int skip = data.get("Skip");

        // An empty list means renderGraph has not run yet, so the first result builds the bars
        // instead of updating them.
        ArrayList<Bar> bars = mBarGraph.getBars();

        if(bars.isEmpty()) {
            renderGraph(data);
        } else {

            // The bars are matched by position, so index 1 is the not-done bar because renderGraph
            // added it second.
            Bar doneBar = bars.get(0);
            Bar notDoneBar = bars.get(1);
            Bar skipBar = bars.get(2);

            doneBar.setValue(done);
            notDoneBar.setValue(notDone);
            skipBar.setValue(skip);

            mBarGraph.update();
        }
    }

    /**
     * EventBus calls this for each posted Filter while the fragment is registered; the new filter
     * is kept in mFilter and the counts are recomputed.
     */
    public void onEvent(Filter filter) {
        mFilter = filter;
        startGraphMakerTask(mFilter);
    }

}
