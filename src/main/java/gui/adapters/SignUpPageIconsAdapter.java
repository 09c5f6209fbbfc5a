/*
 * Supplies a pager indicator with two pages, each showing the same sign-up icon drawable.
 */
package gui.adapters;

import com.lorridex.habits.R;
import com.viewpagerindicator.IconPagerAdapter;

public class SignUpPageIconsAdapter implements IconPagerAdapter
{
    @Override
    public int getIconResId(int index)
    {
        return R.drawable.sign_up_page_icon;
    }

    @Override
    public int getCount()
    {
        return 2;
    }

}
