/*
 * Shows the premium purchase screen and keeps it in step with the user's premium status from
 * IAPStore. onCreateView binds the views and calls setUpViews, which wires the buy button to a
 * Google Play billing query and then lets setUpPremiumViews pick the layout for the current
 * premium type. Non-premium users see a price read from PreferenceHelper, a struck-through full
 * price and a refresh link that reloads purchases and redraws the screen. Between onStart and
 * onStop the fragment is registered with EventBus and, on the main thread, switches to the
 * purchased state on a premium event or toasts a purchase error.
 */
package gui.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.async.LoadPurchasesTask;
import core.misc.Profiler;
import core.natives.LocalDate;

import gui.adapters.IAPStore;
import gui.events.PremiumStatusUpdated;
import gui.events.PurchaseErrorEvent;
import gui.interfaces.PurchasesLoadedListener;
import gui.misc.helpers.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseFragment extends Fragment {


    private Button mBtnBuy;

    private Button mBtnCancel;
    private TextView mTvPriceFull;
    private TextView mTvPrice;
    private TextView mTvDuration;
    private View mTvDiscount;
    private TextView mTvExpiry;

    private IAPStore mIAPStore;
    private Handler mMainHandler;
    private TextView mTvRefreshPremium;

    public PurchaseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root is not attached here; the fragment returns it
        // and the framework adds it to the container.
        View contentView = inflater.inflate(R.layout.purchase_fragment_layout, null);
        mBtnBuy = (Button) contentView.findViewById(R.id.btn_buy);

        mBtnCancel=(Button)contentView.findViewById(R.id.btn_cancel);

        mTvPriceFull = (TextView) contentView.findViewById(R.id.tv_price_full);
        mTvPrice = (TextView) contentView.findViewById(R.id.tv_price);
        mTvDuration = (TextView) contentView.findViewById(R.id.tv_duration);
        mTvDiscount=contentView.findViewById(R.id.tv_discount);
        mTvExpiry=(TextView)contentView.findViewById(R.id.tv_expiry);
        mTvRefreshPremium=(TextView)contentView.findViewById(R.id.tv_refresh);

        mIAPStore = HabbitsApp.getIAPStore();
        setUpViews();

        mMainHandler = new Handler(getActivity().getMainLooper());

        return contentView;
    }

    private void setUpViews() {

        // Adds the strike-through flag to the existing paint flags with a bitwise OR, so other
        // flags on the full-price label are kept.
        mTvPriceFull.setPaintFlags(mTvPriceFull.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        mBtnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Queries Play for the single in-app product "premium"; the response arrives
                    // later in the listener, which starts the purchase flow.
                    List<String> skuList = new ArrayList<String>();
                    skuList.add("premium");
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    HabbitsApp.getInstance().getBillingClient().querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {

                                    // Process the result
                                    int responseCode = billingResult.getResponseCode();
                                    // Code 0 is BillingResponseCode.OK; only then, and with at
                                    // least one result, is the billing flow launched with the
                                    // first returned product.
                                    if (responseCode == 0) {
                                        if (skuDetailsList.size() > 0) {
                                            SkuDetails skuDetails = skuDetailsList.get(0);
                                            BillingFlowParams flowParams =
                                                    BillingFlowParams.newBuilder()
                                                            .setSkuDetails(skuDetails)
                                                            .build();
                                            HabbitsApp.getInstance().getBillingClient().launchBillingFlow
                                                    (getActivity(), flowParams);

                                            if (responseCode != BillingClient.BillingResponseCode.OK) {
                                                throw new IllegalArgumentException(billingResult.getDebugMessage());
                                            }
                                        } else {
                                            throw new IllegalArgumentException("No sku details received on querying Google Play");
                                        }


                                    }
                                }
                            });
                } catch (Exception e) {
                    // Covers failures raised while building and sending the query; they are logged
                    // and their message is shown as a short toast.
                    Profiler.logException(e);
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();

                }

            }
        });


        setUpPremiumViews();

    }

    /**
     * Picks the layout from getPremiumType: a free grant shows its expiry while keeping the price
     * views visible, a one-time purchase hides them, and either subscription also shows its expiry
     * and the cancel button.
     */
    public void setUpPremiumViews() {

        if (IAPStore.getInstance().isPremium()) {
            if(IAPStore.getInstance().getPremiumType()==IAPStore.FREEMIUM){
                LocalDate expDate=IAPStore.getInstance().getExpiryDate();
                String expiryDateString="Expires : ";
                // Builds text of the form "Expires : day-month-year" from the expiry date's
                // fields, without zero padding.
                expiryDateString=expiryDateString+Integer.toString(expDate.getDayOfMonth())+"-"+Integer.toString(expDate.getMonth())
                +"-"+Integer.toString(expDate.getYear());
                mTvExpiry.setText(expiryDateString);

                mTvExpiry.setVisibility(View.VISIBLE);
                mTvDiscount.setVisibility(View.VISIBLE);
                mTvPriceFull.setVisibility(View.VISIBLE);
                mTvPrice.setVisibility(View.VISIBLE);
                mTvDuration.setVisibility(View.VISIBLE);
                mBtnBuy.setText("Premium Activated");

            }
            else if(IAPStore.getInstance().getPremiumType()==IAPStore.PREMIUM){
                updateStateForPurchased(false);
            }

            else if(IAPStore.getInstance().getPremiumType()==IAPStore.SUBSCRIPTION_YEARLY){
                updateStateForPurchased(true);
                activateCancel();
            }
            else if(IAPStore.getInstance().getPremiumType()==IAPStore.SUBSCRIPTION_MONTHLY){
                updateStateForPurchased(true);
                activateCancel();
            }

        } else {

            // Not premium: shows the stored price, the derived full price and the refresh link.
            String price = PreferenceHelper.getPremiumPrice();
            Profiler.log("Premium price is: "+price);
            mTvPrice.setText(price);
            // Full price shown struck through is derived from the store price
            String fullPrice=getFullPrice(price);
            mTvPriceFull.setText(fullPrice);
            activateTapToRefresh();
        }
    }

    public void activateConsume(){
        mBtnBuy.setText("Consume");
        mBtnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Shows the cancel button, which opens the store's subscription management page through an
     * ACTION_VIEW intent; a failure to start it is only logged.
     */
    public void activateCancel(){
        mBtnCancel.setVisibility(View.VISIBLE);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Intent intent=new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions"));
                    startActivity(intent);
                } catch (Exception e) {
                    Profiler.logException(e);
                }
            }
        });
    }

    /**
     * Each tap shows a progress message and runs a LoadPurchasesTask; when it reports done, its
     * message replaces the label and setUpPremiumViews redraws the screen from the refreshed
     * status.
     */
    public void activateTapToRefresh(){
        mTvRefreshPremium.setVisibility(View.VISIBLE);
        mTvRefreshPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvRefreshPremium.setText("Refreshing premium status...");

                LoadPurchasesTask loadPurchasesTask=new LoadPurchasesTask();
                loadPurchasesTask.setDoneCallBack(new PurchasesLoadedListener() {
                    @Override
                    public void onLoadDone(final String message) {
                        mTvRefreshPremium.setText(message);
                        setUpPremiumViews();
                    }
                });
                // SERIAL_EXECUTOR runs queued tasks one at a time, so repeated taps are processed
                // in order rather than concurrently.
                loadPurchasesTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

            }
        });
    }

    /**
     * Hides every price view and disables the buy button by clearing its listener; for a
     * subscription it shows the expiry of whichever subscription getPremiumType reports, or an
     * empty visible label if it reports neither.
     */
    public void updateStateForPurchased(boolean subscription){
        mTvPriceFull.setVisibility(View.GONE);
        mTvExpiry.setVisibility(View.GONE);
        mTvPrice.setVisibility(View.GONE);
        mTvDiscount.setVisibility(View.GONE);
        mTvDuration.setVisibility(View.GONE);
        mBtnBuy.setText("Premium Activated");
        if(subscription){
            int premiumType=IAPStore.getInstance().getPremiumType();
            String expiryDateString="";
            if(premiumType==IAPStore.SUBSCRIPTION_YEARLY){
                LocalDate expDate=IAPStore.getInstance().getYearlySubscriptionExpiryDate();
               expiryDateString="Expires : ";
                expiryDateString=expiryDateString+Integer.toString(expDate.getDayOfMonth())+"-"+Integer.toString(expDate.getMonth())
                        +"-"+Integer.toString(expDate.getYear());
            }
            else if(premiumType==IAPStore.SUBSCRIPTION_MONTHLY){
                LocalDate expDate=IAPStore.getInstance().getMonthlySubscriptionExpiryDate();
                expiryDateString="Expires : ";
                expiryDateString=expiryDateString+Integer.toString(expDate.getDayOfMonth())+"-"+Integer.toString(expDate.getMonth())
                        +"-"+Integer.toString(expDate.getYear());
            }
            mTvExpiry.setText(expiryDateString);
            mTvExpiry.setVisibility(View.VISIBLE);
        }

        mBtnBuy.setOnClickListener(null);
    }

    /**
     * Derives the struck-through price as 1.4 times the numeric part of the store price and reuses
     * the non-numeric rest as the symbol. Example: "$4.99" gives 4.99 * 1.4 = 6.986, formatted as
     * "Full price - $6.99". If parsing fails, as for a price with no digits, the defaults 8.99 and
     * "$" give "Full price - $8.99".
     */
    public String getFullPrice(String price){
        double fullPriceValue=8.99;
        String symbol="$";
        String fullPrice="";
        try {
            String priceValue = price.replaceAll("[^0-9\\.]", "");
            double priceDouble = Double.parseDouble(priceValue);
            fullPriceValue = priceDouble * 1.4;
            // Removes digits and dots, leaving the currency sign plus any other characters such as
            // spaces, so "US$ 4.99" yields "US$ ".
            symbol = price.replaceAll("[0-9\\.]", "");

        } catch (Exception ex) {
            Profiler.logException(ex);
        }
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale is.
        fullPrice=String.format(Locale.ENGLISH,"%.2f",fullPriceValue);
        fullPrice="Full price - "+symbol+fullPrice;
        return fullPrice;
    }

    @Override
    public void onStart() {
        // Registration pairs with unregister in onStop; events posted while stopped are not
        // delivered here, and because the subscriber methods are not marked sticky, earlier sticky
        // events are not replayed on registration.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    // This method will be called when a PremiumStatusUpdated event is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PremiumStatusUpdated event) {
        // Any premium event is shown as a one-time purchase, so the expiry label is hidden even
        // when a subscription triggered it; a false status changes nothing on screen.
        if (event.isPremium) {
            updateStateForPurchased(false);
            mTvExpiry.setVisibility(View.GONE);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PurchaseErrorEvent event) {
        // Shows the error text for a long duration; it runs on the main thread as the subscription
        // mode requires.
        Toast.makeText(getActivity(), event.error, Toast.LENGTH_LONG).show();
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
