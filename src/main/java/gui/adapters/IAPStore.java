/*
 * Answers whether the user has premium by combining four sources: a purchase flag in PremiumCache,
 * a dated free grant in the FreeStore, and yearly and monthly subscription end dates kept in the
 * same cache. One lazily created instance, built on the application context, owns both stores.
 * Recording a purchase or a subscription also posts a sticky PremiumStatusUpdated event so screens
 * can react, while free grants and cancellations only write storage. getPremiumType reports the
 * first matching source in a fixed priority order.
 */
package gui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.securepreferences.SecurePreferences;

import core.application.HabbitsApp;
import core.misc.dates.DateParser;
import core.misc.dates.LocalDateHelper;
import core.natives.LocalDate;

import gui.activities.PurchaseActivity;
import gui.events.PremiumStatusUpdated;
import gui.premium.LocalFreeStore;

import org.greenrobot.eventbus.EventBus;

/*
 *     Used to query premium status of the user
 *     It is basically a facade to query IAP(In App purchase Store)
 *     and also FreeStore which holds premium granted for free
 */
public class IAPStore {
    /**
     * Return codes of getPremiumType; NOT_PREMIUM is private, so callers see the value 3 only
     * through that method.
     */
    public static final int FREEMIUM=1;
    public static final int PREMIUM=2;
    private static final int NOT_PREMIUM = 3;
    public static final int SUBSCRIPTION_YEARLY = 4;
    public static final int SUBSCRIPTION_MONTHLY = 5;
    private static IAPStore mInstance;
    private FreeStore mFreeStore;
    private Context mContext;
    private PremiumCache mCache;

    private IAPStore(Context context) {
        this.mContext = context;
        mCache = new PremiumCache(mContext);
        //Creating a secure free store cache
        mFreeStore = new LocalFreeStore(new SecurePreferences(mContext));
    }

    /**
     * Creates the single instance on the first call, so both stores are opened once and shared by
     * every later caller.
     */
    public static IAPStore getInstance() {
        if (mInstance == null) {
            mInstance = new IAPStore(HabbitsApp.getContext());
        }

        return mInstance;
    }

    /**
     * Checks the cache flag and the free grant under the fixed key "premium"; unlike isPremium(),
     * subscriptions are not consulted.
     */
    public boolean isPremium(String sku) {

        boolean isAPIPremium=mCache.getPremiumStatus("premium");
        boolean isFreePremium=mFreeStore.isPremium("premium");

        return isAPIPremium || isFreePremium;

    }

    public void showPurchaseScreen(Activity currentActivity) {
        Intent intent = new Intent(currentActivity, PurchaseActivity.class);
        currentActivity.startActivity(intent);
    }

    public boolean isPremium() {
        boolean isAPIPremium = mCache.getPremiumStatus();
        boolean isFreePremium = mFreeStore.isPremium();
        boolean isSubscriptionYearlyActive = isYearlySubscriptionActive();
        boolean isSubscriptionMonthlyActive = isMonthlySubscriptionActive();

        return isAPIPremium || isFreePremium || isSubscriptionYearlyActive||isSubscriptionMonthlyActive;
    }

    /**
     * Stores the flag first, then posts it as a sticky event, so a subscriber that registers later
     * can still get the last status from EventBus.
     */
    public void setPremium(boolean premium) {

        mCache.setPremium("premium",premium);
        EventBus.getDefault().postSticky(new PremiumStatusUpdated(premium));
    }

    //Grants free premium until the given date
    public void setPremiumForFree(LocalDate date) {
        mFreeStore.setPremium("premium", date);
    }

    public FreeStore getFreeStore() {
        return mFreeStore;
    }

    /**
     * The order sets precedence: with both a free grant and an active yearly subscription,
     * FREEMIUM is returned, and a monthly subscription is reported only when no other source
     * applies.
     */
    public int getPremiumType() {
        if (mCache.getPremiumStatus()) {
            return PREMIUM;
        } else if (mFreeStore.isPremium()) {
            return FREEMIUM;
        } else if (isYearlySubscriptionActive()) {
            return SUBSCRIPTION_YEARLY;
        }else if(isMonthlySubscriptionActive()){
            return SUBSCRIPTION_MONTHLY;
        }
        else {
            return NOT_PREMIUM;
        }
    }

    //Returns the expiry date of free premium for use in premium screen
    public LocalDate getExpiryDate() {
        return mFreeStore.getPremiumExpiryDate("premium");
    }

    /**
     * End dates are kept as DateParser strings and read back as LocalDate by the cache; the event
     * is posted before the date is written.
     */
    public void setYearlySubscription(LocalDate endDate) {
        EventBus.getDefault().postSticky(new PremiumStatusUpdated(true));
        String endDateString = DateParser.toString(endDate);
        mCache.setYearlySubscriptionEndDate(endDateString);

    }

    public void cancelYearlySubscription() {
        //Method to cancel subscription by setting it to expire way before any date so it will be recognized as inactive

        LocalDate cancelledDate=LocalDateHelper.createDate(1,1,2001);
        mCache.setYearlySubscriptionEndDate(DateParser.toString(cancelledDate));
    }

    public void cancelMonthlySubscription() {
        // Like cancelYearlySubscription, for the monthly end date.
        mCache.setMonthlySubscriptionEndDate(DateParser.toString(LocalDateHelper.createDate(1,1,2001)));
    }

    /**
     * The end date is inclusive: an end date equal to today still counts as active, and one of
     * yesterday does not.
     */
    private boolean isYearlySubscriptionActive() {

        LocalDate endDate = mCache.getYearlySubscripotionEndDate();
        LocalDate today = new LocalDate();


        boolean isEndDateAfter = endDate.isAfter(today);
        boolean isEndDateSame = endDate.equals(today);


        return isEndDateAfter || isEndDateSame;
    }

    private boolean isMonthlySubscriptionActive(){
        LocalDate endDate = mCache.getMonthlySubscriptionEndDate();
        LocalDate today = new LocalDate();

        boolean isEndDateAfter = endDate.isAfter(today);
        boolean isEndDateSame = endDate.equals(today);

        return isEndDateAfter || isEndDateSame;

    }

    public LocalDate getYearlySubscriptionExpiryDate() {
        return mCache.getYearlySubscripotionEndDate();
    }

    public LocalDate getMonthlySubscriptionExpiryDate(){
        return mCache.getMonthlySubscriptionEndDate();
    }

    public void setMonthlySubscription(LocalDate dateString) {
        EventBus.getDefault().postSticky(new PremiumStatusUpdated(true));
        String endDateString = DateParser.toString(dateString);
        mCache.setMonthlySubscriptionEndDate(endDateString);
    }
}
