/*
 * Tracks in-app purchase ownership for the two products and exposes their store listing details.
 * Ownership flags live in a static map shared by every instance: setPurchaseStatus writes them,
 * also saving to PremiumCache and clearing any free grant when the status is true, while
 * getPurchaseStatus and isAtleastOnePremium read them. Price, title and description come from a
 * static Inventory that stays null, making those getters return null, until setInventory is
 * called. The purchase flow and the dialogs cast the stored context to Activity, so that context
 * must be an Activity for them.
 */
package gui.premium;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.securepreferences.SecurePreferences;

import core.misc.Profiler;
import core.misc.dates.LocalDateHelper;
import core.natives.LocalDate;

import gui.activities.PurchaseActivity;
import gui.fragments.AdDialog;
import gui.fragments.CouponDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.onepf.oms.OpenIabHelper;
import org.onepf.oms.appstore.googleUtils.Inventory;
import org.onepf.oms.appstore.googleUtils.Purchase;
import org.onepf.oms.appstore.googleUtils.SkuDetails;

//Implementation of PurchaseHelper for google store
public class StorePurchaseHelper implements PurchaseHelper{

    public static final int VIDEO_DAYS = 4;
    public static final int BANNER_DAYS = 3;
    public static final int APPWALL_DAYS = 2;
    /**
     * Static, so every instance sees the same flags; both products start as false, so they read as
     * not owned until the store reports otherwise.
     */
    private static final Map<String,Boolean> PURCHASES = new HashMap<>();//both skus as keys
    private static Map<String,String> PRICES = new HashMap<>();
    /**
     * Shared by all instances and replaced whole by setInventory.
     */
    private static Inventory INVENTORY =null;

    static
    {
        PURCHASES.put("premium",false);
        PURCHASES.put("add_free",false);
        PRICES.put("premium"," ");
        PRICES.put("add_free"," ");
    }

    private PremiumCache mCache;
    private Context mContext;
    private FreeStore mFreeStore;

    public StorePurchaseHelper(Context con)
    {
        // The default free store keeps its grants in SecurePreferences on the same context.
        this(con,new LocalFreeStore(new SecurePreferences(con)));
    }

    public StorePurchaseHelper(Context con,FreeStore store)
    {
        mContext = con;
        mFreeStore = store;
        mCache = new PremiumCache(mContext);
    }

    @Override
    public void showPurchaseScreen(OpenIabHelper mHelper, Activity from)
    {
        Intent purchaseIntent = new Intent(from,PurchaseActivity.class);
        from.startActivity(purchaseIntent);
    }

    @Override
    public synchronized void setPurchaseStatus(String sku,boolean status)
    {
        // The in-memory map is updated before the persisted cache, so a later getPurchaseStatus in
        // this process sees the new value at once.
        PURCHASES.put(sku,status);
        mCache.setPremium(sku,status);
        if(status)//cant unpremium for lack of payment
            clearFreeStorePremium(sku);
    }

    private void clearFreeStorePremium(String sku)
    {
        mFreeStore.clearPremium(sku);
    }

    @Override
    public synchronized boolean getPurchaseStatus(String sku)
    {
        // Answers only from the in-memory map, not from the cache or the free store.
        return getIsPremiumFromStore(sku);
    }

    @Override
    public void startPurchase(final String SKU, int requestCode, OpenIabHelper mHelper)
    {
        // When the helper is not set up, nothing is launched and the caller gets no signal.
        if (IAPurchaseCallBack.isHelperSetup())
        {
            IAPurchaseCallBack helper = new IAPurchaseCallBack(mContext, mHelper, StorePurchaseHelper.this);
            // This cast sits outside the try, so a non-Activity context throws ClassCastException
            // to the caller instead of being logged.
            Activity act = (Activity) mContext;
            try
            {
                // Any exception from launching is logged and swallowed; the outcome of a started
                // purchase arrives through the IAPurchaseCallBack, which holds this helper.
                mHelper.launchPurchaseFlow(act, SKU, requestCode, helper);
            }
            catch(Exception e)
            {
                Profiler.log("Cannot start the purchase flow");
            }
        }
    }

    @Override
    public void startFreeFlow(int whichOne,String sku)
    {
        boolean show = false;
        int daysToAdd=0;
        if(show)
        {
                giveFreePremium(sku, LocalDateHelper.createDate().addDays(daysToAdd));
        }
    }

    public Activity getActivity()
    {
        // Returns null for application or service contexts, so callers must check.
        if(mContext instanceof Activity)
            return (Activity) mContext;
        else
            return null;
    }

    @Override
    public void giveFreePremium(String sku,LocalDate date)
    {
        mFreeStore.setPremium(sku, date);
    }

    @Override
    public String getPrice(String sku)
    {
        String ret = null;
        // Null results from a missing inventory or an unknown sku flow straight back to the
        // caller.
        if(INVENTORY!=null) {
            SkuDetails details = INVENTORY.getSkuDetails(sku);
            if (details != null)
                ret = details.getPrice();
        }
        return ret;
    }

    @Override
    public void setInventory(Inventory inv)
    {
        INVENTORY = inv;
    }

    public static Inventory getInventory()
    {
        return INVENTORY;
    }

    @Override
    public List<String> getSKUS()
    {
        return PurchaseData.getSKUS();
    }

    @Override
    public String getPurchaseName(String sku)
    {
        String ret = null;
        if(INVENTORY!=null)
        {
            SkuDetails details = INVENTORY.getSkuDetails(sku);
            if (details != null)
                ret = details.getTitle();
        }
        return ret;
    }

    @Override
    public String getPurchaseDesc(String sku)
    {
        String ret = null;
        if(INVENTORY!=null)
        {
            SkuDetails details = INVENTORY.getSkuDetails(sku);
            if (details != null)
                ret = details.getDescription();
        }
        return ret;
    }

    private boolean getIsPremiumFromStore(String sku)
    {
        // The containsKey guard keeps a missing sku from unboxing a null Boolean, which would
        // throw NullPointerException.
        if(PURCHASES.containsKey(sku))
        {
            return PURCHASES.get(sku);
        }
        return false;
    }

    public void setFreeStore(FreeStore freeStore)
    {
        mFreeStore = freeStore;
    }

    @Override
    public boolean isAtleastOnePremium(List<String> SKUs)
    {
        boolean ret = false;

        // Stops at the first owned sku; an empty list returns false.
        for(String sku:SKUs)
        {
            if(getIsPremiumFromStore(sku))
            {
                ret = true;
                break;
            }
        }

        return ret;
    }

    public void showCouponDialog(String sku)
    {
        CouponDialog dialog = new CouponDialog();
        dialog.setSKU(sku);
        dialog.show(((Activity)mContext).getFragmentManager(),"coupon dialog");
    }

    @Override
    public void showAdDialog(String sku)
    {
        AdDialog picker = new AdDialog();
        picker.setPurchaseHelper(StorePurchaseHelper.this);
        picker.setSKU(sku);
        // The dialog handles its own item clicks and reaches back to this helper through
        // setPurchaseHelper.
        picker.setOnItemClickListener(picker);
        picker.show(((Activity) mContext).getFragmentManager(), "AD_DIALOG");
    }

    @Override
    public double getPrice(Purchase info)
    {
        double price = 0;
        try
        {
            String jsonData = info.getOriginalJson();
            JSONObject json = new JSONObject(jsonData);
            // The raw micros value is returned undivided, so 990000 means 0.99 in the currency
            // unit; any parse failure leaves 0.
            price = json.getDouble("price_amount_micros");//price in micros
        }
        catch(Exception ex)
        {
            Profiler.log("Error parsing price : " + ex.toString());
        }
        return price;
    }

    @Override
    public String getCurrencyCode(Purchase info)
    {
        // Returned unchanged when the JSON cannot be parsed or lacks the currency field.
        String currencyCode = "USD";
        try
        {
            String jsonData = info.getOriginalJson();
            JSONObject json = new JSONObject(jsonData);
            currencyCode = json.getString("price_currency_code");
        }
        catch(Exception ex)
        {
            Profiler.log("Error parsing price : " + ex.toString());
        }
        return currencyCode;
    }
}
