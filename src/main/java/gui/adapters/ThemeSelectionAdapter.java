/*
 * ViewPager adapter with one page per theme in ThemeStore.getAll(). Each page shows the theme's
 * name and screenshot, plus a marker on the theme that was current when the adapter was built.
 * When an activity is current, the screenshot is decoded synchronously at 500x900, with one retry
 * at 250x450 after an OutOfMemoryError. Otherwise Picasso loads it. Each page's view is its own
 * key, so isViewFromObject compares by identity.
 */
package gui.adapters;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorridex.habits.R;
import com.squareup.picasso.Picasso;

import core.application.HabbitsApp;
import core.misc.ExceptionLogger;

import gui.misc.ImageHelper;
import gui.misc.theme.Theme;
import gui.misc.theme.ThemeStore;

public class ThemeSelectionAdapter extends PagerAdapter
{
    private final Theme mCurrentTheme;
    private final LayoutInflater mInflater;


    public ThemeSelectionAdapter(Activity activity)
    {
        super();
        this.mInflater = activity.getLayoutInflater();
        // Captured once: if the theme changes later, the marker does not move until a new adapter
        // is made.
        this.mCurrentTheme = ThemeStore.getCurrentTheme();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        View view = mInflater.inflate(R.layout.theme_item_layout, null);
        ImageView ivThemeImage = (ImageView) view.findViewById(R.id.iv_theme);
        TextView tvThemeName = (TextView) view.findViewById(R.id.tv_theme_name);
        View tvSelected = view.findViewById(R.id.iv_selected);
        Theme theme = ThemeStore.getAll().get(position);
        tvThemeName.setText(theme.getName());
        if (theme.equals(mCurrentTheme))
        {
            tvSelected.setVisibility(View.VISIBLE);
        } else
        {
            tvSelected.setVisibility(View.GONE);
        }
        // Decoding uses the current activity's resources; without one, loading goes through
        // Picasso and the application context instead.
        if (HabbitsApp.getInstance().getCurrentActivity() != null)
        {
            Resources resources = HabbitsApp.getInstance().getCurrentActivity().getResources();
            try
            {

                Bitmap image = ImageHelper.decodeSampledBitmapFromResource(resources, theme.getScreenCapResID(), 500, 900);
                ivThemeImage.setImageBitmap(image);

            } catch (OutOfMemoryError e)
            {
                // retry once at half the size after freeing memory
                System.gc();
                System.gc();
                // Each failure is logged. If the second decode also fails, the page is left
                // without an image.
                ExceptionLogger.logException(new Exception("Out Of Memory"));
                try
                {
                    Bitmap image = ImageHelper.decodeSampledBitmapFromResource(resources, theme.getScreenCapResID(), 250, 450);
                    ivThemeImage.setImageBitmap(image);
                } catch (OutOfMemoryError e1)
                {
                    ExceptionLogger.logException(new Exception("Out Of Memory, second time"));
                }
            }
        } else
        {
            Picasso.with(HabbitsApp.getContext()).load(theme.getScreenCapResID()).resize(500, 900).into(ivThemeImage);

        }
        // PagerAdapter requires the page to be added to the container here; destroyItem removes
        // it.
        container.addView(view);
        return view;
    }

    @Override
    public int getCount()
    {
        return ThemeStore.getAll().size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Ignores keys that are not views, so an unexpected object is not cast.
        if (object instanceof View)
        {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == ((View) object);
    }

}
