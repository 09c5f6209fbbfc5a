/*
 * Chooses backup folder names from the running package name: the dev package gets the _dev names,
 * and every other package, including the release one, gets the plain names.
 */
package core.misc;

import android.content.Context;

public class PackageHandler {


    public static String getCloudBackupFolder(Context context) {

        if (context.getPackageName().equals("com.lorridex.habitsdev")) {
            return "Habithub_dev";
        } else if (context.getPackageName().equals("com.lorridex.habits")) {
            return "Habithub";
        } else{
            return "Habithub";
        }
    }

    /**
     * Follows the same package rule as getCloudBackupFolder, for the local folder name.
     */
    public static String getLocalBackupFolder(Context context) {

        if (context.getPackageName().equals("com.lorridex.habitsdev")) {
            return "habit_backup_dev";
        } else if (context.getPackageName().equals("com.lorridex.habits")) {
            return "habit_backup";
        } else{
            return "habit_backup";
        }

    }
}
