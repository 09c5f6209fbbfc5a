/*
 * Shows a dialog for adding or editing the note of one habit's check-in on one date. A caller
 * opens it through showDialog, which sets the check-in ID, habit ID, date and widget flag before
 * the dialog is shown. onCreateDialog loads the check-in, if one exists, and pre-fills its note.
 * Ok either saves the note on that check-in or, when none exists, adds a new skipped check-in that
 * carries the note. When opened from the home-screen widget, closing the dialog also finishes the
 * host activity and refreshes the widget.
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
import core.database.DBContract;
import core.misc.dates.LocalDateHelper;
import core.natives.CHECKINS_TABLE;
import core.natives.Checkin;
import core.natives.CheckinManager;
import core.natives.HABITS_TABLE;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.LocalDate;

import gui.interfaces.CheckinEventListener;
import gui.misc.helpers.DialogHelper;
import gui.misc.theme.Theme;
import gui.misc.theme.ThemeStore;
import gui.widgets.Widget;

public class NoteDialog extends DialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = NoteDialog.class.getName();
    private TextView tvTitle;
    private EditText etNote;
    /**
     * Kept in a field because onCreateDialog loads through it and onClick writes through it later.
     */
    private volatile CheckinManager manager;
    private String mCheckinID;
    private String mHabitID;
    private CheckinEventListener mListener;
    private NoteDialogEventListener mEventListener;
    private boolean mShownFromWidget = false;
    private LocalDate mDate;
    /**
     * Non-null only when onCreateDialog found an existing check-in, which makes Ok edit that
     * check-in instead of adding a new one.
     */
    private volatile Checkin mCheckin;
    /**
     * Set once a button is handled, so onDismiss does not report a second cancel for the same
     * close.
     */
    private boolean mButtonHandled = false;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), ThemeStore.getCurrentTheme().getNormalThemeID());
        LayoutInflater localInflater = getActivity().getLayoutInflater().cloneInContext(contextThemeWrapper);
        View view = localInflater.inflate(R.layout.note_add_dialog_layout, null);
        etNote = (EditText)view.findViewById(R.id.et_habit_name);

        // After re-creation the fields set by showDialog are gone, so the IDs and date come back
        // from the keys written in onSaveInstanceState.
        if(savedInstanceState != null){
            mCheckinID = savedInstanceState.getString(CHECKINS_TABLE.getTABLE_NAME());
            mHabitID = savedInstanceState.getString(HABITS_TABLE.getTABLE_NAME());
            mDate = LocalDateHelper.createDate(savedInstanceState.getString(DBContract.CHECKIN.DATE));
        }

        manager = CheckinManager.getInstance();
        Checkin checkin = manager.get(mCheckinID);
        // mDate must be set by now, from showDialog or the saved state, because it becomes the
        // dialog title.
        String date = mDate.toString();

        if(checkin != null){
            String note = checkin.getNote();
            etNote.setHint("Note");
            etNote.setText(note);
            mCheckin = checkin;
        }

        DialogHelper.setTitle(view,date);
        builder.customView(view, false);

        int currentBgColor = Theme.getResolvedID(getActivity(), ThemeStore.getCurrentTheme().getNormalThemeID(), R.attr.md_background_color);

        // The theme lookup returns -1 when the attribute does not resolve, and in that case the
        // builder's default colours stay.
        if (currentBgColor != -1)
            builder.backgroundColorRes(currentBgColor);

        int currentColorID = Theme.getResolvedID(getActivity(), ThemeStore.getCurrentTheme().getNormalThemeID(), me.itangqi.library.R.attr.colorAccent);

        if (currentColorID != -1) {
            builder.positiveColorRes(currentColorID);
            builder.negativeColorRes(currentColorID);
        }

        builder.positiveText("Ok");
        builder.negativeText("Cancel");

        // The material dialog reports buttons through this callback, so each button is forwarded
        // to onClick with a null dialog, and that one method holds all button handling.
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                NoteDialog.this.onClick(null, DialogInterface.BUTTON_POSITIVE);
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
                NoteDialog.this.onClick(null, DialogInterface.BUTTON_NEGATIVE);
            }


        });

        return builder.build();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        mButtonHandled = true;
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE: {
                if(mEventListener != null)
                    mEventListener.onNoteCancel();
                closeParentActivityIfNecessary();
            }
            break;
            case DialogInterface.BUTTON_POSITIVE: {
                //Save the note.
                String note = etNote.getText().toString().trim();

                //When we edit an existing check-in.
                if(mCheckin != null){
                    mCheckin.setNote(note);
                    manager.update(mCheckin);
                }

                //No check-in yet: add a skipped one carrying the note.
                else{
                    HabitManager habitManager = HabitManager.getInstance();
                    Habit habit = habitManager.get(mHabitID);
                    if(habit != null){
                        Checkin checkin;
                        if(habit.getIsNumerical()){
                            checkin = Checkin.createNumericalCheckin(habit,mDate,true);
                            checkin.setFakeType(Checkin.getSKIP());
                            checkin.setNote(note);
                        }
                        else{
                            checkin = new Checkin(mDate,habit.getID());
                            checkin.setType(Checkin.getSKIP());
                            checkin.setNote(note);
                        }

                        manager.add(checkin);
                    }
                }

                if(mEventListener != null)
                    mEventListener.onNoteOk();

                // mListener receives mCheckin, which is set only when an existing check-in was
                // loaded, not the check-in added above.
                if(mListener != null)
                    mListener.updated(mCheckin);

                closeParentActivityIfNecessary();
            }
        }
    }

    /**
     * Acts only for widget-launched dialogs. It can run more than once per close, from a button,
     * onDismiss and onCancel, and the null check skips it once the fragment is no longer attached
     * to an activity.
     */
    private void closeParentActivityIfNecessary(){
        if(mShownFromWidget){
            Activity activity = getActivity();
            if(activity != null){
                activity.finish();
                Widget.update(HabbitsApp.getContext(), 8);
            }

        }
    }

    public void setCheckinID(String checkinID) {
        mCheckinID = checkinID;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs on every dismissal, whatever the cause. onNoteCancel is reported here only
        // when no button has already handled the dialog.
        if(mEventListener != null && !mButtonHandled){
            mEventListener.onNoteCancel();
        }
        closeParentActivityIfNecessary();
    }

    /**
     * On a back press or outside touch the dialog framework calls this as well as onDismiss, so
     * the parent activity is also closed from here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        closeParentActivityIfNecessary();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match the ones read back in onCreateDialog, and the date is stored as
        // text, which LocalDateHelper.createDate turns back into a date.
        outState.putString(CHECKINS_TABLE.getTABLE_NAME(),mCheckinID);
        outState.putString(HABITS_TABLE.getTABLE_NAME(),mHabitID);
        outState.putString(DBContract.CHECKIN.DATE,mDate.toString());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setCheckinEventListener(CheckinEventListener listener){
        mListener = listener;
    }

    public void setShownFromWidget(boolean fromWidget){
        mShownFromWidget = fromWidget;
    }

    /**
     * setDate and setHabitID are private, so these factories are the only way for other classes to
     * supply the habit and date.
     */
    public static void showDialog(String checkinID, String habitID, LocalDate date, boolean fromWidget, FragmentManager fragmentManager){
        NoteDialog noteDialog = new NoteDialog();
        noteDialog.setCheckinID(checkinID);
        noteDialog.setHabitID(habitID);
        noteDialog.setDate(date);
        noteDialog.setShownFromWidget(fromWidget);
        noteDialog.show(fragmentManager, NoteDialog.TAG);
    }

    /**
     * Same as the overload above, but also attaches a listener that is told when the note is
     * confirmed or cancelled.
     */
    public static void showDialog(String checkinID, String habitID, LocalDate date, boolean fromWidget, FragmentManager fragmentManager, NoteDialogEventListener listener){
        NoteDialog noteDialog = new NoteDialog();
        noteDialog.setCheckinID(checkinID);
        noteDialog.setHabitID(habitID);
        noteDialog.setDate(date);
        noteDialog.setShownFromWidget(fromWidget);
        noteDialog.setOnEventListener(listener);
        noteDialog.show(fragmentManager, NoteDialog.TAG);
    }

    private void setDate(LocalDate date) {
        mDate = date;
    }

    private void setHabitID(String habitID) {
        mHabitID = habitID;
    }

    public void setOnEventListener(NoteDialogEventListener listener) {
        mEventListener = listener;
    }

    public interface NoteDialogEventListener{

        void onNoteOk();
        void onNoteCancel();

    }

}
