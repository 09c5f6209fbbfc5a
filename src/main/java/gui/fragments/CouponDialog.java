/*
 * Collects a coupon code in a dialog and, when Ok is pressed, starts a CouponVerificationTask with
 * the hosting activity and the typed code. Cancel runs no code of its own here.
 */
package gui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.lorridex.habits.R;

import core.misc.CouponVerificationTask;

import gui.misc.helpers.DialogHelper;

public class CouponDialog extends DialogFragment implements DialogInterface.OnClickListener {
	public static final String TAG = "coupon dialog";
	private EditText mEtCoupon;
	private String mSku;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialogWrapper.Builder builder = new AlertDialogWrapper.Builder(getActivity());
		View view = getActivity().getLayoutInflater().inflate(R.layout.coupon_dialog_layout, null);
		// Kept in a field so onClick can read the typed code after the view has been built.
		mEtCoupon = (EditText) view.findViewById(R.id.et_coupon);
		DialogHelper.setTitle(view, "Enter Coupon");
		builder.setView(view);
		builder.setPositiveButton("Ok", this);
		builder.setNegativeButton("Cancel", this);
		return builder.create();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void setSKU(String sku) {
		mSku = sku;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == Dialog.BUTTON_POSITIVE) {
			// Surrounding spaces are trimmed, and an empty code is still handed to the task.
			String couponCode = mEtCoupon.getText().toString().trim();
			new CouponVerificationTask(getActivity(),couponCode).execute();
		}
	}
	

}
