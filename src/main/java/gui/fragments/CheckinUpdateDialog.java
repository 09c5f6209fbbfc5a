/*
 * Shows a themed dialog for editing one checkin's actual and target values and its note, then
 * writes the edits back to the checkin manager. onCreateDialog loads the checkin by the id given
 * to setCheckinID or restored from saved state, inflates the layout, fills it through
 * referenceViews and setupViews, and routes the Ok and Cancel buttons to onClick. setupViews
 * records the values it displays, so onClick can compare them with the parsed input from getData
 * and call CheckinStateUpdater only when a count or time changed. The id must be set before the
 * dialog is first shown, and it is the only value this class writes in onSaveInstanceState.
 */
package gui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorridex.habits.R;

import core.checkin.CheckinItem;
import core.checkin.CheckinManager;
import core.misc.LocalTime;

import gui.misc.helpers.CheckinStateUpdater;
import gui.misc.helpers.DialogHelper;
import gui.misc.theme.Theme;
import gui.misc.theme.ThemeStore;

public class CheckinUpdateDialog extends DialogFragment
        implements DialogInterface.OnClickListener {

    public static final String TAG = CheckinUpdateDialog.class.getName();
    /**
     * Bundle keys used only between getData, which fills the bundle, and onClick, which reads it
     * back.
     */
    private static final String ACTUAL_COUNT = "actual_count";
    private static final String TARGET_COUNT = "target_count";
    private static final String ACTUAL_HOURS = "actual_hours";
    private static final String ACTUAL_MIN = "actual_mins";
    private static final String TARGET_MIN = "target_mins";
    private static final String TARGET_HOURS = "target_hours";
    private static final String NOTE = "note";
    private View mllTimes;
    private View mllHours;
    private EditText mEtActualCount;
    private EditText mEtTargetCount;
    private EditText mEtTargetHours;
    private EditText mEtActualHours;
    private EditText mEtNote;
    private EditText mEtActualMin;
    private EditText mEtTargetMin;
    /**
     * Counts shown when the dialog opened; onClick compares the edited counts against them.
     * setupViews sets them only for numerical checkins whose unit is not 4.
     */
    private float mOldActualCount;
    private float mOldTargetCount;
    /**
     * Checkin id, set through setCheckinID before showing, or restored from the "_id" entry when
     * the fragment is recreated.
     */
    private long mID;
    private CheckinItem mCheckin;
    private CheckinManager mCheckinManager;
    /**
     * Times shown when the dialog opened, kept for the change check in onClick; setupViews sets
     * them only for numerical checkins with unit 4 and leaves them null otherwise.
     */
    private LocalTime mOldActualTime;
    private LocalTime mOldTargetTime;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // A recreated fragment is a new instance, so the id is read back from the state saved in
        // onSaveInstanceState; on first creation savedInstanceState is null and mID still holds
        // the value passed to setCheckinID.
        if (savedInstanceState != null) {
            mID = savedInstanceState.getLong("_id");
        }
        mCheckinManager = CheckinManager.getInstance();
        // The long id is narrowed to int for the manager lookup, and the loaded checkin is what
        // setupViews and onClick work on.
        mCheckin = mCheckinManager.get((int) mID);

        // Inflating through an inflater cloned with the current theme's context makes the custom
        // view resolve that theme's attributes instead of the activity's own.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), ThemeStore.getCurrentTheme().getNormalThemeID());
        View createViewLayout = getActivity().getLayoutInflater().cloneInContext(contextThemeWrapper).inflate(R.layout.checkin_update_dialog_layout, null);
        referenceViews(createViewLayout);
        setupViews(createViewLayout);

        DialogHelper.setTitle(createViewLayout, "Update Checkin");
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        // A result of -1 is treated as no resolved resource, and the builder then keeps its
        // default colour; the same check guards the button colours below.
        int backGroundcolorID = Theme.getResolvedID(getActivity(), ThemeStore.getCurrentTheme().getNormalThemeID(), R.attr.md_background_color);
        if (backGroundcolorID != -1) {
            builder.backgroundColorRes(backGroundcolorID);
        }
        int buttonColorID = Theme.getResolvedID(getActivity(), ThemeStore.getCurrentTheme().getNormalThemeID(), R.attr.colorAccent);
        if (buttonColorID != -1) {
            builder.positiveColorRes(buttonColorID);
            builder.negativeColorRes(buttonColorID);
        }
        builder.positiveText("Ok").negativeText("Cancel");
        builder.customView(createViewLayout, false);
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                // Both button callbacks hand onClick a null DialogInterface, which onClick never
                // reads, so the buttons share one handler with the DialogInterface listener.
                onClick(null, AlertDialog.BUTTON_POSITIVE);
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
                onClick(null, AlertDialog.BUTTON_NEGATIVE);
            }
        });
        return builder.build();
    }

    private void referenceViews(View createViewLayout) {
        mllTimes = createViewLayout.findViewById(R.id.ll_times);
        mllHours = createViewLayout.findViewById(R.id.ll_hours);
        mEtActualCount = (EditText) createViewLayout.findViewById(R.id.et_actual);
        mEtTargetCount = (EditText) createViewLayout.findViewById(R.id.et_target);
        mEtActualHours = (EditText) createViewLayout.findViewById(R.id.et_actual_hours);
        mEtActualMin = (EditText) createViewLayout.findViewById(R.id.et_actual_min);
        mEtTargetHours = (EditText) createViewLayout.findViewById(R.id.et_target_hours);
        mEtTargetMin = (EditText) createViewLayout.findViewById(R.id.et_target_min);
        mEtNote = (EditText) createViewLayout.findViewById(R.id.et_note);
    }

    private void setupViews(View createViewLayout) {
        String actualCount;
        String targetCount;
        String note;

        // Non-numerical checkins hide both value rows, so only the note can be edited.
        if (!mCheckin.getIsNumerical()) {
            mllTimes.setVisibility(View.GONE);
            mllHours.setVisibility(View.GONE);
        } else {
            // unit 4 is counted as hours and minutes
            if (mCheckin.getUnitID() == 4) {
                mllTimes.setVisibility(View.GONE);
                mllHours.setVisibility(View.VISIBLE);
                LocalTime actualTime = mCheckin.getActualCountTime();
                LocalTime targetTime = mCheckin.getTargetCountTime();
                mEtActualHours.setText(Integer.toString(actualTime.getHour()));
                mEtActualMin.setText(Integer.toString(actualTime.getMin()));
                mEtTargetHours.setText(Integer.toString(targetTime.getHour()));
                mEtTargetMin.setText(Integer.toString(targetTime.getMin()));
                // Stored so onClick can tell whether the user changed either time.
                mOldActualTime = actualTime;
                mOldTargetTime = targetTime;
            } else {
                mllTimes.setVisibility(View.VISIBLE);
                mllHours.setVisibility(View.GONE);
                // Float.toString shows whole numbers with a decimal part, e.g. a count of 3
                // appears as "3.0".
                actualCount = Float.toString(mCheckin.getActualCount());
                targetCount = Float.toString(mCheckin.getTargetCount());
                mEtActualCount.setText(actualCount);
                mEtTargetCount.setText(targetCount);
                mOldActualCount = mCheckin.getActualCount();
                mOldTargetCount = mCheckin.getTargetCount();
            }
        }
        note = mCheckin.getNote();
        mEtNote.setText(note);
    }

    public void setCheckinID(long id) {
        this.mID = id;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("_id", mID);
    }

    /**
     * The positive button applies the parsed input to the checkin, recomputes its state only when
     * a value differs from what was shown, sets the note and saves on a background thread. The
     * negative button only dismisses; any other button value does nothing.
     */
    @Override
    public void onClick(final DialogInterface dialogInterface, int which) {
        switch (which) {
            case AlertDialog.BUTTON_POSITIVE:
                Bundle data = getData();

                if (mCheckin.getUnitID() == 4) {
                    LocalTime actualTime = new LocalTime(data.getInt(ACTUAL_HOURS), data.getInt(ACTUAL_MIN));
                    mCheckin.setActualCountTime(actualTime);
                    LocalTime targetTime = new LocalTime(data.getInt(TARGET_HOURS), data.getInt(TARGET_MIN));
                    mCheckin.setTargetCountTime(targetTime);
                    // LocalTime equality decides whether anything changed: opening at 1:30 and
                    // saving 1:30 skips updateState, while changing the actual time to 1:45
                    // triggers it.
                    if (!mOldActualTime.equals(actualTime) || !mOldTargetTime.equals(targetTime)) {
                        CheckinStateUpdater.updateState(mCheckin);
                    }
                } else {
                    mCheckin.setTargetCount(data.getFloat(TARGET_COUNT));
                    mCheckin.setActualCount(data.getFloat(ACTUAL_COUNT));
                    // Exact float comparison against the opening values: changing a target of 2.0
                    // to 2.5 calls updateState, while retyping "2" parses to 2.0 and does not.
                    if (mOldActualCount != data.getFloat(ACTUAL_COUNT) || mOldTargetCount != data.getFloat(TARGET_COUNT)) {
                        CheckinStateUpdater.updateState(mCheckin);
                    }
                }
                mCheckin.setNote(data.getString(NOTE));
                // The database update runs off the main thread; all changes to the checkin are
                // made before the thread starts, and nothing here waits for it to finish.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mCheckinManager.update(mCheckin);
                    }
                });
                thread.start();
                break;
            case AlertDialog.BUTTON_NEGATIVE:
                dismiss();
                break;
        }
    }

    /**
     * Reads every field, including those in hidden rows, and trims each before parsing. Any field
     * that is empty or fails to parse becomes 0: "abc" or "" in the actual hours gives 0 hours,
     * and "1.5" in an hours field also gives 0 because it is parsed as an integer. The note is
     * kept as trimmed text.
     */
    private Bundle getData() {

        String actualStr;
        float actual = 0;
        try {
            actualStr = mEtActualCount.getText().toString().trim();
            actual = Float.parseFloat(actualStr);
        } catch (Exception e) {
        }

        String targetStr;
        float target = 0;
        try {
            targetStr = mEtTargetCount.getText().toString().trim();
            target = Float.parseFloat(targetStr);
        } catch (Exception e) {
        }

        int actualHours = 0;
        try {
            String actualHourStr = mEtActualHours.getText().toString().trim();
            actualHours = Integer.parseInt(actualHourStr);
        } catch (Exception e) {
        }

        int actualMin = 0;
        try {
            String actualMinStr = mEtActualMin.getText().toString().trim();
            actualMin = Integer.parseInt(actualMinStr);
        } catch (Exception e) {
        }

        int targetHours = 0;
        try {
            String targetHoursStr = mEtTargetHours.getText().toString().trim();
            targetHours = Integer.parseInt(targetHoursStr);
        } catch (Exception e) {
        }

        int targetMins = 0;
        try {
            String targetMinStr = mEtTargetMin.getText().toString().trim();
            targetMins = Integer.parseInt(targetMinStr);
        } catch (Exception e) {
        }

        String note = mEtNote.getText().toString().trim();
        Bundle data = new Bundle();
        data.putFloat(ACTUAL_COUNT, actual);
        data.putFloat(TARGET_COUNT, target);
        data.putInt(ACTUAL_HOURS, actualHours);
        data.putInt(ACTUAL_MIN, actualMin);
        data.putInt(TARGET_HOURS, targetHours);
        data.putInt(TARGET_MIN, targetMins);
        data.putString(NOTE, note);
        return data;
    }
}
