/*
 * Shows a WidgetWeekFragment dialog as soon as this ProxyActivity is created, giving widget code
 * an activity to host it.
 */
package gui.activities;

import android.os.Bundle;

import gui.fragments.WidgetWeekFragment;

public class WidgetProxyWeekUpdateActivity extends ProxyActivity
{
	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WidgetWeekFragment widgetWeekFragment = new WidgetWeekFragment();
		widgetWeekFragment.show(getFragmentManager(),"widgetWeekFragment");
	}
}
