/*
 * Shows HelpFragment inside the shared fragment host.
 */
package gui.activities;

import android.app.Fragment;

import gui.fragments.HelpFragment;

/**
 * Hosts the help topic list (HelpFragment).
 */
public class HabitHelpActivity extends FragmentHostActivity {

    @Override
    protected String getScreenTitle() {
        // Hard-coded like the other host titles, so it stays in English in every locale.
        return "Help";
    }

    @Override
    protected Fragment createFragment() {
        return new HelpFragment();
    }
}
