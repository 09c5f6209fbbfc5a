/*
 * Turns taps on the day cells of a habit's week view into checkins or a checkin strip. A tap on a
 * day that the habit's schedule marks inactive only shows a toast. When the day has no checkin and
 * the strip preference is off, a done checkin is built and handed to
 * CheckinStripClickHandler.CheckinRunnable on a new thread. Otherwise mPreviousClickedPosition and
 * mIsSelected decide whether a cell is drawn as selected or restored to its checkin. A single
 * strip view is inflated on first use, added to the card, and then shown or hidden, and each such
 * tap binds a new CheckinStripClickHandler to it.
 */
package gui.misc.callbacks;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.misc.HabitReference;
import core.natives.Checkin;
import core.natives.CheckinManager;
import core.natives.Habit;
import core.natives.LocalDate;

import gui.interfaces.CheckinClickDataProvider;
import gui.interfaces.CheckinStripViewsHolder;
import gui.misc.checkins.CheckinRenderer;
import gui.misc.helpers.CheckinStripHelper;
import gui.misc.helpers.NotificationHelper;
import gui.misc.helpers.PreferenceHelper;
import gui.misc.theme.ThemeStore;

/**
 * Handles clicks on the days of a habit's week view and shows the checkin strip for them.
 */
public class WeekViewClickCallback {
    private final Activity mActivity;
    private LinearLayout mCardLayout;
    private CheckinStripViewsHolder mCheckinStripViewsHolder;
    private LinearLayout mCheckinStrip;
    /**
     * -1 means no cell has been tapped yet, so there is no earlier cell to restore.
     */
    private int mPreviousClickedPosition;
    /**
     * Whether the cell at mPreviousClickedPosition is currently drawn as selected; a second tap on
     * the same cell flips it.
     */
    private boolean mIsSelected;
    private View mCurrentView;
    private final HabitReference mHabitReference;

    public WeekViewClickCallback(Activity activity, CheckinStripViewsHolder heplerObject, HabitReference ref) {

        mActivity = activity;
        mHabitReference = ref;
        mCardLayout = heplerObject.getCheckinStripParent();
        mCheckinStripViewsHolder = heplerObject;
        mCheckinStrip = null; //lazy
        mPreviousClickedPosition = -1;
        mIsSelected = false;
    }


    public void onItemClick(CheckinClickDataProvider clickDataProvider, View clickedView, int position) {

        LocalDate clickDate = clickDataProvider.getDate(position);
        mCurrentView = clickedView;

        if (getIsDateInActive(clickDate, mCurrentView)) {
            Toast.makeText(mActivity, "Cannot checkin on inactive day", Toast.LENGTH_SHORT).show();

        } else {

            Checkin checkin = clickDataProvider.getCheckinCopy(clickDate, position);
            CheckinRenderer renderer = clickDataProvider.getCheckinRenderer();

            // No checkin yet and the strip turned off in preferences: a single tap records the day
            // as done without showing any strip.
            if (checkin == null && !PreferenceHelper.getShowStrip(HabbitsApp.getContext())) {
                //Create a done checkin
                Habit h = mHabitReference.get();
                // If the habit is no longer available, nothing is recorded.
                if (h == null) {
                    return;
                }
                // Numerical habits get a numerical checkin marked done through setFakeType; other
                // habits get a plain checkin of type done.
                if (h.getIsNumerical()) {
                    checkin = Checkin.createNumericalCheckin(h, clickDate, true);
                    checkin.setFakeType(Checkin.getDONE());
                } else {
                    checkin = new Checkin(clickDate, h.getID());
                    checkin.setType(Checkin.getDONE());
                }

                Runnable r = new CheckinStripClickHandler.CheckinRunnable(checkin, 1);
                Thread t = new Thread(r);
                t.start();
            } else {

                // Tapping a new cell selects it and redraws the cell tapped before from the
                // provider's current checkin, or as an empty active day; for example, tapping
                // position 3 after position 1 selects 3 and redraws 1.
                if (mPreviousClickedPosition != position) {
                    renderer.renderSelected(clickedView);
                    mIsSelected = true;
                    if (mPreviousClickedPosition != -1) {

                        //Render the previously clicked showing the correct checkin
                        View previousView = clickDataProvider.getChildAt(mPreviousClickedPosition);


                        LocalDate date = clickDataProvider.getDate(mPreviousClickedPosition);
                        Checkin c = clickDataProvider.getCheckinRef(date, mPreviousClickedPosition);
                        if (c != null) {

                            renderer.updateCheckin(previousView, c);
                        } else {
                            renderer.renderActiveCheckin(previousView);
                        }

                    }

                } else {

                    //if we had it seleccted, then checkin

                    if (mIsSelected) {

                        // A second tap on the selected cell draws it back with this tap's checkin,
                        // or as an empty active day.
                        if (checkin != null) {
                            renderer.updateCheckin(mCurrentView, checkin);
                        } else {
                            renderer.renderActiveCheckin(mCurrentView);

                        }
                        mIsSelected = false;

                    } else {
                        renderer.renderSelected(mCurrentView);
                        mIsSelected = true;
                    }

                }


                // Inflated once with the current theme's normal theme wrapped around the activity,
                // added to the card with 10-pixel margins and handed to the holder; later taps
                // reuse this view.
                if (mCheckinStrip == null) {
                    ContextThemeWrapper wrapper = new ContextThemeWrapper(mActivity, ThemeStore.getCurrentTheme().getNormalThemeID());
                    mCheckinStrip = (LinearLayout) mActivity.getLayoutInflater().cloneInContext(wrapper).inflate(R.layout.checkin_strip_layout, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    params.setMargins(10, 10, 10, 10);
                    mCardLayout.addView(mCheckinStrip, params);
                    mCheckinStripViewsHolder.setCheckinStrip(mCheckinStrip);

                } else {

                    // A new cell only makes a hidden strip visible, while the same cell toggles
                    // the strip between visible and gone.
                    if (mPreviousClickedPosition != position) {
                        if (mCheckinStrip.getVisibility() == View.GONE) {
                            mCheckinStrip.setVisibility(View.VISIBLE);
                        } else {
                            if (mCheckinStrip.getVisibility() == View.VISIBLE) {
                                //a visible strip stays visible for a newly clicked day
                            }
                        }
                    } else {
                        if (mCheckinStrip.getVisibility() == View.GONE) {
                            mCheckinStrip.setVisibility(View.VISIBLE);
                        } else {
                            if (mCheckinStrip.getVisibility() == View.VISIBLE) {
                                mCheckinStrip.setVisibility(View.GONE);
                            }
                        }
                    }

                }
                // A fresh handler is bound on every tap so the strip acts on this tap's checkin,
                // date and cell.
                CheckinStripClickHandler clickHandler = new CheckinStripClickHandler(mHabitReference, checkin, clickDate, clickDataProvider.getCheckinRenderer(), mCurrentView, mCheckinStrip);
                CheckinStripHelper.setUpCheckinStrip(mCheckinStrip, clickHandler);

                // Saved last, so the comparisons above always see the cell tapped before this one.
                mPreviousClickedPosition = position;
            }
        }
    }

    /**
     * Fixed schedules check the weekday flag; repeating schedules ask NotificationHelper using the
     * habit's first checkin; any other schedule, or a missing habit, counts as active.
     */
    private boolean getIsDateInActive(LocalDate date, View view) {

        Habit h = mHabitReference.get();
        if (h != null) {
            if (h.getSchedule() == Habit.getSCHEDULE_FIXED()) {
                return !h.getIsDayActive(date.getDayOfWeek());

            } else if (h.getSchedule() == Habit.getSCHEDULE_REPEATING()) {
                return !NotificationHelper.getIsHabitActive(h, CheckinManager.getInstance().getFirstCheckin(h.getID()), date);
            }
        }

        return false;
    }

}
