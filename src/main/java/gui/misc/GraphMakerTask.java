/*
 * Counts a habit's check-ins by type off the UI thread and streams running totals to a
 * GraphRenderer. doInBackground loads the check-ins matching the Filter and, after each one,
 * publishes a snapshot map keyed Done, NotDone and Skip. onProgressUpdate forwards each snapshot
 * to the renderer on the UI thread. For types 2, 1, 2 the snapshots are Done 1/NotDone 0, then
 * 1/1, then 2/1, with Skip 0 throughout.
 */
package gui.misc;

import android.content.Context;
import android.os.AsyncTask;

import core.checkin.CheckinItem;
import core.checkin.CheckinManager;
import core.checkin.Filter;
import core.item.Item;

import gui.interfaces.GraphRenderer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GraphMakerTask extends AsyncTask<Filter, Map<String, Integer>, Map<String, Integer>> {

    private final Context mContext;
    private GraphRenderer mGraphRender;

    public GraphMakerTask(Context context, GraphRenderer render) {
        // Holds the application context rather than the caller's, since the task may still run
        // after the calling screen closes.
        mContext = context.getApplicationContext();
        mGraphRender = render;
    }

    @Override
    protected Map<String, Integer> doInBackground(Filter... params) {

        // Only the first Filter is used; calling execute with none throws
        // ArrayIndexOutOfBoundsException.
        Filter filter = params[0];

        CheckinManager mCheckinManager = new CheckinManager(mContext);

        List<CheckinItem> checkins = mCheckinManager.getAll(filter);

        int done = 0;

        int not_done = 0;

        int skip = 0;

        Map<String, Integer> valueMap = new HashMap<String, Integer>();

        int type;

        for (Item item : checkins) {

            CheckinItem checkinItem = (CheckinItem) item;

            type = checkinItem.getType();

            // 1 = not done, 2 = done, 3 = skipped
            switch (type) {
                case 2:
                    done++;
                    break;

                case 1:
                    not_done++;
                    break;

                case 3:
                    skip++;
                    break;

                // Types other than 1 to 3 are counted nowhere but still trigger a progress update.
                default:
                    break;
            }

            // A copy of the map is published after every check-in, so each update carries
            // the totals so far.
            valueMap.put("Done", done);

            valueMap.put("NotDone", not_done);

            valueMap.put("Skip", skip);

            publishProgress(new HashMap<String, Integer>(valueMap));
        }

        // With no check-ins nothing is published, and the returned map is empty, without any of
        // the three keys.
        return valueMap;
    }

    @Override
    protected void onProgressUpdate(Map<String, Integer>... values) {
        super.onProgressUpdate(values);

        if (mGraphRender != null) {
            mGraphRender.updateGraph(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Map<String, Integer> stringIntegerMap) {
        super.onPostExecute(stringIntegerMap);
        if (mGraphRender != null) {
        }
    }

    /**
     * The renderer may be swapped or set to null while the task runs; both callbacks check for
     * null first.
     */
    public void setGraphRenderer(GraphRenderer renderer) {
        mGraphRender = renderer;
    }
}
