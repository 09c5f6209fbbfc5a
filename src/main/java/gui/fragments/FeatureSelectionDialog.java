/*
 * Shows a buttonless dialog that lists purchasable features. The SKU list from PurchaseData feeds
 * a FeaturesAdapter, which draws each entry with the feature selection item layout. The dialog
 * itself sets no buttons and no item click listener.
 */
package gui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.lorridex.habits.R;

import gui.adapters.PurchaseData;

public class FeatureSelectionDialog extends DialogFragment {
    public static final String TAG = "FeatureSelectionDialog";


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialogWrapper.Builder builder = new AlertDialogWrapper.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_features_selection_layout, null);

        builder.setView(view);
        ListView lvFeatures = (ListView) view.findViewById(R.id.lv_features);
        // The adapter gets the SKU list directly, so the rows appear in the order PurchaseData
        // returns them.
        FeaturesAdapter featuresAdapter = new FeaturesAdapter(getActivity(), R.layout.feature_selection_list_item, PurchaseData.getSKUS());
        lvFeatures.setAdapter(featuresAdapter);

        return builder.create();
    }
}
