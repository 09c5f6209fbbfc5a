/*
 * Builds a login screen from a layout: an email field, a password field, a login button, a
 * forgot-password link, an error label and a row of three views that can bounce as a progress
 * indicator. onCreateView inflates the layout, looks up each view once and keeps it in a field for
 * the other methods. The fragment listens to clicks on the button and the link and to the bounce
 * animation set. It is registered on the default EventBus only between onStart and onStop. Private
 * helpers check the input, show an error text and start or stop the bounce.
 */
package gui.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorridex.habits.R;

import org.greenrobot.eventbus.EventBus;

public class LoginFragment extends Fragment implements View.OnClickListener, Animator.AnimatorListener {
    private EditText etEmail, etPassword;
    private View llLoginAnimation, vLogin1, vLogin2, vLogin3;
    private TextView tvErrorLogin, tvForgotPassword;
    private Button btnLogin;
    private boolean mIsRunning;
    /**
     * Distance each bounce view travels on the Y axis, read from a resource once per view
     * creation.
     */
    private float bounce_value;
    private AnimatorSet animSet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_layout, null);

        // The dimension resource is read as text and parsed as a float, so its text must parse as
        // a number or view creation fails here.
        bounce_value = Float.parseFloat(getResources().getString(R.dimen.bounce_value));

        etEmail = (EditText) view.findViewById(R.id.et_user_name_login);
        etPassword = (EditText) view.findViewById(R.id.et_password_login);
        llLoginAnimation = view.findViewById(R.id.ll_login_animation);
        vLogin1 = (View) view.findViewById(R.id.v_login_1);
        vLogin2 = (View) view.findViewById(R.id.v_login_2);
        vLogin3 = (View) view.findViewById(R.id.v_login_3);
        btnLogin = (Button) view.findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        tvErrorLogin = (TextView) view.findViewById(R.id.tv_error_login);
        tvForgotPassword = (TextView) view.findViewById(R.id.tv_forgot_pass);
        tvForgotPassword.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so the fragment gets bus events
        // only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    /**
     * Cancelling the set leaves each view wherever its bounce had reached, so the three offsets
     * are put back to zero here.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        vLogin1.setTranslationY(0);
        vLogin2.setTranslationY(0);
        vLogin3.setTranslationY(0);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Each of the three animators moves its view to bounce_value and back, forever, because
     * REVERSE mode plays every repeat backwards. The start delays of 10, 50 and 100 ms stagger
     * them, so the dots rise one after another instead of in step.
     */
    private void startAnimation() {
        ObjectAnimator bounceAnimator1 = ObjectAnimator.ofFloat(vLogin1, View.TRANSLATION_Y, bounce_value);
        bounceAnimator1.setRepeatCount(Animation.INFINITE);
        bounceAnimator1.setRepeatMode(ValueAnimator.REVERSE);
        bounceAnimator1.setStartDelay(10);

        ObjectAnimator bounceAnimator2 = ObjectAnimator.ofFloat(vLogin2, View.TRANSLATION_Y, bounce_value);
        bounceAnimator2.setRepeatCount(Animation.INFINITE);
        bounceAnimator2.setRepeatMode(ValueAnimator.REVERSE);
        bounceAnimator2.setStartDelay(50);

        ObjectAnimator bounceAnimator3 = ObjectAnimator.ofFloat(vLogin3, View.TRANSLATION_Y, bounce_value);
        bounceAnimator3.setRepeatCount(Animation.INFINITE);
        bounceAnimator3.setRepeatMode(ValueAnimator.REVERSE);
        bounceAnimator3.setStartDelay(100);

        // A new set is built on every call and kept in animSet, so stopAnimation cancels only the
        // most recent one.
        animSet = new AnimatorSet();
        animSet.addListener(this);
        animSet.playTogether(bounceAnimator1,bounceAnimator2,bounceAnimator3);
        llLoginAnimation.setVisibility(View.VISIBLE);
        animSet.start();
    }

    /**
     * animSet is assigned only in startAnimation, so this must run after it. Cancelling triggers
     * onAnimationCancel, which resets the views.
     */
    private void stopAnimation() {
        llLoginAnimation.setVisibility(View.INVISIBLE);
        animSet.cancel();
    }

    /**
     * Checks run in order and stop at the first failure, so only one field shows an error at a
     * time.
     */
    private boolean validateData(){
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()) {
            etEmail.setError("Invalid Email ID");
            return false;
        }

        // The check rejects lengths of 8 or fewer, so a password needs at least 9 characters:
        // "abcdefgh" (8) fails and "abcdefghi" (9) passes.
        if(etPassword.getText().length() <= 8){
            etPassword.setError("Password must be more than 8 characters");
            return false;
        }

        return true;
    }

    private void complain(String message){
        tvErrorLogin.setText(message);
        tvErrorLogin.setVisibility(View.VISIBLE);
    }
}
