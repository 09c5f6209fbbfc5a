/*
 * Builds content-provider identifiers from a small integer provider code. getAuthority turns the
 * app's package name into a per-table authority, getUriString adds the content scheme and the
 * table path to it, and getBaseUri parses the combined string. getPath builds path strings with no
 * authority, for whole-table, single-row and count access. All the methods map the seven codes to
 * the same plural table word, so adding a provider means extending getAuthority, getUriString and
 * getBasePath together. Most lookups return null for an unknown code.
 */
package core.database;

import android.content.Context;
import android.net.Uri;

import core.application.Constants;

public class ContentProviderUtils {

    /**
     * Provider codes accepted by every method below; any other value makes the lookups return
     * null.
     */
    public static final int HABIT_PROVIDER = 1;
    public static final int CHECKIN_PROVIDER = 2;
    public static final int CATEGORY_PROVIDER = 3;
    public static final int UNIT_PROVIDER = 4;
    public static final int MILESTONE_PROVIDER = 5;
    public static final int REWARD_PROVIDER = 6;
    public static final int REMINDER_PROVIDER = 7;

    public class PATH{
        public static final int ALL_ROWS = 1;
        public static final int SINGLE_ROW = 2;
        public static final int COUNT = 3;
    }

    public static Uri getBaseUri(Context context, int provider){
        return Uri.parse(getUriString(provider, getAuthority(context, provider)));
    }

    /*
    * AUTHORITY -> PACKAGE_NAME.provider.provider_name
    * provider_name can be categories, checkins, habits, units, milestones, rewards, reminders
     */
    public static String getAuthority(Context context, int provider){
        String packageName = context.getPackageName();
        // When Constants.isRecognised rejects the running package name, a fixed package name is
        // used instead, so the authority then no longer follows the running package.
        if(!Constants.isRecognised(packageName))
            packageName = "com.lorridex.habitsdev";

        if(provider == CATEGORY_PROVIDER){
            return packageName + ".provider.categories";
        }
        else if(provider == CHECKIN_PROVIDER)
            return packageName + ".provider.checkins";
        else if(provider == HABIT_PROVIDER)
            return packageName + ".provider.habits";
        else if(provider == UNIT_PROVIDER)
            return packageName + ".provider.units";
        else if(provider == MILESTONE_PROVIDER)
            return packageName + ".provider.milestones";
        else if(provider == REWARD_PROVIDER)
            return packageName + ".provider.rewards";
        else if(provider == REMINDER_PROVIDER)
            return packageName + ".provider.reminders";
        else
            return null;
    }
    /**
     * returns the content uri string of the given provider and authority
     */
    public static String getUriString(int provider, String authority){
        String base = "content://" + authority;


        if(provider == CATEGORY_PROVIDER)
            return base + "/categories";
        else if(provider == CHECKIN_PROVIDER)
            return base + "/checkins";
        else if(provider == HABIT_PROVIDER)
            return base + "/habits";
        else if (provider == UNIT_PROVIDER) {
            return base + "/units";
        }
        else if(provider == MILESTONE_PROVIDER){
            return base + "/milestones";
        }
        else if(provider == REWARD_PROVIDER){
            return base + "/rewards";
        }
        else if(provider == REMINDER_PROVIDER){
            return base + "/reminders";
        }
        else
            return null;
    }

    /**
     * Paths carry neither scheme nor authority. Example for HABIT_PROVIDER: ALL_ROWS gives habits,
     * SINGLE_ROW habits/#, COUNT habits/count. For an unknown provider base is null, so ALL_ROWS
     * returns null while SINGLE_ROW and COUNT return the text null/# and null/count; an unknown
     * path code returns null.
     */
    public static String getPath(int path, int provider){
        String base = getBasePath(provider);

        if(path == PATH.ALL_ROWS) {
            return base;
        }
        else if(path == PATH.SINGLE_ROW){
            return base + "/#";
        }
        else if(path == PATH.COUNT){
            return base + "/count";
        }
        else
            return null;
    }

    private static String getBasePath(int provider){
        String base = null;
        if(provider == CATEGORY_PROVIDER)
            base = "categories";
        else if(provider == CHECKIN_PROVIDER)
            base = "checkins";
        else if(provider == HABIT_PROVIDER)
            base = "habits";
        else if (provider == UNIT_PROVIDER) {
            base = "units";
        }
        else if(provider == MILESTONE_PROVIDER){
            base = "milestones";
        }
        else if(provider == REWARD_PROVIDER){
            base = "rewards";
        }
        else if(provider == REMINDER_PROVIDER){
            base = "reminders";
        }
        else
              base = null;
        return base;
    }

}
