/*
 * Shows a dialog holding a one-row list that offers coupon entry for free Premium. The caller
 * configures the fragment through its setters before it is shown: the SKU, a purchase helper and
 * an item-click listener. The fragment's own onItemClick only runs if the caller passes the
 * fragment itself as that listener. When it runs, it forwards the stored SKU to the purchase
 * helper's coupon dialog and then dismisses.
 */
package gui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.lorridex.habits.R;

import gui.premium.StorePurchaseHelper;

public class AdDialog extends DialogFragment implements AdapterView.OnItemClickListener{

    private String mSku;
    private AdapterView.OnItemClickListener mListener;
    private StorePurchaseHelper mPlayStorePurchaseHelper;
    public static final String TAG = "AD_DIALOG";
    /**
     * Adapter that renders each string into the tvAdUnit text view of the row layout given to its
     * constructor.
     */
    public class AdTypesAdapter extends ArrayAdapter<String>{
    
        private int mLayout;
        
        public AdTypesAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
            mLayout = resource;
        }
    
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
            // A new row is inflated on every call and convertView is ignored; with a single row
            // this costs little.
            View view = inflater.inflate(mLayout, null);
            
            TextView tvItem = (TextView) view.findViewById(R.id.tvAdUnit);
            
            tvItem.setText(getItem(position));
            
            return view;
        }
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        
        AlertDialogWrapper.Builder builder = new AlertDialogWrapper.Builder(getActivity());
        
        String[] adTypes = {"Enter coupon code to get free Premium"};
        
        AdTypesAdapter adapter = new AdTypesAdapter(getActivity(), R.layout.adtype_item_layout, adTypes);
        
        LayoutInflater inflater = getActivity().getLayoutInflater();
        
        View view = inflater.inflate(R.layout.free_premium_dialog_layout, null);
        
        ListView listView = (ListView) view.findViewById(R.id.lvAdUnit);
        
        listView.setAdapter(adapter);
        
        // The listener is read only here, so setOnItemClickListener must be called before the
        // dialog is created, or clicks do nothing.
        if(mListener != null){
            listView.setOnItemClickListener(mListener);
        }
        
        builder.setView(view);
        
        return builder.create();
    }
    
    public void setSKU(String sku){
        mSku = sku;
    }
    
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        this.mListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        // Only position 0 exists. It needs setPurchaseHelper to have been called, and it passes
        // the SKU given to setSKU, which may still be null. Every position dismisses the dialog.
        switch(position){
        
        case 0:
            mPlayStorePurchaseHelper.showCouponDialog(mSku);
            break;
        }
        dismiss();
    }

    public void setPurchaseHelper(StorePurchaseHelper playStorePurchaseHelper) {
        this.mPlayStorePurchaseHelper = playStorePurchaseHelper;
    }
}
