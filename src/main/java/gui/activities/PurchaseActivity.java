package gui.activities;

import android.app.Fragment;
import android.os.Bundle;

import core.application.HabbitsApp;

import gui.fragments.PurchaseFragment;

/**
 * Hosts PurchaseFragment, the premium purchase screen.
 */
public class PurchaseActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts connecting the billing client, so it is ready when the buy button is tapped.
        HabbitsApp.getInstance().getBillingClient();
    }

    @Override
    protected String getScreenTitle() {
        return "Premium";
    }

    @Override
    protected Fragment createFragment() {
        return new PurchaseFragment();
    }
}
