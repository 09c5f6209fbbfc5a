/*
 * Collects an email, username and password, checks them locally, then hands them to a
 * ParseSyncProvider that signs up in the background and reports success to the hosting Activity as
 * a SyncSignUpCallBack. While the request runs, three views bounce in a looping, staggered
 * animation and the button is disabled. Failures arrive as SyncProviderException events over the
 * EventBus, which the fragment receives only between onStart and onStop. onEvent then stops the
 * animation, enables the button again and shows the message. The mIsRunning flag ties these
 * together so that a second tap cannot start a second sign-up.
 */
package gui.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorridex.habitslib.R;

import core.database.DBContract;
import core.parse.ParseSyncProvider;
import core.sync.SyncProvider;
import core.sync.SyncProviderException;
import core.sync.SyncSignUpCallBack;

import de.greenrobot.event.EventBus;

import gui.activities.LoginActivity;
import gui.interfaces.SelectedPageProvider;

public class SignUpFragment extends Fragment implements View.OnClickListener,
		Animator.AnimatorListener {

	private EditText etUsername;
	private EditText etPassword;
	private EditText etEmail;
	private Button btn_sign_up;
	private View ll_sign_up_animation;
	private AnimatorSet animSet;
	private View v_first;
	private View v_second;
	private View v_third;
	/**
	 * Distance in pixels each dot moves before reversing, parsed from a dimen resource string in
	 * onCreateView.
	 */
	private float bounce_value;
	/**
	 * Set when a sign-up request is sent and cleared by stopAnimation; while true, onClick sends
	 * no new request.
	 */
	private boolean mIsRunning;
	private TextView tv_error;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.sign_up_layout, null);
		
		bounce_value = Float.parseFloat(getResources().getString(R.dimen.bounce_value));
		
		btn_sign_up = (Button) view.findViewById(R.id.btn_get_started);
		btn_sign_up.setOnClickListener(this);
		
		etUsername = (EditText) view.findViewById(R.id.et_user_name);
		etPassword = (EditText) view.findViewById(R.id.et_password);
		etEmail = (EditText) view.findViewById(R.id.et_email);
		
		ll_sign_up_animation = view.findViewById(R.id.ll_sign_up_animation);
		v_first = view.findViewById(R.id.v_signup_1);
		v_second = view.findViewById(R.id.v_signup_2);
		v_third = view.findViewById(R.id.v_signup_3);
		
		tv_error = (TextView) view.findViewById(R.id.tv_error_sign_up);
		
		return view;
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		//subscribing the fragment with the EventBus
		EventBus.getDefault().register(this);
	}
	
	/**
	 * this method unregister the fragment from the EventBus subscribers
	 */
	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_get_started) {
			// signing up in the background; the parent Activity must implement
			// SyncSignUpCallBack to receive the result
			if(validateData()){
				SyncProvider syncProvider = new ParseSyncProvider(getActivity());
				String email = etEmail.getText().toString();
				String username = etUsername.getText().toString();
				String password = etPassword.getText().toString();
				// Both conditions share the else branch, so a tap while a request is running also
				// logs the "does not implement" message.
				if(getActivity() instanceof SyncSignUpCallBack && !mIsRunning){
					SyncSignUpCallBack signUpCallBack = (SyncSignUpCallBack) getActivity();
					syncProvider.signUpInBackground(email, username, password,
							signUpCallBack);
					startAnimation();
					tv_error.setVisibility(View.GONE);
					// Set only after the request is sent; it stays true until an error event calls
					// stopAnimation.
					mIsRunning = true;
				}
				else{
					Log.e(DBContract.APP_TAG, getActivity()+" doesnot implement SyncSignUpCallBack");
				}
			}
		}
	}
	
	public void onEvent(SyncProviderException e){
		// The hosting Activity must also implement SelectedPageProvider, or this cast throws
		// ClassCastException.
		SelectedPageProvider pageProvider = (SelectedPageProvider) getActivity();
		//check if this is sign_up_fragment or not
		if(pageProvider.getSelectedPage() == LoginActivity.SIGNUP_PAGE){
			// Every error code stops a running animation and enables the button again.
			if(e.getCode() == 202){
				etEmail.setError("Email ID already registered");
				stopAnimation();
				btn_sign_up.setEnabled(true);
			}else if(e.getCode() == 100){
				stopAnimation();
				btn_sign_up.setEnabled(true);
				complain("Unable to connect to server");
				Log.e(DBContract.APP_TAG, Integer.toString(e.getCode()));
			}else{
				// This branch resets the animation and button only if a request is running,
				// whereas the two branches above reset them unconditionally.
				if(mIsRunning){
					stopAnimation();
					btn_sign_up.setEnabled(true);
				}
				complain(e.getMessage());
				Log.e(DBContract.APP_TAG, e.getMessage()+" "+Integer.toString(e.getCode()));
			}
		}
		
	}
	
	/**
	 * Checks the fields in order and stops at the first failure, so only one field shows an error
	 * per tap; returns true only when all three pass.
	 */
	private boolean validateData(){
		boolean status = false;
		//check for valid email address
		if(!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()){
			etEmail.setError("Invalid Email ID");
		}
		//check for non zero username length
		else if(etUsername.getText().length() <= 0){
			etUsername.setError("Name cannot be empty");
		}
		else if(etPassword.getText().length() <= 8){
			etPassword.setError("Password must be more than 8 characters long");
		}
		else{
			status = true;
		}
		
		return status;
	}

	
	/**
	 * Disabling the button here keeps it untappable until an error handler enables it again.
	 */
	private void startAnimation() {
		btn_sign_up.setEnabled(false);
		ObjectAnimator oa = ObjectAnimator.ofFloat(v_first,
				View.TRANSLATION_Y, new float[] { bounce_value });
		// INFINITE with REVERSE moves each dot out to bounce_value and back forever, so only a
		// cancel stops it.
		oa.setRepeatCount(ValueAnimator.INFINITE);
		oa.setRepeatMode(ValueAnimator.REVERSE);
		// Start delays of 10, 50 and 100 ms put the three dots out of phase, so they bounce as a
		// wave rather than in unison.
		oa.setStartDelay(10);

		ObjectAnimator oa2 = ObjectAnimator.ofFloat(v_second,
				View.TRANSLATION_Y, new float[] { bounce_value });
		oa2.setRepeatCount(ValueAnimator.INFINITE);
		oa2.setRepeatMode(ValueAnimator.REVERSE);
		oa2.setStartDelay(50);

		ObjectAnimator oa3 = ObjectAnimator.ofFloat(v_third,
				View.TRANSLATION_Y, new float[] { bounce_value });
		oa3.setRepeatCount(ValueAnimator.INFINITE);
		oa3.setRepeatMode(ValueAnimator.REVERSE);
		oa3.setStartDelay(100);

		animSet = new AnimatorSet();
		animSet.addListener(this);
		animSet.playTogether(new ObjectAnimator[] { oa, oa2, oa3 });
		ll_sign_up_animation.setVisibility(View.VISIBLE);
		animSet.start();
	}
	
	private void stopAnimation() {
		mIsRunning = false;
		ll_sign_up_animation.setVisibility(View.GONE);
		// Cancelling the set fires onAnimationCancel, which puts the dots back at zero
		// translation.
		animSet.cancel();
		v_first.clearAnimation();
		v_second.clearAnimation();
		v_third.clearAnimation();
	}

	
	@Override
	public void onAnimationCancel(Animator animation) {
		// reset the views
		v_first.setTranslationY(0);
		v_second.setTranslationY(0);
		v_third.setTranslationY(0);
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

	/**
	 * Shows the message in the error view; onClick hides it again when the next request starts.
	 */
	private void complain(String message) {
		tv_error.setText(message);
		tv_error.setVisibility(View.VISIBLE);
	}
}
