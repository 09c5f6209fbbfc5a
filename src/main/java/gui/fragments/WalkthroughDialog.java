/*
 * Shows a paged tutorial in a dialog with a circle indicator and a single button. The button reads
 * "Skip" or "Get Started" depending on the current page. Pressing it on any page records that the
 * first run is over and closes the dialog.
 */
package gui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.lorridex.habits.R;
import com.viewpagerindicator.CirclePageIndicator;

import gui.adapters.TutorialPagerAdapter;
import gui.misc.helpers.PreferenceHelper;

public class WalkthroughDialog extends DialogFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    public static final String TAG = WalkthroughDialog.class.getName();
    private TextView mBtnGetStarted;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialogWrapper.Builder builder = new AlertDialogWrapper.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_walkthrough, null);
        mBtnGetStarted = (TextView) view.findViewById(R.id.btn_get_started);
        mBtnGetStarted.setOnClickListener(this);
        setUpViews(view);
        builder.setView(view);
        return builder.create();
    }

    private void setUpViews(View view) {
        ViewPager vpTutorial = (ViewPager) view.findViewById(R.id.vp_login);
        TutorialPagerAdapter tutorialPagerAdapter = new TutorialPagerAdapter(getActivity().getLayoutInflater());
        vpTutorial.setAdapter(tutorialPagerAdapter);
        // Keeps up to four pages on each side of the current one alive, so paging does not rebuild
        // them.
        vpTutorial.setOffscreenPageLimit(4);
        CirclePageIndicator pageIndicator = (CirclePageIndicator) view.findViewById(R.id.login_page_indicator);
        pageIndicator.setViewPager(vpTutorial);
        // Snap moves the indicator circle only when a page is selected, not while dragging.
        pageIndicator.setSnap(true);
        // Set on the indicator, which takes over the pager's page-change callbacks once
        // setViewPager is called and forwards them here.
        pageIndicator.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        PreferenceHelper.setIsFirstRun(false, getActivity());
        dismiss();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position is zero-based, so 3 is the fourth page.
        if (position == 3) {
            mBtnGetStarted.setText("Get Started");
        } else {
            mBtnGetStarted.setText("Skip");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
