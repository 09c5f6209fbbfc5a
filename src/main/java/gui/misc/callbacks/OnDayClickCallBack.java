/*
 * Turns a tap on a day cell of a week or month grid into a checkin change for one habit.
 * onItemClick reads the date and any existing checkin from the grid's adapter and hands them to
 * checkedIn. checkedIn refuses the tap when the app is locked, the date is after today or the day
 * is inactive for the habit's schedule. An existing checkin of this habit is moved to its next
 * state by CheckinStateUpdater and redrawn at once; otherwise a new checkin is built off the UI
 * thread, drawn through a Handler and stored. Database writes, and the streak refresh that follows
 * each of them, run on one executor shared by every instance.
 */
package gui.misc.callbacks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Toast;

import core.application.HabbitsApp;
import core.checkin.Checkin;
import core.checkin.CheckinItem;
import core.checkin.CheckinManager;
import core.database.DBContract;
import core.habits.HabitItem;
import core.habits.HabitManager;
import core.misc.Profiler;
import core.natives.LocalDate;

import gui.adapters.MonthAdapter;
import gui.adapters.WeekAdapter;
import gui.customViews.ViewHolder;
import gui.interfaces.ActionModeSwitcher;
import gui.interfaces.OnCheckedInListener;
import gui.interfaces.StreaksUpdater;
import gui.misc.checkins.CheckinRenderer;
import gui.misc.checkins.CircleRenderer;
import gui.misc.helpers.CheckinStateUpdater;
import gui.misc.helpers.PreferenceHelper;
import gui.premium.IAPStore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OnDayClickCallBack implements OnCheckedInListener, AdapterView.OnItemClickListener {

	private Context mContext;
	private LocalDate mToday;
	/**
	 * Compared with the clicked checkin's habit ID: only a checkin of this habit is cycled, and
	 * any other checkin, or none, leads to a new checkin being created.
	 */
	private int mHabitID;

	/**
	 * Set only by the constructors that take a HabitItem; checkedIn, renderNewCheckin, onItemClick
	 * and updateStreakValues all read it.
	 */
	private HabitItem mHabit;

	private int mStyle;


	/**
	 * Overwritten on each click with 2 for a week grid or 1 for a month grid; the constructor
	 * value is kept only for other adapters.
	 */
	private int mCheckinListenerType;
	private CheckinRenderer mCheckinRenderer;

	private ExecutorService mExecutor;

	/**
	 * Static, so every instance queues its work onto the same single thread.
	 */
	private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();


	private final CheckinManager mCheckinManager;
	private HabitManager mHabitManager;

	private StreaksUpdater mStreaksUpdater;
	private ActionModeSwitcher mActionModeSwitcher;

	private boolean isActionModeOn;

	/**
	 * When true, checkedIn goes ahead even while the lock preference is set.
	 */
	private boolean mIgnoreLock = false;

	private IAPStore mIAPstore;

	public OnDayClickCallBack(final Context context, final int habitID,
			final int listenerType) {
		mHabitID = habitID;
		mContext = context;
		mCheckinManager = CheckinManager.getInstance();
		mHabitManager = HabitManager.getInstance();
		mToday = new LocalDate();
		mStyle = PreferenceHelper.getCheckinStyle(mContext);
		mCheckinListenerType = listenerType;
		mCheckinRenderer = null;
		// Tasks run one at a time on a shared thread, so database writes queued by successive
		// clicks finish in click order.
		mExecutor = sExecutor;

		mCheckinRenderer = new CircleRenderer(mContext, listenerType);


		mIAPstore = HabbitsApp.getIAPStore();
	}

	/**
	 * Chains through the HabitItem constructor, then stores the listener that is given the
	 * reloaded habit after each write.
	 */
	public OnDayClickCallBack(final Context context,
			final StreaksUpdater streaksUpdater, final HabitItem habit,
			final int listenerType) {

		this(context, habit, listenerType);
		mStreaksUpdater = streaksUpdater;
	}

	public OnDayClickCallBack(final Context context, final HabitItem habit,
			final int listenerType) {
		this(context, habit.getID(), listenerType);
		mHabit = habit;
	}

	@SuppressLint("NewApi")
	@Override
	public synchronized void checkedIn(final View view,
			final CheckinItem checkin, final LocalDate date,
			final int listenerType) {

		final boolean isLocked = PreferenceHelper.getIsLocked(mContext);

		if (isLocked)
			Profiler.log("Locked");
		else
			Profiler.log("Unlocked");

		// The lock blocks every change, new or existing, unless setIgnoreLockStatus(true) was
		// called.
		if (isLocked && getIgnoreLockStatus() == false) {
			Toast.makeText(mContext, "Cannot checkin when locked",
					Toast.LENGTH_SHORT).show();
		} else {

			boolean isDateInFuture = false, isDateInActive = false;

			// cannot checkin in future
			mToday = new LocalDate();
			// Today is refreshed first, so a screen left open past midnight compares against the
			// current date; a tap on today is allowed, while a tap on tomorrow shows the future
			// message.
			if (date.isBefore(mToday) || date.equals(mToday)) {
				isDateInFuture = false;
			} else {
				isDateInFuture = true;
			}

			// check whether selected date is an active day
			if (mHabit.getSchedule() == 0) {
				// Schedule 0 uses the habit's per-weekday flags.
				if (!mHabit.getIsDayActive(date.getDayOfWeek())) {
					isDateInActive = true;
				} else {
					isDateInActive = false;
				}
			} else if (mHabit.getSchedule() == 2) {

				// Schedule 2 uses the state drawn in the cell instead: a ViewHolder status of 4
				// marks the day inactive.
				ViewHolder viewHolder = (ViewHolder) view.getTag();

				if (viewHolder.getStatus() == 4) {
					isDateInActive = true;
				} else {
					isDateInActive = false;
				}
			}

			if (isDateInFuture == false && isDateInActive == false) {
				// A null checkin, or one that belongs to another habit, goes to the create path
				// below.
				if (checkin != null && checkin.getHabitID() == mHabitID)
				{
					// Changes the checkin in place to its next state before the view is redrawn
					// from it.
					CheckinStateUpdater.updateCheckinState(checkin, mContext, mCheckinManager);

					updateCheckinItemView(view, checkin, listenerType);
				}
				else {
					final LocalDate checkinDate = date;

					// create a new checkin. Since this is the first time the user
					// has nothing to undo , set the view directly to done
					final Handler handler = new Handler();

					// The Handler above is bound to the calling thread's looper, which is the UI
					// thread for a click, while this runnable runs on the executor thread.
					Runnable runnable = new Runnable() {

						@Override
						public void run() {

							CheckinItem newCheckin = new Checkin(checkinDate,
									mHabitID, -1);

							// Only a premium user's numerical habit gets a target-based checkin
							// whose type is set from its progress; everyone else gets a plain
							// checkin that is drawn as done.
							if (mIAPstore.isPremium() && mHabit.getIsNumerical())
							{
								boolean showArc = PreferenceHelper.getStep(HabbitsApp.getContext());

								newCheckin = Checkin.createNumericalCheckin(mHabit, checkinDate, mContext.getApplicationContext(), showArc);

								CheckinStateUpdater.updateState(newCheckin);

							}

							// Drawing is posted before the database add, so the cell can update
							// before the row is stored; the streak refresh comes after the add on
							// the same thread.
							final CheckinItem finalCheckin = newCheckin;


							// render on the UI thread
							handler.post(new Runnable() {
								@Override
								public void run() {
									renderNewCheckin(view, finalCheckin);
								}
							});


							// add to DB
							mCheckinManager.add(newCheckin);

							// update streaks
							updateStreakValues();
						}
					};

					// A rejected task is only logged, and the tap then leaves no checkin and no
					// redraw.
					try {
						mExecutor.execute(runnable);
					} catch (Exception e) {
						Profiler.log("Executor : error while adding checking");
					}


				}
			} else {
				// Future is tested first, so a future day that is also inactive shows only the
				// future message.
				if (isDateInFuture == true) {
					Toast.makeText(mContext, "Cannot checkin in future",
							Toast.LENGTH_SHORT).show();
				} else if (isDateInActive == true) {
					Toast.makeText(mContext, "Cannot checkin on inactive day",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Renders a new checkin to the view
	 * @param view : row view that was clicked
	 * @param checkinItem : New created checkin
	 */
	private void renderNewCheckin(View view, final CheckinItem checkinItem) {
		String msg = null;

		// These branches mirror the creation branch in checkedIn: the count-based renderer is used
		// only when the checkin was built as numerical.
		if (mHabit.getIsNumerical()==false)
		{
			mCheckinRenderer.renderNewDoneCheckin(view, checkinItem);

			msg = "Done";
		}
		else
		{
			if (mIAPstore.isPremium()==false)
			{
				// Non-Premium user has clicked on a numerical habit
				mCheckinRenderer.renderNewDoneCheckin(view, checkinItem);

				msg = "Done";
			}
			else
			{
				// Premium user has clicked on a numerical habit
				mCheckinRenderer.updateCheckin(view, checkinItem);
				msg = CheckinStateUpdater.getMessageForNumericalCheckin(checkinItem, mContext);
			}

		}

		// The toast also depends on the user's show-toast preference.
		if ((msg!=null) && PreferenceHelper.getShowToast(mContext))
		{
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Updates the checkin item pair. The event is invoked when
	 * a existing checkin is modified.
	 *
	 * @param view - associated checkin item view
	 * @param checkin - checkin
	 * @param listenerType - type of checkin view
	 */
	private synchronized void updateCheckinItemView(final View view,
			final CheckinItem checkin, final int listenerType) {


		// The redraw happens at once on the caller's thread; the database update and streak
		// refresh run later on the executor.
		mCheckinRenderer.updateCheckin(view, checkin);

		// update the checkin in DB
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				mCheckinManager.update(checkin);
				updateStreakValues();
			}
		};

		try {
			mExecutor.execute(runnable);
		} catch (Exception e) {
			Profiler.log("Executor : Error while updating checkin");
		}
	}

	private void updateStreakValues() {

		// The habit is reloaded by ID instead of using mHabit, so streaks come from stored data
		// after the write queued ahead of this call.
		HabitItem habit = mHabitManager.get(mHabit.getID());

		if (mStreaksUpdater != null) {
			try {
				// Runs on the executor thread; any exception from the listener is logged and
				// swallowed, so the task still ends normally.
				mStreaksUpdater.setStreaks(habit);
			} catch (Exception e) {
				Log.e(DBContract.APP_TAG, "Error while updating streaks");
			}
		}

	}

	public void setHabitID(final int habitID) {
		mHabitID = habitID;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {

		// Both adapters resolve the date and the checkin from the grid position.
		Adapter adapter = parent.getAdapter();

		LocalDate date = null;

		CheckinItem checkin = null;

		if (adapter instanceof WeekAdapter) {
			WeekAdapter weekAdapter = (WeekAdapter) adapter;

			date = weekAdapter.getItem(position);
			checkin = weekAdapter.getCheckin(date, position);

			mCheckinListenerType = 2;

		} else if (adapter instanceof MonthAdapter) {
			MonthAdapter datesAdapter = (MonthAdapter) adapter;
			date = datesAdapter.getItem(position);
			checkin = datesAdapter.getCheckin(date, position);

			mCheckinListenerType = 1;
		}

		// The action-mode flag is refreshed only when a switcher is set; otherwise the last value
		// is kept.
		if (mActionModeSwitcher != null) {
			this.isActionModeOn = mActionModeSwitcher.getActionModeState();
		}

		// Each branch calls checkedIn only when action mode is off, so taps during action mode
		// change nothing here; checkedIn does its own future and inactive-day checks.
		if (date.isAfter(mToday) && !this.isActionModeOn) {
			checkedIn(view, checkin, date, mCheckinListenerType);
		} else {

			if (!this.mHabit.getIsDayActive(date.getDayOfWeek()) && !this.isActionModeOn) {

				checkedIn(view, checkin, date, mCheckinListenerType);
			} else if (!this.isActionModeOn) {

				checkedIn(view, checkin, date, mCheckinListenerType);
			}
		}

	}

	/**
	 * Sets a flag to ignore the status of the lock when handling the callback.
	 *
	 * @param hasIgnored, boolean value specifying whether the lock has been ignored
	 */
	public void setIgnoreLockStatus(boolean hasIgnored)
	{
		mIgnoreLock = hasIgnored;
	}

	public boolean getIgnoreLockStatus()
	{
		return mIgnoreLock;
	}

	public void setStreaksUpdater(final StreaksUpdater streaksUpdater)
	{
		mStreaksUpdater = streaksUpdater;
	}

}
