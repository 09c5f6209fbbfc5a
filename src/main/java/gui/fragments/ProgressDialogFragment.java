/*
 * Shows a ProgressDialog whose message, cancelability and indeterminate flag are set once through
 * the create factory. The fragment is retained across configuration changes, which keeps those
 * fields even though they are never written to a Bundle. onDestroyView clears the dialog's dismiss
 * message so that a retained instance's dialog is not dismissed when its view is torn down during
 * recreation.
 */
package gui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

public class ProgressDialogFragment extends DialogFragment {
    public static final String TAG = ProgressDialogFragment.class.getName();
    private String mMessage;
    private boolean mIsCancelable;
    private boolean mIsIndeterminate;


    /**
     * Use this factory rather than the constructor: init is private, and without it the message is
     * null and both flags are false.
     */
    public static ProgressDialogFragment create(String message, boolean isCancelable, boolean isIndeterminate) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.init(message, isCancelable, isIndeterminate);
        return  fragment;
    }

    private void init(String message, boolean isCancelable, boolean isIndeterminate) {
        this.mMessage = message;
        this.mIsCancelable = isCancelable;
        this.mIsIndeterminate = isIndeterminate;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance is what keeps mMessage and the flags across activity recreation.
        setRetainInstance(true);
        setCancelable(mIsCancelable);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(mIsIndeterminate);
        dialog.setMessage(mMessage);
        return  dialog;
    }

    @Override
    public void onDestroyView() {
        // The dismiss message is cleared only for a retained instance, so tearing down the view
        // doesn't dismiss the dialog and remove the fragment.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }
}
