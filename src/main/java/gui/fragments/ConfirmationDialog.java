/*
 * Asks a yes/no question about deleting or resetting a habit and reports the answer. The caller
 * picks the action with setAction before showing the dialog, and the title and message follow from
 * it. The action is saved in the instance state, so a recreated dialog shows the same text. Yes on
 * DELETE calls the optional listener and posts a DeleteActionSelectedEvent, Yes on RESET posts a
 * ResetActionSelectedEvent, and No posts a CancelSelectedEvent, all on the default EventBus.
 */
package gui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.lorridex.habits.R;

import gui.events.CancelSelectedEvent;
import gui.events.DeleteActionSelectedEvent;
import gui.events.ResetActionSelectedEvent;
import gui.interfaces.OnDeleteConfirmedListener;
import gui.misc.Action;
import gui.misc.helpers.DialogHelper;

import org.greenrobot.eventbus.EventBus;

public class ConfirmationDialog extends DialogFragment implements DialogInterface.OnClickListener{
  public final static String TAG ="ConfirmationDialog";
  private OnDeleteConfirmedListener mDeleteCofirmedListener;
  private TextView mTvMessage;
  /**
   * Starts as NONE, which leaves the title and message unset and makes Yes do nothing.
   */
  Action mActionToPerform = Action.NONE;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
	 AlertDialogWrapper.Builder builder = new AlertDialogWrapper.Builder(getActivity());
	 View view = getActivity().getLayoutInflater().inflate(R.layout.confirmation_dialog, null);
	 referenceViews(view);
	 setUpViews(savedInstanceState, view);
	 builder.setView(view);
	 builder.setPositiveButton("Yes", this);
	 builder.setNegativeButton("No", this);
	 return builder.create();
  }

	private void referenceViews(View view) {
		mTvMessage = (TextView) view.findViewById(R.id.tv_confirmation_message);
	}

	private void setUpViews(Bundle savedInstanceState, View view) {
		// Fields set by the caller are lost when the dialog is recreated, so the action is read
		// back from the key written in onSaveInstanceState.
		if (savedInstanceState != null) {
			mActionToPerform = (Action) savedInstanceState.get("Action");
		}
		if (mActionToPerform == Action.DELETE) {
			DialogHelper.setTitle(view, "Confirm Delete");
			mTvMessage.setText("Do you want to delete the habit ?");
		} else if (mActionToPerform == Action.RESET) {
			DialogHelper.setTitle(view, "Confirm Reset");
			mTvMessage.setText("Do you want to reset the habit ?");
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("Action", mActionToPerform);
	}
  
  public void setAction(Action action) {
	 mActionToPerform = action;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
	// Any button other than the positive one is treated as a cancel.
	if(which == Dialog.BUTTON_POSITIVE) {
		if (mActionToPerform == Action.DELETE) {
			if (mDeleteCofirmedListener != null) {
				mDeleteCofirmedListener.onDeleteConfirmed();
			}
			// The event is posted even when a listener was called, so both kinds of receiver see
			// the delete.
			EventBus.getDefault().post(new DeleteActionSelectedEvent());
		} else if(mActionToPerform == Action.RESET) {
			EventBus.getDefault().post(new ResetActionSelectedEvent());
		}
	} else {
		EventBus.getDefault().post(new CancelSelectedEvent());
		dismiss();
   	}
  }
  
  public void setDeleteConfirmListener(OnDeleteConfirmedListener listener) {
	  mDeleteCofirmedListener = listener;
  }
}
