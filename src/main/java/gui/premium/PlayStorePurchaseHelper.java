/*
 * Tracks which products are owned and starts paid or ad-based free flows for them. Store ownership
 * lives in a static SKU-to-flag map that the billing callback fills through setPurchaseStatus. The
 * store inventory is also held statically and answers price, title and description lookups. Button
 * clicks go either to startPurchase, which launches billing with a fresh callback bound to this
 * helper, or to an ad dialog given this helper and the SKU. A displayed ad grants a time-limited
 * entry in the FreeStore, which a later store purchase clears. Because the map and inventory are
 * static, every instance sees the same state.
 */
package gui.premium;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.lorridex.habitslib.R;
import com.securepreferences.SecurePreferences;

import core.database.DBContract;
import core.misc.LocalDate;
import core.util.IabHelper;
import core.util.Inventory;
import core.util.SkuDetails;

import gui.activities.PurchaseActivity;
import gui.advertising.AdProviders;
import gui.fragments.AdDialog;
import gui.fragments.CouponDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wrapper class for purchases, calling right component to start purchase flow.
 * Components like Activity etc, interact with this kind of classes while
 * starting and completing purchase.
 * 
 */
public class PlayStorePurchaseHelper implements View.OnClickListener,PurchaseHelper {


  /**
   * Days of free premium granted per ad type in startFreeFlow: the app wall grants 2, a banner 3
   * and a video 4.
   */
  public static final int APPWALL_DAYS = 2;
  public static final int BANNER_DAYS = 3;
  public static final int VIDEO_DAYS = 4;

  /**
   * Seeded with false for the two known SKUs; other SKUs enter only through setPurchaseStatus, and
   * getIsPremiumFromStore treats absent ones as false.
   */
  private final static Map<String, Boolean> PURCHASES = new HashMap<String, Boolean>();

  private static Map<String,String> PRICES = new HashMap<String,String>();

  static {
    PURCHASES.put("premium", false);
    PURCHASES.put("add_free", false);

    PRICES.put("premium", " ");
    PRICES.put("add_free", " ");
  }

  /**
   * Static, so an inventory loaded through any instance serves lookups for all of them; it stays
   * null until the first successful query.
   */
  private static Inventory INVENTORY = null;

  private Context mContext;

  private FreeStore mFreeStore;

  public PlayStorePurchaseHelper(Context context) {
    this(context, new LocalFreeStore(new SecurePreferences(context)));
  }

  public PlayStorePurchaseHelper(Context context, FreeStore freeStore) {
    mContext = context;
    mFreeStore = freeStore;
  }

  @Override
  public void showPurchaseScreen(IabHelper iap) {
    // Casts the context, so this helper must be built with an Activity before this or
    // startPurchase is used; any other context makes the cast throw ClassCastException.
    Activity activity = (Activity) mContext;
    Intent i = new Intent(activity, PurchaseActivity.class);
    activity.startActivity(i);
  }

  @Override
  synchronized public void setPurchaseStatus(String sku, boolean status) {
    PURCHASES.put(sku, status);
    // A store purchase supersedes a free grant, so the SKU's FreeStore entry is cleared; setting
    // false leaves any free grant in place.
    if (status) {
      clearFreeStorePremium(sku);
    }
  }

  private void clearFreeStorePremium(String sku) {
    mFreeStore.clearPremium(sku);
  }

  @Override
  synchronized public boolean getPurchaseStatus(String sku) {
    // Reads only the store map, not the free grants held in mFreeStore.
    boolean isPurchasedFromStore = getIsPremiumFromStore(sku);

    return isPurchasedFromStore;
  }

  @Override
  public void startPurchase(String sKU, int requestCode, IabHelper iap) {
    // Does nothing if billing setup has not finished, so a press before setup is ignored.
    if (iap.isSetup()) {
      PlayStoreIAPurchaseCallBack iaPurchaseCallBack = new PlayStoreIAPurchaseCallBack(
          mContext, iap, this);
      Activity activity = (Activity) mContext;
      iap.launchPurchaseFlow(activity, sKU, requestCode, iaPurchaseCallBack);
    }

  }

  @Override
  public void onClick(View v) {
    String sku = (String) v.getTag(R.id.SKU_NAME);
    if (v.getId() == R.id.btn_purchase) {
      Map<String, String> events =null;
      if(sku.equals("premium")) {
           events = MapBuilder
              .createEvent("Premium", "reminder_purchase_press", null, null)
              .build();

      }else if(sku.equals("add_free")){
             events = MapBuilder
              .createEvent("Premium", "addFree_purchase_press", null, null)
              .build();
      }else if(sku.equals("category")){
        events = MapBuilder
            .createEvent("Premium", "category_purchase_press", null, null)
            .build();
      }
      EasyTracker.getInstance(mContext).send(events);
      // mHelper must be set through setIabHelper first, because startPurchase calls isSetup on it.
      startPurchase(sku, 4850, mHelper);
    } else if (v.getId() == R.id.btn_free) {
      // The free button opens an AdDialog that is handed this helper and the SKU read from the
      // button's tag.
      AdDialog adDialog = new AdDialog();
      adDialog.setPurchaseHelper(this);
      Activity activity = (Activity) mContext;
      adDialog.setSKU(sku);
      adDialog.setOnItemClickListener(adDialog);
      adDialog.show(activity.getFragmentManager(), "AD_DIALOG");
    }
  }

  private IabHelper mHelper;

  @Override
  public void startFreeFlow(int ADtype, String mSku) {
    // The ad type picks both the display call and the grant length; for example, type 2 shows a
    // banner and, if it appears, grants premium until today plus BANNER_DAYS, three days from now.
    // A type not listed shows nothing and grants nothing.
    boolean adDisplayed = false;
    int numOfDays = 0;
    Map<String, String> events = null;
    // 1: video, 2: banner, 3: offers wall
    switch (ADtype) {
      case 1:
        Log.i(DBContract.APP_TAG, "Showing Video");
        adDisplayed = AdProviders.displayAd(1);
        numOfDays = VIDEO_DAYS;

        events = MapBuilder
            .createEvent("Freemium", "Video", "video_seleted", null)
            .build();

        // Only the video path tells the user when nothing was shown; a banner or offer wall that
        // fails just grants nothing.
        if (!adDisplayed) {
          complain("Your video is still downloading,try after some time");
        }
        break;
      case 2:
        Log.i(DBContract.APP_TAG, "Showing Banner");
        Activity activity = getActivity();
        adDisplayed = AdProviders.displayBanner(5, activity);
        numOfDays = BANNER_DAYS;
        events = MapBuilder
            .createEvent("Freemium", "Banner", "banner_seleted", null)
            .build();
        break;
      case 3:
        Log.i(DBContract.APP_TAG, "Showing Offers");
        adDisplayed = AdProviders.displayOffer(4);
        numOfDays = APPWALL_DAYS;
        events = MapBuilder
            .createEvent("Freemium", "APPWALLL", "appwall_seleted", null)
            .build();
        break;
    }
    EasyTracker.getInstance(mContext).send(events);
    if (adDisplayed) {
      // The grant is stored as an expiry date computed from today's local date, not as a number of
      // days.
      giveFreePremium(mSku, new LocalDate().plusDays(numOfDays));
    }
  }

  private void complain(String message) {
    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
    builder.setMessage(message);
    builder.setPositiveButton("Ok", null);
    builder.show();
  }

  public Activity getActivity() {
    // Unlike the casts elsewhere, this returns null when the context is not an Activity.
    return (mContext instanceof Activity) ? (Activity) mContext : null;
  }

  @Override
  public void giveFreePremium(String mSku, LocalDate date) {
    mFreeStore.setPremium(mSku, date);
  }

  @Override
  public String getPrice(String sku) {
    String price = null;
    // Returns null until an inventory has been stored, or when the SKU has no details in it.
    if (INVENTORY != null) {
      SkuDetails details = INVENTORY.getSkuDetails(sku);
      if(details!=null){
        price = details.getPrice();
      }
    }
    return price;
  }

  @Override
  @SuppressLint("ValidFragment")
  public void setInventory(Inventory inv) {
    // Replaces the shared inventory for every instance.
    INVENTORY = inv;

  }

  public static Inventory getInventory() {
    return INVENTORY;
  }

  @Override
  public ArrayList<String> getSKUS() {
    return PurchaseData.getSKUS();
  }

  @Override
  public String getPurchaseName(String sku) {
    String name = null;
    if (INVENTORY != null) {
      // A sku without details in the loaded inventory gives null, as in getPurchaseDesc.
      SkuDetails details = INVENTORY.getSkuDetails(sku);
      if (details != null) name = details.getTitle();
    }
    return name;
  }

  @Override
  public String getPurchaseDesc(String sku) {
    String desc = null;
    if (INVENTORY != null) {
      SkuDetails details = INVENTORY.getSkuDetails(sku);
      if (details != null) desc = details.getDescription();
    }
    return desc;
  }

  private boolean getIsPremiumFromStore(String sku) {
    // A missing key counts as not purchased, which avoids unboxing a null.
    return PURCHASES.containsKey(sku) ? PURCHASES.get(sku) : false;
  }

  public void setFreeStore(FreeStore freeStore) {
    mFreeStore = freeStore;
  }

  public void setIabHelper(IabHelper helper) {
    mHelper = helper;
  }

  @Override
  public boolean isAtleastOnePremium(List<String> skus) {
    // Returns true at the first SKU owned from the store; an empty list gives false, and free
    // grants are not considered.
    boolean result = true;
    for (String sku : skus) {
      if (getIsPremiumFromStore(sku)) {
        return result;
      }
    }
    result = false;
    return result;
  }

  public void showCouponDialog(String sku) {
    CouponDialog couponDialog = new CouponDialog();
    couponDialog.setSKU(sku);
    // Like showPurchaseScreen, this needs mContext to be an Activity to reach its fragment
    // manager.
    Activity activity = (Activity) mContext;
    couponDialog.show(activity.getFragmentManager(), "coupon dialog");
  }

}
