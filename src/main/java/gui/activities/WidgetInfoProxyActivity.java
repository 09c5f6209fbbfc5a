/*
 * Shows a PremiumInfoFragment dialog explaining that marking days from widgets is a premium
 * feature.
 */
package gui.activities;

import android.os.Bundle;

import gui.fragments.PremiumInfoFragment;

public class WidgetInfoProxyActivity extends ProxyActivity
{
	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		PremiumInfoFragment premiumInfoFragment = PremiumInfoFragment.create("Widgets", "Ability to mark days directly from the widgets is available in the premium version");
		premiumInfoFragment.show(getFragmentManager(), "PremiumInfoFragment");
	}
}
