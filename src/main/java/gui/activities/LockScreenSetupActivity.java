/*
 * Lock-screen setup form. It prefills the PIN, security question and answer from PreferenceHelper.
 * On the floating button it checks that all three are filled, stores them and turns the lock
 * screen on. The checks run in the order PIN, question, answer, so only the first empty field gets
 * an error.
 */
package gui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.github.clans.fab.FloatingActionButton;
import com.lorridex.habits.R;

import gui.customViews.KeyboardUtil;
import gui.misc.helpers.ActivityHelper;
import gui.misc.helpers.PreferenceHelper;

public class LockScreenSetupActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen_setup);

        setUpViews();

        ActivityHelper.handleActionBar(this);

        KeyboardUtil util = new KeyboardUtil(this);
        util.enable();
    }

    @SuppressWarnings("ConstantConditions")
    private void setUpViews() {
        final EditText etPin = (EditText) findViewById(R.id.et_pin);
        final EditText etQuestion = (EditText) findViewById(R.id.et_security_question);
        final EditText etAnswer = (EditText) findViewById(R.id.et_security_answer);

        // A stored 0 is treated as no PIN and leaves the field empty, so a PIN of exactly 0 is
        // never prefilled.
        int pin = PreferenceHelper.getLockScreenPin();

        if (pin != 0) {
            etPin.setText(Integer.toString(pin));
        }

        String question = PreferenceHelper.getLockScreenQuestion();
        // A stored value of exactly "question", and of "answer" below, is treated as unset and not
        // shown.
        if (question != null && !question.equals("question")) {
            etQuestion.setText(question);
        }

        String answer = PreferenceHelper.getLockScreenAnswer();
        if (answer != null && !answer.equals("answer")) {
            etAnswer.setText(answer);
        }

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pinString = etPin.getText().toString();
                String questionString = etQuestion.getText().toString();
                String answerString = etAnswer.getText().toString();

                if (pinString != null && !pinString.trim().isEmpty()) {
                    if (questionString != null && !questionString.trim().isEmpty()) {
                        if (answerString != null && !answerString.trim().isEmpty()) {
                            int newPin;
                            try {
                                // Parsed after the emptiness checks. A non-numeric or out-of-range
                                // PIN returns here, before any preference is written, so all four
                                // values are saved together or not at all.
                                newPin = Integer.parseInt(pinString.trim());
                            } catch (NumberFormatException e) {
                                etPin.setError("Pin is not a valid number");
                                return;
                            }
                            PreferenceHelper.setLockScreenPIN(newPin);
                            // Question and answer are stored as typed, untrimmed.
                            // LockScreenPinResetActivity compares the answer exactly, so any
                            // spaces typed here must be typed there too.
                            PreferenceHelper.setLockScreenQuestion(questionString);
                            PreferenceHelper.setLockScreenAnswer(answerString);
                            // Set after the PIN, question and answer, so this path turns the lock
                            // on only once all three are stored.
                            PreferenceHelper.setLockScreenActive(true);

                            finish();
                        }
                        else {
                            etAnswer.setError("Answer cannot be empty");
                        }
                    }
                    else {
                        etQuestion.setError("Security question cannot be empty");
                    }
                }
                else {
                    etPin.setError("Pin cannot be empty");
                }
            }
        });
    }
}
