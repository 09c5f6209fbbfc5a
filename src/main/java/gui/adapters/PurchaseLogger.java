/*
 * Reports a completed in-app purchase to two analytics services, Answers and Google Analytics
 * enhanced ecommerce. logProductPurchased reads the currency and price from the purchase's JSON
 * data through the two helpers, which fall back to "USD" and 0 when parsing fails, then sends one
 * purchase record to each service. Any exception while building or sending is caught and only
 * logged, so a purchase flow calling this never sees it.
 */
package gui.adapters;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.PurchaseEvent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import core.application.HabbitsApp;
import core.math.Calculator;
import core.misc.Profiler;

import java.math.BigDecimal;
import java.util.Currency;

import org.json.JSONObject;
import org.solovyev.android.checkout.Purchase;

public class PurchaseLogger {

    /**
     * Reads price_currency_code from the raw purchase JSON; a parse failure or a missing key makes
     * getString throw, and the fallback "USD" is returned instead.
     */
    public static String getCurrencyCode(Purchase p) {

        String price_currency;

        try {
             price_currency = new JSONObject(p.data).getString("price_currency_code");
        } catch (Exception e) {
            Profiler.log("Error parsing price : " + e.toString());
            price_currency = "USD";
        }

        return price_currency;

    }

    private static double getPrice(Purchase p) {

        double price;
        try {
            // The price_amount_micros field is returned as read, with no scaling, and both callers
            // use that raw number as the price.
            price = new JSONObject(p.data).getDouble("price_amount_micros");
        } catch (Exception e) {
            Profiler.log("Error parsing price : " + e.toString());
            price = 0L;
        }

        return price;

    }

    public static void logProductPurchased(Purchase p) {

        try {

            // Answers : Log purchase
            String currencyCode = getCurrencyCode(p);
            double price = getPrice(p);
            // Revenue is the valueFromPercentage(70, price) share and tax is set below to price
            // minus that share, so revenue and tax sent to Google Analytics always add up to the
            // full price.
            double priceAfterTaxUSD = Calculator.valueFromPercentage(70, price);

            // Track using Answers
            PurchaseEvent event = new PurchaseEvent();
            event.putItemPrice(BigDecimal.valueOf(price));
            // Currency.getInstance throws for a code it does not recognise; the outer catch then
            // logs the failure before anything has been sent to either service.
            event.putCurrency(Currency.getInstance(currencyCode));
            event.putItemName("Premium");
            event.putItemId("premium");
            event.putSuccess(true);
            event.putCustomAttribute("App_Version", HabbitsApp.getInstance().getVersion());
            event.putCustomAttribute("Days_Installed", HabbitsApp.getInstance().getDaysInstalled());
            event.putCustomAttribute("Android_Version", HabbitsApp.getInstance().getSystemVersionName());
            Answers.getInstance().logPurchase(event);


            // Track using GA EComm
            Product product = new Product().setId("premium")
                    .setName("Premium In-App")
                    .setCategory("In-App")
                    .setBrand("Google")
                    .setVariant("one_time")
                    .setPrice(price)
                    .setQuantity(1);

            Tracker tracker = HabbitsApp.getTracker();

            ProductAction action = new ProductAction(ProductAction.ACTION_PURCHASE)
                    .setTransactionId(p.orderId)
                    .setTransactionAffiliation("Play Store")
                    .setTransactionRevenue(priceAfterTaxUSD)
                    .setTransactionTax(price - priceAfterTaxUSD);

            HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder()
                    .addProduct(product)
                    .setProductAction(action);
            // The screen name is set on the shared tracker before the send so the hit carrying the
            // product action is recorded under "transaction"; the value stays on that tracker for
            // its later hits.
            tracker.setScreenName("transaction");
            tracker.send(builder.build());

            Profiler.log("Logged purchase successfully");

        } catch (Exception e) {
            Profiler.log("Unable to log purchase");
        }

    }
}
