/*
 * Builds one list row per SKU, showing the SKU's title from PurchaseData and a checkbox that both
 * shows and changes its premium status. Checking a box marks the SKU premium in the IAPStore's
 * free store until twelve months from today, and unchecking clears it.
 */
package gui.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lorridex.habits.R;

import core.misc.dates.LocalDateHelper;

import gui.adapters.FreeStore;
import gui.adapters.IAPStore;
import gui.adapters.PurchaseData;

import java.util.List;

public class FeaturesAdapter extends ArrayAdapter<String> {
	private LayoutInflater mLayoutInflator;
	private IAPStore mIAPStore;
	private int mLayout;

	public FeaturesAdapter(Context context, int resource, List<String> objects) {
		super(context, resource, objects);
		mLayout = resource;
		mLayoutInflator = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mIAPStore = IAPStore.getInstance();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so each row gets its own listener bound to its own
		// SKU.
		View row = mLayoutInflator.inflate(mLayout, null);
		final String sku = getItem(position);
		String title = PurchaseData.getTitle(sku);
		TextView tvFeatureName = (TextView) row.findViewById(R.id.tv_feature_name);
		CheckBox cbFeature = (CheckBox) row.findViewById(R.id.cb_feature);
		tvFeatureName.setText(title);
		cbFeature.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				FreeStore store = mIAPStore.getFreeStore();
				if(isChecked) {
					store.setPremium(sku, LocalDateHelper.createDate().addMonths(12));
				} else {
					store.clearPremium(sku);
				}
				
			}
		});
		
		// The listener is already attached, so checking a premium SKU here also runs it and sets
		// its premium date again, starting from today.
		if(mIAPStore.isPremium(sku)) {
			cbFeature.setChecked(true);
		}
		
		return row;
	}
}
