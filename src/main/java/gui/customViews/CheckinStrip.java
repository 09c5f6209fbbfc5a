/*
 * Shows a row of checkin buttons (done, fail, skip, step, delete, note) inflated from a layout.
 * Each tap is mapped to one of the int constants and passed to a single CheckinStripClickListener.
 * The step button can be hidden, and the note row shows text set by the caller.
 */
package gui.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorridex.habits.R;

public class CheckinStrip extends FrameLayout implements View.OnClickListener {

    /**
     * Codes sent to onCheckinClicked; onClick sends -1 for a view that matches none of the bound
     * buttons.
     */
    public static final int DONE = 1;
    public static final int FAIL = 2;
    public static final int SKIP = 3;
    public static final int STEP = 4;
    public static final int DELETE = 5;
    public static final int NOTE = 6;

    private CheckinStripClickListener mCheckinStripCLickListener;
    private View rlDone;
    private View rlFail;
    private View rlSkip;
    private View rlStep;
    private View rlDelete;
    private View llNote;
    private TextView tvNote;

    public CheckinStrip(Context context, boolean showStep) {
        super(context);
        View view = inflate(getContext(), R.layout.checkin_strip_main_window, null);
        addView(view);
        // setupViews must run before setShowStep, because setShowStep reads rlStep, which is
        // assigned there.
        setupViews(view);
        setShowStep(showStep);
    }

    private void setupViews(View view) {
        rlDone = view.findViewById(R.id.rl_done);
        rlDone.setOnClickListener(this);
        rlFail = view.findViewById(R.id.rl_fail);
        rlFail.setOnClickListener(this);
        rlSkip = view.findViewById(R.id.rl_skip);
        rlSkip.setOnClickListener(this);
        rlStep = view.findViewById(R.id.rl_step);
        rlStep.setOnClickListener(this);
        rlDelete = view.findViewById(R.id.rl_delete);
        rlDelete.setOnClickListener(this);
        llNote = view.findViewById(R.id.ll_note);
        llNote.setOnClickListener(this);
        // The note text view is looked up inside the note row, not the whole strip.
        tvNote = llNote.findViewById(R.id.tv_checkn_note);
    }


    /**
     * Leaves the child views unbound. setShowStep and setNote dereference those views, so they
     * need an instance built with the other constructor.
     */
    public CheckinStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowStep(boolean showStep) {
        // GONE rather than INVISIBLE, so the hidden step button takes no space in the row.
        if (showStep)
            rlStep.setVisibility(View.VISIBLE);
        else
            rlStep.setVisibility(View.GONE);
    }


    public void setNote(String note) {
        tvNote.setText(note);
    }

    public void setOnCheckinStripCliclListener(CheckinStripClickListener mCheckinStripCLickListener) {
        this.mCheckinStripCLickListener = mCheckinStripCLickListener;
    }

    @Override
    public void onClick(View v) {
        int status = -1;
        if (v == rlDone)
            status = DONE;
        else if (v == rlFail)
            status = FAIL;
        else if (v == rlSkip)
            status = SKIP;
        else if (v == rlStep)
            status = STEP;
        else if (v == rlDelete)
            status = DELETE;
        else if (v == llNote)
            status = NOTE;
        // Taps made before a listener is set are dropped after the status is computed.
        if (mCheckinStripCLickListener != null)
            mCheckinStripCLickListener.onCheckinClicked(status);
    }

    public interface CheckinStripClickListener {
        void onCheckinClicked(int checkinType);
    }
}
