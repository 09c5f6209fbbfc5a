/*
 * Receives the billing helper's setup, purchase and inventory callbacks and keeps the purchase
 * helper in step with the store. A successful setup sets the shared static setup flag and starts
 * an asynchronous inventory query for the SKUs from PurchaseData, with this same object as the
 * listener. The query result stores the inventory and marks each owned SKU as purchased. A
 * finished purchase marks its SKU purchased and queries again, while failed purchases are logged
 * or shown in a dialog. The optional done listener is told when setup fails or a non-null
 * inventory arrives, but not when the query itself fails.
 */
package gui.premium;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import core.database.DBContract;
import core.util.IabHelper;
import core.util.IabResult;
import core.util.Inventory;
import core.util.Purchase;

import gui.interfaces.IAPQueryDoneListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Call back class used for inventory query and for a particular purchase
 */
public class PlayStoreIAPurchaseCallBack implements
    IabHelper.OnIabSetupFinishedListener, IabHelper.OnIabPurchaseFinishedListener,
    IabHelper.QueryInventoryFinishedListener {

  private Context mContext;
  private IabHelper mHelper;
  private PurchaseHelper mPurchaseHelper;
  private IAPQueryDoneListener mQueryDoneListener;

  public PlayStoreIAPurchaseCallBack(Context context, IabHelper helper,
      PurchaseHelper purchaseHelper) {
    mContext = context;
    mHelper = helper;
    mPurchaseHelper = purchaseHelper;
  }

  /**
   * Static, so it is shared by every instance: one successful setup makes isHelperSetup true for
   * all callbacks until a later setup fails.
   */
  private static boolean mIsSetup;

  public static boolean isHelperSetup() {
    return mIsSetup;
  }

  @Override
  public void onIabSetupFinished(IabResult result) {
    if (result.isSuccess()) {
      mIsSetup = true;
      ArrayList<String> moreSkus = PurchaseData.getSKUS();
      // Passing true asks for SKU details as well, which the purchase helper later reads from the
      // stored inventory for prices, titles and descriptions.
      mHelper.queryInventoryAsync(true, moreSkus, this);
    } else {
      mIsSetup = false;
      // Handle failure here.

      // 3: billing unavailable
      if (result.getResponse() == 3) {
        Log.e(DBContract.APP_TAG, result.toString());
      } else {
        Log.e(DBContract.APP_TAG, result.toString());
      }

      // The listener is told on failure too, so a waiting caller such as the widget service still
      // goes on without store data.
      if (mQueryDoneListener != null) {
        mQueryDoneListener.done();
      }
    }
  }

  @Override
  public void onIabPurchaseFinished(IabResult result, Purchase info) {
    if (result.isSuccess()) {

      mPurchaseHelper.setPurchaseStatus(info.getSku(), true);
      // Queries again so the stored inventory reflects the new purchase.
      mHelper.queryInventoryAsync(true, this);
    } else {
      Log.e(DBContract.APP_TAG, result.getMessage());
      // 7: item already owned, 4: item unavailable, 1 and -1005: user cancelled
      if (result.getResponse() == 7) {
        complain("You already own this item.");
      } else if (result.getResponse() == 4) {
        complain("Item is not available for purchase");
      } else if (result.getResponse() == 1
          ) {
        // soft fail purchase was canceled by user
        Log.i(DBContract.APP_TAG, "User cancelled purchase");

      } else if(result.getResponse() == -1005){
        Log.i(DBContract.APP_TAG, "User cancelled purchase");
      }else {

        Log.e(DBContract.APP_TAG, result.getMessage());
      }
    }

  }

  @Override
  public void onQueryInventoryFinished(IabResult result, Inventory inv) {

    // Results that arrive while the static flag says setup has not succeeded are dropped without
    // notifying the done listener.
    if (!isHelperSetup()) {
      return;
    }

    if (mHelper == null) {
      return;
    }

    if (result.isFailure()) {
      // 3: billing unavailable
      if (result.getResponse() == 3) {
        Log.e(DBContract.APP_TAG, "BILLING UNAVAILABLE");
      } else {
        Log.i(DBContract.APP_TAG, result.getMessage());
      }
      return;
    }

    if (inv != null) {
      mPurchaseHelper.setInventory(inv);
      List<String> skus = PurchaseData.getSKUS();
      // Only SKUs found in the inventory are set to true; SKUs not owned keep whatever status they
      // already had, so nothing here resets one to false.
      for (String sku : skus) {
        Purchase premium = inv.getPurchase(sku);
        if (premium != null) {
          mPurchaseHelper.setPurchaseStatus(sku, true);
        }
      }

      if (mQueryDoneListener != null) {
        mQueryDoneListener.done();
      }
    }

  }

  /**
   * Shows the message with a single Ok button that has no action of its own; it is reached only
   * from failed purchases.
   */
  private void complain(String message) {
    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
    builder.setMessage(message);
    builder.setPositiveButton("Ok", null);
    builder.show();
  }

  public void setIAPQueryDoneListener(IAPQueryDoneListener queryDoneListener) {
    mQueryDoneListener = queryDoneListener;

  }

}
