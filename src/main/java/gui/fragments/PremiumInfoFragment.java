/*
 * A dialog offering the premium version, with a given title and message and one "Go Premium"
 * button that opens PurchaseActivity. create stores the texts in fields, and onSaveInstanceState
 * writes them to the bundle, where onCreateDialog reads them back after recreation, with fixed
 * defaults. When the dialog was shown for a widget, confirming or cancelling sets RESULT_CANCELED
 * and finishes the host activity.
 */
package gui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import gui.activities.PurchaseActivity;
import gui.activities.WidgetInfoProxyActivity;
import gui.misc.theme.ThemeStore;

public class PremiumInfoFragment extends DialogFragment{

    public static final String TAG = "PremiumInfoFragment";
    private String mTitle;
    private String mMessage;
    /**
     * Set only through setIsFromWidget and not written to the bundle, so after recreation it is
     * false again.
     */
    private boolean mIsFromWidget = false;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Themes the dialog with the app's current normal theme, not the activity's own.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), ThemeStore.getCurrentTheme().getNormalThemeID());

        MaterialDialog.Builder builder = new MaterialDialog.Builder(contextThemeWrapper);

        // On recreation the fields set by create are gone, so the bundle supplies the texts.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString("Title", "Feature");
            mMessage = savedInstanceState.getString("Message", "This feature is available in the premium version");
        }

        builder.title(mTitle);
        builder.content(mMessage);
        builder.positiveText("Go Premium");
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                Intent purchaseIntent = new Intent(getActivity(), PurchaseActivity.class);
                getActivity().startActivity(purchaseIntent);
                // In the widget flow the purchase screen is started, and then the proxy activity
                // closes with a cancelled result.
                if(mIsFromWidget) {
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                }

            }
        });
        return builder.build();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("Title", mTitle);
        outState.putString("Message", mMessage);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A WidgetInfoProxyActivity host is closed on cancel even when mIsFromWidget is false.
        if (getActivity() instanceof WidgetInfoProxyActivity) {
            getActivity().finish();
        }
        if(mIsFromWidget) {
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
        }
    }

    public static PremiumInfoFragment create(String title, String message) {
        PremiumInfoFragment premiumInfoFragment = new PremiumInfoFragment();
        premiumInfoFragment.mTitle = title;
        premiumInfoFragment.mMessage = message;
        return premiumInfoFragment;
    }

    public void setIsFromWidget(boolean isFromWidget) {
        mIsFromWidget = isFromWidget;
    }
}
