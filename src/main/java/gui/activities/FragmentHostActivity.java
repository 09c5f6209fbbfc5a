package gui.activities;

import android.app.Fragment;
import android.os.Bundle;
import android.view.MenuItem;

import com.lorridex.habits.R;

import gui.misc.helpers.ActivityHelper;

/**
 * A screen that shows one fragment under a toolbar with an Up button (activity_fragment_host).
 */
public abstract class FragmentHostActivity extends BaseActivity {

    /** The toolbar title. */
    protected abstract String getScreenTitle();

    /** The fragment shown; made once, a re-created activity gets its fragment back by itself. */
    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);

        ActivityHelper.handleActionBar(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getScreenTitle());

        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, createFragment())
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
