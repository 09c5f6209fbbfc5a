/*
 * Caches purchase flags and subscription end dates in a SecurePreferences store. Each ownership
 * flag is a boolean stored under the SKU plus a "p" suffix; setPremium writes it and both
 * getPremiumStatus overloads read it. End dates are stored as the strings the caller passes in and
 * are parsed back into LocalDate when read. The flag methods and clear are synchronized on the
 * instance, while the date methods are not.
 */
package gui.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.securepreferences.SecurePreferences;

import core.database.DBContract;
import core.misc.Profiler;
import core.misc.dates.DateParser;
import core.misc.dates.LocalDateHelper;
import core.natives.LocalDate;

public class PremiumCache {

    private SharedPreferences mPreferences;

    public PremiumCache(Context context) {
        mPreferences = new SecurePreferences(context);
    }

    public synchronized void setPremium(String SKU, boolean isPremium) {

        Profiler.log("Set Premium : " + SKU);
        Log.d(DBContract.APP_TAG, SKU + " " + isPremium);
        SharedPreferences.Editor editor = mPreferences.edit();
        // The suffix keeps flag keys apart from the date keys, so the SKU "widgets" is stored
        // under "widgetsp".
        editor.putBoolean(SKU + "p", isPremium);
        editor.apply();
    }

    public synchronized boolean getPremiumStatus(String SKU) {
        Profiler.log("Get Premium : " + SKU);
        // An unknown SKU, or one never set, reads as false.
        return mPreferences.getBoolean(SKU + "p", false);
    }

    public synchronized boolean getPremiumStatus() {
        //Widgets are a premium feature.

        if (getPremiumStatus(PurchaseData.SKU_WIDGETS)) {
            return true;
        }

        if (getPremiumStatus(PurchaseData.SKU_PREMIUM)) {
            return true;
        }

        return false;
    }

    public synchronized void clear() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.clear();
        // commit writes synchronously and removes every key, dates included, so both end-date
        // getters fall back to their default afterwards.
        editor.commit();
    }

    public void setYearlySubscriptionEndDate(String formattedDate) {
        Profiler.log("Set Premium Subscription Yearly End Date : " + formattedDate);

        SharedPreferences.Editor editor = mPreferences.edit();
        // The string must be in a format that DateParser.toLocalDate can read, because the getter
        // parses it back.
        editor.putString("subscription_yearly_end_date", formattedDate);
        editor.apply();
    }

    public LocalDate getYearlySubscripotionEndDate(){
        // Used when no date has been stored, so a fresh or cleared store yields this fixed past
        // date rather than null.
        LocalDate defaultValue = LocalDateHelper.createDate(1,1,2010);
        return DateParser.toLocalDate(mPreferences.getString
                ("subscription_yearly_end_date", DateParser.toString(defaultValue)));
    }

    public void setMonthlySubscriptionEndDate(String formattedDate) {
        Profiler.log("Set Premium Subscription Monthly End Date : " + formattedDate);

        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("subscription_monthly_end_date", formattedDate);
        editor.apply();
    }

    public LocalDate getMonthlySubscriptionEndDate(){
        LocalDate defaultValue = LocalDateHelper.createDate(1,1,2010);
        return DateParser.toLocalDate(mPreferences.getString
                ("subscription_monthly_end_date", DateParser.toString(defaultValue)));
    }
}
