/*
 * Turns taps on week or month calendar cells into habit checkins. onItemClick takes the tapped
 * date and its existing checkin from the WeekAdapter or MonthAdapter, and passes them to checkedIn
 * unless action mode is on. checkedIn rejects future and inactive days. Otherwise it restyles the
 * cell at once and creates or cycles the checkin. The database write then runs on a new thread,
 * followed by updateStreakValues, which refreshes the StreaksUpdater and posts a
 * StreakUpdatedEvent. The cell views, drawable and style that checkedIn picks are fields read by
 * updateCheckinItem, so updateCheckinItem must run after checkedIn sets them.
 */
package gui.misc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorridex.habitslib.R;

import core.checkin.Checkin;
import core.checkin.CheckinItem;
import core.checkin.CheckinManager;
import core.database.DBContract;
import core.habits.Habit;
import core.habits.HabitItem;
import core.habits.HabitManager;
import core.misc.LocalDate;

import de.greenrobot.event.EventBus;

import gui.adapters.CustomPagerAdapter;
import gui.customViews.Boast;
import gui.customViews.calendarView.MonthAdapter;
import gui.customViews.sevenDayView.WeekAdapter;
import gui.events.StreakUpdatedEvent;
import gui.interfaces.ActionModeSwitcher;
import gui.interfaces.OnCheckedInListener;
import gui.interfaces.StreaksUpdater;

public class OnDayClickCallBack  implements OnCheckedInListener,AdapterView.OnItemClickListener {
	private TextView tvDay;
	private TextView tvDayHeader;
	private HabitManager mHabitManager;
	private HabitItem mHabit;
	/**
	 * Read from the ActionModeSwitcher on each tap; it stays false when no switcher is set, so
	 * taps then always reach checkedIn.
	 */
	private boolean isActionModeOn;
	private StreaksUpdater mStreaksUpdater;
	private ActionModeSwitcher mActionModeSwitcher;
	/**
	 * Whether the last tapped cell came from the week view, which also has a day header text to
	 * restyle.
	 */
	private boolean mIsWeek;

	public OnDayClickCallBack(Context context,StreaksUpdater streaksUpdater,HabitItem habit) {
		this(context,habit);
		mStreaksUpdater = streaksUpdater;
	}
	public OnDayClickCallBack(Context context,HabitItem habit) {
		// The id constructor loads the habit from HabitManager, and the HabitItem passed here then
		// replaces it.
		this(context,habit.getID());
		mHabit = habit;
	}
	public OnDayClickCallBack (Context context,int id) {
		mHabitID = id;
		mContext = context;
		manager = CheckinManager.getInstance();
		mHabitManager = HabitManager.getInstance();
		mHabit = mHabitManager.get(id);
		// Set here and refreshed in checkedIn, so each tap compares against the clock at tap
		// time.
		mToday = new LocalDate();
	}

	private int mHabitID;
	private Context mContext;
	private View v_marker;
	private Drawable dr_marker;
	private CheckinManager manager;
	private int styleId;
	private LocalDate mToday;
	@Override
	@SuppressLint("NewApi") 
	public synchronized void checkedIn(View view, CheckinItem checkin, final LocalDate date,boolean isWeek)
	{
		mIsWeek = isWeek;
		final CheckinItem checkinItem =checkin;
		final LocalDate checkinDate = date;
		v_marker = view.findViewById(R.id.marker);
		tvDay = (TextView)view.findViewById(R.id.tvDayItem);
		tvDayHeader = (TextView)view.findViewById(R.id.tvDayHeaderItem);
		dr_marker = null;
		styleId = 0;
		mToday = new LocalDate();
		// Only dates strictly after today count as future, so today itself can be checked in.
		boolean isDateinFuture = date.isBefore(mToday) || date.isEqual(mToday) ? false:true ;
		// The habit's active-day flags are indexed from zero, hence the minus one: a day of week
		// of 1 reads flag 0.
		boolean isDateInActive = mHabit.getIsDayActive(date.getDayOfWeek()-1) ? false : true;

		if(!isDateinFuture && !isDateInActive)
		{
			// A checkin that belongs to another habit is treated as no checkin, so a new one is
			// stored for this habit.
			if (checkin== null || checkinItem.getHabitID() != mHabitID) {
				Boast.makeText(mContext, "Successful", Toast.LENGTH_SHORT).show();
				dr_marker = mContext.getResources().getDrawable(
						R.drawable.dr_done);
				styleId = R.style.TextStyleDone;

				FragmentationHandler.setBackground(v_marker, dr_marker);
				tvDay.setTextAppearance(mContext, styleId);
				if (isWeek) {
					tvDayHeader.setTextAppearance(mContext, styleId);
				}

				// The insert and the streak recount run off the UI thread, and the cell has
				// already been restyled without waiting for them.
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {
						CheckinItem newCheckin = new Checkin(checkinDate,
								mHabitID);
						manager.add(newCheckin);
						updateStreakValues();
						Log.i("com.example.habits",
								"Adding new checkin for "
										+ Integer.toString(mHabitID));
					}

				});
				thread.start();
			} else {
					// Move the existing checkin on to its next state
					switch(checkin.getType()) {
					// Types form a cycle: skipped (3) becomes done (2), done becomes not done (1),
					// and not done becomes skipped (3); any other type leaves both the checkin and
					// the cell unchanged.
					case 3 :
						dr_marker = mContext.getResources().getDrawable(R.drawable.dr_done);
						styleId = R.style.TextStyleDone;
						Boast.makeText(mContext, "Successful", Toast.LENGTH_SHORT).show();
						checkinItem.setType(2);
						updateCheckinItem(checkinItem);
						break;
					case 2 :
						dr_marker = mContext.getResources().getDrawable(R.drawable.dr_not_done);
						styleId = R.style.TextStyleNotDone;
						checkinItem.setType(1);
						Boast.makeText(mContext, "Unsuccessful", Toast.LENGTH_SHORT).show();
						updateCheckinItem(checkinItem);
						break;
					case 1:
						dr_marker = mContext.getResources().getDrawable(R.drawable.dr_skip);
						styleId = R.style.TextStyleSkip;
						checkinItem.setType(3);
						Boast.makeText(mContext, "Skipped", Toast.LENGTH_SHORT).show();
						updateCheckinItem(checkinItem);
						break;
					}
			}

		} else {
			if(isDateinFuture){
				Toast.makeText(mContext,"Cannot checkin in future",Toast.LENGTH_SHORT).show();
			} else if(isDateInActive){
				Toast.makeText(mContext,"Cannot checkin on inactive day",Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Applies the marker drawable and text style that checkedIn chose, then stores the changed
	 * checkin on a new thread and recounts streaks there.
	 */
	private synchronized void updateCheckinItem(final CheckinItem checkin) {
		FragmentationHandler.setBackground(v_marker,dr_marker);
		tvDay.setTextAppearance(mContext, styleId);
		if(mIsWeek){
			tvDayHeader.setTextAppearance(mContext,styleId);
		}
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				manager.update(checkin);
				updateStreakValues();
			}
			
		});
		thread.start();
	}

	public void setPagerAdapter(CustomPagerAdapter adapter)
	{
	}

	private void updateStreakValues() {
		// Re-reads the habit by id so the streaks reflect the checkin just written by the calling
		// thread.
		Habit habit =mHabitManager.get(mHabit.getID());

		if(mStreaksUpdater != null) 
		{
			// A NullPointerException from the updater is logged so it does not end the worker
			// thread.
			try{
				mStreaksUpdater.setStreaks(habit);
			} catch (NullPointerException e) {
				Log.e(DBContract.APP_TAG, "Error while updating streaks");
			}
		}
		
		// Posted whether or not a StreaksUpdater is set, so other subscribers still learn of the
		// change.
		StreakUpdatedEvent e =new StreakUpdatedEvent(habit);
		EventBus.getDefault().post(e);
	}

	/**
	 * Changes only the id used for new checkins and the ownership test; mHabit, which drives
	 * active days and streaks, stays as set by the constructor.
	 */
	public void setHabitID(int id) {
		mHabitID = id;
	}

@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Adapter adapter = parent.getAdapter();
		LocalDate date = null;
		CheckinItem checkin= null;
		boolean isWeek = false;
		// Only these two adapters are handled, and the view flag decides whether checkedIn also
		// restyles the day header.
		if(adapter instanceof WeekAdapter)
		{
			WeekAdapter  dateAdapter = (WeekAdapter) adapter;
			date = dateAdapter.getItem(position);
			checkin = dateAdapter.getCheckin(date);
			isWeek = true;
		} else if(adapter instanceof MonthAdapter){
			MonthAdapter dateAdapter = (MonthAdapter)adapter;
			date = dateAdapter.getItem(position);
			checkin = dateAdapter.getCheckin(date);
			isWeek =false;
		}
		if(mActionModeSwitcher !=  null) {
			isActionModeOn = mActionModeSwitcher.getActionModeState();
		}


		// Each branch makes the same call, so a tap reaches checkedIn exactly when action mode is
		// off; checkedIn itself rejects future and inactive dates.
		if(date.isAfter(mToday)  && !isActionModeOn) {
			checkedIn(view, checkin, date,isWeek);
		} else if(!mHabit.getIsDayActive(date.getDayOfWeek()-1) && !isActionModeOn ) {
			checkedIn(view, checkin, date, isWeek);
		} else if(!isActionModeOn) {
			checkedIn(view, checkin, date, isWeek);
		}

	}
	public void setActionModeSwitcher(ActionModeSwitcher switcher)
	{
		mActionModeSwitcher = switcher;
	}

}
