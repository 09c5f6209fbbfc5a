/*
 * Handles a widget click by first running a billing setup and inventory query, then opening a
 * habit screen once the query callback reports done. The incoming intent is kept in mIntent so
 * that done can read its _id extra. If the widgets product is premium, the click opens the
 * week-update proxy activity, otherwise the habit detail activity. An id of -1 opens nothing.
 */
package gui.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import core.util.IabHelper;
import core.util.Security;

import gui.activities.HabitDetailActivity;
import gui.activities.WidgetProxyWeekUpdateActivity;
import gui.interfaces.IAPQueryDoneListener;
import gui.premium.IAPStore;
import gui.premium.PlayStoreIAPurchaseCallBack;
import gui.premium.PlayStorePurchaseHelper;
import gui.premium.PurchaseHelper;

public class WidgetClickListenerService extends IntentService implements IAPQueryDoneListener {


  private Intent mIntent;

  public WidgetClickListenerService() {
    super("WidgetClickListenerService");
  }

  @Override
  protected void onHandleIntent(Intent intent) {

    if (intent != null) {
      mIntent = intent;
      // The callback calls done when setup fails or a non-null inventory arrives, so in those
      // cases a screen still opens.
      IabHelper iabHelper = new IabHelper(getApplicationContext(), Security.getLicenseKey());
      PurchaseHelper purchaseHelper = new PlayStorePurchaseHelper(getApplicationContext());
      PlayStoreIAPurchaseCallBack playStoreIAPurchaseCallBack = new PlayStoreIAPurchaseCallBack(getApplicationContext(), iabHelper, purchaseHelper);
      playStoreIAPurchaseCallBack.setIAPQueryDoneListener(this);
      iabHelper.startSetup(playStoreIAPurchaseCallBack);
    }
  }

  public void showDialog(Context context, Intent intent) {
    if (new IAPStore(context).isPremium("widgets")) {
      Intent i = new Intent(context, WidgetProxyWeekUpdateActivity.class);
      long id = intent.getLongExtra("_id", -1);
      i.putExtra("_id", id);

      // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
      // context rather than from an Activity.
      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      if (id != -1) {
        context.startActivity(i);
      }
    } else {
      Intent i = new Intent(context, HabitDetailActivity.class);
      long id = intent.getLongExtra("_id", -1);
      i.putExtra("_id", id);

      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      if (id != -1) {
        context.startActivity(i);
      }
    }

  }

  @Override
  public void done() {
    showDialog(getApplicationContext(),mIntent);
  }
}
