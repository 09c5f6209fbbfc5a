/*
 * Fixed four-page tutorial with the pages in this order: done, streak, not done, skip. Each page
 * is inflated on demand, inserted at the front of the container and returned as its own key, and
 * destroyItem removes that same view.
 */
package gui.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorridex.habits.R;

public class TutorialPagerAdapter extends PagerAdapter
{
    private LayoutInflater mInflater;

    public TutorialPagerAdapter(LayoutInflater inflater)
    {
        mInflater = inflater;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // ViewPager only asks for positions below getCount, so the null default is not reached
        // through it.
        switch (position)
        {
            case 0:
                View done = mInflater.inflate(R.layout.tutorial_done_layout, null);
                // Inserting at index 0 only affects child order, since ViewPager lays pages out by
                // position.
                container.addView(done, 0);
                return done;
            case 1:
                View streak = mInflater.inflate(R.layout.tutorial_streak_layout, null);
                container.addView(streak, 0);
                return streak;
            case 2:
                View notDone = mInflater.inflate(R.layout.tutorial_not_done_layout, null);
                container.addView(notDone, 0);
                return notDone;
            case 3:
                View skip = mInflater.inflate(R.layout.tutorial_skip_layout, null);
                container.addView(skip, 0);
                return skip;
            default:
                return null;
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Casts without checking, relying on instantiateItem always returning a View for valid
        // positions.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == ((View) object);
    }

    @Override
    public int getCount()
    {
        // Must match the number of cases in instantiateItem.
        return 4;
    }
}
