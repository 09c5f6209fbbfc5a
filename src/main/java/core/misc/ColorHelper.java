package core.misc;

import android.graphics.Color;

import core.natives.CATEGORY_TABLE;
import core.natives.Category;
import core.natives.CategoryManager;
import core.natives.HABITS_TABLE;
import core.natives.HabitManager;

/**
 * Colour arithmetic and the stored category colours of habits and categories.
 */
public class ColorHelper {

    /**
     * The colour with its alpha set to alpha (0 = clear .. 1 = opaque).
     */
    public static int transparent(int color, float alpha) {
        return Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * The colour moved towards white by factor (0 = unchanged .. 1 = white); alpha is kept.
     */
    public static int lighter(int color, float factor) {
        int red = (int) (Color.red(color) + (255 - Color.red(color)) * factor);
        int green = (int) (Color.green(color) + (255 - Color.green(color)) * factor);
        int blue = (int) (Color.blue(color) + (255 - Color.blue(color)) * factor);
        return Color.argb(Color.alpha(color), red, green, blue);
    }

    /**
     * "#RRGGBB", the form category colours are stored in.
     */
    public static String getColorString(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }

    public static int getColorForHabit(String habitID) {
        String categoryID = HabitManager.getInstance().getValueString(habitID, HABITS_TABLE.getCATEGORY(), Category.getINVALID_ID());
        return getColorForCategory(categoryID);
    }

    /**
     * Falls back to the default category colour when the category or its colour cannot be read.
     */
    public static int getColorForCategory(String categoryID) {
        try {
            String color = CategoryManager.getInstance().getValueString(categoryID, CATEGORY_TABLE.getCATEGORY_COLOR(), Category.getDEFAULT_COLOR());
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.parseColor(Category.getDEFAULT_COLOR());
        }
    }
}
