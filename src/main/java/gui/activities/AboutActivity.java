/*
 * Puts AboutFragment under the shared host toolbar with a fixed title.
 */
package gui.activities;

import android.app.Fragment;

import gui.fragments.AboutFragment;

/**
 * Hosts AboutFragment: version, logo and social links.
 */
public class AboutActivity extends FragmentHostActivity {

    @Override
    protected String getScreenTitle() {
        // A plain literal, not a string resource, so it is not translated.
        return "About";
    }

    @Override
    protected Fragment createFragment() {
        return new AboutFragment();
    }
}
