/*
 * Builds bar-chart data on a background thread by splitting the checkins in a Filter's date range
 * into bars that count done, not done and skipped days. doInBackground picks a bar layout from the
 * range and walks forward day by day from the start date. It fills one count map per bar and
 * publishes a copy after each bar. onProgressUpdate and onPostExecute hand those lists to the
 * SplitGraphRenderer on the UI thread, and nothing is drawn while the renderer is null.
 */
package gui.misc;

import android.content.Context;
import android.os.AsyncTask;

import core.checkin.CheckinItem;
import core.checkin.CheckinManager;
import core.checkin.Filter;
import core.misc.LocalDate;

import gui.interfaces.SplitGraphRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplitGraphMakerTask extends AsyncTask<Filter, ArrayList<Map<String,Integer>>, ArrayList<Map<String,Integer>>>{

	private SplitGraphRenderer mGraphRender;


	// 1 = weekly bars, 2 = monthly bars, 3 = monthly bars across years
	private int mType;

	private final Context mContext;

	public SplitGraphMakerTask(Context context,SplitGraphRenderer renderer) {
		mContext = context.getApplicationContext();
		mGraphRender = renderer;
		mType= 1;


	}

	@Override
	protected ArrayList<Map<String, Integer>> doInBackground(Filter... params) {

		// Only the first Filter is used; it supplies both the checkins and the start and end dates
		// that bound the bars.
		Filter filter = params[0];
		CheckinManager checkinManager = new CheckinManager(mContext);

		List<CheckinItem> checkins = checkinManager.getAll(filter);
		ArrayList<Map<String, Integer>> splitBars = new ArrayList<Map<String, Integer>>();

		LocalDate startDate = filter.getStartDate();
		LocalDate endDate = filter.getEndDate();

		// Same-month ranges over 7 days, and cross-month ranges of 8 to 30 days within one year,
		// get four weekly bars. Longer same-year ranges get twelve monthly bars, and ranges
		// crossing a year get month bars. Any other range, such as a week or less, keeps the
		// default of 1.
		if(startDate.getMonthOfYear() == endDate.getMonthOfYear() && startDate.differenceBetween(endDate) > 7 && startDate.getYear() == endDate.getYear()) {
			mType = 1;
		} else if(startDate.getMonthOfYear() !=  endDate.getMonthOfYear() && startDate.differenceBetween(endDate) >7 && startDate.differenceBetween(endDate) < 31 && startDate.getYear() == endDate.getYear()) {
			mType = 1;
		} else if (startDate.getMonthOfYear() !=  endDate.getMonthOfYear() && startDate.differenceBetween(endDate) > 30 && startDate.getYear() == endDate.getYear()) {
			mType = 2;
		} else if (startDate.getYear() != endDate.getYear()) {
			mType = 3;
		}

		
		int numOfBars =0;
		switch(mType) {
		case 1:
			numOfBars = 4;
			break;
		case 2:
			numOfBars = 12;
			break;
		case 3:
			// Twelve bars per year of difference: start and end years two apart give 24 bars.
			numOfBars = (endDate.getYear() - startDate.getYear()) * 12;

		}


		// Every bar starts at zero, so bars not yet reached show as empty in each published copy.
		for(int i=0; i < numOfBars;i++) {
			int done = 0;
			int notDone =0;
			int skip = 0;
			Map<String, Integer> bar = new HashMap<String, Integer>();
			bar.put("Done", done);
			bar.put("NotDone", notDone);
			bar.put("Skip", skip);

			splitBars.add(bar);
		}

		int start = 0;
		int end = 7;
		switch(mType) {
		case 1:
			end = 7;
			break;
		case 2:
			end = startDate.getLastDateOfMonth().differenceBetween(startDate.getFirstDateOfMoth()) + 1;
			break;
		case 3:
			end =startDate.getLastDateOfMonth().differenceBetween(startDate.getFirstDateOfMoth()) + 1;
		}

		for(int i=0 ;i< numOfBars; i++) {
			int done = 0;
			int notDone = 0;
			int skip = 0;
			if(mType == 2)
			{
				// Monthly bars run from startDate to the last day of its month, so each bar holds
				// only that month's days.
				end = startDate.differenceBetween(startDate.getLastDateOfMonth()) + 1;
			} else if(mType == 3)
			{
				// For these month bars, the day count is recomputed from startDate's month on
				// every pass.
				end = startDate.getFirstDateOfMoth().differenceBetween(startDate.getLastDateOfMonth()) + 1;
			}
			LocalDate date= null;
			// Each day is startDate plus j; with start 0 and end 7, a weekly bar covers seven
			// consecutive days from the current startDate.
			for(int j = start; j < end;j++) {				
				date = startDate.plusDays(j);
				CheckinItem checkin = CheckinFinder.find(date, checkins);
				if(checkin != null) {
					int type = checkin.getType();
					// Types are counted as in the checkin cycle: 2 is done, 1 is not done and 3 is
					// skipped; dates without a checkin add nothing.
					switch(type) {
					case 2:
						done++;
						break;
					case 1:
						notDone++;
						break;
					case 3:
						skip++;
						break;
					}
				}
			}
			Map<String, Integer> barValues;
			if(mType == 2)
			{
				// Monthly bars are indexed by the calendar month of the last day counted, so a
				// first bar ending in March fills index 2.
				barValues = splitBars.get(date.getMonthOfYear() -1);
				
			} else {
				barValues = splitBars.get(i);
			}
			
			barValues.put("Done", done);
			barValues.put("NotDone", notDone);
			barValues.put("Skip", skip);

			// The next bar starts the day after the last day counted, so bars never overlap.
			startDate = date.plusDays(1);
			// A copy of the bars filled so far is published, so the renderer does not read maps
			// that this thread still changes.
			ArrayList<Map<String, Integer>> snapshot = new ArrayList<Map<String, Integer>>();
			for (Map<String, Integer> bar : splitBars) snapshot.add(new HashMap<String, Integer>(bar));
			publishProgress(snapshot);
		}
		return splitBars;
	}

	@Override
	protected void onProgressUpdate(ArrayList<Map<String, Integer>>... values) {
		super.onProgressUpdate(values);


		if(mGraphRender != null) {
			// Only the latest copy is passed on, and each copy already holds every bar filled so
			// far.
			mGraphRender.updateGraph( values[0]);
		}
	}

	@Override
	protected void onPostExecute(ArrayList<Map<String, Integer>> data) {
		super.onPostExecute(data);
		if( mGraphRender  != null ) {
			mGraphRender.renderGraph(data);
		}
	}

	public void setGraphRenderer(SplitGraphRenderer renderer) {
		mGraphRender = renderer;
	}

}
