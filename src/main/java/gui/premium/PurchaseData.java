/*
 * Holds the static catalogue for in-app purchases: the sku names, their titles and descriptions,
 * the built-in coupons and the per-store sku maps, all filled once in the static initializer. It
 * also builds the OpenIabHelper with the store keys. It remembers the connected app store in
 * default shared preferences. It decides from premium state and install date whether units may be
 * added.
 */
package gui.premium;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import core.application.HabbitsApp;
import core.misc.dates.LocalDateHelper;
import core.natives.LocalDate;
import core.util.Security;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.onepf.oms.OpenIabHelper;

public class PurchaseData {

    public static final String SKU_PREMIUM_AMAZON = "com.lorridex.habits.sku.premium";
    public static final String SKU_PREMIUM = "premium";
    public static final String SKU_WIDGETS = "widgets";
    public static final String SKU_CATEGORY = "category";
    public static final String SKU_ADDFREE = "add_free";
    public static final int SKU = 1;

    /**
     * Default shared-preferences key that holds the connected store name.
     */
    private static final String CONNECTED_STORE = "CONNECTED_STORE";

    /**
     * Key handed to OpenIab for the SlideMe store in getIapHelper.
     */
    private static final String SLIDEME_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAnnRuMpTvAIGmcmSo14hdP2HX3uAzINW6VWaBpL2VT5liq3MnUpJBQvhX0UGyrrmA8Y40Bp1tkgoXAn68TTWHrR4UXVmz+/2d/nxTIZW6U/cPyFuXL96fKi2wQ1BiLLpzIAq+/ICk387gLoDtBjAy79Mvq0M/q/Gt68KAr9mT8FE5ywVM1BWUfocGCI0O/EKoMbeDkXXK7bxdAEUueh5JAhyMkybjQ9df7LrF5rGXqsZw7t6Pjy+GjwPU4esPXVv2/WPezT/ds1qDjUgUdOhj9YGy1bxOLC2zbblmUFPX0+eN1TyO4Xn/W4UTcbn/bawRTOyS577TclVN5OQfp6HWtQIDAQAB";
    private static final String REMINDERS_DESCRIPTION = "Get the ability to set reminders for individual habits";
    private static final String WIDGETS_DESCRIPTION = "Get the ability to mark days without opening the app.";
    private static final String CATEGORY_DESCRIPTION = "Get the ability to add unlimited categories";
    private static final String ADDFREE_DESCRIPTION = "Remove advertisments,by purchasing this addon";

    private static final String REMINDERS_TITLE = "Reminders";
    private static final String WIDGETS_TITLE = "Widgets";
    private static final String CATEGORY_TITLE = "Category";
    private static final String ADFREE_TITLE = "Advertisments";

    /**
     * Installs on or before this date may add units without premium; see getIsUnitsAllowed.
     */
    private static final LocalDate UNIT_DATE = LocalDateHelper.createDate(11, 12, 2015);

    /**
     * getSKUS hands out the skus in the order they are added here.
     */
    private static final ArrayList<String> SKUS = new ArrayList<>();
    private static Map<String, String> SKUS_GOOGLE;
    private static HashMap<String, String> SKUS_AMAZON;

    private final static HashMap<String, String> TITLE;
    private final static HashMap<String, String> DESCRIPTIONS;
    private final static ArrayList<String> COUPONS;

    static {
        SKUS.add(PurchaseData.SKU_PREMIUM);
        SKUS.add(PurchaseData.SKU_WIDGETS);
        SKUS.add(PurchaseData.SKU_CATEGORY);
        SKUS.add(PurchaseData.SKU_ADDFREE);

        // Google sku ids are the same as the internal names.
        SKUS_GOOGLE = new HashMap<>();
        SKUS_GOOGLE.put(PurchaseData.SKU_PREMIUM, PurchaseData.SKU_PREMIUM);
        SKUS_GOOGLE.put(PurchaseData.SKU_WIDGETS, PurchaseData.SKU_WIDGETS);
        SKUS_GOOGLE.put(PurchaseData.SKU_CATEGORY, PurchaseData.SKU_CATEGORY);
        SKUS_GOOGLE.put(PurchaseData.SKU_ADDFREE, PurchaseData.SKU_ADDFREE);

        SKUS_AMAZON = new HashMap<>();
        // Only the premium sku has an Amazon mapping; the other skus have no entry.
        SKUS_AMAZON.put(PurchaseData.SKU_PREMIUM, PurchaseData.SKU_PREMIUM_AMAZON);


        TITLE = new HashMap<>();
        // The premium sku is shown to users with the reminders title and description.
        TITLE.put(PurchaseData.SKU_PREMIUM, PurchaseData.REMINDERS_TITLE);
        TITLE.put(PurchaseData.SKU_WIDGETS, PurchaseData.WIDGETS_TITLE);
        TITLE.put(PurchaseData.SKU_CATEGORY, PurchaseData.CATEGORY_TITLE);
        TITLE.put(PurchaseData.SKU_ADDFREE, PurchaseData.ADFREE_TITLE);

        DESCRIPTIONS = new HashMap<>();
        DESCRIPTIONS.put(PurchaseData.SKU_PREMIUM, PurchaseData.REMINDERS_DESCRIPTION);
        DESCRIPTIONS.put(PurchaseData.SKU_WIDGETS, PurchaseData.WIDGETS_DESCRIPTION);
        DESCRIPTIONS.put(PurchaseData.SKU_CATEGORY, PurchaseData.CATEGORY_DESCRIPTION);
        DESCRIPTIONS.put(PurchaseData.SKU_ADDFREE, PurchaseData.ADDFREE_DESCRIPTION);

        // Coupons accepted without a server call; CouponVerificationTask grants premium for them
        // locally.
        COUPONS = new ArrayList<>();
        COUPONS.add("Sac31Mar");
        COUPONS.add("dfsdgf74s");

    }

    public static String getDescription(String productCode) {
        // Returns null for a product code that is not in the map.
        return DESCRIPTIONS.get(productCode);
    }

    public static String getTitle(String productCode) {
        return TITLE.get(productCode);
    }

    public static List<String> getSKUS() {
        // Returns the shared list itself, so a caller that changes it changes it for every later
        // caller.
        return SKUS;
    }

    public static boolean isDevCoupon(String coupon) {
        // Exact, case-sensitive match against the built-in list.
        return COUPONS.contains(coupon);
    }


    public static OpenIabHelper getIapHelper(Context context) {
        OpenIabHelper.Options.Builder optionsBuilder = new OpenIabHelper.Options.Builder();
        // Keys are registered per store name; the Google key comes from Security.
        optionsBuilder.addStoreKey(OpenIabHelper.NAME_GOOGLE, Security.getLicenseKey());
        optionsBuilder.addStoreKey(OpenIabHelper.NAME_SLIDEME, PurchaseData.SLIDEME_KEY);

        // Built with the application context, so the helper is given no reference to an activity.
        OpenIabHelper iabHelper = new OpenIabHelper(context.getApplicationContext(), optionsBuilder.build());
        return iabHelper;
    }

    public static void setConnectedAppStore(Context context, String store) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PurchaseData.CONNECTED_STORE, store);
        // apply stores the value asynchronously; RateMyApp reads it back through
        // getConnectedAppStore.
        editor.apply();
    }

    public static String getConnectedAppStore(Context context) {
        String storeName = PreferenceManager.getDefaultSharedPreferences(context).
                getString(PurchaseData.CONNECTED_STORE, null);
        // Null when no store was ever saved. RateActivityStarter then falls back to the Play web
        // listing for rating and skips sharing.
        return storeName;
    }

    /**
     * Units are allowed for premium users and for installs made on or before UNIT_DATE.
     *
     * @return A boolean denoting if a unit can be added depending on parameters
     */
    public static boolean getIsUnitsAllowed() {
        // Check if units are allowed
        IAPStore iapStore = IAPStore.getInstance();

        // Short-circuits: the install date is read only when the store reports no premium, and an
        // install date equal to UNIT_DATE counts as allowed.
        if (iapStore.isPremium() || HabbitsApp.getInstallDate().isBefore(PurchaseData.UNIT_DATE) ||
                HabbitsApp.getInstallDate().equals(PurchaseData.UNIT_DATE))
            return true;

        else
            return false;
    }
}
