/*
 * Shows RewardViewFragment as a dialog on top of ProxyActivity's floating theme.
 */
package gui.activities;

import android.os.Bundle;

import gui.fragments.RewardViewFragment;

public class RewardViewProxyActivity extends ProxyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new RewardViewFragment().show(getFragmentManager(), "RewardViewFragment");

    }
}
