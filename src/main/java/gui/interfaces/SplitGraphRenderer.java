package gui.interfaces;

import java.util.ArrayList;
import java.util.Map;

/**
 * Renders a split graph. Many graphs in a {@link java.util.ArrayList}
 * will be passed.
 */
public interface SplitGraphRenderer {

    //Draws the data
    void renderGraph(ArrayList<Map<String,Integer>> data);
    //Updates the graph with the new ones.
    void updateGraph(ArrayList<Map<String,Integer>> newData);
}
