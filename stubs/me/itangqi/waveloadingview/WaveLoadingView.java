// Stand-in for me.itangqi.waveloadingview.WaveLoadingView (not served): a plain view that keeps
// the colours, titles and progress it is given and draws nothing of its own.
package me.itangqi.waveloadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The library's view draws an animated wave with its titles. This stub has no onDraw, so each
 * setter's invalidate() redraws only the plain View background.
 */
public class WaveLoadingView extends View {

    private int mWaveColor;
    private int mBorderColor;
    private int mProgressValue;
    private String mTopTitle;
    private String mCenterTitle;
    private String mBottomTitle;
    private int mCenterTitleColor;
    private int mBottomTitleColor;
    private float mCenterTitleSize;

    /**
     * The library reads its own layout attributes (colours, titles, progress) here; this stub only
     * passes attrs on to View.
     */
    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWaveColor(int color) {
        mWaveColor = color;
        invalidate();
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
        invalidate();
    }

    /** The fill level in percent. */
    public void setProgressValue(int progress) {
        mProgressValue = progress;
        invalidate();
    }

    public int getProgressValue() {
        return mProgressValue;
    }

    public void setTopTitle(String title) {
        mTopTitle = title;
        invalidate();
    }

    public void setCenterTitle(String title) {
        mCenterTitle = title;
        invalidate();
    }

    public String getCenterTitle() {
        return mCenterTitle;
    }

    public void setBottomTitle(String title) {
        mBottomTitle = title;
        invalidate();
    }

    public String getBottomTitle() {
        return mBottomTitle;
    }

    public void setCenterTitleColor(int color) {
        mCenterTitleColor = color;
        invalidate();
    }

    public void setBottomTitleColor(int color) {
        mBottomTitleColor = color;
        invalidate();
    }

    /** In sp. */
    public void setCenterTitleSize(float size) {
        mCenterTitleSize = size;
        invalidate();
    }
}
