/*
 * Asks for an email address and requests a password reset through the sync provider, bouncing
 * three dots while the request runs. onClick validates the address, starts the background request
 * with this dialog as its callback, starts the animation and locks the button. done() stops the
 * animation and unlocks the button. It dismisses on success, or shows an error line inside the
 * dialog. mIsRunning blocks a second request while one is pending.
 */
package gui.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorridex.habitslib.R;

import core.database.DBContract;
import core.parse.ParseSyncProvider;
import core.sync.PasswordResetCallBack;
import core.sync.SyncProvider;
import core.sync.SyncProviderException;

public class PasswordResetDialog extends DialogFragment implements View.OnClickListener, PasswordResetCallBack, Animator.AnimatorListener {
    public static final String TAG = null;
    private EditText etEmail;
    private Button btnReset;
    private View ll_reset_animation;
    private View vReset1, vReset2, vReset3;
    /**
     * Bounce distance, read from a dimen resource as text and parsed to a float in onCreateDialog;
     * each dot moves this far on the Y axis.
     */
    private float bounce_value;
    /**
     * Created by each startAnimation call and cancelled by stopAnimation.
     */
    private AnimatorSet animSet;
    private TextView tvErrorReset;
    /**
     * True from dispatching a request until done() runs.
     */
    private boolean mIsRunning;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.forgot_passwod_layout, null);
        ll_reset_animation = view.findViewById(R.id.ll_reset_animation);
        vReset1 = view.findViewById(R.id.v_reset_1);
        vReset2 = view.findViewById(R.id.v_reset_2);
        vReset3 = view.findViewById(R.id.v_reset_3);
        tvErrorReset = (TextView) view.findViewById(R.id.tv_error_reset);
        btnReset = (Button) view.findViewById(R.id.btn_reset_password);
        btnReset.setOnClickListener(this);
        etEmail = (EditText) view.findViewById(R.id.et_email);
        bounce_value = Float.parseFloat(getResources().getString(R.dimen.bounce_value));
        builder.setView(view);
        Dialog dialog = builder.create();
        return dialog;
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_reset_password) {
            // Clicks while a request is pending are ignored.
            if (mIsRunning)
                return;
            if (validateData()) {
                String email = etEmail.getText().toString().trim();
                SyncProvider syncProvider = new ParseSyncProvider(getActivity());
                // The request runs in the background and reports back through done(); the flag,
                // animation and disabled button are set right after dispatching it.
                syncProvider.resetPasswordInBackGround(email, this);
                mIsRunning = true;
                startAnimation();
                btnReset.setEnabled(false);
            }
        }
    }

    private boolean validateData() {
        boolean valid = true;

        // The trimmed text must match the platform email pattern; otherwise the field shows an
        // inline error and no request is sent.
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString().trim()).matches()) {
            etEmail.setError("Invalid Email ID");
            valid = false;
        }

        return valid;
    }

    @Override
    public void done(SyncProviderException exception) {
        stopAnimation();
        mIsRunning = false;
        btnReset.setEnabled(true);
        if (exception == null) {
            dismiss();
        } else {
            String msg;
            // Code 100 shows a connection message and 205 an address-not-found message; any other
            // code shows the cause's message and logs it with the code.
            if (exception.getCode() == 100)
                msg = "Unable to connect to server";
            else if (exception.getCode() == 205) msg = "Email ID not found";
            else{
                msg = exception.getCause().getMessage();
                Log.e(DBContract.APP_TAG, msg + " " + Integer.toString(exception.getCode()));
            }

            complain(msg);

        }
    }

    private void startAnimation() {
        tvErrorReset.setVisibility(View.GONE);
        // Three dots bounce with start delays of 0, 50 and 100 ms, each reversing forever, so they
        // ripple until the set is cancelled.
        ObjectAnimator anim_first = ObjectAnimator.ofFloat(vReset1, View.TRANSLATION_Y, bounce_value);
        anim_first.setRepeatCount(ObjectAnimator.INFINITE);
        anim_first.setRepeatMode(ObjectAnimator.REVERSE);
        anim_first.setStartDelay(0);

        ObjectAnimator anim_second = ObjectAnimator.ofFloat(vReset2, View.TRANSLATION_Y, bounce_value);
        anim_second.setRepeatCount(ObjectAnimator.INFINITE);
        anim_second.setRepeatMode(ObjectAnimator.REVERSE);
        anim_second.setStartDelay(50);

        ObjectAnimator anim_third = ObjectAnimator.ofFloat(vReset3, View.TRANSLATION_Y, bounce_value);
        anim_third.setRepeatCount(ObjectAnimator.INFINITE);
        anim_third.setRepeatMode(ObjectAnimator.REVERSE);
        anim_third.setStartDelay(100);

        animSet = new AnimatorSet();
        // The listener is needed for onAnimationCancel, which resets the dots.
        animSet.addListener(this);
        animSet.playTogether(anim_first, anim_second, anim_third);
        ll_reset_animation.setVisibility(View.VISIBLE);
        animSet.start();
    }

    /**
     * Cancelling the set fires onAnimationCancel, which puts every dot back at translation 0.
     */
    private void stopAnimation() {
        ll_reset_animation.setVisibility(View.GONE);
        animSet.cancel();
    }

    private void complain(String msg) {
        // Error text stays visible until the next request, when startAnimation hides it.
        tvErrorReset.setText(msg);
        tvErrorReset.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        vReset1.setTranslationY(0);
        vReset2.setTranslationY(0);
        vReset3.setTranslationY(0);
    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }
}
