/*
 * Supports connecting to Google Drive: it builds a Drive client limited to file scope, optionally
 * bound to a saved account, supplies an account-picker intent, and turns a failed connection
 * result into either a resolution flow or an error dialog. The methods are static and share no
 * state; the caller builds the client, connects it, and on failure passes the ConnectionResult
 * with its own request code to handle, so any resolution result returns to that activity.
 */
package core.async;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;

import core.application.HabbitsApp;

import gui.misc.helpers.PreferenceHelper;

public class GoogleDriveHelper {


    /**
     * Builds the client but does not connect it; an account name is set only when the preferences
     * say one was chosen, otherwise Google Play services settles the account during connection.
     */
    public static GoogleApiClient createGoogleApiClient() {

        GoogleApiClient client;
        GoogleApiClient.Builder builder;

        if (PreferenceHelper.getIsAccountNameSelected()) {

            final String accountName = PreferenceHelper.getConnectedAccountName();
            builder =  new GoogleApiClient.Builder(HabbitsApp.getContext())
                    .addApi(Drive.API)
                    .addScope(Drive.SCOPE_FILE)
                    .setAccountName(accountName);

        } else {
            builder = new GoogleApiClient.Builder(HabbitsApp.getContext())
                    .addApi(Drive.API)
                    .addScope(Drive.SCOPE_FILE);

        }

        client =  builder.build();
        return client;
    }





    /**
     * Intent used by Google drive service
     * to choose account.
     * @return : Intent - account picker intent
     */
    public static Intent getAccountChooserIntent() {
        // The single "com.google" type limits the picker to Google accounts, and the true flag
        // makes the chooser appear even when only one such account exists.
        Intent accountPicker = AccountPicker.newChooseAccountIntent
                (null, null, new String[]{"com.google"}, true, null, null, null, null);
        return accountPicker;
    }



    /**
     * A resolvable failure launches the Play services resolution screen, whose outcome reaches the
     * activity's onActivityResult under requestCode; if that launch throws, or the failure has no
     * resolution, a dialog shows either the exception message or the Play services text for the
     * error code.
     */
    public static void handle(Activity activity, ConnectionResult result, int requestCode) {

        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
            } catch (IntentSender.SendIntentException e) {
                // Show message to user
                MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(activity);
                dialogBuilder.title("Error");
                dialogBuilder.content("Error connecting to Google Drive ( " + e.getMessage() + ")");
                dialogBuilder.positiveText("Ok");
                dialogBuilder.show();

            }
        } else {
            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(activity);
            dialogBuilder.title("Error");
            dialogBuilder.content("Error connecting to Google Drive ( " + GoogleApiAvailability.getInstance().getErrorString(result.getErrorCode()) + " )");
            dialogBuilder.positiveText("Ok");
            dialogBuilder.show();
        }
    }





}
