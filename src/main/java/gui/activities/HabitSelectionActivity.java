/*
 * Configuration screen for chart widgets. onCreate reads the widget type, the app-widget id and
 * any preselected habit id from the launching intent, then shows HabitSelectionDialog with that
 * habit. onHabitSelected is the public callback for the picked habit: it stores the habit for this
 * widget id, refreshes widgets and finishes with a result that carries the widget id.
 * onHabitSelected reads only the fields filled in onCreate, so it relies on onCreate having run
 * first.
 */
package gui.activities;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import core.application.HabbitsApp;
import core.misc.NativeHelper;
import core.natives.Item;

import gui.fragments.HabitSelectionDialog;
import gui.misc.helpers.PreferenceHelper;
import gui.widgets.Widget;

public class HabitSelectionActivity extends ProxyActivity {
    public static final String WIDGET_TYPE = "WIDGET_TYPE";
    public static final String IS_TRANSPARENT_WIDGET = "WIDGET_TARNSPARENT";
    public static final String HABIT_ID = "HABIT_ID";
    /**
     * Stays 0 if the intent has no extras at all; if there are extras but no id, it becomes
     * AppWidgetManager.INVALID_APPWIDGET_ID.
     */
    private int mAppWidgetId = 0;
    private String mHabitID = Item.getINVALID_ID();
    private int mWidgetType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();

        if(extras != null){
            // -1 when the extra is absent, which sends onHabitSelected into its branch that
            // refreshes every chart widget type.
            mWidgetType = extras.getInt(WIDGET_TYPE, -1);
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            mHabitID = extras.getString(HABIT_ID, Item.getINVALID_ID());
        }

        HabitSelectionDialog.getInstance(true, mHabitID).show(getFragmentManager(), "HabitSelectionDialog");
    }


    /**
     * An invalid id finishes with RESULT_CANCELED. The widget id goes into the result in both
     * cases, because the app widget host reads it from a configuration result.
     */
    public void onHabitSelected(String habitID){
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);

        if(NativeHelper.isValidID(habitID)){
            // Saved before any Widget.update call, so a refresh that reads this preference already
            // sees the new habit.
            PreferenceHelper.setChartWidgetHabitID(mAppWidgetId, habitID);
            if(mWidgetType == 3){
                Widget.update(HabbitsApp.getContext(), 3);
            }
            else if(mWidgetType == 4){
                Widget.update(HabbitsApp.getContext(), 4);
            }
            else if(mWidgetType == 6){
                Widget.update(HabbitsApp.getContext(), 6);
            }
            else if(mWidgetType == 7){
                Widget.update(HabbitsApp.getContext(), 7);
            }
            else{
                Widget.update(HabbitsApp.getContext(), 3);
                Widget.update(HabbitsApp.getContext(), 4);
                Widget.update(HabbitsApp.getContext(), 5);
                Widget.update(HabbitsApp.getContext(), 6);
                Widget.update(HabbitsApp.getContext(), 7);
            }

            setResult(RESULT_OK, resultValue);
            finish();
        }

        else{
            setResult(RESULT_CANCELED, resultValue);
            finish();
        }
    }
}
