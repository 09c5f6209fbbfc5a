/*
 * Per-theme widget colors, streak icons and layouts, held as resource ids. Each instance starts
 * with the light defaults from the field initializers. The static block then overwrites fields on
 * the dark, blue magic and candy instances, while LightTheme keeps every default. The fields are
 * public and mutable, so a change to a shared instance is seen by the Theme holding it.
 */
package gui.misc.theme;

import com.lorridex.habits.R;

public class WidgetTheme {
    public static WidgetTheme LightTheme = new WidgetTheme();
    public static WidgetTheme DARK_THEME = new WidgetTheme();
    public static WidgetTheme BLUE_MAGIC_THEME = new WidgetTheme();
    public static WidgetTheme CANDY_THEME = new WidgetTheme();

    /**
     * These are R.color, R.drawable and R.layout ids, not resolved values; they must be loaded
     * through Resources before use.
     */
    public int MINIMAL_WIDGET_HEADER_COLOR = R.color.turquoise_holo;
    public int MINIMAL_WIDGET_BACKGROUND_COLOR = R.color.transparent;
    public int MINIMAL_WIDGET_CARD_BACKGROUND_COLOR = R.color.white;
    public int TEXT_COLOR = R.color.title_text_color;

    public int CURRENT_STREAK_ICON_ID = R.drawable.ic_current_streak_light;
    public int LONGEST_STREAK_ICON_ID = R.drawable.ic_longest_streak_light;

    public int CARD_LAYOUT = R.layout.habit_widget_list_item_layout_chain_ligh;
    public int CARD_WIDGET_LAYOUT = R.layout.habit_card_widget_layout_light;

    static {
        // Static initializers run in textual order, so the four instances already exist with their
        // defaults when these assignments run.
        DARK_THEME.MINIMAL_WIDGET_CARD_BACKGROUND_COLOR = R.color.light_black_2;
        DARK_THEME.MINIMAL_WIDGET_HEADER_COLOR = R.color.light_black_0;
        DARK_THEME.MINIMAL_WIDGET_BACKGROUND_COLOR = R.color.darkThemeActivityBackground;
        DARK_THEME.TEXT_COLOR = R.color.white;
        DARK_THEME.CURRENT_STREAK_ICON_ID = R.drawable.ic_current_streak_dark;
        DARK_THEME.LONGEST_STREAK_ICON_ID = R.drawable.ic_longest_streak_dark;
        DARK_THEME.CARD_LAYOUT = R.layout.habit_widget_list_item_layout_chain_dark;
        DARK_THEME.CARD_WIDGET_LAYOUT = R.layout.habit_card_widget_layout_dark;


        BLUE_MAGIC_THEME.MINIMAL_WIDGET_CARD_BACKGROUND_COLOR = R.color.blue_magic_blue_2;
        BLUE_MAGIC_THEME.MINIMAL_WIDGET_HEADER_COLOR = R.color.blue_magic_primary_color;
        BLUE_MAGIC_THEME.MINIMAL_WIDGET_BACKGROUND_COLOR = R.color.blue_magic_activity_background;
        BLUE_MAGIC_THEME.TEXT_COLOR = R.color.white;
        BLUE_MAGIC_THEME.CURRENT_STREAK_ICON_ID = R.drawable.ic_current_streak_dark;
        BLUE_MAGIC_THEME.LONGEST_STREAK_ICON_ID = R.drawable.ic_longest_streak_dark;
        BLUE_MAGIC_THEME.CARD_LAYOUT = R.layout.habit_widget_list_item_layout_chain_blue_magic;
        BLUE_MAGIC_THEME.CARD_WIDGET_LAYOUT = R.layout.habit_card_widget_layout_blue_magic;


        // Candy changes only the header color and card layout. Its background, card color, text
        // color, icons and card widget layout stay the light defaults.
        CANDY_THEME.MINIMAL_WIDGET_HEADER_COLOR = R.color.CandyAccentColorPrimaryDark;
        CANDY_THEME.CARD_LAYOUT = R.layout.habit_widget_list_item_layout_chain_candy;
    }
}
