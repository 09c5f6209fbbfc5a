package gui.advertising;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.lorridex.habitslib.R;
import com.securepreferences.SecurePreferences;

import core.habits.HabitManager;

import gui.premium.FreeStore;
import gui.premium.LocalFreeStore;
import gui.premium.PlayStorePurchaseHelper;
import gui.premium.PurchaseData;

public class BannerAds {
	private Activity mActivity;
	private AdView mAdView;

	public BannerAds(Activity activity) {
		mActivity = activity;
		mAdView = (AdView) mActivity.findViewById(R.id.adView);
	}

	/**
	 * Ads apply only when no premium SKU is bought or granted locally. With zero habits nothing
	 * changes, so any earlier visibility remains.
	 */
	public void showIfNecessary(boolean animate) {
		HabitManager habitManager = new HabitManager(mActivity);

		// First check if we have to display Ad Mob Banners
		PlayStorePurchaseHelper habitsPurchaseHelper = new PlayStorePurchaseHelper(mActivity);
		FreeStore localFreeStore = new LocalFreeStore(new SecurePreferences(mActivity));
		boolean isPurchased = habitsPurchaseHelper.isAtleastOnePremium(PurchaseData.getSKUS());
		boolean isFreemium = localFreeStore.isAtleastOnePremium(PurchaseData.getSKUS());
		// Make sure they haven't purchased premium item or used it in an offer and if has some habits
		if (!isPurchased && !isFreemium) {
			// Prevent display ad mob if not habits are stored
			if (habitManager.getCount() > 0)
				showAdMobIfAvailable();
		} else
			hideAdMobBanner();
	}

	private void hideAdMobBanner() {
		if (mAdView != null)
			mAdView.setVisibility(View.GONE);
	}

	/**
	 * This only attaches a listener. The banner keeps its current visibility until AdmobListener
	 * sees an ad load.
	 */
	private void showAdMobIfAvailable() {
		if (mAdView != null) {

			AdmobListener adListener = new AdmobListener(mAdView);
			mAdView.setAdListener(adListener);
		}
	}

	public void onPause() {
		if (mAdView != null)
			mAdView.pause();
	}

	public void onResume() {
		if (mAdView != null)
			mAdView.resume();
	}

	public void onDestroy() {
		if (mAdView != null)
			mAdView.destroy();
	}

	/**
	 * Reruns the full premium and habit check without animation.
	 */
	public void resume(View no_habit_view) {
		showIfNecessary(false);
	}

}
