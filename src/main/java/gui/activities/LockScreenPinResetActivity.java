/*
 * Two-page PIN reset: page 0 asks for the security answer and page 1 takes a new PIN. The floating
 * button first checks the answer against the stored one; on a match it sets answerVerified and
 * moves the pager to page 1. The page listener snaps back to page 0 if page 1 is reached without
 * that flag. When page 1 is properly reached, it swaps the button's icon and click listener so the
 * button saves the new PIN and opens LockScreenActivity. The pages come from PinResetPagerAdapter,
 * and the fields are looked up by id at click time.
 */
package gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.github.clans.fab.FloatingActionButton;
import com.lorridex.habits.R;

import gui.adapters.PinResetPagerAdapter;
import gui.misc.helpers.PreferenceHelper;

public class LockScreenPinResetActivity extends BaseActivity {

    /**
     * Set only by a correct answer and never cleared, so once verified the user can move freely
     * between the pages.
     */
    private boolean answerVerified;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_screen_pin_reset);

        setUpViews();
    }

    private void setUpViews() {
        /////////////////Pin Reset Views/////////////
        final FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        final ViewPager vpPinReset = (ViewPager) findViewById(R.id.vp_pin_reset);

        fab.setImageResource(R.drawable.ic_right_arrow);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText etSecurityAnswer = (EditText) findViewById(R.id.et_security_answer);
                String answer = etSecurityAnswer.getText().toString();

                // Must match the stored answer exactly, including case. The emptiness check uses
                // the trimmed text, but the comparison uses the raw text, so an extra trailing
                // space fails.
                if (answer != null && !answer.trim().isEmpty() && answer.equals(PreferenceHelper.getLockScreenAnswer())) {
                    answerVerified = true;
                    vpPinReset.setCurrentItem(1);
                }
                else {
                    etSecurityAnswer.setError("Please enter correct answer");
                }
            }
        });

        vpPinReset.setAdapter(new PinResetPagerAdapter(this));
        vpPinReset.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe to page 1 before the answer is verified is undone by jumping back to
                // page 0.
                if (position == 1 && !answerVerified) {
                    vpPinReset.setCurrentItem(0);
                    return;
                }
                if (position == 1) {

                    fab.setImageResource(R.drawable.ic_correct);
                    // Replaces the answer-checking listener. Returning to page 0 does not restore
                    // it, so from here on the button only saves a PIN.
                    fab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EditText etPin = (EditText) findViewById(R.id.et_pin);
                            String pinString = etPin.getText().toString();

                            if (pinString != null && !pinString.trim().isEmpty()) {
                                int pin;
                                try {
                                    // Trimmed before parsing. Input that does not fit an int sets
                                    // a field error and nothing is saved.
                                    pin = Integer.parseInt(pinString.trim());
                                } catch (NumberFormatException e) {
                                    etPin.setError("Please enter a valid PIN");
                                    return;
                                }
                                PreferenceHelper.setLockScreenPIN(pin);
                                // Opens a new LockScreenActivity instead of finishing; this reset
                                // screen stays in the back stack.
                                Intent intent = new Intent(LockScreenPinResetActivity.this, LockScreenActivity.class);
                                startActivity(intent);
                            }
                            else {
                                etPin.setError("Please enter a new PIN");
                            }
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
