/*
 * Runs as a foreground service that loads all purchases and the "premium" in-app SKU through the
 * app's shared Checkout instance and hands the result to IAPStore. Each start posts a
 * minimum-priority ongoing notification, starts Checkout and requests an inventory load; the
 * callback passes the products on, then stops Checkout and the service on the main thread. A
 * separate thread stops the service after ten minutes in case the load never reports back, and any
 * exception during setup stops it at once.
 */
package gui.services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import core.application.HabbitsApp;
import core.misc.Profiler;

import gui.adapters.IAPStore;

import java.util.concurrent.TimeUnit;

import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;

/**
 * Loads purchase data in the background.
 */
public class CacheService extends Service{
    private Checkout checkout;
    private Inventory mInventory;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Profiler.log("Cache service started");

        Notification foreground = new NotificationCompat.Builder(this, "background_service_channel")
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .build();

        // Foreground status is taken before the Checkout work begins, so the service is in the
        // foreground while the inventory load is pending.
        startForeground(1, foreground);


        try {

            checkout = HabbitsApp.getInstance().getCheckout();
            checkout.start();
            mInventory = checkout.makeInventory();
            mInventory.load(
                    Inventory.Request.create()
                            .loadAllPurchases()
                            .loadSkus(ProductTypes.IN_APP, "premium"),
                    new InventoryCallback(this));

            // Close after ten minutes to ensure service doesn't remain open forever
            new Thread(new Runnable() {
                @Override
                public void run() {
                     try {
                         // stopSelf runs after ten minutes whether or not the load has already
                         // finished; an interrupt during the sleep skips the call entirely.
                         TimeUnit.MINUTES.sleep(10);
                         stopSelf();
                     } catch (InterruptedException e) {

                     }
                }
            }).start();

        }catch (Exception e) {
            Profiler.logException(e);
            stopSelf();
        }



        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Being an inner class, it reaches the enclosing service's checkout field directly, while the
     * stored service reference is what it stops.
     */
    private class InventoryCallback implements Inventory.Callback {
        private final CacheService mService;

        public InventoryCallback(CacheService service) {
            this.mService = service;
        }

        @Override
        public void onLoaded(Inventory.Products products) {
            IAPStore.getInstance().onPurchaseDataLoaded(products);
            // Stopping Checkout and the service is posted to the main looper, so it runs after
            // onLoaded returns and on the main thread whichever thread delivered the callback.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    checkout.stop();
                    mService.stopSelf();
                }
            });

        }
    }
}
