/*
 * Loads one CheckinDataHolder for a filter and shares it among several registered ChartViews.
 * loadData fetches the data on a worker thread, and only the newest request may install its
 * result; older results are closed. Installing closes the previous holder, then posts to the main
 * thread to initialize every registered view that is still alive. Views are held weakly, and a
 * view registered after data is available is initialized at once. unloadData closes the current
 * holder, after which neither registration nor a pending post initializes views.
 */
package gui.customViews.graph;

import android.os.Handler;
import android.os.Looper;

import core.natives.CheckinDataHolder;
import core.natives.CheckinFilter;
import core.natives.CheckinManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class ChartsDataHolder
{

    /**
     * Starts with an empty placeholder so that the close checks never see null. A chart registered
     * before loadData is initialized when the first load completes.
     */
    private volatile CheckinDataHolder CHECKIN_DATA_HOLDER = new CheckinDataHolder(null, null);

    private volatile CheckinFilter mCheckinFilter;

    private volatile CheckinFilterData mCheckinFilterData;

    /**
     * Counts loadData calls under the lock. Each worker remembers its own number. For example,
     * load A takes 1 and load B takes 2; if A finishes afterwards, 1 differs from 2, so A's holder
     * is closed and discarded.
     */
    private int mLoadGeneration;

    private ArrayList<WeakReference<ChartView>> mChartViews;

    private final Handler mHandler;

    public ChartsDataHolder(){
        mChartViews= new ArrayList<>();
        mHandler= new Handler(Looper.getMainLooper());
    }

    /**
     * containsChart also prunes entries whose view has been collected. A new view is initialized
     * right away only if a load has completed and its holder has not been closed.
     */
    public void registerListener(ChartView view){
        if(containsChart(view,mChartViews))
            return;
        else{
            WeakReference<ChartView> viewReference= new WeakReference<>(view);
            mChartViews.add(viewReference);
            if(mCheckinFilterData != null && !CHECKIN_DATA_HOLDER.isClosed())
                view.init(CHECKIN_DATA_HOLDER, mCheckinFilter, mCheckinFilterData);
        }
    }


    public void loadData(final CheckinFilter checkinFilter, final CheckinFilterData  checkinFilterData){
        final int generation;
        synchronized (this){
            generation= ++mLoadGeneration;
        }
        Thread thread= new Thread(new Runnable()
        {
            @Override public void run()
            {
                CheckinDataHolder checkinDataHolder=CheckinManager.getInstance().getAllinDataHolder(checkinFilter);
                synchronized (ChartsDataHolder.this){
                    if(generation != mLoadGeneration){
                        checkinDataHolder.close();
                        return;
                    }
                    setCheckinDataHolder(checkinDataHolder, checkinFilter,checkinFilterData);
                }
            }
        });

        thread.start();

    }

    private void setCheckinDataHolder(final CheckinDataHolder checkinDataHolder, final CheckinFilter checkinFilter, final CheckinFilterData checkinFilterData)
    {
        synchronized (this){
            // This runs from loadData's worker while it already holds the same monitor; Java
            // monitors are reentrant, so the nested lock does not block. The old holder is closed
            // before being replaced, so at most one open holder is referenced.
            if(CHECKIN_DATA_HOLDER.isClosed() == false)
                    CHECKIN_DATA_HOLDER.close();
            CHECKIN_DATA_HOLDER= checkinDataHolder;
            mCheckinFilter= checkinFilter;
            mCheckinFilterData= checkinFilterData;

            mHandler.post(new Runnable()
            {
                @Override public void run()
                {
                    synchronized (ChartsDataHolder.this){
                        // A newer load or unloadData may have replaced or closed this holder
                        // before the post ran. Skipping in that case keeps views from being given
                        // stale or closed data.
                        if(checkinDataHolder != CHECKIN_DATA_HOLDER || checkinDataHolder.isClosed())
                            return;
                    }
                    Iterator<WeakReference<ChartView>> iterator= mChartViews.iterator();
                    while (iterator.hasNext()){
                        WeakReference<ChartView> viewWR=iterator.next();
                        ChartView view= viewWR.get();
                        if(view != null){
                            view.init(checkinDataHolder, checkinFilter, checkinFilterData);
                        }
                    }
                }
            });
        }
    }

    private CheckinDataHolder getCheckinDataHolder(){
        synchronized (this){
            return CHECKIN_DATA_HOLDER;
        }
    }


    public void unloadData(){
        synchronized (this){
            getCheckinDataHolder().close();
        }
    }

    /**
     * Removes cleared references while scanning but returns at the first match. Entries after the
     * match are not pruned on that call.
     */
    public boolean containsChart(ChartView view, ArrayList<WeakReference<ChartView>> chartViews){
        Iterator<WeakReference<ChartView>> iterator= chartViews.iterator();
        while (iterator.hasNext()){
            WeakReference<ChartView> viewWeakReference= iterator.next();
            if(viewWeakReference.get() == null)
                iterator.remove();
            else if(viewWeakReference.get() == view)
                return true;
        }
        return false;
    }
}
