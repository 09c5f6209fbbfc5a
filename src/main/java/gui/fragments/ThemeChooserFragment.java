/*
 * Lets the user page through themes shown over a background image of the current theme, and then
 * apply a theme or preview it. Both actions update ThemeStore, reload the check-in colours, and
 * restart HabitListActivity with the activities above it cleared before finishing the host
 * activity, so newly created screens use the new theme. Applying any theme other than the first
 * needs premium, while previewing does not.
 */
package gui.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorridex.habits.R;

import core.exceptions.OutOfMemoryException;
import core.misc.ExceptionLogger;

import gui.activities.HabitListActivity;
import gui.adapters.IAPStore;
import gui.adapters.ThemeSelectionAdapter;
import gui.customViews.checkins.CheckinViewColorsHolder;
import gui.misc.ImageHelper;
import gui.misc.helpers.ActivityHelper;
import gui.misc.theme.Theme;
import gui.misc.theme.ThemeStore;

public class ThemeChooserFragment extends Fragment {

    public static final String TAG = "ThemeChooserDialog";

    private ViewPager mViewPager;
    /**
     * Shows the current theme's background, decoded by setUpBackground.
     */
    private ImageView mBackGround;
    private View mBtnSetTheme;
    private View mBtnPreviewTheme;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View dialogView = layoutInflater.inflate(R.layout.theme_chooser_layout, null);

        referenceViews(dialogView);
        setUpView();

        return dialogView;
    }


    private void referenceViews(View dialogView) {
        mViewPager = (ViewPager) dialogView.findViewById(R.id.vp_themes_list);
        mBackGround = (ImageView) dialogView.findViewById(R.id.iv_theme_bg);
        mBtnSetTheme = dialogView.findViewById(R.id.btn_set_theme);
        mBtnPreviewTheme = dialogView.findViewById(R.id.btn_preview_theme);
    }

    private void setUpView() {
        ThemeSelectionAdapter adapter = new ThemeSelectionAdapter(getActivity());
        mViewPager.setAdapter(adapter);

        // The pager opens on the current theme's index. Because that index also reads
        // ThemeStore.getAll(), the adapter's order must match that list.
        int index = ThemeStore.getCurrentThemeIndex();
        mViewPager.setCurrentItem(index);

        setUpBackground(mBackGround);

        mBtnSetTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 is free for everyone. Other indexes need premium; without it, a toast
                // names the theme and nothing changes.
                if (IAPStore.getInstance().isPremium() || mViewPager.getCurrentItem() == 0) {
                    setTheme();
                } else {
                    String name = ThemeStore.getAll().get(mViewPager.getCurrentItem()).getName();
                    Toast.makeText(getActivity(), (name + " theme" + " available in premium version"), Toast.LENGTH_SHORT).show();

                }
            }
        });

        mBtnPreviewTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPreviewTheme();
            }
        });

    }

    /**
     * Sets the selected theme as the preview theme through setPreviewTheme, not setCurrentTheme.
     * The status bar takes that theme's resolved colorPrimaryDark.
     */
    private void setPreviewTheme() {
        int index = mViewPager.getCurrentItem();
        Theme theme = ThemeStore.getAll().get(index);
        ThemeStore.setPreviewTheme(theme);
        setUpBackground(mBackGround);
        ActivityHelper.setStatusBarColor(Theme.getResolvedID(getActivity(), theme.getNormalThemeID(), R.attr.colorPrimaryDark), getActivity());
        mBackGround.invalidate();
        CheckinViewColorsHolder.loadColors();
        Intent intent = new Intent(getActivity(), HabitListActivity.class);
        // Starts the list screen in a new task, with activities above it cleared. This activity
        // then finishes, so Back does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
    }

    private void setTheme() {
        int index = mViewPager.getCurrentItem();
        // Stores the selected theme's ID as the current theme.
        ThemeStore.setCurrentTheme(ThemeStore.getAll().get(index).getID());
        setUpBackground(mBackGround);
        // Unlike the preview, this uses a fixed colour resource for the status bar rather than the
        // theme's colour.
        ActivityHelper.setStatusBarColor(R.color.title_text_color, getActivity());
        mBackGround.invalidate();
        CheckinViewColorsHolder.loadColors();
        Intent intent = new Intent(getActivity(), HabitListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Decodes the current theme's background scaled down toward the screen size, with width capped
     * at 1080 and height at 1920. For example, a 1440×2560 screen asks for 1080×1920. If memory
     * runs out, the error is logged and the old image stays.
     */
    private void setUpBackground(ImageView bgImageView) {
        int widthPx = getResources().getDisplayMetrics().widthPixels;
        int heightPx = getResources().getDisplayMetrics().heightPixels;

        //Limit the bitmap size to full HD to avoid out of memory
        if (heightPx > 1920) heightPx = 1920;
        try {
            if (widthPx > 1080) widthPx = 1080;
            Bitmap bitmap = ImageHelper.decodeSampledBitmapFromResource(getActivity().getResources(),
                    ThemeStore.getCurrentTheme().getBackgroundResID(), widthPx, heightPx);
            bgImageView.setImageBitmap(bitmap);
        } catch (OutOfMemoryError e) {
            ExceptionLogger.logException(new OutOfMemoryException("Exception while setting background of theme fragment"));
        }
    }
}
