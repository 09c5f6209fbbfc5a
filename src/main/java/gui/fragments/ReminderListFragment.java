/*
 * Dialog that shows a habit's reminders by embedding a ReminderListView in a MaterialDialog custom
 * view. The habit ID comes from newInstance, or from the saved state after recreation, and the
 * habit is looked up in HabitManager each time the dialog is built. The fragment passes resume,
 * pause and state saving on to the list view. It also restyles the list view for the dialog with a
 * mini add button, a transparent card background and adjusted margins.
 */
package gui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.clans.fab.FloatingActionButton;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.natives.DEFAULTS;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.Item;

import gui.customViews.habitAddDialog.ReminderListView;
import gui.misc.FragmentationHandler;
import gui.misc.UnitConvertor;

public class ReminderListFragment extends DialogFragment {

    public final static String TAG = "ReminderListFragment";
    private Habit mHabit;
    private LinearLayout mLLReminders;
    private ReminderListView mReminderListView;
    private FloatingActionButton mButtonAdd;
    private View mRlCard;
    private String mHabitID;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // After recreation the field is empty, so the ID is read back under the same key
            // onSaveInstanceState used. A missing key yields the invalid ID.
            mHabitID = savedInstanceState.getString(DEFAULTS.get_ID(), Item.getINVALID_ID());
        }
        mHabit = HabitManager.getInstance().get(mHabitID);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View root = inflater.inflate(R.layout.fragment_reminder_list, null);
        referenceViews(root);
        setUpViews(mHabit, savedInstanceState);
        builder.customView(root, false);
        return builder.build();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on onCreateDialog having built mReminderListView, which the dialog lifecycle does
        // before resume.
        mReminderListView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mReminderListView.onPause();
    }

    private void referenceViews(View root) {
        mLLReminders = (LinearLayout) root
                .findViewById(R.id.ll_reminders_list);
    }

    private void setUpViews(Habit habit, Bundle savedInstanceState) {
        mReminderListView = new ReminderListView(getActivity());
        // The list view receives the same saved state this fragment got, so it can restore what it
        // wrote in onSavedInstanceState.
        mReminderListView.init(savedInstanceState, habit);

        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // A 40 pixel top margin leaves room above the list inside the dialog.
        lp.setMargins(0, 40, 0, 0);
        int padding = (int) UnitConvertor.getPixels(5, HabbitsApp.getContext());
        mReminderListView.findViewById(R.id.reminder_list_root).setPadding(padding, 0, 0, padding);
        mLLReminders.addView(mReminderListView, lp);

        // The lookup runs on the container after the list view was added, so a fab inside either
        // one is found.
        mButtonAdd = (FloatingActionButton) mLLReminders.findViewById(R.id.fab);
        mButtonAdd.setVisibility(View.VISIBLE);
        mButtonAdd.setButtonSize(FloatingActionButton.SIZE_MINI);

        mRlCard = mReminderListView.findViewById(R.id.rl_card);
        // A transparent card background lets the dialog's own background show through.
        Drawable colorDrawable = new ColorDrawable(getActivity().getResources().getColor(android.R.color.transparent));
        FragmentationHandler.setBackground(mRlCard, colorDrawable);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(DEFAULTS.get_ID(), mHabitID);
        // Lets the list view add its own state to the same bundle.
        mReminderListView.onSavedInstanceState(outState);
    }

    public static ReminderListFragment newInstance(String habitId) {
        ReminderListFragment rlf = new ReminderListFragment();
        rlf.setHabitID(habitId);
        return rlf;
    }

    private void setHabitID(String mHabitID) {
        this.mHabitID = mHabitID;
    }
}
