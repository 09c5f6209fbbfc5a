/*
 * AdMob listener that makes the given banner view visible once an ad loads, and logs both load and
 * failure under the app tag. A null view only gets the log.
 */
package gui.advertising;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

import core.database.DBContract;

public class AdmobListener extends AdListener {

	private View mBanner;

	public AdmobListener(View banner) {
		mBanner = banner;
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		if (mBanner != null)
			mBanner.setVisibility(View.VISIBLE);
		Log.e(DBContract.APP_TAG, "Loaded");
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		Log.e(DBContract.APP_TAG, "Failed..");
	}
}
