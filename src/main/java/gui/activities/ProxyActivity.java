/*
 * Base for activities that only host a dialog. It applies the floating variant of the current
 * theme, registers itself as HabbitsApp's current activity while resumed, and lets its window show
 * over the lock screen. Subclasses add their dialog after calling this onCreate.
 */
package gui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import core.application.HabbitsApp;

import gui.misc.theme.ThemeStore;

public class ProxyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Must come before super.onCreate so the theme is in place before the window is set up.
        setTheme(ThemeStore.getCurrentTheme().getFloatingTheme());
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        HabbitsApp.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        clearReferences();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        clearReferences();
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    /**
     * Clears the app-wide reference only if it still points here. A pause or destroy of this
     * activity therefore does not wipe another activity that has registered since.
     */
    private void clearReferences(){
        Activity currentActivity = HabbitsApp.getInstance().getCurrentActivity();

        if(currentActivity != null && currentActivity.equals(this)){
            HabbitsApp.getInstance().setCurrentActivity(null);
        }
    }
}
