/*
 * Supplies the two login-screen pages: position 0 gets a new SignUpFragment and position 1 gets a
 * new LoginFragment.
 */
package gui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import gui.fragments.LoginFragment;
import gui.fragments.SignUpFragment;

public class SignUpPagerAdapter extends FragmentStatePagerAdapter {

	public SignUpPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		// A fresh fragment is built on each call. Positions outside 0–1 yield null, and a getCount
		// of 2 keeps the pager from asking for them.
		switch (position) {
		case 0:
			fragment = new SignUpFragment();
			break;
		case 1:
			fragment = new LoginFragment();
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 2;
	}

}
