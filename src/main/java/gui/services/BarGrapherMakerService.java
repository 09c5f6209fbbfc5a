/*
 * Builds stacked bar data of done, not-done and skipped check-ins for a date range on a background
 * thread and hands it to a renderer. Binding returns a binder whose make starts one computation at
 * a time, guarded by the volatile isStarted flag that the worker clears when it finishes normally.
 * The worker loads the check-ins for the filter, picks a bar layout from the range, counts each
 * day's check-in into consecutive date windows, and passes the bars to done. While paused, results
 * are cached, and the service's setGraphRenderer renders the cache once a renderer is attached.
 * stopService sets a flag that the day loop checks to abandon its work.
 */
package gui.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import core.checkin.CheckinItem;
import core.checkin.CheckinManager;
import core.checkin.Filter;
import core.misc.LocalDate;

import gui.interfaces.SplitGraphRenderer;
import gui.misc.CheckinFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BarGrapherMakerService extends Service{


  /**
   * Set in onStartCommand, so getInstance returns null for a service that was only bound and never
   * started.
   */
  private static BarGrapherMakerService mInstance;
  private volatile boolean isStarted;
  private SplitGraphRenderer mGraphRender;
  private boolean mShouldPause;
  private ArrayList<Map<String,Integer>> mCachedValues;
  private volatile boolean mShouldStop;
  private int mType;

  @Override
  public IBinder onBind(Intent intent) {
    return new BarGraphBinder();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Each start clears the pause flag and sets the bar type back to 1.
    mInstance =  this;
    mShouldPause  = false;
    mType = 1;
    return super.onStartCommand(intent, flags, startId);
  }

  public static BarGrapherMakerService getInstance(){

    return mInstance;
  }


  public void make(final Filter filter){

    Thread thread = new Thread(new Runnable() {

      @Override
      public void run() {

        CheckinManager checkinManager = new CheckinManager(BarGrapherMakerService.this);

        List<CheckinItem> checkins = checkinManager.getAll(filter);

        // count done, not done, skip per bar (stacked bar graph)

        ArrayList<Map<String, Integer>> splitBars = new ArrayList<Map<String,Integer>>();
        
        LocalDate startDate = filter.getStartDate();
        LocalDate endDate = filter.getEndDate();

        // 1: monthly (weekly bars), 2: yearly (monthly bars), 3: year to year
        if(startDate.getMonthOfYear() == endDate.getMonthOfYear() && 
            startDate.differenceBetween(endDate) > 7 && startDate.getYear() == endDate.getYear()){

          mType = 1;

        }else if(startDate.getMonthOfYear() != endDate.getMonthOfYear() && 
            startDate.differenceBetween(endDate) > 7 && startDate.differenceBetween(endDate)<31 && startDate.getYear() == endDate.getYear()) { 

          mType = 1;
        }else if(startDate.getMonthOfYear() != endDate.getMonthOfYear() && startDate.differenceBetween(endDate) > 30
            && startDate.getYear() == endDate.getYear()){

          mType = 2;

        }else if(startDate.getYear() != endDate.getYear()){
          mType = 3;
        }
        
        int numOfBars = 0;
        switch (mType) {
          case 1:
            numOfBars = 4;
            break;
          case 2:
            numOfBars = 12;
            break;
          case 3:
            // For example, a range from one year into the next gives 1 * 12 = 12 bars.
            numOfBars = (endDate.getYear()-startDate.getYear())*12;
          default:
            break;
        }

        // Every bar is pre-filled with zero counts so that bars whose window holds no check-ins
        // still appear; type 2 later addresses bars by month index rather than by loop order.
        for (int i = 0; i < numOfBars; i++) {
          int done=0,notDone=0,skip=0;

          Map<String,Integer> bar = new HashMap<String,Integer>();
          bar.put("Done", done);
          bar.put("NotDone", notDone);
          bar.put("Skip", skip);
          splitBars.add(bar);
        }

        // start stays 0 throughout, because each window is measured from the current startDate,
        // which moves forward after every bar.
        int start = 0;
        int end = 7;
        switch (mType) {
          case 1:
            end = 7;
            break;
          case 2:
            end = startDate.getLastDateOfMonth().differenceBetween(startDate.getFirstDateOfMoth())+1;
            break;
          case 3:
            end = startDate.getLastDateOfMonth().differenceBetween(startDate.getFirstDateOfMoth())+1;
          default:
            break;
        }

        for(int i=0;i<numOfBars;i++) {

          int done=0,notDone=0,skip=0;
          LocalDate date = null;

          if(mType == 2){
            // For type 2, the window runs from the current startDate to the last day of its
            // month, so each monthly bar holds only that month's days.
            end = startDate.differenceBetween(startDate.getLastDateOfMonth())+1;
          } else if(mType == 3){
            // For type 3, the window length is the number of days in the current startDate's
            // month, 28 to 31.
            end = startDate.getFirstDateOfMoth().differenceBetween(startDate.getLastDateOfMonth())+1;
          }

          // Counts at most one check-in per day, the one CheckinFinder returns for that date; with
          // end = 7, each weekly bar covers startDate through startDate plus 6 days.
          for (int j = start; j < end; j++) {
            // Checked once per day, so stopService ends the thread within one day's lookup, and it
            // returns without calling done.
            if(mShouldStop){
              return;
            }

            date = startDate.plusDays(j);
            CheckinItem checkin = CheckinFinder.find(date,checkins); 
            if (checkin != null) {
              int type = checkin.getType();
              // 1: not done, 2: done, 3: skip
              switch (type) {
                case 1:
                  notDone++;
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

            }
          }

          Map<String,Integer> barValues;
          if(mType == 2){
            // Monthly bars are keyed by the calendar month of the window's last day, so a window
            // ending in March fills index 2, and a range starting mid-year leaves earlier months
            // at zero.
            barValues = splitBars.get(date.getMonthOfYear()-1);
          }else {
            barValues = splitBars.get(i);
          }

          barValues.put("Done", done);
          barValues.put("NotDone",notDone);
          barValues.put("Skip", skip);

          // The next window starts the day after the last counted day.
          startDate = date.plusDays(1);
        }

        // No intermediate updates are published; the renderer receives the full list once.
        done(splitBars);
        isStarted = false;

      }
    });

    thread.start();

  }

  protected void done(ArrayList<Map<String, Integer>> splitBars) {
    
    // While paused, the bars wait in mCachedValues until the service's setGraphRenderer renders
    // them.
    if(!mShouldPause){
      mGraphRender.renderGraph(splitBars);
    }else{
      mCachedValues = splitBars;
    }

  }

  protected void publishProgress(ArrayList<Map<String, Integer>> splitBars) {
    if(!mShouldPause){
      mGraphRender.updateGraph(splitBars);
    }else{
      mCachedValues = splitBars;
    }
  }

  /**
   * The binder's setGraphRenderer only stores the renderer and, unlike the service's own method,
   * does not replay cached values.
   */
  public class BarGraphBinder extends Binder{

    public void make(Filter f){
      // Calls made while a computation is running are ignored; the worker clears isStarted after
      // done.
      if(!isStarted){
        isStarted = true;
        BarGrapherMakerService.this.make(f);
      }
    }

    public void stopService() {
      mShouldStop = true;
      stopSelf();
    }

    public void shouldPause() {
      BarGrapherMakerService.this.shouldPause();

    }

    public void setGraphRenderer(SplitGraphRenderer renderer) {
      mGraphRender = renderer;
    }

  }
  
  public void setGraphRenderer(SplitGraphRenderer renderer) {
    mGraphRender  = renderer;
    if(mCachedValues!=null){
      mGraphRender.renderGraph(mCachedValues);
    }
  }

  public void shouldPause() {
    mShouldPause = true;
  }
}
