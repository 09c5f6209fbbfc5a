/*
 * Caches a per-sku premium flag in SecurePreferences, keyed by the sku plus a p suffix. Its
 * methods are synchronized on the instance, so reads and writes from different threads do not
 * interleave.
 */
package gui.premium;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.securepreferences.SecurePreferences;

import core.database.DBContract;
import core.misc.Profiler;

import gui.adapters.PurchaseData;

/** Stores the premium status of each sku in secure prefs.
 *
 */
public class PremiumCache {
    private SharedPreferences mPreferences;

    public PremiumCache(Context context) {
        this.mPreferences = new SecurePreferences(context);
    }

    public synchronized void setPremium(String sku, boolean state) {
        Profiler.log("Set Premium : " + sku);
        Log.d(DBContract.APP_TAG, sku + " " + state);
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(sku + "p", state);
        // apply writes to disk asynchronously, but reads through this preferences object see the
        // new value at once.
        editor.apply();
    }
    public synchronized boolean getPremiumStatus(String sku) {
        Profiler.log("Get Premium : " + sku);
        // A sku that was never set reads as false.
        return mPreferences.getBoolean(sku + "p", false);
    }

    public synchronized boolean getPremiumStatus() {
        // True when either the widgets flag or the premium flag is set.
        return  getPremiumStatus(PurchaseData.SKU_WIDGETS) ||
                getPremiumStatus(PurchaseData.SKU_PREMIUM);
    }

    public synchronized void clear(){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.clear();
    }
}
