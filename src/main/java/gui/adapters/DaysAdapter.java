/*
 * Lists the days of a WeekData as two-letter names in an AdapterView. Days whose day-of-week value
 * is in the active list get an accent-tinted selection drawable. Each row's tag is set to true or
 * false to record whether that row is marked.
 */
package gui.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.misc.ExceptionLogger;
import core.misc.dates.DateTimeConstants;

import gui.customViews.sevenDayView.WeekData;
import gui.misc.FragmentationHandler;
import gui.misc.theme.Theme;
import gui.misc.theme.ThemeStore;

import java.util.ArrayList;
import java.util.List;

public class DaysAdapter extends BaseAdapter
{

	private WeekData mWeekData;



	private LayoutInflater mInflator;
	private int mLayout;
	private List<Integer> mActiveDays;
	private final Activity mActivity;
	private final int mCurrentThemeID;

	public DaysAdapter(Activity a, WeekData weekdata, List<Integer> activeDays)
	{
		mWeekData = weekdata;
		mActivity = a;
		mInflator = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mLayout = R.layout.day_selection_item_layout;
		// A null list becomes empty, so no day is marked and contains never runs on null.
		if(activeDays == null)
		{
			mActiveDays = new ArrayList<>();
		} else
		{
			mActiveDays = activeDays;
		}
		mCurrentThemeID = ThemeStore.getCurrentTheme().getNormalThemeID();

	}

	@Override public int getCount()
	{
		return mWeekData.getCount();
	}

	@Override public String getItem(int i)
	{
		String dayName = DateTimeConstants.getDayName(mWeekData.getItem(i).getDayOfWeek());
		// Keeps only the first two characters, so a name such as "Monday" becomes "Mo". A name
		// shorter than two characters would throw StringIndexOutOfBoundsException.
		return dayName.substring(0, 2);
	}

	@Override public long getItemId(int position)
	{
		return position;

	}

	@Override public View getView(int position, View convertView, ViewGroup parent)
	{
		if(convertView == null)
		{
			convertView = mInflator.inflate(mLayout, null);

		}

		TextView tv = (TextView) convertView.findViewById(R.id.tvDayItem);
		String itemData = getItem(position);
		tv.setText(itemData);

		View marker = convertView.findViewById(R.id.marker);
		Drawable drawable = null;
		// Matching uses equals on the boxed day-of-week value against the entries of the active
		// list.
		if(mActiveDays.contains(mWeekData.getItem(position).getDayOfWeek()))
		{

			drawable = HabbitsApp.getContext().getResources().getDrawable(R.drawable.dr_week_day_selected_light);

			if(drawable != null)
			{

				try
				{
					// If reading the theme accent fails, the error is logged and the drawable
					// keeps its resource colour.
					int checkedColor = Theme.getColor(mActivity, ThemeStore.getCurrentTheme().getNormalThemeID(), me.itangqi.library.R.attr.colorAccent);

					if(drawable instanceof GradientDrawable)
					{
						((GradientDrawable) drawable).setColor(checkedColor);
					}
				} catch(Exception ex)
				{
					ExceptionLogger.logException(ex);
				}
			}
			convertView.setTag(true);
		} else
		{
			convertView.setTag(false);
		}
		// Inactive days get a null background, which clears the marker on a recycled row that was
		// previously active.
		FragmentationHandler.setBackground(marker, drawable);
		return convertView;
	}
}
