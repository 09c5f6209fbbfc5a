/*
 * Builds a small popup with upload and download rows and reports a tap on either one to a
 * CloudStripClickListener. The constructor inflates and sizes everything up front. Callers can
 * therefore read getWidth and getHeight to pick coordinates before calling show.
 */
package gui.customViews;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorridex.habits.R;

import core.application.HabbitsApp;

import gui.interfaces.CloudStripClickListener;
import gui.misc.helpers.SizeHelper;

public class CloudStrip {
    private final View mView;
    private View mLLUpload;
    private View mLLDownload;
    private TextView mTvUploadIcon;
    private TextView mTvDownloadIcon;
    private final PopupWindow mPopupWindow;
    private CloudStripClickListener mCloudStripClickListener;

    public CloudStrip(Activity activity) {
        mView = activity.getLayoutInflater().inflate(R.layout.cloud_strip_layout, null);
        mLLUpload = mView.findViewById(R.id.ll_upload);
        mLLDownload = mView.findViewById(R.id.ll_download);
        mTvUploadIcon = mView.findViewById(R.id.tv_upload_icon);
        mTvDownloadIcon = mView.findViewById(R.id.tv_download_icon);
        mPopupWindow = new PopupWindow(mView);
        // Measuring with UNSPECIFIED gives the layout's natural height, which becomes the popup
        // height; the width comes from SizeHelper instead.
        mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mPopupWindow.setHeight(mView.getMeasuredHeight());
        mPopupWindow.setWidth(SizeHelper.getWidth(55));
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // setElevation exists only from API 21, so older versions get no shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mPopupWindow.setElevation(20f);
        mPopupWindow.setOutsideTouchable(true);
        // Both icon views use the app's Font Awesome typeface, so their text renders as icons.
        mTvUploadIcon.setTypeface(HabbitsApp.getInstance().FONT_AWESOME);
        mTvDownloadIcon.setTypeface(HabbitsApp.getInstance().FONT_AWESOME);
        mLLDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row dismisses the popup before notifying, so the popup closes even when no
                // listener is set.
                mPopupWindow.dismiss();
                if (mCloudStripClickListener != null)
                    mCloudStripClickListener.onDownload();
            }
        });
        mLLUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                if (mCloudStripClickListener != null)
                    mCloudStripClickListener.onUpload();
            }
        });
    }

    public void show(View parent, int x, int y) {
        // With NO_GRAVITY, x and y are offsets from the top-left of the parent's window.
        mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
    }

    public int getWidth() {
        return this.mPopupWindow.getWidth();
    }

    public int getHeight() {
        return this.mPopupWindow.getHeight();
    }

    public void setOnClickListener(CloudStripClickListener listener) {
        mCloudStripClickListener = listener;
    }
}
