/*
 * Wraps Firebase Analytics with one method per tracked app event. Each public method packs its
 * argument into a new Bundle under a parameter key and passes it, with a fixed event name, to the
 * private logEvent. The constructor is package-private, so only core.application code can build an
 * instance; HabbitsApp makes one in onCreate and hands it out through getAnalytics.
 */
package core.application;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import core.misc.Profiler;

public class Analytics {
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Collection is switched on explicitly when the wrapper is built, whatever the default
     * collection setting is.
     */
    Analytics(Context context){
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }
    private void logEvent(String eventName, Bundle params){
        mFirebaseAnalytics.logEvent(eventName, params);
    }

    public void logButtonClick(String buttonName){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, buttonName);
        logEvent("button_click", bundle);
    }

    public void logPurchase(String transactionId){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId);
        logEvent("purchase_success", bundle);
    }

    public void logBillingError(String code){
        Bundle bundle = new Bundle();
        bundle.putString("content", code);
        logEvent("billing_error", bundle);
    }

    public void logAutoBackupEnabled(boolean onOff){
        Bundle bundle = new Bundle();
        // The flag is sent as the text "true" or "false", not as a boolean parameter.
        bundle.putString("content", Boolean.toString(onOff));
        logEvent("auto_backup_enabled", bundle);
    }

    public void logCSVExported(int habitCount){
        Bundle bundle = new Bundle();
        bundle.putInt("count", habitCount);
        logEvent("csv_exported", bundle);
    }

    public void logPurchaseButtonClick(){
        // Only this method catches failures and passes them to Profiler; in every other method an
        // exception reaches the caller.
        try{
            Bundle bundle = new Bundle();
            logEvent("purchase_button_clicked", bundle);
        }catch (Exception e){
            Profiler.logException(e);
        }
    }
}
