/*
 * Runs the sign-up and login screen: a two-page ViewPager, with sign-up at position 0 and login at
 * position 1, and a snapping circle indicator bound to it. The activity is the callback for both
 * sign-up and login. A null exception launches the habit list; any other exception is posted on
 * the default EventBus for subscribers to present. It records which page is showing so that
 * SelectedPageProvider callers can tell the two modes apart. It also forwards resume and pause to
 * AdProviders.
 */
package gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.lorridex.habitslib.R;
import com.viewpagerindicator.CirclePageIndicator;

import core.parse.ParseSyncUser;
import core.sync.SyncLoginCallBack;
import core.sync.SyncProviderException;
import core.sync.SyncSignUpCallBack;

import de.greenrobot.event.EventBus;

import gui.adapters.SignUpPagerAdapter;
import gui.advertising.AdProviders;
import gui.interfaces.SelectedPageProvider;

public class LoginActivity extends FragmentActivity implements SyncSignUpCallBack, SyncLoginCallBack,
		ViewPager.OnPageChangeListener, SelectedPageProvider {
	public static final int LOGIN_PAGE = 1;
	public static final int SIGNUP_PAGE = 0;
	/**
	 * Holds 0, which is SIGNUP_PAGE, until a page change is reported.
	 */
	private int mSelectedPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signup);
		setUpViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdProviders.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AdProviders.onPause();
	}

	private void setUpViews() {
		// Activity Pager
		ViewPager pager = (ViewPager) findViewById(R.id.vp_login);
		SignUpPagerAdapter adapter = new SignUpPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);

		// Activity Indicator
		CirclePageIndicator pageIndicator = (CirclePageIndicator) findViewById(R.id.login_page_indicator);
		pageIndicator.setViewPager(pager);
		pageIndicator.setSnap(true);
	}

	@Override
	public void done(SyncProviderException syncException) {
		// A null exception means sign-up succeeded, so the app starts; otherwise the error goes
		// out on the bus instead of being shown here.
		if (syncException == null)
			startApp();
		else
			EventBus.getDefault().post(syncException);
	}

	@Override
	public void done(ParseSyncUser parseSyncUser, SyncProviderException syncProviderException) {
		if (syncProviderException == null)
			startApp();
		else
			EventBus.getDefault().post(syncProviderException);
	}

	private void startApp() {
		Intent intent = new Intent(this, HabitListActivity.class);
		startActivity(intent);
		// Finishing removes the login screen from the back stack, so pressing Back from the habit
		// list does not return here.
		finish();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Pager positions follow the adapter's fragment order: 0 maps to SIGNUP_PAGE and 1 to
		// LOGIN_PAGE. Any other position leaves the field unchanged.
		switch (position) {
		case 0:
			mSelectedPage = SIGNUP_PAGE;
			break;
		case 1:
			mSelectedPage = LOGIN_PAGE;
			break;
		}
	}

	@Override
	public int getSelectedPage() {
		return mSelectedPage;
	}

}
