/*
 * Opens or shares the app's store listing for the app store the install is connected to, given as
 * an OpenIab store name. rate launches a view intent with a store-specific URI scheme. When no
 * store is known, it falls back to a fixed Play web address. share sends the listing address as
 * plain text and does nothing for a null or unknown store.
 */
package gui.premium;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import org.onepf.oms.OpenIabHelper;

//Helper class to open or share the app's store listing

public class RateActivityStarter {

    public static void rate(Activity activity, String connectedStore) {
        // A store name other than Google, Amazon or SlideMe matches no branch, and nothing is
        // launched.
        if (connectedStore != null) {
            String packageName = activity.getPackageName();
            // One intent serves every store; only its data URI depends on the store.
            Intent intent = new Intent(Intent.ACTION_VIEW);

            try {
                if (connectedStore.equals(OpenIabHelper.NAME_GOOGLE)) {
                    intent.setData(Uri.parse("market://details?id=" + packageName));
                    activity.startActivity(intent);
                } else if (connectedStore.equals(OpenIabHelper.NAME_AMAZON)) {
                    intent.setData(Uri.parse("amzn://aps/android?p=" + packageName));
                    activity.startActivity(intent);
                } else if (connectedStore.equals(OpenIabHelper.NAME_SLIDEME)) {
                    intent.setData(Uri.parse("sam://details?id=" + packageName));
                    activity.startActivity(intent);
                }
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "Please install the store to rate the app", Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                // This fallback uses a fixed package id rather than getPackageName().
                String url = "http://play.google.com/store/apps/details?id=com.lorridex.habits";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                activity.startActivity(i);

            } catch (Exception e) {

            }
        }
    }

    public static void share(Activity activity, String connectedStore) {
        String packageName = activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);

        // A null store shares nothing.
        if (connectedStore != null) {
            try {
                if (connectedStore.equals(OpenIabHelper.NAME_GOOGLE)) {
                    String url = "http://play.google.com/store/apps/details?id=" + packageName;
                    intent.putExtra(Intent.EXTRA_TEXT, url);
                    // The text/plain type lets any text-sharing app receive the listing address.
                    intent.setType("text/plain");
                    activity.startActivity(intent);
                } else if (connectedStore.equals(OpenIabHelper.NAME_AMAZON)) {
                    String url = "http://www.amazon.com/gp/mas/dl/android?p=" + packageName;
                    intent.putExtra(Intent.EXTRA_TEXT, url);
                    intent.setType("text/plain");
                    activity.startActivity(intent);
                } else if (connectedStore.equals(OpenIabHelper.NAME_SLIDEME)) {
                    String url = "http://slideme.org/app/" + packageName;
                    intent.putExtra(Intent.EXTRA_TEXT, url);
                    intent.setType("text/plain");
                    activity.startActivity(intent);

                }
            } catch (ActivityNotFoundException e) {
                // Only the missing-handler case is caught, and it shows this toast.
                Toast.makeText(activity, "Could not handle the intent", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
