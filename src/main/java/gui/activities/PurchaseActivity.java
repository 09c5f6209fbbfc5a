package gui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.lorridex.habits.R;

import core.application.HabbitsApp;

import gui.fragments.PurchaseFragment;
import gui.misc.helpers.ActivityHelper;

/**
 * Hosts PurchaseFragment, the premium purchase screen.
 */
public class PurchaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);

        ActivityHelper.handleActionBar(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Premium");

        // Starts connecting the billing client, so it is ready when the buy button is tapped.
        HabbitsApp.getInstance().getBillingClient();

        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new PurchaseFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
