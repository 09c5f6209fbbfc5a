/*
 * Tests the daily quote rotation. It seeds the last shown quote ID one below the quote count,
 * backdates the stored previous-quote date and reads today's quote several times.
 */
package gui.misc.helpers;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import core.application.HabbitsApp;
import core.misc.dates.DateParser;
import core.misc.dates.LocalDateHelper;
import core.natives.RewireKVManager;
import core.quotes.QuoteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The quote of the day moves on once a day and starts again at the first after the last.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotesHelperTest {

    @Test
    public void quoteMovesOnOnceADayAndWrapsAfterTheLast() {
        Context context = HabbitsApp.getContext();
        int count = new QuoteManager().getCount(null);
        // Seeding count - 1 makes the next advance land on the last ID. For example, with 10
        // quotes the stored 9 becomes 10, and the following day wraps to 1.
        PreferenceHelper.setLastQuoteID(context, count - 1);

        shownYesterday();
        assertEquals(count, QuotesHelper.getTodaysQuote(context).getID());
        // With no backdating in between, a second read on the same day must return the same ID.
        assertEquals(count, QuotesHelper.getTodaysQuote(context).getID());
        shownYesterday();
        assertEquals(1, QuotesHelper.getTodaysQuote(context).getID());
    }

    /**
     * Storing yesterday's date under PREVIOUS_DATE makes the next read treat the day as a new one.
     */
    private static void shownYesterday() {
        RewireKVManager.getInstance().put(QuotesHelper.PREVIOUS_DATE,
                DateParser.toString(LocalDateHelper.createDate().minusDays(1)));
    }
}
