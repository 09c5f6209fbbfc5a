/*
 * Hosts the check-in strip dialog: onCreate only shows a new CheckinStripFragment, and the
 * activity keeps no state or callbacks of its own.
 */
package gui.activities;

import android.os.Bundle;

import gui.fragments.CheckinStripFragment;

public class CheckinStripProxyActivity extends ProxyActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CheckinStripFragment checkinStripFragment = new CheckinStripFragment();
        checkinStripFragment.show(getFragmentManager(), "CheckinStripFragment");
    }
}
