/*
 * Dialog for creating a unit or editing an existing one, holding a name and a minimum increment.
 * Callers set the unit ID before showing it. The ID survives recreation through the saved-instance
 * bundle and, when valid, preloads the fields from UnitManager. On Ok the fields are normalised
 * and the unit is added or updated, then a data-change notification for the unit table is sent so
 * listeners can reload.
 */
package gui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.natives.DEFAULTS;
import core.natives.Item;
import core.natives.UNIT_TABLE;
import core.natives.Unit;
import core.natives.UnitManager;

import gui.misc.helpers.DialogHelper;

import java.util.Locale;

public class UnitAddDialog extends DialogFragment implements DialogInterface.OnClickListener {
	public final static String TAG = "UnitAddDialog";

	/**
	 * Null or the invalid ID means a new unit is created on Ok.
	 */
	private String  mUnitID;
	private EditText etName;
	private Unit mUnit;
	private EditText etStep;
	private volatile UnitManager mUnitManager;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		mUnitManager = UnitManager.getInstance();
		AlertDialogWrapper.Builder builder = new AlertDialogWrapper.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View layout = inflater.inflate(R.layout.unit_add_dialog_layout,  null);
		etName = (EditText)layout.findViewById(R.id.et_name);
		etStep = (EditText) layout.findViewById(R.id.et_step);

		// Restores the ID written in onSaveInstanceState under the same DEFAULTS key, overriding
		// any value set before recreation.
		if (savedInstanceState != null) {
			setUnitID(savedInstanceState.getString(DEFAULTS.get_ID()));
		}
		
		if (getUnitID() != null && !getUnitID().equals(Item.getINVALID_ID())) {
			mUnit = mUnitManager.get(getUnitID());
			etName.setText(mUnit.getName());
			String step = Double.toString(mUnit.getMinIncrement());
			etStep.setText(step);
		} 
		DialogHelper.setTitle(layout, "Add Unit");
		builder.setView(layout);

		builder.setPositiveButton("Ok", this);
		builder.setNegativeButton("Cancel", this);
		return builder.create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE: {
			// Lowercased and trimmed, so " Kg " is stored as "kg".
			String  name = etName.getText().toString().toLowerCase().trim();
			final String  stepString = etStep.getText().toString().trim();
			float step = 0;
			try {
				step = Float.parseFloat(stepString);
			} catch (Exception e) {
				// unparsable input keeps a step of 0
			}
			// Rounds to one decimal; Locale.US keeps a dot separator so parseFloat reads it back,
			// e.g. 2.46 becomes 2.5 and 0.04 becomes 0.0.
			step = Float.parseFloat(String.format(Locale.US, "%.1f", step));
			if (mUnit != null) {
				mUnit.setName(name);
				mUnit.setMinIncrement(step);
				// run() is called directly, so the update and notification finish on this thread
				// before dismiss() is reached.
				new Thread(new Runnable() {
					@Override
					public void run() {
						mUnitManager.update(mUnit);
						HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(UNIT_TABLE.getTABLE_NAME());
					}
				}).run();
			} else {
				final Unit unitItem = new Unit(name);
				unitItem.setMinIncrement(step);
				new Thread(new Runnable() {
					@Override
					public void run() {
						mUnitManager.add(unitItem);
						HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(UNIT_TABLE.getTABLE_NAME());
					}
				}).run();
			}
		}
		break;
		case DialogInterface.BUTTON_NEGATIVE:
			break;
		// Other button codes return without dismissing.
		default:
			return;
		}
		dismiss();

	}


	
	public void setUnitID(String  unitID) {
		mUnitID = unitID;
	}

	public String  getUnitID() {
		return mUnitID;
	}

	@Override
	public void onSaveInstanceState(Bundle arg0) {
		arg0.putString(DEFAULTS.get_ID(), getUnitID());
		super.onSaveInstanceState(arg0);
	}
}
