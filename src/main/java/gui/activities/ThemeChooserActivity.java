package gui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.lorridex.habits.R;

import gui.fragments.ThemeChooserFragment;
import gui.misc.helpers.ActivityHelper;

/**
 * Hosts ThemeChooserFragment, which stores or previews the chosen theme and restarts the habit list.
 */
public class ThemeChooserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);

        ActivityHelper.handleActionBar(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Themes");

        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new ThemeChooserFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
