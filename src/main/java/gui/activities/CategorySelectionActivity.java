/*
 * Shows a category picker for a home-screen widget and stores the choice for that widget. onCreate
 * reads the widget ID and opens the dialog with an "all" option. The dialog then calls
 * onCategorySelected or noCategorySelected, and either one closes the activity. A chosen category
 * is saved under the widget ID, after which both widget types are refreshed.
 */
package gui.activities;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import core.misc.Profiler;
import core.natives.Category;
import core.natives.DEFAULTS;

import gui.fragments.CategorySelectionDialog;
import gui.interfaces.CategorySelectedListener;
import gui.misc.helpers.PreferenceHelper;
import gui.widgets.HabitListCardWidget;
import gui.widgets.HabitListMinimalWidget;

public class CategorySelectionActivity extends ProxyActivity implements CategorySelectedListener {

    /**
     * Widget being configured. It is -1 when the intent carried no ID, and in that case a
     * selection is neither stored nor followed by a widget refresh.
     */
    private int mWidgetID;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Lets the picker appear above the lock screen and dismisses the keyguard when it is not
        // secure.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mWidgetID = getIntent().getIntExtra(DEFAULTS.get_ID(), -1);

        CategorySelectionDialog categorySelectionDialog = new CategorySelectionDialog();
        categorySelectionDialog.setOnCategorySelectedListener(this);
        categorySelectionDialog.showAllOption(true);

        categorySelectionDialog.show(getFragmentManager(), CategorySelectionDialog.TAG);
    }

    @Override
    public void onCategorySelected(Category category) {
        Profiler.log("Widget ID is " + mWidgetID);
        Profiler.log("Category ID is " + category.getID());
        if (mWidgetID != -1) {
            // The "all" choice is stored as the absence of a saved category rather than as its own
            // ID.
            if (category.getID().equals(Category.getALL_ID()))
                PreferenceHelper.deleteWidgetCategoryNew(getApplicationContext(), mWidgetID);
            else
                PreferenceHelper.setWidgetCategoryNew(getApplicationContext(), mWidgetID, category.getID());

            HabitListMinimalWidget.updateWidget(getApplicationContext());
            HabitListCardWidget.updateWidget(getApplicationContext());
        }

        finish();
    }

    @Override
    public void noCategorySelected() {
        finish();
    }
}
