/*
 * Builds the Premium dialog from the current IAPStore state. Premium users see a status label with
 * everything else hidden. For premium type 1, the expiry date is shown and the buy button is
 * restored. Other users see the price given through setPrice, or the price from the saved state.
 * Button presses dismiss the dialog and are forwarded as codes to the click listener; the static
 * show method wires that listener as a PremiumClickHandler.
 */
package gui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.lorridex.habits.R;

import core.date.DateFormatter;
import core.natives.LocalDate;

import gui.adapters.IAPStore;
import gui.premium.OnClickListener;
import gui.premium.PremiumClickHandler;
import gui.premium.PurchaseHelper;

import org.onepf.oms.OpenIabHelper;

public class PurchaseDialog extends DialogFragment implements View.OnClickListener{

	private Button btn_buy, btn_free;
	private String mPrice;
	private OnClickListener mButtonClickListener;
	public static final String TAG = "PURCHASE_DIALOG";

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialogWrapper.Builder builder = new AlertDialogWrapper.Builder(getActivity());

		LayoutInflater inflator = getActivity().getLayoutInflater();
		View view = inflator.inflate(R.layout.purchase_dialog_layout, null);

		btn_buy = (Button) view.findViewById(R.id.btn_buy);
		btn_free = (Button) view.findViewById(R.id.btn_free);
		TextView tv_price = (TextView) view.findViewById(R.id.tv_price);

		btn_buy.setOnClickListener(this);
		btn_free.setOnClickListener(this);
        
		IAPStore iapStore = IAPStore.getInstance();
		
		if(iapStore.isPremium("premium")){
		    
		    String status = "Premium Activated";
		    
		    tv_price.setText(status);
		    
		    int type = iapStore.getPremiumType();
		    
		    View rlLowerPart = view.findViewById(R.id.lower_part);
		    
		    rlLowerPart.setVisibility(View.GONE);
		    
		    btn_buy.setVisibility(View.GONE);
		    btn_free.setVisibility(View.GONE);
		    
            View tvPremiumLabel = view.findViewById(R.id.tv_premium_label);
            View tvPremiumMsg = view.findViewById(R.id.tv_premium_msg);
            
            tvPremiumLabel.setVisibility(View.GONE);
            tvPremiumMsg.setVisibility(View.GONE);
		    		    
		    // Type 1 re-shows the lower section and both buttons together with the expiry date.
		    // The free button's listener is removed, so only the buy button reacts.
		    if(type == 1){
		        LocalDate expiryDate = iapStore.getExpiryDate();
		        String expiryDateString = DateFormatter.toString(expiryDate);
		        TextView tvExpiry = (TextView) view.findViewById(R.id.tv_expiry);
		        tvExpiry.setText(expiryDateString);
                tvExpiry.setVisibility(View.VISIBLE);
		        rlLowerPart.setVisibility(View.VISIBLE);
		        btn_buy.setVisibility(View.VISIBLE);
		        btn_free.setVisibility(View.VISIBLE);
		        
		        btn_free.setOnClickListener(null);
		    }
		}else{
    		String price;
    		
    		// After recreation the fragment is rebuilt without setPrice, so the saved "Price"
    		// entry takes priority and is copied back into mPrice so that the next save keeps it.
    		if(savedInstanceState != null && savedInstanceState.containsKey("Price")){
    			price = savedInstanceState.getString("Price");
    			mPrice = price;
    		}
    		else{
    			price = mPrice;
    		}
    		// A null or empty price hides the label instead of showing blank text.
    		if(price != null && !price.isEmpty()){
    			tv_price.setText(price);
    		}else{
    		    tv_price.setVisibility(View.GONE);
    		}
		}
		
        builder.setView(view);
		
		return builder.create();
	}

	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		// Stores the price so that a recreated dialog can restore it.
		outState.putString("Price", mPrice);
	};

	public void setClickListener(OnClickListener listener){
		mButtonClickListener = listener;
	}
	/**
	 * The buy button sends code 2 and any other view sends code 1, both with "premium". The
	 * options menu is then invalidated so that it reflects any change in state.
	 */
	public void onClick(View v) {
		if(v.getId() == R.id.btn_buy){
			dismiss();
            if(mButtonClickListener != null)
                mButtonClickListener.onClick(2, "premium");
		}
		else{
			dismiss();
			if(mButtonClickListener != null)
	            mButtonClickListener.onClick(1, "premium");
		}
		if(getActivity() != null){
		    getActivity().invalidateOptionsMenu();
		}
	}

	public void setPrice(String price){
		this.mPrice = price;
	}
	
	/**
	 * The price is fetched from the purchase helper under the "premium" key before showing; the
	 * dialog is added with TAG.
	 */
	public static void show(Activity activity, PurchaseHelper mPurchaseHelper, OpenIabHelper mHelper){
	    
        /* Display Premium dialog fragment */
        PurchaseDialog purchaseDialog = new PurchaseDialog();
        purchaseDialog.setPrice(mPurchaseHelper.getPrice("premium"));
        PremiumClickHandler premiumDialogClickHandler = new PremiumClickHandler(mPurchaseHelper, mHelper);
        purchaseDialog.setClickListener(premiumDialogClickHandler);
        purchaseDialog.show(activity.getFragmentManager(), PurchaseDialog.TAG);
        
	}
}
