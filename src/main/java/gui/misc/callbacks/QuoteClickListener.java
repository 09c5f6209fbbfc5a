/*
 * Shares a quote as plain text, title then author, through the system share chooser, either on a
 * view click or by a direct shareQuote call. The chooser is started from the application context,
 * which is why FLAG_ACTIVITY_NEW_TASK is set, and any failure to start it is only logged through
 * Profiler.
 */
package gui.misc.callbacks;

import android.content.Intent;
import android.view.View;

import core.application.HabbitsApp;
import core.misc.Profiler;
import core.quotes.Quote;

public class QuoteClickListener implements View.OnClickListener {

    private final Quote mQuote;

    public QuoteClickListener(Quote q) {
        mQuote = q;
    }

    @Override
    public void onClick(View view) {
       shareQuote();
    }

    public void shareQuote(){

        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_SUBJECT, "Quote of the day");
        i.putExtra(Intent.EXTRA_TEXT, mQuote.getTitle() + " - " + mQuote.getAuthor());
        i.setType("text/plain");
        try {
            Intent iChoose = Intent.createChooser(i, "Share quote of the day");
            iChoose.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            HabbitsApp.getContext().startActivity(iChoose);
        } catch (Exception e) {

            Profiler.log("Could not start quote share activity");
            Profiler.log(e.getMessage());
        }

    }
}
