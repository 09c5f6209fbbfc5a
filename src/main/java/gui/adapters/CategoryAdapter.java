/*
 * Feeds category rows, each a name plus a colour swatch, from a CategoryDataHolder to an
 * AdapterView. It can append a synthetic "All" entry as the last row. Count and item lookup
 * synchronise on the adapter, so a concurrent swap cannot replace the holder in the middle of
 * either call.
 */
package gui.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorridex.habits.R;

import core.natives.Category;
import core.natives.CategoryDataHolder;

import gui.misc.FragmentationHandler;
import gui.misc.helpers.DrawableHelper;

public class CategoryAdapter extends BaseAdapter
{

	private CategoryDataHolder mCategories;



	private LayoutInflater mInflator;

	/**
	 * Volatile so that a flag set on one thread is seen by the next getCount or getItem call on
	 * another thread.
	 */
	private volatile boolean mShowAll = false;

	public CategoryAdapter(Activity activity, CategoryDataHolder categories)
	{
		mCategories = categories;
		mInflator = activity.getLayoutInflater();
	}

	@Override public Category getItem(int position)
	{
		synchronized(this)
		{
			// With showAll set and 3 categories, getCount is 4 and position 3 returns a freshly
			// built "All" category instead of reading the holder.
			if(position == (getCount() - 1) && mShowAll)
			{
				return getAllCategory();
			} else
				return mCategories.getRef(position);
		}

	}

	@Override public long getItemId(int position)
	{
		if(position == (getCount() - 1) && mShowAll)
		{
			return getAllCategory().hashCode();
		} else
			return getItem(position).getID().hashCode();
	}

	@Override public int getCount()
	{
		synchronized(this)
		{
			if(mShowAll)
			{
				return mCategories.count() + 1;
			} else
				return mCategories.count();
		}

	}

	@Override public View getView(int position, View convertView, ViewGroup parent)
	{
		View v;
		if(convertView ==null)
		{
			v = mInflator.inflate(R.layout.category_item_layout, null);
		}else
		{
			v = convertView;
		}

		TextView name = (TextView) v.findViewById(R.id.tv_category_name);
		View color = v.findViewById(R.id.iv_category_color);

			Category c = getItem(position);
			name.setText(c.getName());
			// The stored colour must be a string that Color.parseColor accepts, or this line
			// throws IllegalArgumentException.
			FragmentationHandler.setBackground(color, DrawableHelper.getCategoryDrawable(Color.parseColor(c.getColor())));

		return v;
	}

	public void swap(CategoryDataHolder categories)
	{
		synchronized(this)
		{
			// The old holder is closed before it is replaced, so nothing else may use it
			// afterwards.
			mCategories.close();
			mCategories = categories;

		}
	}

	public void setShowAll(boolean flag)
	{
		mShowAll = flag;
	}

	private Category getAllCategory()
	{
		Category category = new Category("All");
		category.setID("All");
		return category;
	}
}
