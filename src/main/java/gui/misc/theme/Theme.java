/*
 * Describes one app theme: an id, a name, screenshot and background drawables, normal and floating
 * style resources, and a widget palette. Static helpers resolve a style attribute against a given
 * theme style resource. getResolvedID is the base step, getColor and getDrawable load the resolved
 * id, and colorDrawable, tinitDrawableWithAccent and getDefaultCategoryColor build on getColor.
 * Failures end as -1, null, an untouched drawable or a fallback color, depending on the helper.
 */
package gui.misc.theme;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import core.misc.ExceptionLogger;
import core.natives.Category;

import me.itangqi.library.R;

public class Theme {
    private final String mName;
    public final int mID;
    private final int mScreenCapResID;
    private final int mBackgroundResID;
    private final int mNormalTheme;
    private final int mFloatingTheme;
    /**
     * Widget palette for this theme; equals does not compare it.
     */
    private final WidgetTheme mWidgetCardTheme;

    public Theme(String name, int ID, int screenCapResID, int background, int normalThemeStyle, int floatingThemeStyle, WidgetTheme widgetTheme) {
        mName = name;
        mID = ID;
        mScreenCapResID = screenCapResID;
        mBackgroundResID = background;
        mNormalTheme = normalThemeStyle;
        mFloatingTheme = floatingThemeStyle;
        mWidgetCardTheme = widgetTheme;
    }

    public int getID() {
        return mID;
    }

    public String getName() {
        return mName;
    }

    public int getScreenCapResID() {
        return mScreenCapResID;
    }

    public int getBackgroundResID() {
        return mBackgroundResID;
    }

    public int getNormalThemeID() {
        return mNormalTheme;
    }

    public int getFloatingTheme() {
        return mFloatingTheme;
    }

    public WidgetTheme getWidgetTheme() {
        return mWidgetCardTheme;
    }

    /**
     * An unresolved id (0 or -1) makes Resources.getDrawable throw. That exception is logged and
     * turned into a null return, so callers must handle null.
     */
    public static Drawable getDrawable(Activity activity, int theme, int attr) {
        Drawable drawable;
        try {
            int actaulubID = getResolvedID(activity, theme, attr);
            drawable = activity.getResources().getDrawable(actaulubID);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
            return null;
        }
        return drawable;
    }

    /**
     * Returns 0 when the style lacks the attribute or it is not a resource reference, and -1 if
     * the lookup throws.
     */
    public static int getResolvedID(Activity activity, int theme, int attr) {
        try {
            TypedArray ta = activity.getTheme().obtainStyledAttributes(theme, new int[]{attr});
            int actaulubID = ta.getResourceId(0, 0);
            // Recycling returns the pooled TypedArray, so it must come after index 0 has been
            // read.
            ta.recycle();
            return actaulubID;
        } catch (Exception e){
            return -1;
        }
    }

    /**
     * Nothing is caught here: an id of 0 or -1 reaches Resources.getColor, which throws, so
     * callers wrap this call.
     */
    public static int getColor(Activity activity, int theme, int attr) {
        int colorID = getResolvedID(activity, theme, attr);
        return activity.getResources().getColor(colorID);
    }

    /**
     * Only a GradientDrawable is recolored. Other drawable types, and a failed lookup, leave the
     * drawable unchanged.
     */
    public static void colorDrawable(Drawable drawable, Activity activity, int theme, int attr) {
        int color;
        try {
            color = getColor(activity, theme, attr);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
            // 0 is the failure marker checked below. A resolved fully transparent color, which is
            // also 0, is skipped the same way.
            color = 0;
        }
        if (drawable instanceof GradientDrawable) {
            // Opaque ARGB colors are negative ints, so only 0 means "not resolved"
            if (color != 0)
                ((GradientDrawable) drawable).setColor(color);
        }
    }

    /**
     * colorDrawable with the library's colorAccent attribute.
     */
    public static void tinitDrawableWithAccent(Drawable drawable, Activity activity, int theme) {
        colorDrawable(drawable, activity, theme, R.attr.colorAccent);
    }

    /**
     * Falls back to Category's default color string, parsed by Color.parseColor, whenever
     * resolving or loading the attribute throws.
     */
    public static int getDefaultCategoryColor(Activity activity, int theme) {
        int color;
        try {
            color = getColor(activity, theme, com.lorridex.habits.R.attr.default_category_color);
        } catch (Exception e) {
            color = Color.parseColor(Category.getDEFAULT_COLOR());
        }
        return color;
    }

    /**
     * getName() must be non-null for this comparison. ThemeStore.getCurrentThemeIndex relies on
     * this method through List.indexOf.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Theme) {
            Theme theme = (Theme) obj;
            if (getID() == theme.getID() && getBackgroundResID() == theme.getBackgroundResID() &&
                    getName().equals(theme.getName()) && getScreenCapResID() == theme.getScreenCapResID()
                    && getNormalThemeID() == theme.getNormalThemeID() && getFloatingTheme() == theme.getFloatingTheme()) {
                return true;
            }
        }
        return false;
    }
}
