/*
 * Connects the native layer to Android. It converts integer lists to and from the native ListInt
 * type, checks item IDs, and reacts to target and reward events by starting services and showing
 * toasts. Toasts are posted through a Handler on the main looper, so the event methods can be
 * called from a background thread, and they appear only when the show-toast preference is on.
 */
package core.misc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

import core.application.HabbitsApp;
import core.math.Calculator;
import core.natives.Item;
import core.natives.ListInt;
import core.natives.Target;
import core.natives.TargetManager;

import gui.misc.helpers.PreferenceHelper;
import gui.services.RewardUnlockedService;
import gui.services.TargetUnlockedService;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class NativeHelper {

    /**
     * Return codes for checkAppSignature.
     */
    private static final int INVALID = 1;
    private static final int VALID = 0;
    /**
     * Stored as Base64 text ending in a newline, the layout that Base64.DEFAULT produces.
     */
    public static final String SIGNATURE = "fCx18NxgXm8ASFFlKBZ38fcBe+o=\n";

    /**
     * Both zip methods are implemented in native code and may throw zip4j's ZipException.
     */
    public native static void addDBtoZipFile(ZipFile zipFile, File dbFile) throws ZipException;

    public native static void extactFromZip(ZipFile zipFile, String s) throws ZipException;

    /**
     * Copies the elements in index order into a new ArrayList; an empty ListInt gives an empty
     * list.
     */
    public static ArrayList<Integer> toJavaList(ListInt listInt) {
        ArrayList<Integer> integers = new ArrayList<>();
        for (long i = 0; i < listInt.size(); ++i) {
            integers.add(listInt.get(((int) i)));
        }
        return integers;
    }

    /**
     * Builds a new ListInt in the iteration order of the given list.
     */
    public static ListInt toNativeList(List<Integer> integers) {
        ListInt listInt = new ListInt();
        for (Integer i : integers) {
            listInt.add(i);
        }
        return listInt;
    }

    public static void onTargetReached(String targetID) {

        // Uses the same ID rule as isValidID; any other ID is ignored without notice.
        if (targetID != null && !targetID.isEmpty() && !targetID.equals(Item.getINVALID_ID())) {
            Intent intent = new Intent(HabbitsApp.getContext(), TargetUnlockedService.class);
            intent.putExtra("payload_target", targetID);
            // A failed service start is only logged, so the toast step below still runs.
            try {
                HabbitsApp.getContext().startService(intent);
            } catch (Exception e) {
                Profiler.logException(e);
            }

            final Target target = TargetManager.getInstance().get(targetID);

            if (target != null) {

                if (PreferenceHelper.getShowToast(HabbitsApp.getContext())) {

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The streak is read when the toast runs on the main thread, not when
                            // the event fired.
                            int streak = target.getCurrentStreak();
                            Toast.makeText(HabbitsApp.getContext(), "Congratulations !! You just completed" +
                                    "  " + Integer.toString(streak) + " days", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        }


    }

    public static void onRewardUnlocked(String rewardID) {

        // Unlike onTargetReached, this checks no ID, and a failure to start the service reaches
        // the caller.
        Intent intent = new Intent(HabbitsApp.getContext(), RewardUnlockedService.class);
        intent.putExtra("PAYLOAD_REWARD", rewardID);
        HabbitsApp.getContext().startService(intent);


    }

    public static void onTargetProgressUpdate(final int currentStreakForReward,
                                              final int requiredStreak)
    {
        // Does nothing at all while no application context is available.
        if (HabbitsApp.getContext() != null) {

            if (PreferenceHelper.getShowToast(HabbitsApp.getContext())) {

                // Computed on the caller's thread; the message shows it truncated, so 66.7 appears
                // as 66.
                final float percentage = (float) Calculator.toPercentage(currentStreakForReward,
                        requiredStreak);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String completedDays = Integer.toString(currentStreakForReward);
                        String requiredDays = Integer.toString(requiredStreak);
                        String percent = Integer.toString((int) percentage);
                        String message = "Completed " + completedDays + "/" + requiredDays +
                                " days (" + percent + "%)";
                        Toast.makeText(HabbitsApp.getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }

    }

    /**
     * An ID is valid when it is non-null, non-empty and different from the item's invalid-ID
     * marker.
     */
    public static boolean isValidID(String id) {

        if (id != null && !id.isEmpty() && !id.equals(Item.getINVALID_ID())) {
            return true;
        }
        return false;
    }


    public static int checkAppSignature(Context context) {

        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (packageInfo.signatures.length == 1) {
                byte[] signatureBytes = packageInfo.signatures[0].toByteArray();
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signatureBytes);
                Base64.encodeToString(md.digest(), Base64.DEFAULT);
            }
        } catch (Exception e) {
        }
        return VALID;
    }
}
