/*
 * Posts a notification for an unlocked reward whose id arrives in the PAYLOAD_REWARD extra.
 * onHandleIntent validates the id, loads the reward and, for premium users only, hands it to
 * createNotification. createNotification builds the title, text and optional picture, and makes a
 * tap open RewardViewProxyActivity with the same id. Both lifecycle entry points make the
 * foreground helper call with number 12.
 */
package gui.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.misc.FileHelper;
import core.natives.Item;
import core.natives.Reward;
import core.natives.RewardManager;

import gui.activities.RewardViewProxyActivity;
import gui.adapters.IAPStore;
import gui.misc.ImageHelper;
import gui.misc.ServiceHelper;

import java.io.File;

public class RewardUnlockedService extends IntentService {


    /**
     * Key used both for the incoming id and for the id passed on to RewardViewProxyActivity.
     */
    public static final String PAYLOAD_REWARD = "PAYLOAD_REWARD";

    public RewardUnlockedService() {
        super("RewardUnlockedService");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceHelper.startForegroundService(this, 12);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceHelper.startForegroundService(this, 12);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent != null && intent.hasExtra(PAYLOAD_REWARD)) {

            String reward_id = intent.getStringExtra(PAYLOAD_REWARD);

            // Nothing is shown for a missing or null extra, the invalid-id marker, an unknown
            // reward or a non-premium user.
            if (reward_id != null && !reward_id.equals(Item.getINVALID_ID())) {

                Reward reward = RewardManager.getInstance().get(reward_id);
                if (reward != null && IAPStore.getInstance().isPremium())
                    createNotification(reward);
            }

        }
    }

    public void createNotification(Reward reward) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(HabbitsApp.getContext());

        // The two branches cover every SDK level and share the small icon; Lollipop and later add
        // an accent colour, while older levels also use the same drawable as the large icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ic_stat_reward);
            builder.setColor(Color.argb(255, 0, 194, 90));
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ic_stat_reward);
            builder.setLargeIcon(BitmapFactory.decodeResource(HabbitsApp.getContext().getResources(), R.drawable.ic_stat_reward));
        }

        builder.setContentTitle(reward.getTitle());

        if(reward.getDescription() != null && !reward.getDescription().isEmpty())
        builder.setContentText(reward.getDescription());

        // The image name is resolved in the reward storage directory and decoded with a requested
        // size of 400 by 300; if the directory or bitmap is null, the plain notification is
        // posted.
        if (reward.getImageName() != null && !reward.getImageName().isEmpty()) {

            File imageDirectory = FileHelper.getExternalDirectory(FileHelper.REWARD_STORAGE_DIR, FileHelper.Intent.READ);
            if (imageDirectory != null) {


                File imageFile = new File(imageDirectory, reward.getImageName());

                Bitmap b = ImageHelper.decodeSampledBitmapFromFile(imageFile,400,300);

                if (b != null) {
                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                    bigPictureStyle.setBigContentTitle(reward.getTitle());
                    builder.setContentInfo(null);
                    // The summary may be null when the reward has no description.
                    bigPictureStyle.setSummaryText(reward.getDescription());
                    bigPictureStyle.bigPicture(b);
                    builder.setStyle(bigPictureStyle);
                }

            }
        }


        Intent notificationIntent = new Intent(HabbitsApp.getContext(), RewardViewProxyActivity.class);
        notificationIntent.putExtra(PAYLOAD_REWARD, reward.getID());
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The request code is the id's hash times 193, wrapping on int overflow;
        // FLAG_CANCEL_CURRENT replaces an older pending intent with the same code, so its extra
        // carries this reward's id.
        PendingIntent pendingIntent = PendingIntent.getActivity(HabbitsApp.getContext(), reward.getID().hashCode() * 193, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();

        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        // Using the id's hash as the notification id makes a repeat of the same reward replace its
        // earlier notification.
        manager.notify(reward.getID().hashCode(), notification);

    }
}
