package gui.activities;

import android.app.Fragment;

import gui.fragments.ThemeChooserFragment;

/**
 * Hosts ThemeChooserFragment, which stores or previews the chosen theme and restarts the habit list.
 */
public class ThemeChooserActivity extends FragmentHostActivity {

    @Override
    protected String getScreenTitle() {
        return "Themes";
    }

    @Override
    protected Fragment createFragment() {
        return new ThemeChooserFragment();
    }
}
