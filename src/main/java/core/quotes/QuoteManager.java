package core.quotes;

import core.application.HabbitsApp;
import core.misc.ExceptionLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the quotes shipped with the app (assets/quotes.txt, one "text|author" a line). Ids are
 * 1-based, in the order of the file.
 */
public class QuoteManager {
    private static final String QUOTES_FILE = "quotes.txt";
    private static List<Quote> sQuotes;

    public QuoteManager() {
        load();
    }

    private static synchronized void load() {
        if (sQuotes != null) return;
        List<Quote> quotes = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                HabbitsApp.getContext().getAssets().open(QUOTES_FILE), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int bar = line.lastIndexOf('|');
                if (bar > 0) {
                    quotes.add(new Quote(quotes.size() + 1, line.substring(0, bar).trim(), line.substring(bar + 1).trim()));
                }
            }
        } catch (IOException e) {
            ExceptionLogger.logException(e);
        }
        sQuotes = quotes;
    }

    /** The quote with this id, or null when there is none. */
    public Quote get(long id) {
        if (id < 1 || id > sQuotes.size()) return null;
        return sQuotes.get((int) id - 1);
    }

    /** The number of quotes; the filter is not used (callers pass null). */
    public int getCount(Object filter) {
        return sQuotes.size();
    }
}
