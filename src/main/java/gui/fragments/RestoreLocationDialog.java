/*
 * Shows a dialog with two clickable text views from restore_dialog_layout, and the fragment itself
 * listens for clicks on both. A tap closes the dialog and then calls DataManager.restore, passing
 * false and a code chosen by which view was tapped.
 */
package gui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.lorridex.habits.R;

import core.database.backup.DataManager;

public class RestoreLocationDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = RestoreLocationDialog.class.getName();
    /**
     * Set in onCreateDialog, and onClick compares against tvRestoreSD to tell which choice was
     * tapped.
     */
    private TextView tvRestoreSD, tvRestoreDB;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialogWrapper.Builder builder = new AlertDialogWrapper.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.restore_dialog_layout, null);
        tvRestoreSD = (TextView) view.findViewById(R.id.tv_restoreSD);
        tvRestoreDB = (TextView) view.findViewById(R.id.tv_restoreDB);
        tvRestoreSD.setOnClickListener(this);
        tvRestoreDB.setOnClickListener(this);
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onClick(View v) {
        // The DataManager gets the hosting activity, fetched before dismiss() runs.
        DataManager dataManager = new DataManager(getActivity());
        dismiss();
        // Any view other than tvRestoreSD, including tvRestoreDB, goes to the else branch with
        // code 2.
        if (v.equals(tvRestoreSD)) {
            dataManager.restore(false, 1);
        } else {
            dataManager.restore(false, 2);
        }
    }
}
