package gui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import core.application.HabbitsApp;

import gui.misc.theme.ThemeStore;

/**
 * Base of the app's full-screen activities: applies the current theme and registers the resumed
 * activity with HabbitsApp, which dialogs and tasks started from other classes use.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate to apply to the window.
        setTheme(ThemeStore.getCurrentTheme().getNormalThemeID());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HabbitsApp.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        clearReferences();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        clearReferences();
        super.onDestroy();
    }

    /**
     * Width of the display in pixels.
     */
    public int getWindowWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    private void clearReferences() {
        // Only this instance is cleared, so an activity resumed in the meantime stays registered.
        Activity currentActivity = HabbitsApp.getInstance().getCurrentActivity();
        if (currentActivity != null && currentActivity.equals(this))
            HabbitsApp.getInstance().setCurrentActivity(null);
    }
}
