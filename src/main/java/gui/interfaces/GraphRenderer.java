package gui.interfaces;

import java.util.Map;

/**
 * Description : Renders data as graphs.
 */
public interface GraphRenderer {

    //Draws the data
    void renderGraph(Map<String,Integer> data);
    //Updates the graph with new data
    void updateGraph(Map<String,Integer> newData);
}
