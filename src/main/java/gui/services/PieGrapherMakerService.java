/*
 * Totals the done, not-done and skip check-ins matched by a filter on a background thread and
 * feeds them to a pie renderer. Each check-in updates the running totals and publishes a snapshot
 * for incremental drawing, and the final map then goes through done. A volatile isStarted flag,
 * set by the binder's make and cleared by the worker, keeps one computation running at a time.
 * Pausing drops progress updates and caches only the final totals, which the service's
 * setGraphRenderer draws once a renderer is attached.
 */
package gui.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import core.checkin.Checkin;
import core.checkin.CheckinItem;
import core.checkin.CheckinManager;
import core.checkin.Filter;
import core.item.Item;

import gui.interfaces.GraphRenderer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PieGrapherMakerService extends Service{


  private static PieGrapherMakerService mInstance;
  private volatile boolean isStarted;
  private GraphRenderer mGraphRender;
  private boolean mShouldPause;
  private Map<String, Integer> mCachedValues;
  private volatile boolean mShouldStop;


  @Override
  public IBinder onBind(Intent intent) {
    return new PieGraphBinder();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    mInstance =  this;
    mShouldPause  = false;
    return super.onStartCommand(intent, flags, startId);
  }
  
  public static PieGrapherMakerService getInstance(){
    
    return mInstance;
  }

  public void make(final Filter filter){

    Thread thread = new Thread(new Runnable() {

      @Override
      public void run() {

        CheckinManager checkinManager = new CheckinManager(PieGrapherMakerService.this);

        List<CheckinItem> checkins = checkinManager.getAll(filter);

        int done=0,not_done=0,skip=0;
        
        Map<String,Integer> values  = new HashMap<String, Integer>();
        values.put("Done", done);
        values.put("NotDone", not_done);
        values.put("Skip", skip);
        // With no check-ins the loop does nothing, and done receives all three counts as zero.
        for (Item item : checkins) {
          
          // Every item returned by getAll must be a Checkin, or this cast throws.
          Checkin checkin = (Checkin) item;
          // Checked before each item, so stopService ends the loop without calling done.
          if(mShouldStop){
            return;
          }
          int type = checkin.getType();
          // 1: not done, 2: done, 3: skip
          switch (type) {
            case 1:
              not_done++;
              break;
            case 2:
              done++;
              break;
            case 3:
              skip++;
              break;
            default:
              break;
          }

          values.put("Done", done);
          values.put("NotDone", not_done);
          values.put("Skip", skip);
          // A copy of the map is passed on every call, so the renderer does not see later
          // changes made to it.
          publishProgress(new HashMap<String, Integer>(values));
        }

        done(values);
        isStarted = false;

      }
    });

    thread.start();

  }

  protected void done(Map<String, Integer> values) {
    
    if(!mShouldPause){
      mGraphRender.renderGraph(values);
    }else{
      mCachedValues = values;
    }

  }

  /**
   * Unlike done, this caches nothing while paused, so a paused run keeps only the final totals.
   */
  protected void publishProgress(Map<String, Integer> values) {
    if(!mShouldPause){
      mGraphRender.updateGraph(values);
    }
  }

  public class PieGraphBinder extends Binder{

    public void make(Filter f){
      if(!isStarted){
        isStarted = true;
        PieGrapherMakerService.this.make(f);
      }
    }

    public void stopService() {
      mShouldStop= true;
      stopSelf();
      
    }

    public void shouldPause() {
      PieGrapherMakerService.this.shouldPause();
      
    }

    /**
     * Only stores the renderer; cached totals are replayed by the service's own setGraphRenderer.
     */
    public void setGraphRenderer(GraphRenderer renderer) {
      mGraphRender = renderer;
    }
    
  }

  public void setGraphRenderer(GraphRenderer renderer) {
    mGraphRender = renderer;
    if(mCachedValues!=null){
      mGraphRender.renderGraph(mCachedValues);
    }

  }

  public void shouldPause() {
    mShouldPause = true;
  }
}
