/*
 * Shows a dialog for creating or editing a milestone, with a target streak, reward points, a unit
 * from a spinner, and either a numeric target count or an hours/minutes target for the time unit.
 * Callers may set a milestone, habit id or unit id before the dialog is shown, and onCreateDialog
 * and setupViews read those values. Saved instance state takes precedence over them after
 * recreation. On Ok, onClick reads the fields. If the habit already has an id, the milestone is
 * added or updated through MilestoneManager on a background thread. Otherwise it is posted on the
 * EventBus as an added or updated event for whoever is building the new habit.
 */
package gui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.lorridex.habits.R;

import core.milestones.Milestone;
import core.milestones.MilestoneItem;
import core.milestones.MilestoneManager;
import core.misc.LocalTime;
import core.unit.UnitCache;
import core.unit.UnitItem;

import de.greenrobot.event.EventBus;

import gui.adapters.UnitSpinnerAdapter;
import core.application.HabbitsApp;
import gui.events.MilestoneAddedEvent;
import gui.events.MilestoneUpdatedEvent;
import gui.misc.FragmentationHandler;
import gui.misc.helpers.DialogHelper;

import java.util.Locale;

/**
 * Allows adding and editing milestones
 */
public class MilestoneAddDialog extends DialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = "MilestoneAddDialog";
    public static final String MILESTONE = "milestone";
    private View mllTargetCountHours;
    private View mllTargetCount;
    private EditText mEtRewardsPoints;
    private EditText mEtTargetMins;
    private EditText mEtTargetHours;
    private EditText mEtTargetCount;
    private EditText mEtTargetStreak;
    private Spinner mSpUnit;

    /**
     * Unit currently chosen. It is set by setUnitID or setMilestone before the views exist, and
     * later kept in step with the spinner by its selection listener.
     */
    private int mUnitID;
    private MilestoneItem mMilestoneItem;
    /**
     * -1 means the milestone belongs to a habit that has no stored id yet, so onClick posts events
     * instead of writing to MilestoneManager.
     */
    private int mHabitID = -1;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // take the habit and unit from the milestone item if one was passed
        if (mMilestoneItem != null) {
            // The milestone's own habit and unit replace any values set earlier through setHabitID
            // or setUnitID; setupViews may still override them from saved state.
            mHabitID = mMilestoneItem.getHabitID();
            mUnitID = mMilestoneItem.getUnitID();
        }
        // get a dialog builder
        AlertDialogWrapper.Builder builder = FragmentationHandler.getBuilder(getActivity());
        // inflate the dialog view
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_milestone_add_dialog, null);
        // cache references to our views for quick access
        referenceViews(view);
        // setup the views
        setupViews(savedInstanceState);
        // set a title for the dialog
        DialogHelper.setTitle(view, "Add Milestone");
        // The positive and negative buttons both call this fragment's onClick, which acts only on
        // BUTTON_POSITIVE, so Cancel just closes the dialog.
        builder.setView(view);
        // handle it like this to catch the ok on click
        builder.setPositiveButton("Ok", this);
        builder.setNegativeButton("Cancel", this);

        return builder.create();
    }

    // set up views used in the class
    private void setupViews(Bundle savedInstanceState) {
        // check the saved bundle for the old milestone
        if (savedInstanceState != null) {
            // After recreation the saved habit id wins; -1 is the fallback if it was never stored.
            mHabitID = savedInstanceState.getInt("habit_id", -1);
            if (savedInstanceState.containsKey(MILESTONE)) {
                // A saved milestone also supplies the unit, so the separately saved "unit_id" is
                // used only when no milestone was being edited.
                mMilestoneItem = (MilestoneItem) savedInstanceState.getSerializable(MILESTONE);
                mUnitID = mMilestoneItem.getUnitID();
            } else {
                mUnitID = savedInstanceState.getInt("unit_id");
            }
        }

        // add units to the spinner
        UnitSpinnerAdapter unitSpinnerAdapter = new UnitSpinnerAdapter(getActivity(), R.layout.simple_spinner_item, UnitCache.getAll());
        unitSpinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        mSpUnit.setAdapter(unitSpinnerAdapter);
        // The spinner's item id is taken as the unit id, and each reported selection switches the
        // visible input group through updateLayoutState.
        mSpUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // remember the unit selected
                mUnitID = (int) id;
                // update layout
                updateLayoutState((int) id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Selects the spinner row for mUnitID; if that unit is not in UnitCache the dialog
        // dismisses itself.
        setUpUnitSpinner(mUnitID);
        // if milestone is set/exists
        if (mMilestoneItem != null) {
            mEtTargetStreak.setText(Integer.toString(mMilestoneItem.getTargetStreak()));
            mEtRewardsPoints.setText(Integer.toString(mMilestoneItem.getRewardPoints()));
            // The time unit stores its target as hours and minutes; every other unit uses a single
            // float count.
            if (mMilestoneItem.getUnitID() == 4) {
                LocalTime target_time = mMilestoneItem.getTargetCountTime();
                mEtTargetHours.setText(Integer.toString(target_time.getHour()));
                mEtTargetMins.setText(Integer.toString(target_time.getMin()));
            } else {
                // Locale.US keeps '.' as the decimal separator so getTargetCount's
                // Float.parseFloat can read the text back; for example 2.5 shows as "2.5" and 3
                // shows as "3.0".
                String targetCount = String.format(Locale.US, "%.1f", mMilestoneItem.getTargetCount());
                mEtTargetCount.setText(targetCount);
            }

        } else {
            // With no milestone to edit, the matching input group is made visible here, and the
            // count field's hint shows the unit's name when UnitCache finds the unit.
            if (mUnitID == 4) {
                mllTargetCountHours.setVisibility(View.VISIBLE);
            } else {
                UnitItem unitItem = UnitCache.get(mUnitID, getActivity().getApplicationContext());
                if (unitItem != null) {
                    String unitName = unitItem.getName();
                    mEtTargetCount.setHint(unitName);
                }
                mllTargetCount.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Makes exactly one of the two target input groups visible: the hours/minutes group for the
     * time unit, the count group for all others.
     */
    private void updateLayoutState(int unitID) {
        // 4 is the time id
        if (unitID == 4) {
            mllTargetCount.setVisibility(View.GONE);
            mllTargetCountHours.setVisibility(View.VISIBLE);
        } else {
            mllTargetCount.setVisibility(View.VISIBLE);
            mllTargetCountHours.setVisibility(View.GONE);
        }
    }

    // cache references to views for easy access later
    private void referenceViews(View view) {
        mEtTargetStreak = (EditText) view.findViewById(R.id.et_target_streak);
        mSpUnit = (Spinner) view.findViewById(R.id.sp_unit_milestone);
        mEtTargetCount = (EditText) view.findViewById(R.id.et_target_count);
        mEtTargetHours = (EditText) view.findViewById(R.id.et_target_hours);
        mEtTargetMins = (EditText) view.findViewById(R.id.et_target_min);
        mEtRewardsPoints = (EditText) view.findViewById(R.id.et_reward_points);
        mllTargetCount = view.findViewById(R.id.ll_target_count);
        mllTargetCountHours = view.findViewById(R.id.ll_actual_count_hours);
    }

    /**
     * set a milestone item to the dialog. this is helpful for editing existing milestone
     *
     * @param milestoneItem the milestone to edit
     */
    public void setMilestone(MilestoneItem milestoneItem) {
        mMilestoneItem = milestoneItem;
        // cache
        setUnitID(mMilestoneItem.getUnitID());
    }

    /**
     * cache the unit for later when the ui views have not yet been instantiated
     *
     * @param unitID the unit id
     */
    public void setUnitID(int unitID) {
        mUnitID = unitID;
    }

    private void setUpUnitSpinner(int unitID) {
        // A negative index means UnitCache holds no unit with this id.
        int unitIndex = UnitCache.getIndexOf(unitID);
        if (unitIndex < 0) {
            // no unit was found
            dismiss();
            return;
        }
        mSpUnit.setSelection(unitIndex);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The milestone, unit and habit id saved here are what setupViews reads back when the
        // dialog is recreated.
        if (mMilestoneItem != null) {
            outState.putSerializable(MILESTONE, mMilestoneItem);
        }
        outState.putInt("unit_id", mUnitID);
        outState.putInt("habit_id", mHabitID);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // All inputs are parsed up front; a blank or unparsable field becomes 0.
                final int targetStreak = getTargetStreak();
                final float targetCount = getTargetCount();
                final int rewardPoints = getRewardPoints();
                final int unitID = getUnitID();
                final LocalTime targetTime = getTargetCountTime();
                // A real habit id means the milestone can be stored directly in MilestoneManager.
                if (mHabitID != -1) {
                    // adding or updating a milestone
                    // check if this is for an existing milestone
                    if (mMilestoneItem != null && targetStreak > 0) {
                        // an existing one so update it
                        mMilestoneItem.setTargetStreak(targetStreak);
                        mMilestoneItem.setRewardPoints(rewardPoints);
                        // This branch takes the unit from the spinner's current selection, while
                        // the other branches use mUnitID, which the selection listener keeps at
                        // the same value.
                        mMilestoneItem.setUnitID(unitID);
                        // check for time units.
                        if (mMilestoneItem.getUnitID() == 4) {
                            mMilestoneItem.setTargetCountTime(targetTime);
                        } else {
                            mMilestoneItem.setTargetCount(targetCount);
                        }
                        // The update runs on a new thread and uses the application context, so it
                        // does not depend on this dialog or its activity staying alive.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                MilestoneManager milestoneManager = new MilestoneManager(HabbitsApp.getContext());
                                milestoneManager.update(mMilestoneItem);
                            }
                        });

                        thread.start();

                    } else if (targetStreak > 0) {
                        // adding a new one
                        final MilestoneItem milestoneItem = new Milestone(mHabitID, targetStreak);
                        milestoneItem.setRewardPoints(rewardPoints);
                        milestoneItem.setUnitID(mUnitID);
                        if (mUnitID == 4) {
                            milestoneItem.setTargetCountTime(targetTime);
                        } else {
                            milestoneItem.setTargetCount(targetCount);
                        }

                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                MilestoneManager milestoneManager = new MilestoneManager(HabbitsApp.getContext());
                                milestoneManager.add(milestoneItem);
                            }
                        });

                        thread.start();
                    }

                } else {
                    // adding a milestone for a new habit
                    // mHabitID will be -1
                    if (mHabitID == -1 && targetStreak > 0) {
                        // check for an edited milestone
                        if (mMilestoneItem != null) {
                            // this is edited item
                            mMilestoneItem.setTargetStreak(targetStreak);
                            mMilestoneItem.setRewardPoints(rewardPoints);
                            // The habit has no id yet, so the edited item is only updated in
                            // memory and announced through MilestoneUpdatedEvent for the listener
                            // holding the unsaved habit.
                            mMilestoneItem.setUnitID(mUnitID);
                            if (mMilestoneItem.getUnitID() == 4) {
                                mMilestoneItem.setTargetCountTime(targetTime);
                            } else {
                                mMilestoneItem.setTargetCount(targetCount);
                            }

                            MilestoneUpdatedEvent milestoneUpdatedEvent = new MilestoneUpdatedEvent(mMilestoneItem);
                            EventBus.getDefault().post(milestoneUpdatedEvent);

                        } else {
                            // a new milestone for the new habit, passed on as an event
                            final MilestoneItem milestoneItem = new Milestone(-1, targetStreak);
                            milestoneItem.setRewardPoints(rewardPoints);
                            milestoneItem.setUnitID(mUnitID);
                            if (mUnitID == 4) {
                                milestoneItem.setTargetCountTime(targetTime);
                            } else {
                                milestoneItem.setTargetCount(targetCount);
                            }
                            MilestoneAddedEvent milestoneAddedEvent = new MilestoneAddedEvent(milestoneItem);
                            EventBus.getDefault().post(milestoneAddedEvent);
                        }


                    }
                }
                break;
        }
    }

    private int getRewardPoints() {
        int rewardPoints;
        try {
            // The text is not trimmed, so surrounding spaces make parsing fail and the reward
            // becomes 0.
            rewardPoints = Integer.parseInt(mEtRewardsPoints.getText().toString());
        } catch (Exception e) {
            rewardPoints = 0;
        }
        return rewardPoints;
    }

    private LocalTime getTargetCountTime() {
        int targetHours;
        int targetMin;
        try {
            // Hours and minutes are parsed on their own, so "2" hours with an empty minutes field
            // gives LocalTime(2, 0).
            targetHours = Integer.parseInt(mEtTargetHours.getText().toString().trim());
        } catch (Exception e) {
            targetHours = 0;
        }

        try {
            targetMin = Integer.parseInt(mEtTargetMins.getText().toString().trim());
        } catch (Exception e) {
            targetMin = 0;
        }

        return new LocalTime(targetHours, targetMin);
    }

    private float getTargetCount() {
        float targetCount;
        try {
            // Trimmed before parsing, so " 2.5 " reads as 2.5, while text such as "abc" falls back
            // to 0.
            targetCount = Float.parseFloat(mEtTargetCount.getText().toString().trim());
        } catch (Exception e) {
            targetCount = 0;
        }
        return targetCount;
    }

    private int getTargetStreak() {
        int targetStreak;
        try {
            // Untrimmed like the reward field; an empty field gives 0, and onClick then saves
            // nothing.
            targetStreak = Integer.parseInt(mEtTargetStreak.getText().toString());
        } catch (Exception e) {
            // invalid streak value
            targetStreak = 0;
        }
        return targetStreak;
    }

    private int getUnitID() {
        // getSelectedItemId returns a long and is narrowed to int, matching the int unit ids used
        // throughout.
        return (int) mSpUnit.getSelectedItemId();
    }

    /**
     * set the id of the habit that the milestone refers to
     *
     * @param habitID the habit id
     */
    public void setHabitID(int habitID) {
        // Pass -1, or leave this unset, when the habit has not been saved yet, so onClick posts
        // events instead of writing to MilestoneManager.
        mHabitID = habitID;
    }
}
