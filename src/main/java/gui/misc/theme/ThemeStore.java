/*
 * Registry of the four built-in themes plus a temporary preview override. The chosen id is
 * persisted through PreferenceHelper, and getCurrentTheme reads and maps it on every call unless a
 * preview is active. setPreviewTheme sets the count to ALLOWED_PREVIEWS, and only
 * DECREMENT_PREVIEW_COUNT lowers it, because getCurrentTheme never decrements. isDarkTheme and
 * getCurrentThemeIndex both go through getCurrentTheme, so both reflect an active preview.
 */
package gui.misc.theme;

import android.app.Activity;
import android.content.Intent;

import com.lorridex.habits.R;

import gui.activities.ThemeChooserActivity;
import gui.misc.helpers.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class ThemeStore {
    /**
     * Touching WidgetTheme here initializes that class completely, static block included, so each
     * Theme gets an already customized palette.
     */
    public static final Theme LIGHT_THEME = new Theme("Default", 1, R.drawable.default_screen_cap, R.drawable.default_pattern, R.style.AppTheme_Light, R.style.TransparentThemeLight, WidgetTheme.LightTheme);
    public static final Theme DARK_THEME = new Theme("Dark", 2, R.drawable.dark_screen_cap, R.drawable.dark_pattern, R.style.AppTheme_Dark, R.style.TransparentThemeDark, WidgetTheme.DARK_THEME);
    public static final Theme BLUE_MAGIC_THEME = new Theme("Blue Magic", 3, R.drawable.blue_magic_screencap, R.drawable.dark_pattern, R.style.AppTheme_Dark_Blue_Magic, R.style.TransparentThemeDark, WidgetTheme.BLUE_MAGIC_THEME);
    public static final Theme CANDY_THEME = new Theme("Candy", 4, R.drawable.candy_screen_cap, R.drawable.default_pattern, R.style.AppTheme_Light_Candy, R.style.TransparentThemeLight, WidgetTheme.CANDY_THEME);
    private static Theme PREVIEW_THEME;
    /**
     * Decrements remaining before the preview stops overriding; it is clamped at 0.
     */
    private static int PREVIEW_COUNT = 0;
    private static final int ALLOWED_PREVIEWS = 2;


    /**
     * A new list is built on each call in fixed order; a theme's position here is what
     * getCurrentThemeIndex returns.
     */
    public static List<Theme> getAll() {
        List<Theme> themes = new ArrayList<>();
        themes.add(LIGHT_THEME);
        themes.add(DARK_THEME);
        themes.add(BLUE_MAGIC_THEME);
        themes.add(CANDY_THEME);
        return themes;
    }

    /**
     * Unknown or stale ids fall back to LIGHT_THEME rather than null.
     */
    public static Theme getTheme(int id) {
        for (Theme theme : ThemeStore.getAll()) {
            if (theme.getID() == id)
                return theme;
        }
        return LIGHT_THEME;
    }

    /**
     * After setPreviewTheme the count is 2. One call leaves 1 and the preview still shows; a
     * second leaves 0 and the stored theme shows. Further calls stay at 0.
     */
    public static void DECREMENT_PREVIEW_COUNT() {
        PREVIEW_COUNT--;
        if (PREVIEW_COUNT < 0)
            PREVIEW_COUNT = 0;
    }

    public static Theme getCurrentTheme() {
        int currentThemeID = PreferenceHelper.getCurrentTheme();
        if (PREVIEW_COUNT > 0) {
            if (PREVIEW_THEME != null)
                return PREVIEW_THEME;
            else
                return getTheme(currentThemeID);
        } else
            return getTheme(currentThemeID);
    }

    /**
     * A null theme still sets the count, but getCurrentTheme then falls back to the stored theme.
     */
    public static void setPreviewTheme(Theme theme) {
        PREVIEW_THEME = theme;
        PREVIEW_COUNT = ALLOWED_PREVIEWS;
    }

    public static void setCurrentTheme(int id) {
        // Only persists the id; an active preview keeps overriding until its count runs out.
        PreferenceHelper.setCurrentTheme(id);
    }

    public static void showThemeChooser(Activity activity) {
        activity.startActivity(new Intent(activity, ThemeChooserActivity.class));
    }

    public static int getCurrentThemeIndex() {
        Theme theme = ThemeStore.getCurrentTheme();
        // A preview theme equal to no store entry gives -1.
        return ThemeStore.getAll().indexOf(theme);
    }

    public static boolean isDarkTheme() {
        Theme theme = getCurrentTheme();
        // Compares references, so only these two exact instances count as dark.
        return theme == DARK_THEME || theme == BLUE_MAGIC_THEME;
    }
}
