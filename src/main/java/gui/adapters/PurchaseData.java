/*
 * Holds a static catalogue of purchasable SKUs with display titles and descriptions, plus helpers
 * for the connected app store and the units feature. The static block fills the SKU list and the
 * two SKU-keyed maps once, when the class loads, so the getters are plain lookups. The connected
 * store name is kept in the default shared preferences, apart from PremiumCache's store.
 * getIsUnitsAllowed combines the purchase state reported by IAPStore with the app's install date.
 */
package gui.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import core.application.HabbitsApp;
import core.misc.dates.LocalDateHelper;
import core.natives.LocalDate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseData {

    public final static int SKU = 1;


    private static final String CONNECTED_STORE = "CONNECTED_STORE";

    public static final String SKU_PREMIUM = "premium";
    public static final String SKU_WIDGETS = "widgets";
    public static final String SKU_ADDFREE = "add_free";
    public static final String SKU_CATEGORY = "category";
    public static final String SKU_PREMIUM_MONTHLY = "subscription_monthly";
    public static final String SKU_PREMIUM_YEARLY = "subscription_yearly";

    public static final String SKU_PREMIUM_AMAZON = "com.lorridex.habits.sku.premium";

    private static final LocalDate UNIT_DATE = LocalDateHelper.createDate(11, 12, 2015);

    private static Map<String, String> SKUS_GOOGLE;

    private static HashMap<String, String> SKUS_AMAZON;

    private static final String REMINDERS_DESCRIPTION = "Get the ability to set reminders for individual habits";
    private static final String WIDGETS_DESCRIPTION = "Get the ability to mark days without opening the app.";
    private static final String ADDFREE_DESCRIPTION = "Remove advertisments,by purchasing this addon";
    private static final String CATEGORY_DESCRIPTION = "Get the ability to add unlimited categories";

    private static final String REMINDERS_TITLE = "Reminders";
    private static final String WIDGETS_TITLE = "Widgets";
    private static final String CATEGORY_TITLE = "Category";
    private static final String ADFREE_TITLE = "Advertisments";

    private static final ArrayList<String> SKUS;

    private static final HashMap<String, String> TITLE;
    private static final HashMap<String, String> DESCRIPTIONS;

    private static final ArrayList<String> COUPONS;

    static {

        // getSKUS hands out SKUs in this order: premium, widgets, category, add_free.
        SKUS = new ArrayList<>();
        SKUS.add(SKU_PREMIUM);
        SKUS.add(SKU_WIDGETS);
        SKUS.add(SKU_CATEGORY);
        SKUS.add(SKU_ADDFREE);

        TITLE = new HashMap<>();
        // The premium SKU is shown under the reminders title and description.
        TITLE.put(SKU_PREMIUM, REMINDERS_TITLE);
        TITLE.put(SKU_WIDGETS, WIDGETS_TITLE);
        TITLE.put(SKU_CATEGORY, CATEGORY_TITLE);
        TITLE.put(SKU_ADDFREE, ADFREE_TITLE);

        DESCRIPTIONS = new HashMap<>();
        DESCRIPTIONS.put(SKU_PREMIUM, REMINDERS_DESCRIPTION);
        DESCRIPTIONS.put(SKU_WIDGETS, WIDGETS_DESCRIPTION);
        DESCRIPTIONS.put(SKU_CATEGORY, CATEGORY_DESCRIPTION);
        DESCRIPTIONS.put(SKU_ADDFREE, ADDFREE_DESCRIPTION);

        COUPONS = new ArrayList<>();
    }

    public static String getDescription(String SKU) {
        // Returns null for any SKU that has no entry, including the subscription SKUs, which
        // neither map holds.
        return DESCRIPTIONS.get(SKU);
    }

    public static String getTitle(String SKU) {
        return TITLE.get(SKU);
    }

    public static List<String> getSKUS() {
        // Returns the internal list itself, so a caller that changes it changes it for every later
        // caller.
        return SKUS;
    }

    public static boolean isDevCoupon(String couponCode) {
        // This is an exact, case-sensitive match against COUPONS, which the static block creates
        // empty.
        if (COUPONS.contains(couponCode)) {
            return true;
        }

        return false;
    }

    public static void setConnectedAppStore(Context context, String appStore) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Stored under CONNECTED_STORE. RateMyApp reads the value back to decide where to send the
        // user to rate the app.
        editor.putString(CONNECTED_STORE, appStore);
        editor.apply();
    }

    public static String getConnectedAppStore(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null until setConnectedAppStore has run once on this install.
        return sharedPreferences.getString(CONNECTED_STORE, null);
    }

    public static boolean getIsUnitsAllowed() {
        // When IAPStore reports premium, units are allowed. Otherwise only installs on or before
        // UNIT_DATE qualify; the equals check adds that day itself, which isBefore leaves out.
        if (IAPStore.getInstance().isPremium()) {
            return true;
        } else if (HabbitsApp.getInstallDate().isBefore(UNIT_DATE)
                || HabbitsApp.getInstallDate().equals(UNIT_DATE)) {
            return true;
        } else {
            return false;
        }
    }
}
