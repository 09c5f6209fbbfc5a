/*
 * Provides a dialog that edits the actual and target counts of one or more checkins, identified by
 * the IDs passed to setCheckins or restored from saved state. onCreateDialog inflates the layout,
 * referenceViews binds its widgets, and setUpViews fills them. With one ID, setUpViews loads the
 * checkin and fills either the hours-and-minutes fields (unit 4) or the plain count fields. With
 * several IDs, it titles the dialog with the first and last dates and disables the actual-count
 * fields. The unit spinner switches between the two field layouts. On "Update", onClick parses the
 * fields on the UI thread and then writes through CheckinManager on a background thread. The
 * checkin state is recomputed by CheckinStateUpdater unless dev mode allows setting the type by
 * hand.
 */
package gui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.checkin.CheckinItem;
import core.checkin.CheckinManager;
import core.misc.LocalTime;
import core.misc.Profiler;
import core.unit.UnitCache;
import core.unit.UnitItem;

import gui.adapters.UnitSpinnerAdapter;
import gui.misc.helpers.CheckinStateUpdater;
import gui.misc.helpers.DialogHelper;

import java.util.Locale;

/**
 * Dialog for users to edit the counts of one or more checkins.
 */
public class CheckinCountEditDialog extends DialogFragment implements DialogInterface.OnClickListener {


    public static final String TAG = CheckinCountEditDialog.class.getName();

    private CheckinManager mCheckinManager;
    private View mllHours;
    private View mllTimes;
    private EditText mEtActualHours;
    private EditText mEtActualMin;
    private EditText mEtTargetHours;
    private EditText mEtTargetMin;
    private TextView mEtActual;
    private TextView mEtTarget;
    private Spinner mSpUnit;
    /**
     * Checkin IDs being edited. An entry of -1 marks a slot with no checkin. The array must be set
     * through setCheckins, or restored from saved state, before setUpViews reads its length.
     */
    private long[] mIDs;
    /**
     * Loaded only in single-checkin mode. onClick writes to it when there is exactly one ID.
     */
    private CheckinItem mCheckinItem;
    private RadioGroup mRadioGroup;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mCheckinManager = CheckinManager.getInstance();
        // Initializing view and basic configuration.
        View v = getActivity().getLayoutInflater().inflate(R.layout.checkin_count_edit_dialog_layout,
                null);

        // The widgets must be bound before setUpViews, which reads and fills them.
        referenceViews(v);
        DialogHelper.setTitle(v, "Edit Checkin");
        setUpViews(savedInstanceState, v);

        AlertDialogWrapper.Builder builder = new AlertDialogWrapper.Builder(getActivity());
        builder.setPositiveButton("Update", this);
        builder.setNegativeButton("Cancel", this);
        builder.setView(v);
        return builder.create();

    }

    /**
     * Setting up the layout and configs.
     *
     * @param savedInstanceState
     * @param v
     */
    private void setUpViews(Bundle savedInstanceState, View v) {

        // After the fragment is recreated, the IDs saved by onSaveInstanceState replace whatever
        // setCheckins had stored.
        if (savedInstanceState != null) {
            mIDs = savedInstanceState.getLongArray("_id");
        }

        UnitSpinnerAdapter adapter = new UnitSpinnerAdapter(getActivity(),
                R.layout.simple_spinner_item, UnitCache.getAll());
        adapter.setDropDownViewResource
                (R.layout.simple_spinner_dropdown_item);
        mSpUnit.setAdapter(adapter);
        mSpUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view,
                                       int position,
                                       long id) {
                // The row id reported by the adapter is treated as a unit ID. The field layout
                // therefore switches on every unit change, including the one caused by
                // setUpUnitSpinner's setSelection.
                updateLayoutState((int) id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        if (mIDs.length == 1) {

            // get checkin details from database
            long id = mIDs[0];

            if (id != -1) {
                // The long ID is narrowed to int for the lookup. If no checkin is found, the
                // dialog closes.
                mCheckinItem = mCheckinManager.get((int) id);
                if (mCheckinItem == null) {
                    dismiss();
                } else {

                    setUpUnitSpinner(mCheckinItem);

                    // unit 4 is counted in hours and minutes
                    if (mCheckinItem.getUnitID() == 4) {
                        mllTimes.setVisibility(View.GONE);
                        mllHours.setVisibility(View.VISIBLE);
                        mEtActualHours.setText(Integer.toString(
                                mCheckinItem.getActualCountTime().getHour()));
                        mEtActualMin.setText(Integer.toString(
                                mCheckinItem.getActualCountTime().getMin()));

                        mEtTargetHours.setText(Integer.toString(
                                mCheckinItem.getTargetCountTime().getHour()));
                        mEtTargetMin.setText(Integer.toString(
                                mCheckinItem.getTargetCountTime().getMin()));
                    } else {
                        mllTimes.setVisibility(View.VISIBLE);
                        mllHours.setVisibility(View.GONE);
                        // Locale.US forces a '.' decimal separator, so Float.parseFloat in onClick
                        // can read the text back. For example, 2.5 becomes "2.5" and 3 becomes
                        // "3.0". Only this branch replaces the title with the checkin's date.
                        String actual = String.format(Locale.US, "%.1f", mCheckinItem.getActualCount());
                        String target = String.format(Locale.US, "%.1f", mCheckinItem.getTargetCount());
                        mEtActual.setText(actual);
                        mEtTarget.setText(target);
                        String title = mCheckinItem.getDate().toString();
                        DialogHelper.setTitle(v, title);
                    }
                    // Dev mode shows the radio group so the type can be picked by hand. Otherwise
                    // the group is hidden, and on save the type comes from CheckinStateUpdater.
                    if (HabbitsApp.getIsDevMode()) {
                        mRadioGroup.setVisibility(View.VISIBLE);
                        setCheckinType(mCheckinItem.getType());
                    } else {
                        mRadioGroup.setVisibility(View.GONE);
                    }
                }
            } else {
                // No checkin to edit.
                dismiss();
            }
        } else {
            // If editing multiple checkins;

            try {
                // The title spans the first and last checkin dates. A leading -1 is skipped, so
                // {-1, 12, 15} uses checkins 12 and 15. If a lookup returns null, the
                // NullPointerException is caught and the dialog closes.
                CheckinItem lastCheckin = mCheckinManager.get((int) mIDs[mIDs.length - 1]);
                CheckinItem firstCheckin;
                if (mIDs[0] == -1) {
                    firstCheckin = mCheckinManager.get((int) mIDs[1]);
                } else {
                    firstCheckin = mCheckinManager.get((int) mIDs[0]);
                }
                String checkin1 = firstCheckin.getDate().toString();
                String checkin2 = lastCheckin.getDate().toString();
                String title = checkin1 + " : " + checkin2;
                TextView TitleView = (TextView) v.findViewById(R.id.tv_title);
                TitleView.setText(title);

                setUpUnitSpinner(firstCheckin);

                // Multi-edit writes only the target, so the actual-count fields are disabled. The
                // unit of the first checkin decides which fields those are.
                if (firstCheckin.getUnitID() == 4) {
                    mEtActualHours.setEnabled(false);
                    mEtActualMin.setEnabled(false);
                } else {
                    mEtActual.setEnabled(false);
                }
            } catch (NullPointerException e) {
                dismiss();
            }
            // The radio group is disabled here. In multi mode, onClick never applies the picked
            // type and lets CheckinStateUpdater set it instead.
            mRadioGroup.setEnabled(false);
        }

    }

    private void setCheckinType(int type) {
        // Type codes map to buttons: 2 done, 3 skip, 1 fail. Any other value leaves the group's
        // selection unchanged.
        if (type == 2) {
            mRadioGroup.check(R.id.rb_done);
        } else if (type == 3) {
            mRadioGroup.check(R.id.rb_skip);
        } else if (type == 1) {
            mRadioGroup.check(R.id.rb_fail);
        }
    }

    /**
     * @return checkin type picked in the radio group: 2 done, 3 skip, 1 fail.
     */
    private int getCheckinType() {
        int checkedID = mRadioGroup.getCheckedRadioButtonId();
        // Anything other than done or skip maps to 1, including no selection (-1).
        return checkedID == R.id.rb_done ? 2 :
                checkedID == R.id.rb_skip ? 3 :
                        1;
    }

    private void setUpUnitSpinner(CheckinItem checkin) {
        // get unit from checkin
        int unitIndex = UnitCache.getIndexOf(checkin.getUnitID());
        // A unit that is missing from UnitCache gives a negative index, which triggers dismiss.
        if (unitIndex < 0) {
            dismiss();
        }
        mSpUnit.setSelection(unitIndex);
    }

    /**
     * Private helper method to toggle the level of visibility for the relevant layouts.
     */
    private void updateLayoutState(int unitID) {
        // Unit 4 is entered as hours and minutes. Every other unit uses the single count fields.
        if (unitID == 4) {
            mllTimes.setVisibility(View.GONE);
            mllHours.setVisibility(View.VISIBLE);
        } else {
            mllTimes.setVisibility(View.VISIBLE);
            mllHours.setVisibility(View.GONE);
        }
    }

    /**
     * Setting up initial views.
     *
     * @param v
     */
    private void referenceViews(View v) {
        mSpUnit = (Spinner) v.findViewById(R.id.sp_unit_checkin_edit);
        mllHours = v.findViewById(R.id.ll_hours);
        mllTimes = v.findViewById(R.id.ll_times);

        mEtActualHours = (EditText) v.findViewById(R.id.et_actual_hours);
        mEtActualMin = (EditText) v.findViewById(R.id.et_actual_min);

        mEtTargetHours = (EditText) v.findViewById(R.id.et_target_hours);
        mEtTargetMin = (EditText) v.findViewById(R.id.et_target_min);

        mEtActual = (TextView) v.findViewById(R.id.et_actual);
        mEtTarget = (TextView) v.findViewById(R.id.et_target);

        mRadioGroup = (RadioGroup) v.findViewById(R.id.radiogroup);

    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        switch (id) {
            case DialogInterface.BUTTON_POSITIVE:
                // The unit and the type are read on the UI thread and captured as finals. The
                // database writes then happen on a separate thread.
                final int unitID = getUnitID();
                final int checkinType = getCheckinType();

                if (unitID == 4) {
                    final LocalTime targetTime;
                    final LocalTime actualTime;
                    String actualHourStr = mEtActualHours.getText().toString().trim();
                    String actualMinStr = mEtActualMin.getText().toString().trim();
                    String targetHourStr = mEtTargetHours.getText().toString().trim();
                    String targetMinStr = mEtTargetMin.getText().toString().trim();
                    // Each blank or non-numeric field falls back to 0 and logs an error. For
                    // example, hours "1" with empty minutes gives 1 h 0 min.
                    int actualHour = 0;
                    try {
                        actualHour = Integer.parseInt(actualHourStr);
                    } catch (NumberFormatException e) {
                        Profiler.log("Error : Actual hour not an int");
                    }

                    int actualMin = 0;
                    try {
                        actualMin = Integer.parseInt(actualMinStr);
                    } catch (NumberFormatException e) {
                        Profiler.log("Error : ActualMin not an int");
                    }

                    int targetHour = 0;
                    try {
                        targetHour = Integer.parseInt(targetHourStr);
                    } catch (NumberFormatException e) {
                        Profiler.log("Error : Target count hour not int");
                    }

                    int targetMin = 0;
                    try {
                        targetMin = Integer.parseInt(targetMinStr);
                    } catch (NumberFormatException e) {
                        Profiler.log("Error : Target count min not int");
                    }

                    LocalTime temp = new LocalTime(targetHour, targetMin);
                    targetTime = temp;
                    LocalTime temp2 = new LocalTime(actualHour, actualMin);
                    actualTime = temp2;

                    // Writes run on a new thread, away from the UI thread. With one ID, the unit,
                    // both times and the type or recomputed state are saved on mCheckinItem. With
                    // several IDs, the loop below is used instead.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (mIDs.length == 1) {
                                mCheckinItem.setUnitID(unitID);
                                mCheckinItem.setTargetCountTime(targetTime);
                                mCheckinItem.setActualCountTime(actualTime);
                                if (HabbitsApp.getIsDevMode()) {
                                    mCheckinItem.setType(checkinType);
                                } else {
                                    CheckinStateUpdater.updateState(mCheckinItem);
                                }
                                mCheckinManager.update(mCheckinItem);
                            } else {

                                LocalTime time = targetTime;
                                // Entries of -1 and IDs with no stored checkin are skipped. Each
                                // remaining checkin gets unit 4 and the target time, and its state
                                // is recomputed. Its actual time is left as it was.
                                for (long id : mIDs) {
                                    if (id != -1) {
                                        CheckinItem checkin =
                                                (CheckinItem) mCheckinManager.get((int) id);
                                        if (checkin == null) {
                                            continue;
                                        }
                                        checkin.setUnitID(4);
                                        checkin.setTargetCountTime(targetTime);
                                        CheckinStateUpdater.updateState(
                                                checkin);
                                        mCheckinManager.update(checkin);
                                    }
                                }
                            }

                        }
                    }).start();
                    // This break ends the switch, so the hours path never falls into the Cancel
                    // case.
                    break;
                } else {
                    // Blank or unparsable counts silently become 0, e.g. "abc" for the target
                    // saves a target of 0.
                    float actualCount = 0;
                    float targetCount = 0;
                    try {
                        actualCount = Float.parseFloat(mEtActual.getText().toString().trim());
                    } catch (NumberFormatException e) {

                    }

                    try {
                        targetCount = Float.parseFloat(mEtTarget.getText().toString().trim());
                    } catch (NumberFormatException e) {

                    }
                    final float actualCountTemp = actualCount;
                    final float targetCountTemp = targetCount;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Same split as the hours path: one ID updates mCheckinItem in full,
                            // while several IDs update only the unit and target.
                            if (mIDs.length == 1) {
                                mCheckinItem.setUnitID(unitID);
                                mCheckinItem.setActualCount(actualCountTemp);
                                mCheckinItem.setTargetCount(targetCountTemp);
                                if (HabbitsApp.getIsDevMode()) {
                                    mCheckinItem.setType(checkinType);
                                } else {
                                    CheckinStateUpdater.updateState(mCheckinItem);
                                }
                                mCheckinManager.update(mCheckinItem);
                            } else {

                                float target = targetCountTemp;
                                for (long id : mIDs) {
                                    if (id != -1) {
                                        CheckinItem checkin =
                                                (CheckinItem) mCheckinManager.get((int) id);
                                        if (checkin == null) {
                                            continue;
                                        }
                                        // Each checkin takes the spinner's unit and the shared
                                        // target, then its state is recomputed before saving. The
                                        // actual count is not changed.
                                        checkin.setUnitID(unitID);
                                        checkin.setTargetCount(target);
                                        CheckinStateUpdater.updateState(
                                                checkin);
                                        mCheckinManager.update(checkin);
                                    }
                                }

                            }
                        }

                    }).start();

                    break;
                }

            case DialogInterface.BUTTON_NEGATIVE:
                // Cancel closes the dialog without writing anything.
                this.dismiss();
                break;
            default:
                break;
        }
    }

    private int getUnitID() {
        // Maps the selected spinner row to its UnitItem and returns that unit's ID.
        int index = mSpUnit.getSelectedItemPosition();
        UnitItem unit = (UnitItem) mSpUnit.getAdapter().getItem(index);
        return unit.getID();
    }

    private int getUnitID(int index) {
        // Same lookup as getUnitID(), but for a row that the caller gives.
        UnitItem unit = (UnitItem) mSpUnit.getAdapter().getItem(index);
        return unit.getID();
    }

    /**
     * To save state
     *
     * @param savedInstanceState
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Stores the IDs under "_id", the key that setUpViews reads back after recreation.
        savedInstanceState.putLongArray("_id", mIDs);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * For other classes to set data
     *
     * @param iDs
     */
    public void setCheckins(final long[] iDs) {
        // Must be called before the dialog is shown. The array is kept as passed, and entries of
        // -1 are skipped when saving.
        this.mIDs = iDs;
    }

}
