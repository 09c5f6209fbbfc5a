/*
 * Receives callbacks from the in-app billing library. A purchase is logged to analytics and turns
 * premium on. Errors are logged, and when an exception is supplied they are also broadcast as a
 * sticky event. Initialization starts background loading of purchases and product listings.
 */
package gui.adapters;

import android.os.AsyncTask;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import core.application.HabbitsApp;
import core.async.LoadPurchaseListingDetailsTask;
import core.async.LoadPurchasesTask;
import core.misc.Profiler;

import gui.events.PurchaseErrorEvent;

import org.greenrobot.eventbus.EventBus;

public class BillingHandler implements BillingProcessor.IBillingHandler
{

	@Override public void onProductPurchased(String productId, TransactionDetails details)
	{
		if(details!=null)
		{
			String orderId = details.purchaseInfo.purchaseData.orderId;
			HabbitsApp.getInstance().getAnalytics().logPurchase(orderId);
		}else
		{
			// A fixed placeholder keeps the purchase logged when the library supplies no details.
			HabbitsApp.getInstance().getAnalytics().logPurchase("null_purchase_id");
		}
		IAPStore.getInstance().setPremium(true);
	}

	@Override public void onPurchaseHistoryRestored()
	{
		Profiler.log("Purchase history restored");
	}


	@Override public void onBillingError(int errorCode, Throwable e)
	{
		if(e!=null)
		{
			HabbitsApp.getInstance().getAnalytics().logBillingError(e.getMessage());
			// Posted sticky so that a subscriber registering after the error still receives it.
			EventBus.getDefault().postSticky(new PurchaseErrorEvent(e.getMessage()));
			Profiler.log("Billing error" + e.getMessage());
		}else
		{
			HabbitsApp.getInstance().getAnalytics().logBillingError(Integer.toString(errorCode));
			Profiler.log("Billing error" + errorCode);
		}
	}

	@Override public void onBillingInitialized()
	{
		Profiler.log("Billing initialized");
		// Both tasks share the serial executor, so listing details start loading only after the
		// purchases task finishes.
		new LoadPurchasesTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
		new LoadPurchaseListingDetailsTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
	}
}
