/*
 * Refreshes the app's premium and subscription state from the billing processor off the main
 * thread, then passes a message to an optional listener. doInBackground loads owned purchases and
 * checks the "premium" product, the yearly subscription and the monthly subscription, in that
 * order. It stops at the first one found and writes the outcome into the IAPStore singleton.
 * Subscription end dates are worked out from the purchase time and the current date. Any exception
 * is logged, and the task still finishes with the same result.
 */
package core.async;

import android.os.AsyncTask;

import com.anjlab.android.iab.v3.TransactionDetails;

import core.application.HabbitsApp;
import core.misc.Profiler;
import core.misc.dates.DateParser;
import core.natives.LocalDate;

import gui.adapters.IAPStore;
import gui.interfaces.PurchasesLoadedListener;

public class LoadPurchasesTask extends AsyncTask<Void, String, Result> {
    /**
     * Optional. If setDoneCallBack has not been called before onPostExecute runs, the notice is
     * skipped.
     */
    private PurchasesLoadedListener mDoneCallBack;

    /** Told the result message once the load has finished. */
    public void setDoneCallBack(PurchasesLoadedListener doneCallBack) {
        mDoneCallBack = doneCallBack;
    }

    @Override
    protected void onPostExecute(Result result) {
        // Runs on the main thread. The message is always "Ok", because doInBackground returns one
        // fixed result.
        if (mDoneCallBack != null) mDoneCallBack.onLoadDone(result.getMessage());
    }

    @Override
    protected Result doInBackground(Void... parameters) {
        try {
            // When the load reports false, nothing in IAPStore changes.
            if (HabbitsApp.getInstance().getBillingProcessor().loadOwnedPurchasesFromGoogle()) {
                boolean purchasedRemoveAds = HabbitsApp.getInstance().getBillingProcessor().isPurchased("premium");
                // A premium purchase ends the checks here. Subscriptions are not looked at, and no
                // other IAPStore state is changed.
                if (purchasedRemoveAds) {
                    IAPStore.getInstance().setPremium(purchasedRemoveAds);
                } else {
                    //Check if the user has yearly subscription
                    TransactionDetails details = HabbitsApp.getInstance().getBillingProcessor().getSubscriptionTransactionDetails("subscription_yearly");
                    if (details != null) {
                        Profiler.log("Yearly Subscription present");
                        if (details.purchaseInfo.purchaseData.autoRenewing) {
                            LocalDate startDate = DateParser.toLocalDate(details.purchaseInfo.purchaseData.purchaseTime);
                            // An auto-renewing plan is extended to the next yearly boundary past
                            // today. If differenceBetween gives 400, then 400 / 365 = 1, plus 1 =
                            // 2, so the end date is two years after the purchase.
                            LocalDate endDate = startDate.addYears((startDate.differenceBetween(new LocalDate()) / 365) + 1);
                            IAPStore.getInstance().setYearlySubscription(endDate);
                        } else {
                            Profiler.log("Yearly Subscription cancelled");
                            LocalDate startDate = DateParser.toLocalDate(details.purchaseInfo.purchaseData.purchaseTime);
                            // A cancelled yearly plan stays active until one year after purchase.
                            // Once the difference reaches 366, the subscription is cancelled in
                            // IAPStore.
                            if (startDate.differenceBetween(new LocalDate()) < 366) {
                                LocalDate endDate = startDate.addYears(1);
                                IAPStore.getInstance().setYearlySubscription(endDate);
                            } else {
                                IAPStore.getInstance().cancelYearlySubscription();
                            }
                        }
                    } else {
                        Profiler.log("Yearly Subscription null");
                        details = HabbitsApp.getInstance().getBillingProcessor().getSubscriptionTransactionDetails("subscription_monthly");
                        if (details != null) {
                            Profiler.log("Monthly Subscription present");
                            if (details.purchaseInfo.purchaseData.autoRenewing) {
                                Profiler.log("Monthly Subscription is not cancelled");
                                LocalDate startDate = DateParser.toLocalDate(details.purchaseInfo.purchaseData.purchaseTime);
                                // Months are counted as blocks of 31. A difference of 70 gives 70
                                // / 31 = 2, which becomes 3 after the next step, so the end date
                                // is three months after purchase.
                                int months = (startDate.differenceBetween(new LocalDate()) / 31);
                                //Adding plus 1 because when computing the months all fractional days are negated or cut
                                months = months + 1;

                                Profiler.log("Subscription Months" + months);
                                LocalDate endDate = startDate.addMonths(months);
                                Profiler.log("Subscription start date is " + startDate);
                                Profiler.log("Subscription end date is " + endDate.toString());
                                IAPStore.getInstance().setMonthlySubscription(endDate);
                            } else {
                                Profiler.log("Monthly Subscription cancelled");
                                LocalDate startDate = DateParser.toLocalDate(details.purchaseInfo.purchaseData.purchaseTime);
                                // A cancelled monthly plan stays active only while the difference
                                // is under 31, and it ends one month after purchase.
                                if (startDate.differenceBetween(new LocalDate()) < 31) {
                                    LocalDate endDate = startDate.addMonths(1);
                                    IAPStore.getInstance().setMonthlySubscription(endDate);
                                } else {
                                    IAPStore.getInstance().cancelMonthlySubscription();
                                }
                            }
                        } else {
                            Profiler.log("Monthly Subscription null");
                            // Every entitlement in IAPStore is cleared only when there is no
                            // premium purchase and neither subscription is found.
                            IAPStore.getInstance().setPremium(false);
                            IAPStore.getInstance().cancelYearlySubscription();
                            IAPStore.getInstance().cancelMonthlySubscription();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failures are only logged. Any IAPStore state set before the exception stays, and the
            // same "Ok" result follows.
            Profiler.logException(e);
        }

        return new Result(1, "Ok");
    }
}
