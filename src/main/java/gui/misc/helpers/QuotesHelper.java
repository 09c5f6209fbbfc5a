/*
 * Picks the quote shown at startup, moving on once per calendar day. getTodaysQuote compares today
 * with the date stored under QUOTE_DATE in the key-value store. The same day returns the current
 * quote, a different day advances with getNextQuote, and the stored date is then set to today. The
 * quote ID itself lives in preferences.
 */
package gui.misc.helpers;

import android.content.Context;

import core.misc.dates.DateParser;
import core.misc.dates.LocalDateHelper;
import core.natives.LocalDate;
import core.natives.RewireKVManager;
import core.quotes.Quote;
import core.quotes.QuoteManager;

/**
 * Class for picking the quote of the day. Moves on to the next quote once per day.
 */
public class QuotesHelper {

    public final static String PREVIOUS_DATE = "QUOTE_DATE";
    public final static String DEFAULT_PREVIOUS_DATE_VALUE = "000000";

    public static Quote getTodaysQuote(Context context) {
        // gets todays quote when you start up the app
        Quote quote;
        RewireKVManager manager = RewireKVManager.getInstance();
        String prevDate = manager.getString(PREVIOUS_DATE, DEFAULT_PREVIOUS_DATE_VALUE);
        LocalDate today = LocalDateHelper.createDate();

        LocalDate prevToUse;
        // The default value means no date was stored yet, so a first run shows the current quote
        // instead of advancing.
        if (prevDate.equals(DEFAULT_PREVIOUS_DATE_VALUE))
            prevToUse = today;
        else
            prevToUse = DateParser.toLocalDate(prevDate);

        if (prevToUse.equals(today)) {
            quote = getCurrentQuote(context);
        } else {
            quote = getNextQuote(context);
        }

        manager.put(PREVIOUS_DATE, DateParser.toString(today));
        return quote;
    }

    public static Quote getNextQuote(Context context) {
        Quote quote;
        int id = PreferenceHelper.getLastQuoteID(context);
        QuoteManager quoteManager = new QuoteManager();
        int count = quoteManager.getCount(null);

        // IDs cycle from 1 to count: with 50 quotes, ID 50 wraps to 1 and ID 7 becomes 8.
        if (id == count) {
            id = 1;
        } else {
            id++;
        }

        quote = quoteManager.get(id);
        PreferenceHelper.setLastQuoteID(context, id);
        return quote;
    }

    public static Quote getCurrentQuote(Context context) {
        Quote quote;
        int id = PreferenceHelper.getLastQuoteID(context);
        QuoteManager quoteManager = new QuoteManager();
        quote = quoteManager.get(id);
        return quote;
    }
}
