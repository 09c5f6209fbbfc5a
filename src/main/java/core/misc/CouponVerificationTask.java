/*
 * Redeems a premium coupon in the background. onPreExecute shows a progress dialog on the UI
 * thread. doInBackground sends the coupon to a validation endpoint and reduces the JSON reply, or
 * any failure, to a status code and message. onPostExecute either grants premium for the returned
 * number of days or toasts the message, then dismisses the dialog.
 */
package core.misc;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import core.application.HabbitsApp;
import core.misc.dates.LocalDateHelper;
import core.natives.LocalDate;

import gui.adapters.IAPStore;
import gui.fragments.ProgressDialogFragment;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class CouponVerificationTask extends AsyncTask<Void, Void, Response> {

    private final Activity mActivity;
    private final String mCoupon;
    private ProgressDialogFragment mProgressDialogFragment;

    public CouponVerificationTask(Activity activity, String coupon) {
        mActivity = activity;
        mCoupon = coupon;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mProgressDialogFragment = ProgressDialogFragment.create("Verifying", false, true);
        mProgressDialogFragment.show(mActivity.getFragmentManager(), ProgressDialogFragment.TAG);
    }

    @Override
    protected Response doInBackground(Void... voids) {
        // An empty or null coupon is rejected with code 404 without any network call.
        if (mCoupon == null || mCoupon.isEmpty()) {
            return new Response(404, "Invalid coupon.");
        }

        OkHttpClient client = new OkHttpClient();
        // The coupon is added as an encoded query parameter. The system property "coupon.server"
        // (scheme, host and port) can point a run at another server, such as a local stand-in.
        HttpUrl url = HttpUrl.parse(System.getProperty("coupon.server", "http://www.habits.example:6870") + "/coupon/validate/")
                .newBuilder()
                .addQueryParameter("coupon", mCoupon)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .build();

        try {
            // execute blocks, which the worker thread running doInBackground allows.
            okhttp3.Response response = client.newCall(request).execute();

            JsonParser jsonParser = new JsonParser();
            // The body must be a JSON object with a string message; any other shape throws and is
            // caught below, returning 404 with the exception's message.
            JsonElement json = jsonParser.parse(response.body().charStream());
            JsonObject object = json.getAsJsonObject();
            String message = object.get("message").getAsString();

            // The HTTP status passes through, so a non-200 reply shows the server's message as a
            // toast.
            return new Response(response.code(), message);
        } catch (IOException ex) {
            return new Response(404, "Could not connect to the server.");

        } catch (Exception e) {
            return new Response(404, e.getMessage());
        }
    }

    @Override
    protected void onPostExecute(Response response) {
        super.onPostExecute(response);

        // On 200 the message is the premium length in days: "30" grants 30 days, while a
        // non-number toasts Invalid response.
        if (response.CODE == 200) {//Success
            String durationString = response.MESSAGE;
            try {
                int days = Integer.parseInt(durationString);
                giveFreePremium(days);

            } catch (Exception e) {
                Toast.makeText(mActivity, "Invalid response", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(mActivity, response.MESSAGE, Toast.LENGTH_LONG).show();
        }

        // The dialog is dismissed on every path, after any toast.
        dismissProgressDialog();
    }

    /**
     * Enables premium for the specified number of days *
     */
    private void giveFreePremium(int days) {
        LocalDate today = LocalDateHelper.createDate();
        LocalDate expiryDate = today.addDays(days);

        IAPStore.getInstance().setPremiumForFree(expiryDate);

        // Below 365 days the toast names the expiry date; a year or longer shows a plain
        // activation message.
        if (days < 365) {
            Toast.makeText(HabbitsApp.getContext(), "Congratulations !! You have got free premium till " + expiryDate.toString(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(HabbitsApp.getContext(), "Congratulations !! Premium is activated ", Toast.LENGTH_LONG).show();
        }

    }

    private void dismissProgressDialog() {
        try {
            // dismissAllowingStateLoss avoids an exception if the activity has already saved its
            // state; a null dialog is logged rather than thrown.
            mProgressDialogFragment.dismissAllowingStateLoss();
        } catch (NullPointerException npe) {
            Profiler.log("Error while dismissing dialog from UnitDeleteTask " + npe.getMessage());
        }
    }


}
