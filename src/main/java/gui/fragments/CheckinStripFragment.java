/*
 * Dialog that shows a check-in strip for one habit and closes its host activity whenever the
 * dialog goes away. It reads the habit id and a date string from the host activity's intent, looks
 * the habit up through HabitManager, and wires the strip to a CheckinStripClickHandlerWidget.
 * Back, dismissal and closeParentActivity all lead to the host activity being finished.
 */
package gui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorridex.habits.R;

import core.database.DBContract;
import core.misc.dates.LocalDateHelper;
import core.natives.DEFAULTS;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.Item;
import core.natives.LocalDate;

import gui.misc.callbacks.CheckinStripClickHandlerWidget;
import gui.misc.helpers.CheckinStripHelper;
import gui.misc.theme.ThemeStore;

public class CheckinStripFragment extends DialogFragment {
  public static final String TAG = "CheckinStripFragment";
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    ContextThemeWrapper contextThemeWrapper =
        new ContextThemeWrapper(getActivity(), ThemeStore.getCurrentTheme().getNormalThemeID());
    MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
    LayoutInflater inflater = getActivity().getLayoutInflater().cloneInContext(contextThemeWrapper);
    View view = inflater.inflate(R.layout.checkin_strip_minimal_widget, null);
    // These defaults are kept when the activity has no intent.
    String id = Item.getINVALID_ID();
    LocalDate date = LocalDateHelper.createDate();
    if(getActivity().getIntent() != null) {
      id = getActivity().getIntent().getStringExtra(DEFAULTS.get_ID());
      // A missing id extra falls back to the invalid id, so the lookup below is skipped.
      if(id == null) id = Item.getINVALID_ID();
      date = LocalDateHelper.createDate(getActivity().getIntent().getStringExtra(DBContract.CHECKIN.DATE));
    }
    // This is a reference comparison: only an id that is the same String object as the one
    // returned by getINVALID_ID skips the lookup, which is what the fallbacks above produce.
    if(id != Item.getINVALID_ID()) {
      Habit habit = HabitManager.getInstance().get(id);
      // An id with no matching habit leaves the strip view without any setup.
      if(habit != null) {
        CheckinStripHelper.setUpCheckinStrip(view, new CheckinStripClickHandlerWidget(habit, date, getActivity()));
      }
    }
    builder.customView(view, false);

    Dialog dialog = builder.build();
    dialog.setOnKeyListener(new Dialog.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Every key returns true and is therefore consumed; back additionally finishes the host
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          // To dismiss the fragment when the back-button is pressed.
          closeParentActivity();
        }
        // Otherwise, do nothing else
        else return true;

        return true;
      }
    });

    return dialog;
  }

  /**
   * Any dismissal also finishes the host activity, so the dialog never outlives its host.
   */
  @Override public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    closeParentActivity();
  }

  private void closeParentActivity() {
    if (getActivity() != null) {

      // The activity is kept in a local before dismiss(), because dismissing may detach the
      // fragment and make getActivity return null.
      Activity parentActivity = getActivity();
      dismiss();
      // Any exception thrown by finish is caught and ignored.
      try {
        parentActivity.finish();
      }catch (Exception ex) {
      }

    }
  }
}
