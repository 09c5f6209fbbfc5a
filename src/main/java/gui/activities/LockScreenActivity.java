/*
 * PIN gate in front of the habit list. The user types a number, and the floating button compares
 * it with the stored lock-screen PIN; on a match it opens HabitListActivity. The "forgot PIN" link
 * opens LockScreenPinResetActivity instead. This screen does not call finish on success, so it
 * stays in the back stack under the habit list.
 */
package gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.lorridex.habits.R;

import gui.customViews.KeyboardUtil;
import gui.misc.helpers.ActivityHelper;
import gui.misc.helpers.PreferenceHelper;

public class LockScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lockscreen);

        ActivityHelper.handleActionBar(this);

        setUpViews();


        KeyboardUtil util = new KeyboardUtil(this);
        util.enable();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();

        inflater.inflate(R.menu.lockscreen_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The cloud item is consumed without doing anything. Other items return false so the
        // framework can still handle them.
        switch (item.getItemId()) {
            case R.id.item_cloud:
                return true;
        }

        return false;
    }

    private void setUpViews() {
        final EditText etPin = (EditText) findViewById(R.id.et_pin);
        TextView tvForgotPin = (TextView) findViewById(R.id.tv_forgot_pin);

        tvForgotPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPinResetScreen();
            }
        });


        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pinStr = etPin.getText().toString();

                // Blank or whitespace-only input only shows a prompt toast and checks nothing.
                if (pinStr.trim().isEmpty()) {
                    Toast.makeText(LockScreenActivity.this, "Please enter a pin", Toast.LENGTH_SHORT).show();
                }
                else {
                    int pin;
                    try {
                        // Surrounding spaces are ignored. Non-digits or values outside int range,
                        // for example "12a" or "99999999999", get the same "Wrong Pin" toast as a
                        // mismatch.
                        pin = Integer.parseInt(pinStr.trim());
                    } catch (NumberFormatException e) {
                        Toast.makeText(LockScreenActivity.this, "Wrong Pin", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Compared as ints, so leading zeros do not count: typing "0042" matches a
                    // stored 42.
                    if (pin == PreferenceHelper.getLockScreenPin()) {
                        Intent startHabitListIntent = new Intent(LockScreenActivity.this, HabitListActivity.class);

                        startActivity(startHabitListIntent);
                    }
                    else {
                        Toast.makeText(LockScreenActivity.this, "Wrong Pin", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

    }
    
    private void showPinResetScreen() {
        Intent intent = new Intent(this, LockScreenPinResetActivity.class);
        startActivity(intent);
    }
}
