/*
 * Hosts QuoteDialogFragment in a window that may show over the lock screen.
 */
package gui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import gui.fragments.QuoteDialogFragment;

public class QuoteProxyActivity extends Activity {

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the earlier dialog, so showing a new one
        // would put a second copy on screen.
        if (savedInstanceState != null) return;
        QuoteDialogFragment fragment = new QuoteDialogFragment();

        fragment.show(getFragmentManager(), "quotedialogfragment");
    }
}
