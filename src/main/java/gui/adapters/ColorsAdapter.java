/*
 * Supplies a fixed palette of colour swatches to a RecyclerView. Each swatch is a category-style
 * drawable tinted with one palette entry, and tapping it posts a ColorSelected event with that
 * colour on the default EventBus. The palette is a static list filled once when the class loads
 * and shared by every adapter instance, so each position always maps to the same colour.
 */
package gui.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorridex.habits.R;

import gui.events.ColorSelected;
import gui.misc.FragmentationHandler;
import gui.misc.helpers.DrawableHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ColorsAdapter extends RecyclerView.Adapter<ColorsAdapter.ColorViewHolder>
{
	private final Activity mActivity;

	public ColorsAdapter(Activity activity)
	{
		mActivity = activity;
	}

	@Override public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// Inflating against the parent with attachToRoot set to false applies the item's layout
		// parameters while leaving attachment to the RecyclerView.
		View v = mActivity.getLayoutInflater().inflate(R.layout.color_list_item, parent, false);
		return new ColorViewHolder(v);
	}

	@Override public void onBindViewHolder(ColorViewHolder holder, int position)
	{
		// The position passed in is used: the holder's adapter position is -1 while updates are
		// pending. Each entry must be a form Color.parseColor accepts, or binding throws
		// IllegalArgumentException.
		final int color = Color.parseColor(colors.get(position));
		FragmentationHandler.setBackground(holder.mVColor, DrawableHelper.getCategoryDrawable(color));
		// A new listener is set on every bind, replacing the one from the holder's previous
		// position, so a recycled swatch reports its current colour.
		holder.mVColor.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				// Only the colour value travels with the event, and every registered subscriber
				// receives it.
				EventBus.getDefault().post(new ColorSelected(color));
			}
		});
	}

	@Override public int getItemCount()
	{
		// The static block adds 21 groups of five entries, so this returns 105.
		return colors.size();
	}

	public static class ColorViewHolder extends RecyclerView.ViewHolder
	{
		/**
		 * The swatch view is looked up once in the constructor, so binding avoids repeated
		 * findViewById calls.
		 */
		public final View mVColor;

		public ColorViewHolder(View itemView)
		{
			super(itemView);
			mVColor = itemView.findViewById(R.id.v_color);
		}
	}

	/**
	 * The list is flat, and the "Line" groups exist only in source order. Positions 0 to 4 are
	 * group 1, 5 to 9 are group 2, and so on, so position 7 is "#f2a457".
	 */
	private static List<String> colors = new ArrayList<>();
	/**
	 * Runs once at class load, before any adapter can read the list.
	 */
	static
	{
		// Line 1
		colors.add("#faa4a4");
		colors.add("#f68c8c");
		colors.add("#f25757");
		colors.add("#e20606");
		colors.add("#ce0e00");
		// Line 2
		colors.add("#facea4");
		colors.add("#f6c08c");
		colors.add("#f2a457");
		colors.add("#e27306");
		colors.add("#ce6600");
		// Line 3
		colors.add("#faeba4");
		colors.add("#f6e38c");
		colors.add("#f2d757");
		colors.add("#e2bb06");
		colors.add("#ceaa00");
		// Line 4
		colors.add("#ebfaa4");
		colors.add("#e3f68c");
		colors.add("#d7f257");
		colors.add("#bbe206");
		colors.add("#aace00");
		// Line 5
		colors.add("#d7faa4");
		colors.add("#caf68c");
		colors.add("#b2f257");
		colors.add("#87e206");
		colors.add("#79ce00");
		// Line 6
		colors.add("#c2faa4");
		colors.add("#b1f68c");
		colors.add("#8ef257");
		colors.add("#54e206");
		colors.add("#49ce00");
		// Line 7
		colors.add("#a4fac2");
		colors.add("#8cf6b1");
		colors.add("#57f28e");
		colors.add("#06e254");
		colors.add("#00ce49");
		// Line 8
		colors.add("#a4faeb");
		colors.add("#8cf6e3");
		colors.add("#57f2d7");
		colors.add("#06e2bb");
		colors.add("#00ceaa");
		// Line 9
		colors.add("#a4f5fa");
		colors.add("#8cf0f6");
		colors.add("#57e9f2");
		colors.add("#06d5e2");
		colors.add("#00c2ce");
		// Line 10
		colors.add("#a4ebfa");
		colors.add("#8ce3f6");
		colors.add("#57d7f2");
		colors.add("#06bbe2");
		colors.add("#00aace");
		// Line 11
		colors.add("#a4e1fa");
		colors.add("#8cd7f6");
		colors.add("#57c4f2");
		colors.add("#06a1e2");
		colors.add("#0091ce");
		// Line 12
		colors.add("#a4d7fa");
		colors.add("#8ccaf6");
		colors.add("#57b2f2");
		colors.add("#0687e2");
		colors.add("#0079ce");
		// Line 13
		colors.add("#a4c2fa");
		colors.add("#8cb1f6");
		colors.add("#578ef2");
		colors.add("#0654e2");
		colors.add("#0049ce");
		// Line 14
		colors.add("#a4a4fa");
		colors.add("#8c8cf6");
		colors.add("#5757f2");
		colors.add("#0606e2");
		colors.add("#0000ce");
		// Line 15
		colors.add("#b8a4fa");
		colors.add("#a58cf6");
		colors.add("#7b57f2");
		colors.add("#3a06e2");
		colors.add("#3000ce");
		// Line 16
		colors.add("#cca4fa");
		colors.add("#be8cf6");
		colors.add("#a057f2");
		colors.add("#6e06e2");
		colors.add("#6100ce");
		// Line 17
		colors.add("#e1a4fa");
		colors.add("#d78cf6");
		colors.add("#c457f2");
		colors.add("#a106e2");
		colors.add("#9100ce");
		// Line 18
		colors.add("#f5a4fa");
		colors.add("#f08cf6");
		colors.add("#e957f2");
		colors.add("#d506e2");
		colors.add("#c200ce");
		// Line 19
		colors.add("#faa4eb");
		colors.add("#f68ce3");
		colors.add("#f257d7");
		colors.add("#e206bb");
		colors.add("#ce00aa");
		// Line 20
		colors.add("#faa4d7");
		colors.add("#f68cca");
		colors.add("#f257b2");
		colors.add("#e20687");
		colors.add("#ce0079");
		// Line 21
		colors.add("#faa4c2");
		colors.add("#f68cb1");
		colors.add("#f2578e");
		colors.add("#e20654");
		// This last entry sits at position 104, the final index within the count getItemCount
		// reports.
		colors.add("#ce0049");

	}
}
