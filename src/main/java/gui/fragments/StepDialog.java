/*
 * Shows a dialog for entering the actual and target amount of one habit check-in on one date,
 * either as decimal counts or as hours and minutes, depending on the unit. showDialog builds the
 * fragment and fills habit ID, existing check-in (or null), date, widget flag and listener through
 * the private setters before show. onCreateDialog restores those values after recreation, inflates
 * the layout, then referenceViews and setUpViews choose the visible field set and fill it. The +/-
 * labels change whichever field onFocusChange last recorded. OK writes the values into a new or
 * existing Checkin through CheckinManager, then notifies the listener and, for widget launches,
 * finishes the host activity.
 */
package gui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.misc.ExceptionLogger;
import core.misc.HabitReference;
import core.misc.NativeHelper;
import core.misc.Profiler;
import core.misc.dates.LocalDateHelper;
import core.natives.Checkin;
import core.natives.CheckinManager;
import core.natives.HABITS_TABLE;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.Item;
import core.natives.LocalDate;
import core.natives.LocalTime;
import core.natives.UNIT_TABLE;
import core.natives.Unit;
import core.natives.UnitManager;

import gui.misc.CheckinStateUpdater;
import gui.misc.theme.Theme;
import gui.misc.theme.ThemeStore;
import gui.widgets.Widget;

import java.util.Locale;

/**
 * Acts as its own click listener so the positive button callback can route into onClick, and as
 * the focus listener of every EditText so the +/- handler knows which field to change.
 */
public class StepDialog extends DialogFragment implements DialogInterface.OnClickListener,
        View.OnFocusChangeListener {
    private static final String TAG = "stepdialog";
    private TextView mTvAdd;
    private TextView mTvSubtract;
    private TextView mTvDate;
    /**
     * Last EditText that gained focus; set back to null when that field loses focus, in which case
     * +/- presses change nothing.
     */
    private View mFocusedView;

    /**
     * Containers for the two input modes; setUpViews makes exactly one of them visible.
     */
    private View mLLHours;
    private View mLLTimes;

    private EditText mEtActual;
    private EditText mEtTarget;
    private EditText mEtTargetHours;
    private EditText mEtTargetMin;
    private EditText mEtActualHours;
    private EditText mEtActualMin;

    private Checkin mCheckin;
    /**
     * Step used by +/- in count mode, read from the unit's table row; setUpViews replaces a stored
     * 0 with 1.
     */
    private double mMinIncrement;
    private String mHabitID;
    private LocalDate mDate;
    /**
     * Decides the mode in setUpViews, in the +/- handler and in onClick, so all three treat the
     * fields the same way.
     */
    private String mUnitID;
    private StepDialogEventListener mListener;
    /**
     * When true, closing the dialog by OK or by cancel finishes the hosting activity and refreshes
     * the widget.
     */
    private boolean mShownFromWidget = false;

    /**
     * Callbacks to the caller that opened the dialog; onStepOk follows OK and onStepCancel follows
     * a cancel.
     */
    public interface StepDialogEventListener
    {
        public void onStepOk();
        public void onStepCancel();
    }

    public StepDialog()
    {
        super();
        // Stays invalid until showDialog calls setHabitID or a saved state supplies the "Habit"
        // key.
        mHabitID = Item.getINVALID_ID();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // The inflater is cloned into a wrapper carrying the current theme, so the inflated custom
        // view gets the theme's attributes.
        ContextThemeWrapper contextWrapper = new ContextThemeWrapper(getActivity(),ThemeStore.getCurrentTheme().getNormalThemeID());
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        LayoutInflater cloneLayoutInflater = layoutInflater.cloneInContext(contextWrapper);
        View v = cloneLayoutInflater.inflate(R.layout.step_dialog_layout, null);

        // Restores only when a saved state exists and holds "Habit", which onSaveInstanceState
        // always writes; a missing "Checkin" key falls back to the invalid ID before the lookup.
        if(savedInstanceState != null && savedInstanceState.containsKey("Habit") ){
            mHabitID = savedInstanceState.getString("Habit", Item.getINVALID_ID());
            String checkinID = savedInstanceState.getString("Checkin",Item.getINVALID_ID());
            mCheckin = CheckinManager.getInstance().get(checkinID);
            // The date round-trips as text: onSaveInstanceState stores mDate.toString() and
            // createDate parses it back here.
            mDate = LocalDateHelper.createDate(savedInstanceState.getString("Date"));
            mShownFromWidget = savedInstanceState.getBoolean("ShownFromWidget");
        }

        // Must run before setUpViews, which writes to and sets listeners on the view fields
        // assigned here.
        referenceViews(v);
        setUpViews(savedInstanceState);

        // A result of -1 means the theme attribute was not resolved; the builder then keeps its
        // default color.
        int backgroundColorID = Theme.getResolvedID(getActivity(),
                ThemeStore.getCurrentTheme().getNormalThemeID(), R.attr.md_background_color);
        if(backgroundColorID != -1)
        {
            builder.backgroundColorRes(backgroundColorID);
        }

        int accentColorID = Theme.getResolvedID(getActivity(),
                ThemeStore.getCurrentTheme().getNormalThemeID(), me.itangqi.library.R.attr.colorAccent);
        if(accentColorID != -1)
        {
            builder.positiveColorRes(accentColorID);
        }

        builder.customView(v, false/*wrap*/);
        builder.positiveText("Ok");
        // Passes -1, the value of DialogInterface.BUTTON_POSITIVE, so onClick takes the saving
        // branch; the dialog argument is null and onClick does not read it.
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                StepDialog.this.onClick(null, -1);
            }
        });

        return builder.build();
    }

    private void referenceViews(View v) {
        mTvAdd = (TextView) v.findViewById(R.id.tv_add);
        mTvSubtract = (TextView) v.findViewById(R.id.tv_subtract);
        mTvDate = (TextView) v.findViewById(R.id.tv_checkin_date);

        mLLTimes = v.findViewById(R.id.ll_times);
        mEtActual = (EditText) v.findViewById(R.id.et_actual);
        mEtTarget = (EditText) v.findViewById(R.id.et_target);

        mLLHours = v.findViewById(R.id.ll_hours);
        mEtActualHours = (EditText) v.findViewById(R.id.et_actual_hours);
        mEtActualMin = (EditText) v.findViewById(R.id.et_actual_min);
        mEtTargetHours = (EditText) v.findViewById(R.id.et_target_hours);
        mEtTargetMin = (EditText) v.findViewById(R.id.et_target_min);
    }

    /**
     * The unit comes from the existing check-in, or from the habit's unit column when no check-in
     * exists; a new entry starts with actual 0 (or 0:00) and the habit's target.
     */
    private void setUpViews(Bundle savedInstanceState) {
        /*Decide which unit EditTexts should be shown*/
        if(mCheckin == null)
        {
            mUnitID =
                    HabitManager.getInstance().getValueString(mHabitID, HABITS_TABLE.getUNIT(),Item.getINVALID_ID());
        }else {
            mUnitID = mCheckin.getUnitID();
        }
        if(mUnitID.equals(Unit.getHOURS_MIN().getID()))
        {
            mLLHours.setVisibility(View.VISIBLE);
            mLLTimes.setVisibility(View.GONE);

            if(mCheckin == null)
            {
                LocalTime targetTime = HabitManager.getInstance().getTargetCountTime(mHabitID);
                setUpHours((new LocalTime(0, 0)), targetTime);
            }else {
                setUpHours(mCheckin.getActualCountTime(), mCheckin.getTargetCountTime());
            }
        }else
        {
            mLLHours.setVisibility(View.GONE);
            mLLTimes.setVisibility(View.VISIBLE);

            if(mCheckin == null)
            {
                double habitTargetCount = HabitManager.getInstance().getValueDouble(mHabitID,
                        HABITS_TABLE.getTARGET_COUNT(), 0.0);

                setUpTimes(0.0, habitTargetCount);
            }else {
                setUpTimes(mCheckin.getActualCount(), mCheckin.getTargetCount());
            }
        }

        /*Get min increment*/
        mMinIncrement = UnitManager.getInstance().getValueDouble(mUnitID,
                UNIT_TABLE.getMIN_INCREMENT(), 1.0);
        // A zero step would make +/- change nothing, so it falls back to 1.
        if(mMinIncrement == 0) {
            mMinIncrement = 1;
        }

        /*Add listeners*/
        mEtActual.setOnFocusChangeListener(this);
        // Runs after this field's focus listener is set, so the focus change is recorded in
        // mFocusedView.
        mEtActual.requestFocus();
        mEtTarget.setOnFocusChangeListener(this);

        mEtActualHours.setOnFocusChangeListener(this);
        mEtActualMin.setOnFocusChangeListener(this);
        mEtTargetHours.setOnFocusChangeListener(this);
        mEtTargetMin.setOnFocusChangeListener(this);
        AddSubClickListener addClickListener = new AddSubClickListener();
        mTvAdd.setOnClickListener(addClickListener);
        mTvSubtract.setOnClickListener(addClickListener);

        // mDate must already be set, by setDate or by the restored "Date" string, or this call
        // fails.
        mTvDate.setText(mDate.toString());
    }

    /**
     * Formats to one decimal with Locale.US so the separator is always '.', which Float.parseFloat
     * in getActualCount and getTargetCount accepts; for example 2.0 plus a step of 0.5 shows as
     * "2.5".
     */
    private void setUpTimes(double actualCount, double targetCount) {
        String actualCountString = String.format(Locale.US, "%.1f", actualCount);
        String targetCountString = String.format(Locale.US, "%.1f", targetCount);
        mEtActual.setText(actualCountString);
        mEtTarget.setText(targetCountString);
    }

    /**
     * Writes hours and minutes as plain integers without padding, e.g. 1:05 shows "1" and "5".
     */
    private void setUpHours(LocalTime actualTime, LocalTime targetTime)
    {
        mEtActualHours.setText(Integer.toString(actualTime.getHour()));
        mEtActualMin.setText(Integer.toString(actualTime.getMin()));
        mEtTargetHours.setText(Integer.toString(targetTime.getHour()));
        mEtTargetMin.setText(Integer.toString(targetTime.getMin()));
    }

    /**
     * Both +/- labels share this listener and tell themselves apart by comparing the clicked view.
     * In count mode the focused field moves by mMinIncrement and is clamped at 0, e.g. actual
     * "0.5" with step 1 minus gives 0; both fields are then rewritten, so the untouched one is
     * also reformatted to one decimal. In hours mode, hour fields move by 1 hour and minute fields
     * by 15 minutes through LocalTime.
     */
    private class AddSubClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(!mUnitID.equals(Unit.getHOURS_MIN().getID()))
            {
                if(mFocusedView != null)
                {
                    // Both values are parsed up front because setUpTimes rewrites both fields, not
                    // only the focused one.
                    double actualCount = getActualCount();
                    double targetCount = getTargetCount();
                    if(mFocusedView == mEtActual)
                    {
                        if(v == mTvAdd)
                        {
                            actualCount += mMinIncrement;
                        }else if(v == mTvSubtract)
                        {
                            actualCount -= mMinIncrement;
                            if(actualCount < 0){
                                actualCount = 0;
                            }
                        }

                    }else if(mFocusedView == mEtTarget)
                    {
                        if(v == mTvAdd)
                        {
                            targetCount += mMinIncrement;
                        }else if(v == mTvSubtract)
                        {
                            targetCount -= mMinIncrement;
                            if(targetCount < 0)
                            {
                                targetCount = 0;
                            }
                        }
                    }
                    setUpTimes(actualCount, targetCount);
                }
            }else {
                if(mUnitID.equals(Unit.getHOURS_MIN().getID()))
                {
                    if(mFocusedView != null)
                    {
                        LocalTime actualTime = getActualTime();
                        LocalTime targetTime = getTargetTime();
                        // Here any view other than the add label takes the subtract branch; only
                        // the two labels are registered with this listener.
                        if(mFocusedView == mEtActualHours)
                        {
                            if(v == mTvAdd)
                            {
                                actualTime = actualTime.plusHours(1);
                            }else{
                                actualTime = actualTime.minusHours(1);
                            }
                        }else if(mFocusedView == mEtActualMin)
                        {
                            if(v == mTvAdd)
                            {
                                actualTime = actualTime.plusMinutes(15);
                            }else
                            {
                                actualTime = actualTime.minusMinutes(15);
                            }
                        }else if(mFocusedView == mEtTargetHours)
                        {
                            if(v == mTvAdd)
                            {
                                targetTime = targetTime.plusHours(1);
                            }else {
                                targetTime = targetTime.minusHours(1);
                            }
                        }else if(mFocusedView == mEtTargetMin)
                        {
                            if(v == mTvAdd)
                            {
                                targetTime = targetTime.plusMinutes(15);
                            }else {
                                targetTime = targetTime.minusMinutes(15);
                            }
                        }

                        // No clamping happens in hours mode; the result of going below zero
                        // depends on LocalTime's arithmetic.
                        setUpHours(actualTime, targetTime);
                    }
                }
            }
        }
    }

    /**
     * Parses the trimmed target text; empty or non-numeric input is logged and counts as 0, so OK
     * never fails on bad text.
     */
    private float getTargetCount() {
        String targetCountString = mEtTarget.getText().toString().trim();

        float targetCount;
        try {
            targetCount = Float.parseFloat(targetCountString);
        }catch (NumberFormatException e)
        {
            ExceptionLogger.logException(e);
            targetCount = 0;
        }

        return targetCount;
    }

    /**
     * Same parsing rule as getTargetCount, applied to the actual field.
     */
    private float getActualCount() {
        String actualCountString = mEtActual.getText().toString().trim();
        float actualCount;
        try{
            actualCount = Float.parseFloat(actualCountString);
        }catch (NumberFormatException e)
        {
            ExceptionLogger.logException(e);
            actualCount = 0;
        }

        return actualCount;
    }

    /**
     * Hour and minute parse independently, each falling back to 0, e.g. "2" and "" give
     * LocalTime(2, 0).
     */
    private LocalTime getTargetTime()
    {
        String targetHour = mEtTargetHours.getText().toString().trim();
        String targetMin = mEtTargetMin.getText().toString().trim();
        int targetHourInt;
        int targetMinInt;
        try{
            targetHourInt = Integer.parseInt(targetHour);
        }catch (NumberFormatException e)
        {
            Profiler.log("Error : Target count hour not int");
            targetHourInt = 0;
        }

        try{
            targetMinInt = Integer.parseInt(targetMin);
        }catch (NumberFormatException e)
        {
            Profiler.log("Error : Target count min not int");
            targetMinInt = 0;
        }

        return (new LocalTime(targetHourInt, targetMinInt));
    }

    /**
     * Same per-part parsing as getTargetTime, applied to the actual fields.
     */
    private LocalTime getActualTime()
    {
        String actualHour = mEtActualHours.getText().toString().trim();
        String actualMin = mEtActualMin.getText().toString().trim();
        int actualHourInt;
        int actualMinInt;
        try{
            actualHourInt = Integer.parseInt(actualHour);
        }catch (NumberFormatException e)
        {
            Profiler.log("Error : Actual hour not an int");
            actualHourInt = 0;
        }

        try{
            actualMinInt = Integer.parseInt(actualMin);
        }catch (NumberFormatException e)
        {
            Profiler.log("Error : ActualMin not an int");
            actualMinInt = 0;
        }

        return (new LocalTime(actualHourInt, actualMinInt));
    }

    /**
     * Keeps mFocusedView in step with the field that has focus; a loss of focus clears it.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus)
        {
            mFocusedView = v;
        }else {
            mFocusedView = null;
        }
    }

    /**
     * The check-in ID is written only when one exists, so a restore without it falls back to the
     * invalid ID. The listener is not part of the saved state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("Habit", mHabitID);
        if(mCheckin != null) {
            outState.putString("Checkin", mCheckin.getID());
        }
        outState.putString("Date", mDate.toString());
        outState.putBoolean("ShownFromWidget", mShownFromWidget);
    }

    /**
     * The save branch runs only for the positive button; the listener call and the widget close
     * below run whatever value which has. Each path sets the new values and calls
     * CheckinStateUpdater.updateState before add or update, so the stored state matches the new
     * amounts.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(which == DialogInterface.BUTTON_POSITIVE) /*Ok clicked*/
        {
            CheckinManager cm = CheckinManager.getInstance();
            if(mUnitID.equals(Unit.getHOURS_MIN().getID()))
            {
                LocalTime actualTime = getActualTime();
                LocalTime targetTime = getTargetTime();
                if(mCheckin == null)
                {
                    /*Checkin for the day does not exist, create a new one*/
                    Checkin checkin = new Checkin(mDate, mHabitID);
                    checkin.setUnitID(mUnitID);
                    checkin.setActualCountTime(actualTime);
                    checkin.setTargetCountTime(targetTime);
                    CheckinStateUpdater.updateState(checkin);

                    cm.add(checkin);
                }else {
                    /*Checkin already exists, simply update it*/
                    mCheckin.setActualCountTime(actualTime);
                    mCheckin.setTargetCountTime(targetTime);
                    CheckinStateUpdater.updateState(mCheckin);

                    cm.update(mCheckin);
                }
            }else{
                // The float results are boxed here and passed to the check-in setters.
                Float actualCount = getActualCount();
                Float targetCount = getTargetCount();
                if(mCheckin == null){
                /*Checkin for the day does not exist, create a new one*/
                    Checkin checkin = new Checkin(mDate,mHabitID);
                    checkin.setUnitID(mUnitID);
                    checkin.setActualCount(actualCount);
                    checkin.setTargetCount(targetCount);
                    CheckinStateUpdater.updateState(checkin);

                    cm.add(checkin);
                } else {
                /*Checkin already exists, simply update it*/
                    mCheckin.setActualCount(actualCount);
                    mCheckin.setTargetCount(targetCount);
                    CheckinStateUpdater.updateState(mCheckin);

                    cm.update(mCheckin);
                }
            }

        }

        if(mListener != null)
        {
            mListener.onStepOk();
        }

        closeParentActivityIfNecessary();
    }

    /**
     * Overload without a listener; habitRef.get() may return null, which the other overload
     * checks.
     */
    public static void showDialog(HabitReference habitRef, Checkin checkin, LocalDate date, FragmentManager fragmentManager, boolean shownFromWidget)
    {
        showDialog(habitRef.get(), checkin, date, fragmentManager, shownFromWidget, null);
    }

    public static void showDialog(Habit habit, Checkin checkin, LocalDate date, FragmentManager fragmentManager, boolean shownFromWidget, StepDialogEventListener listener)
    {
        // Nothing is shown when the habit is null or its ID is invalid, so onCreateDialog never
        // sees an invalid habit from this path.
        if((habit != null) && NativeHelper.isValidID(habit.getID()))
        {
            /*Start dialog*/
            StepDialog dialog = new StepDialog();
            // The fields are set before show, because onCreateDialog and setUpViews read them when
            // the dialog is built.
            dialog.setHabitID(habit.getID());
            dialog.setCheckin(checkin);
            dialog.setDate(date);
            dialog.setShownFromWidget(shownFromWidget);
            dialog.setEventListener(listener);
            dialog.show(fragmentManager, StepDialog.TAG);
        }
    }

    private void setEventListener(StepDialogEventListener listener) {
        mListener = listener;
    }

    /**
     * Back presses and outside touches end here: the listener hears onStepCancel, then a
     * widget-started host is closed.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if(mListener != null)
        {
            mListener.onStepCancel();
        }
        closeParentActivityIfNecessary();
    }

    /**
     * Only for widget launches; the activity is finished and the widget updated only if the
     * fragment is still attached, since getActivity() can be null.
     */
    private void closeParentActivityIfNecessary() {
        if(mShownFromWidget) {
            Activity parentActivity = getActivity();
            if(parentActivity != null) {
                parentActivity.finish();
                Widget.update(HabbitsApp.getContext(), 8);
            }
        }
    }

    private void setShownFromWidget(boolean shownFromWidget) {
        mShownFromWidget = shownFromWidget;
    }

    private void setDate(LocalDate date) {
        mDate = date;
    }

    private void setCheckin(Checkin checkin) {
        mCheckin = checkin;
    }

    private void setHabitID(String id) {
        mHabitID = id;
    }
}
