/*
 * Holds one shared set of integer colors for drawing check-in cells: backgrounds, text colors and
 * done, fail and skip colors in strong and faint variants. A static block fills every field when
 * the class is first used, and loadColors later overwrites them for the theme ThemeStore reports.
 * The fields are public, static and writable, so every reader sees whatever was assigned last.
 * Views should read them after loadColors has run if they must follow the current theme.
 */
package gui.customViews.checkins;

import android.content.Context;
import android.graphics.Color;

import com.lorridex.habits.R;

import core.application.HabbitsApp;

import gui.misc.theme.Theme;
import gui.misc.theme.ThemeStore;

public class CheckinViewColorsHolder
{

    /**
     * Set only here. Neither the static block nor loadColors changes it.
     */
    public static int TRANSPARENT = Color.TRANSPARENT;

    /**
     * The background and text fields below have no initializer. They get their first values in the
     * static block and are reassigned by each theme branch of loadColors.
     */
    public static int ACTIVE_COLOR;
    public static int INACTIVE_COLOR;
    public static int SELECTED_COLOR;
    public static int DISABLED_COLOR;

    public static int ACTIVE_TEXT_COLOR;
    public static int INACTIVE_TEXT_COLOR;
    public static int MARKED_TEXT_COLOR;

    /**
     * Every theme branch of loadColors assigns these from the same resources, so only the
     * background, selection and text colors change with the theme. The *_BLIND fields are separate
     * values that a caller can pick in place of the usual fail colors.
     */
    public static int DONE_COLOR;
    public static int FAIL_COLOR;
    public static int FAIL_COLOR_BLIND;
    public static int SKIP_COLOR;

    /**
     * These faint variants sit beside the strong colors above. Each theme branch also assigns them
     * from the same resources.
     */
    public static int DONE_COLOR_FAINT;
    public static int FAIL_COLOR_FAINT;
    public static int FAIL_COLOR_FAINT_COLOR_BLIND;
    public static int SKIP_COLOR_FAINT;

    static {
        // HabbitsApp.getContext() may be null when the class is initialized, so the resource
        // lookup is guarded and every field still gets a value either way.
        Context context = HabbitsApp.getContext();
        if (context != null) {
            // This branch reads the same resources as the LIGHT_THEME branch of loadColors. Until
            // loadColors runs, cells therefore use light-theme colors.
            ACTIVE_COLOR= context.getResources().getColor(R.color.white_dark);

            INACTIVE_COLOR= context.getResources().getColor(R.color.very_light_gray);

            SELECTED_COLOR= context.getResources().getColor(R.color.turquoise_holo);

            DISABLED_COLOR = context.getResources().getColor(R.color.white_dark);

            ACTIVE_TEXT_COLOR= context.getResources().getColor(R.color.dark_gray);

            INACTIVE_TEXT_COLOR= context.getResources().getColor(R.color.light_gray);

            MARKED_TEXT_COLOR= context.getResources().getColor(R.color.white);

            DONE_COLOR= context.getResources().getColor(R.color.done_block);

            FAIL_COLOR= context.getResources().getColor(R.color.fail);
            FAIL_COLOR_BLIND= context.getResources().getColor(R.color.title_text_color);

            SKIP_COLOR= context.getResources().getColor(R.color.skip);

            DONE_COLOR_FAINT= context.getResources().getColor(R.color.done_faint);

            FAIL_COLOR_FAINT= context.getResources().getColor(R.color.fail_faint);

            FAIL_COLOR_FAINT_COLOR_BLIND= context.getResources().getColor(R.color.fail_faint_color_blind);

            SKIP_COLOR_FAINT= context.getResources().getColor(R.color.skip_faint);
        } else {
            // Without a context, no resources can be read, so fixed framework colors and fixed RGB
            // values fill every field instead.
            ACTIVE_COLOR = Color.LTGRAY;
            INACTIVE_COLOR = Color.LTGRAY;
            SELECTED_COLOR = Color.CYAN;
            DISABLED_COLOR = Color.LTGRAY;

            DONE_COLOR = Color.GREEN;
            FAIL_COLOR = Color.RED;
            FAIL_COLOR_BLIND = Color.BLACK;
            SKIP_COLOR = Color.BLUE;

            DONE_COLOR_FAINT = Color.rgb(123, 45, 90);
            FAIL_COLOR_FAINT = Color.rgb(45, 87, 90);
            FAIL_COLOR_FAINT_COLOR_BLIND = Color.rgb(70, 87, 90);
            SKIP_COLOR_FAINT = Color.rgb(30, 67, 12);

            ACTIVE_TEXT_COLOR = Color.BLACK;
            INACTIVE_TEXT_COLOR = Color.DKGRAY;
            MARKED_TEXT_COLOR = Color.WHITE;
        }
    }

    /**
     * Reads the current theme and replaces all fields except TRANSPARENT with that theme's
     * resource colors. The context is dereferenced without a null check, so this must run only
     * once HabbitsApp.getContext() returns a context.
     */
    public static void loadColors(){
        Theme theme= ThemeStore.getCurrentTheme();
        Context context= HabbitsApp.getContext();
        // Themes are matched by identity against the ThemeStore constants. A theme that matches
        // none of the four branches leaves every field as it was.
        if(theme == ThemeStore.LIGHT_THEME){
            ACTIVE_COLOR= context.getResources().getColor(R.color.white_dark);

            INACTIVE_COLOR= context.getResources().getColor(R.color.very_light_gray);

            SELECTED_COLOR= context.getResources().getColor(R.color.turquoise_holo);

            DISABLED_COLOR = context.getResources().getColor(R.color.white_dark);

            ACTIVE_TEXT_COLOR= context.getResources().getColor(R.color.dark_gray);

            INACTIVE_TEXT_COLOR= context.getResources().getColor(R.color.light_gray);

            MARKED_TEXT_COLOR= context.getResources().getColor(R.color.white);

            DONE_COLOR= context.getResources().getColor(R.color.done_block);

            FAIL_COLOR= context.getResources().getColor(R.color.fail);
            FAIL_COLOR_BLIND= context.getResources().getColor(R.color.title_text_color);

            SKIP_COLOR= context.getResources().getColor(R.color.skip);

            DONE_COLOR_FAINT= context.getResources().getColor(R.color.done_faint);

            FAIL_COLOR_FAINT= context.getResources().getColor(R.color.fail_faint);

            FAIL_COLOR_FAINT_COLOR_BLIND= context.getResources().getColor(R.color.fail_faint_color_blind);

            SKIP_COLOR_FAINT = context.getResources().getColor(R.color.skip_faint);
        }else if(theme == ThemeStore.DARK_THEME){
            // The dark theme swaps the cell backgrounds, the selection color and both text colors
            // for dark-palette resources.
            ACTIVE_COLOR= context.getResources().getColor(R.color.light_black_4);

            INACTIVE_COLOR= context.getResources().getColor(R.color.light_black_0);

            SELECTED_COLOR= context.getResources().getColor(R.color.black_0);

            DISABLED_COLOR = context.getResources().getColor(R.color.light_black_3);

            ACTIVE_TEXT_COLOR= context.getResources().getColor(R.color.gray);

            INACTIVE_TEXT_COLOR= context.getResources().getColor(R.color.dark_gray);

            MARKED_TEXT_COLOR= context.getResources().getColor(R.color.white);

            DONE_COLOR= context.getResources().getColor(R.color.done_block);

            FAIL_COLOR= context.getResources().getColor(R.color.fail);
            FAIL_COLOR_BLIND= context.getResources().getColor(R.color.title_text_color);

            SKIP_COLOR= context.getResources().getColor(R.color.skip);

            DONE_COLOR_FAINT= context.getResources().getColor(R.color.done_faint);

            FAIL_COLOR_FAINT= context.getResources().getColor(R.color.fail_faint);

            FAIL_COLOR_FAINT_COLOR_BLIND= context.getResources().getColor(R.color.fail_faint_color_blind);

            SKIP_COLOR_FAINT = context.getResources().getColor(R.color.skip_faint);
        }
        else if(theme == ThemeStore.BLUE_MAGIC_THEME){
        // In this theme, active and inactive text share one color, so only the background tells
        // the two states apart.
        ACTIVE_COLOR= context.getResources().getColor(R.color.blue_magic_white);

        INACTIVE_COLOR= context.getResources().getColor(R.color.blue_magic_inactive_color);

        SELECTED_COLOR= context.getResources().getColor(R.color.blue_magic_primary_color_dark);

        DISABLED_COLOR = context.getResources().getColor(R.color.blue_magic_blue_2);

        ACTIVE_TEXT_COLOR= context.getResources().getColor(R.color.dark_gray);

        INACTIVE_TEXT_COLOR= context.getResources().getColor(R.color.dark_gray);

        MARKED_TEXT_COLOR= context.getResources().getColor(R.color.white);

        DONE_COLOR= context.getResources().getColor(R.color.done_block);

        FAIL_COLOR= context.getResources().getColor(R.color.fail);
        FAIL_COLOR_BLIND= context.getResources().getColor(R.color.title_text_color);

        SKIP_COLOR= context.getResources().getColor(R.color.skip);

        DONE_COLOR_FAINT= context.getResources().getColor(R.color.done_faint);

        FAIL_COLOR_FAINT= context.getResources().getColor(R.color.fail_faint);

        FAIL_COLOR_FAINT_COLOR_BLIND= context.getResources().getColor(R.color.fail_faint_color_blind);

        SKIP_COLOR_FAINT = context.getResources().getColor(R.color.skip_faint);
        }
        else if(theme ==ThemeStore.CANDY_THEME){
            // Identical to the light theme except for SELECTED_COLOR.
            ACTIVE_COLOR= context.getResources().getColor(R.color.white_dark);

            INACTIVE_COLOR= context.getResources().getColor(R.color.very_light_gray);

            SELECTED_COLOR= context.getResources().getColor(R.color.CandyAccentColorPrimaryDark);

            DISABLED_COLOR = context.getResources().getColor(R.color.white_dark);

            ACTIVE_TEXT_COLOR= context.getResources().getColor(R.color.dark_gray);

            INACTIVE_TEXT_COLOR= context.getResources().getColor(R.color.light_gray);

            MARKED_TEXT_COLOR= context.getResources().getColor(R.color.white);

            DONE_COLOR= context.getResources().getColor(R.color.done_block);

            FAIL_COLOR= context.getResources().getColor(R.color.fail);
            FAIL_COLOR_BLIND= context.getResources().getColor(R.color.title_text_color);

            SKIP_COLOR= context.getResources().getColor(R.color.skip);

            DONE_COLOR_FAINT= context.getResources().getColor(R.color.done_faint);

            FAIL_COLOR_FAINT= context.getResources().getColor(R.color.fail_faint);

            FAIL_COLOR_FAINT_COLOR_BLIND= context.getResources().getColor(R.color.fail_faint_color_blind);

            SKIP_COLOR_FAINT = context.getResources().getColor(R.color.skip_faint);
        }
    }
}
