/*
 * Static front for the ad SDKs: Vungle and AdColony for videos and PlayAds for banners. Callers
 * pass integer codes, and the same value means different things in different methods: 1 is ALL and
 * VIDEO, 2 is BANNER and VUNGLE, 3 is APPWALL and ADCOLONY. The AdColony ad object lives in a
 * shared static field. isAdAvailable(ADCOLONY) creates it and displayAd(ADCOLONY) uses it, so the
 * check must come first.
 */
package gui.advertising;

import android.app.Activity;

import com.applift.playads.PlayAds;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.vungle.sdk.VunglePub;

import core.application.HabbitsApp;

public class AdProviders {
	public static final int ALL = 1;
	public static final int BANNER = 2;
	public static final int APPWALL = 3;
	public static final int TAPJOY = 4;
	public static final int PLAYADS = 5;
	public static final int VIDEO = 1;
	public static final int ADCOLONY = 3;
	public static final int VUNGLE = 2;
	private static final int PLAYADS_ID = 0;
	// Tapjoy
	private static final String TAPJOY_KEY = "YOUR_TAPJOY_KEY";
	private static final String TAPJOY_ID = "YOUR_TAPJOY_APP_ID";
	private static final String PLAYADS_SECRET = "YOUR_PLAYADS_SECRET";
	// Video
	public static final String VUNGLE_ID = "YOUR_VUNGLE_APP_ID";
	// Banner
	public static final String ADMOB_ID = "YOUR_ADMOB_ID";
	// Adcolony
	public static final String ADCOLONY_ID = "YOUR_ADCOLONY_APP_ID";
	public static final String ADCOLONY_TEST_ZONE = "YOUR_ADCOLONY_ZONE_ID";
	private static AdColonyV4VCAd mAdColonyAd;
	// Tracking
	public static int currentProvider = 0;

	/**
	 * Only ALL (1) starts anything: it initializes Vungle, AdColony and PlayAds, and submits the
	 * installed app list to PlayAds. Any other code does nothing.
	 */
	public static void intialize(Activity activity, int provider) {
		switch (provider) {
		case ALL:
			VunglePub.init(activity, VUNGLE_ID);
			intializeAdcolony(activity);
			PlayAds.init(activity, PLAYADS_ID, PLAYADS_SECRET);
			PlayAds.submitInstalledAppList(true);
			break;
		}
	}

	private static void intializeAdcolony(Activity activity) {
		// Configure AdColony
		String clientOptions = "version:" + HabbitsApp.getInstance().getVersion() + ",store:google";
		String[] zoneIDs = { ADCOLONY_TEST_ZONE };
		AdColony.configure(activity, clientOptions, ADCOLONY_ID, zoneIDs);

	}

	/**
	 * Acts only when currentProvider equals ALL, and configures AdColony again before resuming it.
	 */
	public static void onResume(Activity activity) {
		switch (currentProvider) {
		case ALL:
			VunglePub.onResume();
			intializeAdcolony(activity);
			AdColony.resume(activity);
			break;
		}
	}

	public static void onPause() {
		switch (currentProvider) {
		case ALL:
			VunglePub.onPause();
			AdColony.pause();
		case BANNER:
			VunglePub.onPause();
		case APPWALL:
			AdColony.pause();
			break;
		}
	}

	public static boolean isAdAvailable(int provider) {
		boolean isAvailable = false;
		switch (provider) {
		case VUNGLE:
			isAvailable = VunglePub.isVideoAvailable(true);
			break;
		case ADCOLONY:
			// Each check replaces the stored AdColony ad with a new instance, which a later
			// displayAd(ADCOLONY) will show.
			mAdColonyAd = new AdColonyV4VCAd();
			isAvailable = mAdColonyAd.isReady();
			break;
		}
		return isAvailable;
	}

	public static boolean displayAd(int provider) {
		boolean adDisplayed = false;
		switch (provider) {
		case VUNGLE:
			adDisplayed = VunglePub.displayIncentivizedAdvert(false);
			break;
		case ADCOLONY:
			// Uses the mAdColonyAd stored by isAdAvailable(ADCOLONY). The result is whatever
			// shown() reports after show().
			mAdColonyAd.show();
			adDisplayed = mAdColonyAd.shown();
			break;
		case ALL:
			// AdColony is preferred. For ALL, a ready AdColony ad is shown, otherwise a Vungle
			// video if one is available. If neither is available, false is returned.
			if (isAdAvailable(ADCOLONY))
				adDisplayed = displayAd(ADCOLONY);
			else if (isAdAvailable(VUNGLE))
				adDisplayed = displayAd(VUNGLE);
			break;
		}
		return adDisplayed;
	}

	public static boolean displayBanner(int providerCode, Activity activity) {
		boolean adDisplayed = false;
		switch (providerCode) {
		case PLAYADS:
			// PLAYADS caches and then shows, and reports true whatever the SDK does. Other codes
			// return false.
			PlayAds.cache();
			PlayAds.show(activity);
			adDisplayed = true;
			break;
		}
		return adDisplayed;
	}

	public static boolean displayOffer(int providerCode) {
		boolean offerDisplayed = false;
		switch (providerCode) {
		case TAPJOY:
			offerDisplayed = true;
			break;
		}
		return offerDisplayed;
	}
}
