/*
 * Builds the fixed, ordered list of help screen entries once when the class loads, with each
 * section header followed by its items, and hands it out through getItems.
 */
package core.help;

import com.lorridex.habits.R;

import core.application.HabbitsApp;

import java.util.ArrayList;
import java.util.List;

public class HelpData {
    private static ArrayList<HelpItem> HELP_ITEMS = new ArrayList<HelpItem>();


    static {
        // Runs on first use of the class and reads localized strings, so the application context
        // must already be available; list order is display order.
        HELP_ITEMS.add(new HelpItem(HelpItem.HEADER, HabbitsApp.getContext().getString(R.string.GETTING_STARTED)));
        HELP_ITEMS.add(new HelpItem(HelpItem.ITEM, HabbitsApp.getContext().getString(R.string.How_does_the_app_work)));
        HELP_ITEMS.add(new HelpItem(HelpItem.ITEM, HabbitsApp.getContext().getString(R.string.Icons_and_Colors)));

        HELP_ITEMS.add(new HelpItem(HelpItem.HEADER, HabbitsApp.getContext().getString(R.string.HOW_TO)));

        // The only label given as a literal rather than a string resource, so it is not localized.
        HELP_ITEMS.add(new HelpItem(HelpItem.ITEM, "Videos"));

        HELP_ITEMS.add(new HelpItem(HelpItem.HEADER, HabbitsApp.getContext().getString(R.string.MISC)));
        HELP_ITEMS.add(new HelpItem(HelpItem.ITEM, HabbitsApp.getContext().getString(R.string.Frequently_asked_questions)));
        HELP_ITEMS.add(new HelpItem(HelpItem.ITEM, HabbitsApp.getContext().getResources().getString(R.string.found_bug)));
        HELP_ITEMS.add(new HelpItem(HelpItem.ITEM, HabbitsApp.getContext().getResources().getString(R.string.Send_a_feature_request)));
        HELP_ITEMS.add(new HelpItem(HelpItem.ITEM, HabbitsApp.getContext().getResources().getString(R.string.Talk_to_us)));

    }

    public static List<HelpItem> getItems() {
        // Returns the shared static list itself, so any change a caller makes is seen by every
        // later caller.
        return HELP_ITEMS;
    }
}
