/*
 * Defines the nine settings categories, each with an ID, a title and an icon string. A static list
 * is filled once, in ID order, and getGroup looks up a group by using its ID as a position in that
 * list.
 */
package gui.misc;

import java.util.ArrayList;
import java.util.List;

public class SettingGroup {

    public static int USER_INTERFACE=1;
    public static int HABITS=2;
    public static int CHECKINS=3;
    public static int REMINDERS=4;
    public static int CHARTS=5;
    public static int DATA=6;
    public static int QUOTES =7;
    public static int WIDGETS=8;
    public static int ABOUT=9;
    /**
     * Filled in the static block from the ID values at class load; the order of the adds must
     * match IDs 1 to 9 for getGroup to work.
     */
    public static final List<SettingGroup> GROUPS=new ArrayList<>();
    static{
        GROUPS.add(new SettingGroup(USER_INTERFACE,"User Interface", "\uf466"));
        GROUPS.add(new SettingGroup(HABITS,"Habits", "\uf134"));
        GROUPS.add(new SettingGroup(CHECKINS,"Checkins", "\uf3ff"));
        GROUPS.add(new SettingGroup(REMINDERS,"Reminders","\uf3e2"));
        GROUPS.add(new SettingGroup(CHARTS,"Charts","\uf2a5"));
        GROUPS.add(new SettingGroup(DATA,"Data","\uf3b6"));
        GROUPS.add(new SettingGroup(QUOTES,"Quotes","\uf11d"));
        GROUPS.add(new SettingGroup(WIDGETS,"Widgets","\uf3c1"));
        GROUPS.add(new SettingGroup(ABOUT,"About","\uf149"));
    }
    private final int mID;
    private final String mTitle;
    private final String mIcon;

    public SettingGroup(int id,String title, String icon) {
        mID=id;
        mTitle=title;
        mIcon=icon;
    }
    public int getID(){return mID;}
    public String getTitle(){return mTitle;}
    /**
     * Maps a 1-based ID to a list index: getGroup(4) reads index 3, which is Reminders; 0 or
     * anything above 9 throws IndexOutOfBoundsException.
     */
    public static SettingGroup getGroup(int i){
        return GROUPS.get(i-1);
    }
    public String getIcon(){return mIcon;}
}
