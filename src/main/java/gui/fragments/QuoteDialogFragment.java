/*
 * A dialog that shows one quote and its author, loaded through QuoteManager using the ID in the
 * host activity's intent, or 1 when that ID is missing. On recreation the quote ID written by
 * onSaveInstanceState takes over from the intent's ID. Clicks on the quote, the author or the
 * dialog's root view all go to one QuoteClickListener, and cancelling finishes the host activity.
 */
package gui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.lorridex.habits.R;

import core.natives.DEFAULTS;
import core.quotes.Quote;
import core.quotes.QuoteManager;

import gui.misc.callbacks.QuoteClickListener;

public class QuoteDialogFragment extends DialogFragment{

    public static final String TAG = "quotedialogfragment";
    private static final String QUOTE = "quote";
    /**
     * Read only from the saved bundle; the quote shown is kept in mQuote.
     */
    private int quoteID;
    private TextView mTvQuote;
    private TextView mTvAuthor;
    private Quote mQuote;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Falls back to quote 1 when the intent has no ID extra.
        int intentQuoteID = getActivity().getIntent().getIntExtra(DEFAULTS.get_ID(), 1);
        QuoteManager quoteManager = new QuoteManager();
        mQuote = quoteManager.get(intentQuoteID);
        View view = getActivity().getLayoutInflater().inflate(R.layout.quote_dialog_layout, null);
        referenceViews(view);
        setupViews(savedInstanceState, view);

        AlertDialogWrapper.Builder builder = new AlertDialogWrapper.Builder(getActivity());
        builder.setView(view);
        return builder.create();
    }

    private void referenceViews(View view) {
        mTvQuote = (TextView) view.findViewById(R.id.tvQuote);
        mTvAuthor = (TextView) view.findViewById(R.id.tvAuthor);
    }

    private void setupViews(Bundle savedInstanceState, View view) {
        // The saved ID replaces the quote just loaded from the intent.
        if (savedInstanceState != null) {
            quoteID = savedInstanceState.getInt(QUOTE);
            QuoteManager quoteManager = new QuoteManager();
            mQuote = quoteManager.get(quoteID);
        }
        String quoteStr = mQuote.getTitle();
        String authorStr = mQuote.getAuthor();
        mTvQuote.setText(quoteStr);
        mTvAuthor.setText(authorStr);

        // One listener, built from the quote shown, serves all three views, so any tap does the
        // same thing.
        QuoteClickListener quoteClickListener = new QuoteClickListener(mQuote);
        mTvQuote.setOnClickListener(quoteClickListener);
        mTvAuthor.setOnClickListener(quoteClickListener);
        view.setOnClickListener(quoteClickListener);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling closes the host activity too, if it is still attached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only the quote's ID, and setupViews reloads the quote from it.
        outState.putInt(QUOTE, mQuote.getID());
    }

    public void setQuote(Quote quote) {
        mQuote = quote;
    }
}
