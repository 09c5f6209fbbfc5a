/*
 * Posts a notification when a target is reached, given the target id in the PAYLOAD_TARGET extra.
 * onHandleIntent skips missing, null, invalid or unknown ids. createNotification then picks one of
 * two forms. Targets with a reward title get a reward-style notification with optional text and
 * picture, and a tap opens TargetViewProxyActivity; other targets get a congratulation message
 * built from the linked habit. Both lifecycle entry points make the foreground helper call with
 * number 14.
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
import core.natives.HABITS_TABLE;
import core.natives.HabitManager;
import core.natives.Item;
import core.natives.Target;
import core.natives.TargetManager;

import gui.activities.TargetViewProxyActivity;
import gui.misc.ImageHelper;
import gui.misc.ServiceHelper;

import java.io.File;

public class TargetUnlockedService extends IntentService {

    /**
     * Key for both the incoming target id and the id handed to TargetViewProxyActivity.
     */
    public static final String PAYLOAD_TARGET = "payload_target";


    public TargetUnlockedService() {
        super("TargetUnlockedService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceHelper.startForegroundService(this, 14);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        ServiceHelper.startForegroundService(this, 14);

        return super.onStartCommand(intent, flags, startId);
    }



    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent != null && intent.hasExtra(PAYLOAD_TARGET)) {

            String target_id = intent.getStringExtra(PAYLOAD_TARGET);

            if (target_id != null && !target_id.equals(Item.getINVALID_ID())) {

                Target target = TargetManager.getInstance().get(target_id);
                if (target != null)

                    createNotification(target);

            }


        }

    }

    public void createNotification(Target target) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(HabbitsApp.getContext());

        // The icon setup covers every SDK level: an accent colour from Lollipop on, and a large
        // icon before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ic_stat_reward);
            builder.setColor(Color.argb(255, 0, 194, 90));
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ic_stat_reward);
            builder.setLargeIcon(BitmapFactory.decodeResource(HabbitsApp.getContext().getResources(), R.drawable.ic_stat_reward));
        }

        if(target.getRewardTitle() != null && !target.getRewardTitle().isEmpty())
        {

            builder.setContentTitle(target.getRewardTitle());

            if(target.getRewardDescription() != null && !target.getRewardDescription().isEmpty())
                builder.setContentText(target.getRewardDescription());

            // The reward image is looked up in the reward storage directory and decoded at a
            // requested size of 400 by 300; a null directory or bitmap leaves the plain
            // notification.
            if (target.getRewardImage() != null && !target.getRewardImage().isEmpty()) {

                File imageDirectory = FileHelper.getExternalDirectory(FileHelper.REWARD_STORAGE_DIR, FileHelper.Intent.READ);
                if (imageDirectory != null) {


                    File imageFile = new File(imageDirectory, target.getRewardImage());

                    Bitmap b = ImageHelper.decodeSampledBitmapFromFile(imageFile,400,300);


                    if (b != null) {
                        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                        bigPictureStyle.setBigContentTitle(target.getRewardTitle());
                        builder.setContentInfo(null);
                        bigPictureStyle.setSummaryText(target.getRewardDescription());
                        bigPictureStyle.bigPicture(b);
                        builder.setStyle(bigPictureStyle);
                    }

                }
            }

            Intent notificationIntent = new Intent(HabbitsApp.getContext(), TargetViewProxyActivity.class);
            notificationIntent.putExtra(PAYLOAD_TARGET, target.getID());
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The request code is the id's hash, unlike the reward service's hash times 193;
            // FLAG_CANCEL_CURRENT replaces any pending intent with the same code.
            PendingIntent pendingIntent = PendingIntent.getActivity(HabbitsApp.getContext(), target.getID().hashCode(), notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setContentIntent(pendingIntent);
        }else {

            // Without a reward title there is no tap intent; the name and streak come from the
            // habit, with "" and 0 passed as the fallback arguments.
            String habit_name = HabitManager.getInstance().getValueString(target.getHabitID(), HABITS_TABLE.getHABIT_NAME(), "");
            int streak = HabitManager.getInstance().getValueInt(target.getHabitID(), HABITS_TABLE.getCURRENT_STREAK(), 0);

            // Example: habit "Run" with a current streak of 30 gives the title Run and text about
            // 30 days; an empty name instead puts the target's required streak, say 21, into the
            // title and sets no text.
            if(!habit_name.isEmpty()) {
                builder.setContentTitle(habit_name);
                builder.setContentText("Congratulations !! You just completed  " + Integer.toString(streak) + " days");
            }else
            {
                builder.setContentTitle("Congratulations !! You just completed  " + Integer.toString(target.getRequiredStreak()) + " days");
            }
        }
        Notification notification = builder.build();

        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        // The tag is the target id and the id is its hash, so a repeat for the same target
        // replaces the earlier notification.
        manager.notify(target.getID(),target.getID().hashCode(), notification);

    }
}
