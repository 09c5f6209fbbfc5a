/*
 * Activity that only displays the habit list item layout and has no logic of its own.
 */
package gui.activities;

import android.app.Activity;
import android.os.Bundle;

import com.lorridex.habits.R;

public class WidgetUpdateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.habit_list_item_layout);
    }
}
