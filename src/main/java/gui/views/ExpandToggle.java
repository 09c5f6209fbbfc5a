/*
 * Image button that flips between expanded and collapsed on each click, swapping its icon and then
 * telling an optional listener the new state. Icons come from the ExpandToggle styled attributes,
 * falling back to ic_fold and ic_unfold, and every constructor ends with init, so a new toggle
 * always starts collapsed.
 */
package gui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lorridex.common_code.R;

import gui.interfaces.OnExpandedChangeListener;

public class ExpandToggle extends ImageView
        implements View.OnClickListener {

    private boolean mIsExpanded;
    private OnExpandedChangeListener mListener;

    private int mIcFold;
    private int mIcUnFold;

    public ExpandToggle(Context c) {
        super(c);
        mIcFold = R.drawable.ic_fold;
        mIcUnFold = R.drawable.ic_unfold;
        init();
    }

    public ExpandToggle(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initTheme(attr);
        init();
    }

    /**
     * Reads ic_fold and ic_unfold from the XML attributes resolved against the theme; a missing
     * attribute keeps the bundled default drawable.
     */
    private void initTheme(AttributeSet attr) {
        //Some code to initialise defaults
        TypedArray styledAttributes =
                    getContext()
                            .getTheme()
                            .obtainStyledAttributes(attr, R.styleable.ExpandToggle, 0, 0);
        mIcFold =
                    styledAttributes.getResourceId(
                            R.styleable.ExpandToggle_ic_fold, R.drawable.ic_fold);
        mIcUnFold =
                    styledAttributes.getResourceId(
                            R.styleable.ExpandToggle_ic_unfold, R.drawable.ic_unfold);
        // The TypedArray has to be recycled once both ids are read.
        styledAttributes.recycle();
    }

    public ExpandToggle(
            Context context, AttributeSet attr) {
        super(context, attr);

        initTheme(attr);

        init();
    }

    public void init() {
        /**
         * Starts collapsed and toggles itself on click
         */

        setIsExpanded(false);
        setOnClickListener(this);
    }

    /**
     * Expanded shows the fold icon and collapsed shows the unfold icon, so the icon offers the
     * opposite action; no listener is called from here.
     */
    public void setIsExpanded(boolean isExpanded) {
        mIsExpanded = isExpanded;
        if (mIsExpanded) {
            setImageResource(mIcFold);
        } else {
            setImageResource(mIcUnFold);
        }
        invalidate();
    }

    public void setOnExpandedListener(OnExpandedChangeListener l) {
        mListener = l;
    }

    /**
     * Gets called every time the expand toggle is clicked to set the specific {@link
     * android.widget.ImageView#setImageResource(int)} method call icon and the behavioral change.
     *
     * @param view
     *         the view where the click occurred
     */
    @Override
    public void onClick(View view) {
        if (mIsExpanded) {
            setIsExpanded(false);
        } else {
            setIsExpanded(true);
        }
        // State and icon change first, so the listener receives the value the toggle now shows.
        if (mListener != null) {
            mListener.onExpandedChange(mIsExpanded);
        }
    }
}
