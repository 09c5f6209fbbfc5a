/*
 * The same widget configuration as HabitSelectionActivity, but gated on premium. Premium users get
 * HabitSelectionDialog with the preselected habit; others get a PremiumInfoFragment saying the
 * chart widgets need premium. onHabitSelected saves the habit for the widget id, refreshes the
 * matching widget type or types, and finishes. It returns RESULT_OK, or RESULT_CANCELED for an
 * invalid id, with the widget id in the result either way.
 */
package gui.activities;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import core.application.HabbitsApp;
import core.misc.NativeHelper;
import core.natives.Item;

import gui.adapters.IAPStore;
import gui.fragments.HabitSelectionDialog;
import gui.fragments.PremiumInfoFragment;
import gui.misc.helpers.PreferenceHelper;
import gui.widgets.Widget;

public class PremiumHabitSelectionActivity extends ProxyActivity {
    public static final String WIDGET_TYPE = "WIDGET_TYPE";
    public static final String IS_TRANSPARENT_WIDGET = "WIDGET_TARNSPARENT";
    public static final String HABIT_ID = "HABIT_ID";
    /**
     * 0 when the intent has no extras; INVALID_APPWIDGET_ID when extras exist but lack the id.
     */
    private int mAppWidgetId = 0;
    private String mHabitID = Item.getINVALID_ID();
    private int mWidgetType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            mWidgetType = extras.getInt(WIDGET_TYPE, -1);
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            mHabitID = extras.getString(HABIT_ID, Item.getINVALID_ID());
        }


        // Checked once, when the screen opens. The non-premium path does not show the selection
        // dialog here.
        if (IAPStore.getInstance().isPremium()) {
            HabitSelectionDialog.getInstance(true, mHabitID).show(getFragmentManager(), "HabitSelectionDialog");
        }
        else {
            PremiumInfoFragment fragment = PremiumInfoFragment.create("Widgets",
                    "Pie chart widget and Progress chart widget are available in premium version");

            fragment.setIsFromWidget(true);

            fragment.show(getFragmentManager(), "PremiumInfoFragment");
        }

    }

    /**
     * Takes the picked habit id. mWidgetType and mAppWidgetId must already have been filled by
     * onCreate.
     */
    public void onHabitSelected(String habitID) {
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);

        if (NativeHelper.isValidID(habitID)) {
            PreferenceHelper.setChartWidgetHabitID(mAppWidgetId, habitID);
            if (mWidgetType == 3) {
                Widget.update(HabbitsApp.getContext(), 3);
            }
            else if (mWidgetType == 4) {
                Widget.update(HabbitsApp.getContext(), 4);
            }
            else if (mWidgetType == 6) {
                Widget.update(HabbitsApp.getContext(), 6);
            }
            else if (mWidgetType == 7) {
                Widget.update(HabbitsApp.getContext(), 7);
            }
            else {
                Widget.update(HabbitsApp.getContext(), 3);
                Widget.update(HabbitsApp.getContext(), 4);
                Widget.update(HabbitsApp.getContext(), 5);
                Widget.update(HabbitsApp.getContext(), 6);
                Widget.update(HabbitsApp.getContext(), 7);
            }

            // RESULT_OK together with EXTRA_APPWIDGET_ID tells the widget host the configuration
            // succeeded; RESULT_CANCELED tells it configuration was abandoned.
            setResult(RESULT_OK, resultValue);
            finish();
        }

        else {
            setResult(RESULT_CANCELED, resultValue);
            finish();
        }
    }
}
