/*
 * Shows a TargetViewFragment dialog, tagged "RewardViewFragment", as soon as this ProxyActivity is
 * created.
 */
package gui.activities;

import android.os.Bundle;

import gui.fragments.TargetViewFragment;

public class TargetViewProxyActivity extends ProxyActivity
{

	@Override protected void onCreate(Bundle b)
	{
		super.onCreate(b);
		new TargetViewFragment().show(getFragmentManager(), "RewardViewFragment");
	}

}
