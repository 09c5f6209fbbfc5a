package gui.adapters;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorridex.habits.R;

import gui.misc.helpers.PreferenceHelper;

/**
 * The two pages of LockScreenPinResetActivity: page 0 asks the stored security question
 * (et_security_answer), page 1 takes the new PIN (et_pin). The activity looks the fields up
 * itself once the pages are added.
 */
public class PinResetPagerAdapter extends PagerAdapter {
    private static final int[] PAGES = {R.layout.pin_reset_answer_page, R.layout.pin_reset_pin_page};

    private final Activity mActivity;

    public PinResetPagerAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = mActivity.getLayoutInflater().inflate(PAGES[position], container, false);
        if (position == 0) {
            ((TextView) page.findViewById(R.id.tv_security_question)).setText(PreferenceHelper.getLockScreenQuestion());
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
