/*
 * Checks that QuoteManager reads from a prepopulated quote store: id 1 must exist, ids 1 and 30
 * must give distinct objects, and an unfiltered count must be 132.
 */
package test.core.managers;

import android.test.AndroidTestCase;

import core.quotes.Quote;
import core.quotes.QuoteManager;

public class Test_quote_manager extends AndroidTestCase {


    private QuoteManager mQuoteManager;

    @Override
    protected void setUp() throws Exception {
        super.setUp();

        mQuoteManager = new QuoteManager();
    }


    public void test_get() {

        // Ensure quotes get fetched from database
        // Test quotes return exactly

        final long QUOTE_ID_TO_GET = 1;

        Quote quote = mQuoteManager.get(QUOTE_ID_TO_GET);
        assertNotNull(quote);

        Quote quote_different = mQuoteManager.get(QUOTE_ID_TO_GET + 29);
        // assertNotSame compares object references, not quote content.
        assertNotSame(quote, quote_different);
    }

    public void test_count() {
        // A null filter counts every stored quote.
        int all = mQuoteManager.getCount(null);
        assertEquals(132, all);
    }




}
