/*
 * Checks a user-entered coupon and grants time-limited premium for it, as an AsyncTask that shows
 * a progress dialog before the work and reports the outcome by toast after it. doInBackground
 * takes one of three paths. A null or empty coupon does nothing, a coupon in the built-in list
 * grants premium at once without a network call, and any other coupon is sent to the Parse cloud
 * function verifyCoupon. The background step only stores the ParseException or the response map in
 * fields. onPostExecute, on the UI thread, reads those fields to pick a message and, on success,
 * grants premium for the number of days the server returned.
 */
package gui.premium;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.parse.ParseCloud;
import com.parse.ParseException;

import core.application.HabbitsApp;
import core.misc.Profiler;
import core.misc.dates.LocalDateHelper;
import core.natives.LocalDate;

import gui.fragments.ProgressDialogFragment;

import java.util.HashMap;
import java.util.Map;

public class CouponVerificationTask extends AsyncTask<Void, Void, Void> {

    /**
     * Status strings that the verifyCoupon response is compared against in onPostExecute.
     */
    private static final String RESPONSE_EXPIRED = "expired";
    private static final String RESPONSE_INVALID = "invalid";
    private static final String RESPONSE_SUCCESS = "success";
    private final Activity mActivity;
    private final String mCoupon;
    private final StorePurchaseHelper mStorePurchaseHelper;
    /**
     * Set only by doInBackground; this and mResponse are the hand-off to onPostExecute, which
     * checks the exception first.
     */
    private ParseException mException;
    private Map<String, Object> mResponse;
    private ProgressDialogFragment mProgressDialogFragment;
    /**
     * Keys of the request and response maps: coupon is sent, while status and days are read back.
     */
    private static final String KEY_COUPON = "coupon";
    private static final String KEY_STATUS = "status";
    private static final String KEY_DAYS = "days";

    public CouponVerificationTask(Activity activity, String coupon) {
        this.mActivity = activity;
        this.mCoupon = coupon;
        this.mStorePurchaseHelper = new StorePurchaseHelper(activity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mProgressDialogFragment = ProgressDialogFragment.create("Verifying", false, true);
        // Shown on the UI thread before doInBackground starts, and dismissed in onPostExecute
        // through dismissProgressDialog.
        mProgressDialogFragment.show(mActivity.getFragmentManager(), ProgressDialogFragment.TAG);
    }

    @Override
    protected Void doInBackground(Void... params) {

        if (mCoupon == null || mCoupon.isEmpty()) {
            // Nothing to do
        }
        // See If its a dev coupon
        else if (PurchaseData.isDevCoupon(mCoupon)) {
            // Dev coupons grant premium for 1000 days from today, directly from the background
            // thread. mResponse stays null, so onPostExecute only dismisses the dialog and shows
            // no toast.
            LocalDate dateWithDays = LocalDateHelper.createDate().addDays(1000);
            mStorePurchaseHelper.giveFreePremium(PurchaseData.SKU_PREMIUM, dateWithDays);
        } else {
            try {
                HashMap<String, String> hashmap = new HashMap<>();
                hashmap.put(KEY_COUPON, mCoupon);
                // This is a blocking network call, allowed here because doInBackground runs off
                // the UI thread.
                mResponse = ParseCloud.callFunction("verifyCoupon", hashmap);
                Profiler.log(mResponse.toString());
            } catch (ParseException e) {
                // Kept for onPostExecute, which turns the Parse error code into a toast.
                mException = e;
                Profiler.log(mException.getMessage());
            } catch (Exception e) {
                /* Ignore this */
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (mException != null) {
            dismissProgressDialog();
            Profiler.log(mException.getMessage());
            // Codes 100 and 140 get their own messages; any other code is shown as a number in a
            // generic message.
            if (mException.getCode() == 100)
                Toast.makeText(HabbitsApp.getContext(), "Unable to connect to the server", Toast.LENGTH_LONG).show();
            else if (mException.getCode() == 140)
                Toast.makeText(HabbitsApp.getContext(), "Server not responding", Toast.LENGTH_LONG).show();
            else
                Toast.makeText(HabbitsApp.getContext(), "Unknown server error, code is " + mException.getCode(), Toast.LENGTH_LONG).show();

        } else if (mResponse != null) {
            final String status = (String) mResponse.get(KEY_STATUS);
            // The days value is cast to int, so it must arrive as an integer; it is read for every
            // status, not only for success.
            final int days = (int) mResponse.get(KEY_DAYS);

            if (status.equals(RESPONSE_SUCCESS)) {
                dismissProgressDialog();
                // Adds the returned days to today and stores the result under SKU_PREMIUM.
                giveFreePremium(days);
            } else if (status.equals(RESPONSE_EXPIRED)) {
                dismissProgressDialog();
                Toast.makeText(HabbitsApp.getContext(), "Coupon code expired", Toast.LENGTH_LONG).show();
            } else if (status.equals(RESPONSE_INVALID)) {
                dismissProgressDialog();
                Toast.makeText(HabbitsApp.getContext(), "Invalid coupon code", Toast.LENGTH_LONG).show();
            }
        } else {
            // Reached when the coupon was empty, when it was a dev coupon, or when a non-Parse
            // exception was swallowed; no message is shown.
            dismissProgressDialog();
        }
    }


    /**
     * Stores today plus days as the SKU_PREMIUM expiry and shows a toast. For example, days = 30
     * gives a message naming the date 30 days ahead, while 365 or more leaves the date out.
     */
    private void giveFreePremium(int days) {
        LocalDate dateWithDays = LocalDateHelper.createDate().addDays(days);
        mStorePurchaseHelper.giveFreePremium(PurchaseData.SKU_PREMIUM, dateWithDays);
        if (days < 365) {
            Toast.makeText(HabbitsApp.getContext(), "Congratulations !! You have got free premium till " + dateWithDays.toString(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(HabbitsApp.getContext(), "Congratulations !! You have got free premium", Toast.LENGTH_LONG).show();
        }
    }


    private void dismissProgressDialog() {
        try {
            // A NullPointerException, such as when the dialog field is null, is logged instead of
            // thrown. dismissAllowingStateLoss lets the dismiss run even after the activity has
            // saved its state.
            mProgressDialogFragment.dismissAllowingStateLoss();
        } catch (NullPointerException ex) {
            Profiler.log("Error while dismissing dialog from UnitDeleteTask " + ex.getMessage());
        }
    }


}
