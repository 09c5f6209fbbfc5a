/*
 * Holds the package names and backup folder names of the release and dev builds, and tells whether
 * a package name is one of the two known packages. A static block copies the array into a list
 * once, so isRecognised can use contains.
 */
package core.application;

import java.util.ArrayList;

public class Constants {
    public static final String GOOGLE_PACKAGE = "com.lorridex.habits";
    public static final String DEV_PACKAGE = "com.lorridex.habitsdev";

    public static final String APP_BACKUP_FOLDER = "habit_backup";
    public static final String CLOUD_BACKUP_FOLDER = "Habithub";
    public static final String APP_BACKUP_FOLDER_DEV = "habit_backup_dev";
    public static final String CLOUD_BACKUP_FOLDER_DEV = "Habithub_dev";

    private static final String[] packages = {GOOGLE_PACKAGE, DEV_PACKAGE};
    private static ArrayList<String> packagesList = new ArrayList<>();

    static {
        for (String mPackage : packages) packagesList.add(mPackage);
    }

    public static String[] getPackageNames() {
        return packages;
    }

    public static boolean isRecognised(String packageName){
        return packagesList.contains(packageName) ? true : false;
    }

    /**
     * Reads through HabbitsApp.getContext, so it gives a result only after HabbitsApp.onCreate has
     * stored the app instance.
     */
    public static String getCurrentPackageName(){
        return HabbitsApp.getContext().getPackageName();
    }
}
