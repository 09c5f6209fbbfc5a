/*
 * Shows seven days of one habit's checkins as a row of CheckinViews and lets the user mark, skip,
 * enter steps for, annotate or delete the checkin of a tapped day. The owner sets the week, the
 * month mode, the month index and the list index, then calls setHabitID. That call loads the
 * week's checkins and renders them through WeekSetupHelper. A tap selects a day and opens a
 * CheckinStrip, inline in grid row 1 or, in month mode, in a PopupWindow. Strip actions write
 * through CheckinManager, reload, and notify the event bus and the app's data-change observer, and
 * mSelectedCheckinView tracks the selected day across these callbacks.
 */
package gui.customViews.sevenDayView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.natives.Checkin;
import core.natives.CheckinDataHolder;
import core.natives.CheckinFilter;
import core.natives.CheckinManager;
import core.natives.HABITS_TABLE;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.LocalDate;
import core.natives.REWARDS_TABLE;
import core.natives.TARGET_TABLE;

import gui.customViews.CheckinStrip;
import gui.customViews.checkins.CheckinRenderer;
import gui.customViews.checkins.CheckinView;
import gui.customViews.checkins.CheckinViewData;
import gui.events.StreakCountUpdatedEvent;
import gui.fragments.NoteDialog;
import gui.fragments.StepDialog;
import gui.misc.UnitConvertor;
import gui.misc.helpers.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own listener for the day views, the strip, the popup and both dialogs, so each
 * callback finds the affected day through mSelectedCheckinView or the view's tag.
 */
public class WeekView extends GridLayout implements View.OnClickListener,
        View.OnLongClickListener, PopupWindow.OnDismissListener,
        CheckinStrip.CheckinStripClickListener, StepDialog.StepDialogEventListener,
        NoteDialog.NoteDialogEventListener {

    /**
     * Holds the seven CheckinViews in grid row 0; child i shows mWeekData.getItem(i).
     */
    private LinearLayout mLinearLayout;

    /**
     * When true, the strip opens in a popup instead of row 1, days outside MONTH_INDEX are
     * disabled, and marking skips the habit-list refresh.
     */
    private boolean MONTH_MODE;

    private PopupWindow mPopupWindow;

    /**
     * Position of this row in the hosting list; passed to HabbitsApp.setIndex just before the
     * habits table change is announced when hide-on-marking is on.
     */
    private int mIndex;

    /**
     * -1 means no month filter; any other value is compared with LocalDate.getMonth() of each day,
     * so it must use that method's numbering.
     */
    private int MONTH_INDEX = -1;

    /**
     * Currently showing checkin strip associated with
     * which checkinView
     */
    private CheckinView mSelectedCheckinView;

    /**
     * Pixel height of every day view; the two-argument constructor takes it as given, the others
     * read the week_block_height dimension.
     */
    private final int mCheckinHeight;

    /**
     * True when the habit's target count is above 0; copied into each CheckinViewData and decides
     * whether the strip offers step entry.
     */
    private boolean mIsHabitNumerical;

    public WeekView(Context context) {
        super(context);
        mCheckinHeight = (int) context.getResources().getDimension(R.dimen.week_block_height);
        init();
    }

    public WeekView(Context context, int checkinHeight) {
        super(context);
        this.mCheckinHeight = checkinHeight;
        init();
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCheckinHeight = (int) context.getResources().getDimension(R.dimen.week_block_height);
        init();
    }

    /**
     * Shared by all constructors: sets two grid rows and, outside the layout editor, builds the
     * week from today's date and the seven day views. No checkins are shown until setHabitID runs.
     */
    private void init() {

        MONTH_MODE = false;

        MONTH_INDEX = -1;

        //row 0 holds the week, row 1 the checkin strip
        setRowCount(2);

        // The layout editor preview stops here, before any habit or date data is created.
        if (isInEditMode()) {
            return;
        }

        // Stays the invalid id until setHabitID supplies a real one.
        mHabitID = Habit.getINVALID_ID();

        //make current date as index
        mWeekData = new WeekData(new LocalDate());

        //add the seven checkin views
        setupViews();
    }

    public void setIsMonthMode(boolean isMonthMode) {
        this.MONTH_MODE = isMonthMode;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    /**
     * Builds row 0: a weight sum of 7 with weight 1 per child gives each day an equal seventh of
     * the width.
     */
    private void setupViews() {

        mLinearLayout = new LinearLayout(getContext());
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayout.setWeightSum(7.0f);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, mCheckinHeight);
        layoutParams.weight = 1.0f;

        for (int i = 0; i < 7; i++) {
            CheckinView checkinView = new CheckinView(getContext());
            checkinView.setOnClickListener(this);
            checkinView.setOnLongClickListener(this);

            // Edge positions set here are only initial; renderCheckin replaces them with positions
            // from WeekSetupHelper.
            if (i == 0) {
                checkinView.setPosition(CheckinView.FIRST);
            } else if (i == 6) {
                checkinView.setPosition(CheckinView.LAST);
            } else {
                checkinView.setPosition(CheckinView.MIDDLE);
            }

            /*
                Tag checkinView with its index i.
                This will keep track of item to which checkinView is
            */
            checkinView.setTag(Integer.toString(i));

            // The String tag is parsed back with Integer.parseInt in onClick and onCheckinClicked
            // to find the day's date.
            mLinearLayout.addView(checkinView, layoutParams);
        }

        // Row 0, column 0; handleCheckinStrip puts the inline strip in row 1 of the same column.
        final Spec rowSpec = spec(0, CENTER);
        final Spec colSpec = spec(0, CENTER);
        final LayoutParams gp = new LayoutParams(rowSpec, colSpec);

        addView(mLinearLayout, gp);
    }

    /**
     * Only stores the week; the day views change on the next loadData, which setHabitID triggers.
     */
    public void setWeekData(WeekData weekData) {
        mWeekData = weekData;
    }

    /*
        Do not set habit to target count
        mHabitID is the habitID and not target ID
    */
    public void setHabitID(String id) {
        mHabitID = id;
        // A target count above 0, with 0 as the fallback value, marks the habit numerical.
        if (HabitManager.getInstance().getValueInt(mHabitID, HABITS_TABLE.getTARGET_COUNT(), 0) > 0) {
            mIsHabitNumerical = true;
        } else {
            mIsHabitNumerical = false;
        }
        // Every call reloads, so the week data must already be set.
        loadData();
    }

    private void loadData() {
        // The previous holder is closed before being replaced, so a reload leaves only one holder
        // open.
        if (checkinDataHolder != null && !checkinDataHolder.isClosed())
            checkinDataHolder.close();

        // Loads only this habit's checkins between the week's first and last day, items 0 and 6.
        checkinDataHolder = CheckinManager.getInstance().getAllinDataHolder(
                CheckinFilter.createForRange(mWeekData.getItem(0),
                        mWeekData.getItem(6), mHabitID));

        // Rebuilt with the new holder so statuses and positions match the freshly loaded checkins.
        mWeekSetupHelper = new WeekSetupHelper(mWeekData, mHabitID, checkinDataHolder);
        renderCheckin(checkinDataHolder);
    }

    /**
     * Depends on mWeekData and the mWeekSetupHelper built by loadData; each day gets its status
     * from the helper and its note, percent and colour-blind flag from the checkin and
     * preferences.
     */
    public void renderCheckin(CheckinDataHolder checkinDataHolder) {

        boolean isColorBlindMode = PreferenceHelper.getIsColorBlindModeActive(getContext());

        for (int i = 0; i < 7; i++) {
            //take date from week data
            LocalDate date = mWeekData.getItem(i);
            // A null holder renders every day as having no checkin.
            Checkin checkin = null;
            if (checkinDataHolder != null) {
                checkin = checkinDataHolder.getForDateRef(date);
            }

            // A checkin with an empty note counts as having none.
            boolean hasNote = checkin != null && checkin.getNote().length() > 0;

            int status = mWeekSetupHelper.getStatus(i, checkin, date);

            CheckinViewData checkinViewData = new CheckinViewData(status,
                    Integer.toString(date.getDayOfMonth()), hasNote);
            /*
                Add the ability to pass date to renderer too
                Helpful for finding out whether a certain view should be disabled or normalized
            */
            checkinViewData.setDate(date);
            checkinViewData.setIsColorBlindMode(isColorBlindMode);

            if (hasNote) {
                checkinViewData.setNote(checkin.getNote());
            }

            checkinViewData.setNumerical(mIsHabitNumerical);

            // Days without a checkin show 0 percent.
            if (checkin != null) {
                checkinViewData.setPercent((float) checkin.getPercentage());
            } else {
                checkinViewData.setPercent(0.0f);
            }

            /*
                if date is not in the shown month, disable view
            */
            if (MONTH_MODE && MONTH_INDEX != -1 && date.getMonth() != MONTH_INDEX) {
                // Overrides only the displayed status; getPosition below still receives the
                // helper's original status.
                checkinViewData.setStatus(CheckinRenderer.STATE_DISABLED());
            }

            //set checkinViewData
            CheckinView checkinView = (CheckinView) mLinearLayout.getChildAt(i);
            // Replaces the edge position set in setupViews with one the helper derives per day.
            checkinView.setPosition(mWeekSetupHelper.getPosition(status, i, checkin, date));
            checkinView.setCheckinViewData(checkinViewData);
        }
    }

    @Override
    public void onClick(View v) {

        if (v instanceof CheckinView) {

            CheckinView checkinView = (CheckinView) v;
            CheckinViewData checkinViewData = checkinView.getCheckinViewData();
            // Out-of-range and disabled days, including days outside the shown month, ignore taps.
            if (!isCheckinAllowed(checkinViewData.getStatus())) {
                return;
            }

            // With the strip preference off, tapping an empty day marks it done at once; a day
            // that already has a checkin still opens the strip.
            if (!PreferenceHelper.getShowStrip(getContext())) {
                final int i = Integer.parseInt((String) checkinView.getTag());
                final LocalDate date = mWeekData.getItem(i);
                // Relies on loadData having run, since checkinDataHolder is created there.
                Checkin checkin = checkinDataHolder.getForDateRef(date);

                if (checkin == null) {
                    Habit habit = HabitManager.getInstance().get(mHabitID);
                    if (habit != null) {
                        // Numerical habits get a checkin from createNumericalCheckin with a fake
                        // DONE type; others get a plain DONE checkin.
                        if (habit.getIsNumerical()) {
                            Checkin c = Checkin.createNumericalCheckin(habit, date, true);
                            c.setFakeType(Checkin.getDONE());
                            checkin = c;
                        } else {
                            checkin = new Checkin(date, habit.getID());
                            checkin.setType(Checkin.getDONE());
                        }

                        // Persist, reload so the tapped day shows the new checkin, then tell
                        // streak listeners.
                        CheckinManager.getInstance().add(checkin);
                        loadData();
                        EventBus.getDefault().post(new StreakCountUpdatedEvent(mHabitID));
                    }

                    /* when checkin is marked, item may need to be removed from the habit list,
                     mIndex tells which position
                     -> case I want to hide completed habit
                     */
                    if (!MONTH_MODE) {
                        if (PreferenceHelper.getHideOnMarking()) {
                            HabbitsApp.getInstance().setIndex(mIndex);
                            HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(HABITS_TABLE.getTABLE_NAME());
                        }
                        // In week mode the rewards table is announced even when hide-on-marking is
                        // off.
                        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(REWARDS_TABLE.getTABLE_NAME());
                    }

                    return;
                }

                //proceed to handle normal cases
                handleCheckinStrip(checkinView);
                return;
            }

            //Regular handling of checkin strip
            handleCheckinStrip(checkinView);
        }
    }

    private void handleCheckinStrip(CheckinView checkinView) {
        //check whether the view is clicked twice
        //check for equality, else go over regular process
        if (checkinView != mSelectedCheckinView) {

            // One child means only row 0 exists, so the inline strip is created; two children
            // means it is already shown and only its note changes. In month mode the strip never
            // joins the grid, so the count stays 1 and the popup branch runs.
            if (getChildCount() == 1 && !MONTH_MODE) {
                CheckinStrip checkinStrip = new CheckinStrip(getContext(), true);
                checkinStrip.setOnCheckinStripCliclListener(this);
                // Step entry is offered only for numerical habits.
                checkinStrip.setShowStep(checkinView.getCheckinViewData().isNumerical());

                if (checkinView.getCheckinViewData().isHasNote()) {
                    checkinStrip.setNote(checkinView.getCheckinViewData().getNote());
                } else {
                    checkinStrip.setNote("Tap to add note");
                }

                final Spec rowSpec = spec(1, CENTER);
                final Spec colSpec = spec(0, CENTER);
                final LayoutParams gp = new LayoutParams(rowSpec, colSpec);
                addView(checkinStrip, gp);
            } else if (getChildCount() == 2) {
                // The existing strip is reused; only its note text follows the newly tapped day.
                CheckinStrip checkinStrip = (CheckinStrip) getChildAt(1);
                if (checkinView.getCheckinViewData().isHasNote()) {
                    checkinStrip.setNote(checkinView.getCheckinViewData().getNote());
                } else {
                    checkinStrip.setNote("Tap to add note");
                }
            } else if (MONTH_MODE) {

                CheckinStrip checkinStrip = new CheckinStrip(getContext(), true);
                checkinStrip.setOnCheckinStripCliclListener(this);
                checkinStrip.setShowStep(checkinView.getCheckinViewData().isNumerical());

                if (checkinView.getCheckinViewData().isHasNote()) {
                    checkinStrip.setNote(checkinView.getCheckinViewData().getNote());
                } else {
                    checkinStrip.setNote("Tap to add note");
                }

                mPopupWindow = new PopupWindow(getContext());
                mPopupWindow.setContentView(checkinStrip);
                mPopupWindow.setOutsideTouchable(true);
                // With setOutsideTouchable, a background lets an outside touch close the popup,
                // which then calls onDismiss.
                mPopupWindow.setBackgroundDrawable(new ColorDrawable());

                //get width
                int width = (int) (getMeasuredWidth() - UnitConvertor.getPixels(20.0f, getContext()));
                mPopupWindow.setWidth(width);

                // UnitSPECIFIED as a whole spec means size 0 with no limit, so the strip reports
                // its natural height, which becomes the popup height.
                checkinStrip.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                int checkinStripHeight = checkinStrip.getMeasuredHeight();

                mPopupWindow.setHeight(checkinStripHeight);
                mPopupWindow.setOnDismissListener(this);

                // The overload taking a gravity exists only from API 19 (KitKat); older devices
                // use the default placement below the day.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mPopupWindow.showAsDropDown(checkinView, 0, 0, Gravity.TOP);
                } else {
                    mPopupWindow.showAsDropDown(checkinView);
                }
            }

            //set mSelectedCheckinView
            CheckinViewData checkinViewData = checkinView.getCheckinViewData();
            // The tapped day is drawn as selected; revertStatus later undoes this.
            checkinViewData.setStatus(CheckinRenderer.STATE_SELECTED());
            checkinView.setCheckinViewData(checkinViewData);

            //revert previous selectedView
            if (mSelectedCheckinView != null) {
                CheckinViewData cd = mSelectedCheckinView.getCheckinViewData();
                cd.revertStatus();
                mSelectedCheckinView.setCheckinViewData(cd);
            }

            mSelectedCheckinView = checkinView;
        } else {
            // A second tap on the selected day closes the strip and deselects the day.
            removedCheckinStrip();

            CheckinViewData checkinViewData = checkinView.getCheckinViewData();
            checkinViewData.revertStatus();
            checkinView.setCheckinViewData(checkinViewData);
            mSelectedCheckinView = null;
        }
    }

    /**
     * Covers both layouts: removes the row-1 strip if present and dismisses any popup; dismissal
     * fires onDismiss, which reverts any day still selected.
     */
    private void removedCheckinStrip() {
        if (getChildCount() > 1) {
            removeViewAt(1);
        }
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * Only out-of-range and disabled days are refused; any other status can be checked in.
     */
    private boolean isCheckinAllowed(int status) {
        return status != CheckinRenderer.STATE_OUT_OF_RANGE() && status != CheckinRenderer.STATE_DISABLED();
    }

    /**
     * Set with setIsMonthMode before setHabitID so the first render already disables days of other
     * months.
     */
    public void setMonthIndex(int index) {
        MONTH_INDEX = index;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed, so the framework still delivers the
        // tap to onClick on release.
        Toast.makeText(v.getContext(), "Long tapped", Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public void onDismiss() {
        // Runs when the month-mode popup closes, from an outside touch or from
        // removedCheckinStrip.
        revertSelectedCheckinView();
    }

    /*
        Strip actions: 1 done, 2 not done, 3 skip, 4 steps, 5 delete, 6 note
    */
    @Override
    public void onCheckinClicked(int action) {
        // Skipped when no day is selected, such as after a popup dismissal already cleared it; the
        // strip is still removed at the end.
        if (mSelectedCheckinView != null && mSelectedCheckinView.getTag() != null) {

            int i = Integer.parseInt((String) mSelectedCheckinView.getTag());
            LocalDate date = mWeekData.getItem(i);
            Checkin checkin = checkinDataHolder.getForDateRef(date);

            if (action == 1 || action == 2 || action == 3) {

                // Only actions 1 to 3 reach here, so type is always replaced before use.
                int type = -1;

                if (action == 1) {
                    type = Checkin.getDONE();
                } else if (action == 2) {
                    type = Checkin.getNOT_DONE();
                } else if (action == 3) {
                    type = Checkin.getSKIP();
                }

                // An empty day gets a new checkin of the chosen type, a fake type for numerical
                // habits. If the habit is not found nothing is written, yet the notifications
                // below still run.
                if (checkin == null) {
                    Habit habit = HabitManager.getInstance().get(mHabitID);
                    if (habit != null) {
                        if (habit.getIsNumerical()) {
                            Checkin c = Checkin.createNumericalCheckin(habit, date, true);
                            c.setFakeType(type);
                            checkin = c;
                        } else {
                            checkin = new Checkin(date, habit.getID());
                            checkin.setType(type);
                        }
                        CheckinManager.getInstance().add(checkin);
                        loadData();
                    }
                } else {
                    // An existing numerical checkin uses setToDone for DONE; not-done and skip set
                    // the type directly, as non-numerical checkins do for all three types.
                    if (checkin.getIsNumerical()) {
                        if (type == Checkin.getDONE()) {
                            checkin.setToDone();
                        } else if (type == Checkin.getNOT_DONE()) {
                            checkin.setType(Checkin.getNOT_DONE());
                        } else if (type == Checkin.getSKIP()) {
                            checkin.setType(Checkin.getSKIP());
                        }
                    } else {
                        checkin.setType(type);
                    }
                    // Both branches reload, so week and month mode refresh alike.
                    CheckinManager.getInstance().update(checkin);

                    if (!MONTH_MODE) {
                        loadData();
                    } else {
                        loadData();
                    }
                }

                // Cleared before removedCheckinStrip so a popup dismissal finds nothing to revert;
                // loadData has already rebuilt every day's data.
                mSelectedCheckinView = null;
                EventBus.getDefault().post(new StreakCountUpdatedEvent(mHabitID));
                // Target and rewards tables are announced in both modes; the habits table only in
                // week mode with hide-on-marking on, after setIndex.
                HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(TARGET_TABLE.getTABLE_NAME());
                HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(REWARDS_TABLE.getTABLE_NAME());

                if (!MONTH_MODE && PreferenceHelper.getHideOnMarking()) {
                    HabbitsApp.getInstance().setIndex(mIndex);
                    HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(HABITS_TABLE.getTABLE_NAME());
                }
            } else if (action == 4) {

                // Dialogs need the current activity's fragment manager; without one, the action
                // only closes the strip. In week mode the selection stays until onStepOk or
                // onStepCancel; in month mode the popup dismissal reverts it first.
                if (HabbitsApp.getInstance() != null && HabbitsApp.getInstance().getCurrentActivity() != null) {
                    Activity activity = HabbitsApp.getInstance().getCurrentActivity();
                    // The checkin is null for an empty day and is passed as is.
                    StepDialog.showDialog(HabitManager.getInstance().get(mHabitID),
                            checkin, date, activity.getFragmentManager(), false, this);
                }
            } else if (action == 6) {
                // An existing checkin passes its id; an empty day passes Checkin.getINVALID_ID()
                // with the date and habit id instead.
                if (checkin != null) {
                    if (HabbitsApp.getInstance() != null && HabbitsApp.getInstance().getCurrentActivity() != null) {
                        Activity activity = HabbitsApp.getInstance().getCurrentActivity();

                        NoteDialog.showDialog(checkin.getID(), mHabitID, date, false,
                                activity.getFragmentManager(), this);
                    }
                } else {

                    if (HabbitsApp.getInstance() != null && HabbitsApp.getInstance().getCurrentActivity() != null) {
                        Activity activity = HabbitsApp.getInstance().getCurrentActivity();

                        NoteDialog.showDialog(Checkin.getINVALID_ID(), mHabitID,
                                date, false, activity.getFragmentManager(), this);
                    }
                }
            } else if (action == 5) {
                // Deleting an empty day only reloads and posts the streak event.
                if (checkin != null) {
                    CheckinManager.getInstance().deleteItem(checkin.getID());
                }
                mSelectedCheckinView = null;
                loadData();
                EventBus.getDefault().post(new StreakCountUpdatedEvent(mHabitID));
            }
        }
        // Runs for every action, including unknown ones and clicks with no selection.
        removedCheckinStrip();
    }

    @Override
    public void onStepCancel() {
        // Nothing was written, so only the selection is undone.
        revertSelectedCheckinView();
    }

    @Override
    public void onStepOk() {
        // Same refresh as marking from the strip.
        mSelectedCheckinView = null;
        loadData();
        EventBus.getDefault().post(new StreakCountUpdatedEvent(mHabitID));
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(TARGET_TABLE.getTABLE_NAME());
        // Unlike strip marking, the rewards table is announced here only in week mode.
        if (!MONTH_MODE) {
            if (PreferenceHelper.getHideOnMarking()) {
                HabbitsApp.getInstance().setIndex(mIndex);
                HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(HABITS_TABLE.getTABLE_NAME());
            }
            HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(REWARDS_TABLE.getTABLE_NAME());
        }
    }

    @Override
    public void onNoteCancel() {
        revertSelectedCheckinView();
    }

    @Override
    public void onNoteOk() {
        // Cleared without reverting because the reload rebuilds every day's data, including its
        // note flag.
        mSelectedCheckinView = null;
        loadData();
    }

    /**
     * Shared by popup dismissal and dialog cancels; does nothing when no day is selected, so
     * repeated calls change nothing.
     */
    private void revertSelectedCheckinView() {
        if (mSelectedCheckinView != null) {
            CheckinViewData cv = mSelectedCheckinView.getCheckinViewData();
            cv.revertStatus();
            mSelectedCheckinView.setCheckinViewData(cv);
            mSelectedCheckinView = null;
        }
    }

    /**
     * Habit whose checkins are shown; the invalid id until setHabitID.
     */
    private String mHabitID;

    /**
     * Dates read by index 0 to 6, one per day view.
     */
    private WeekData mWeekData;

    /**
     * Rebuilt on every loadData; supplies each day's status and position.
     */
    private WeekSetupHelper mWeekSetupHelper;

    /**
     * Result of the latest loadData query; null until the first one, closed and replaced on each
     * reload.
     */
    private CheckinDataHolder checkinDataHolder;
}
