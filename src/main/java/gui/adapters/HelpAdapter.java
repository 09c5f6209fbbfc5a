/*
 * Adapts a list of HelpItem objects to single-TextView rows. Each row shows the item's label.
 * Header items are drawn bold and reported as disabled, so the list does not let them be clicked.
 * Every other item is a normal, clickable row.
 */
package gui.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import core.help.HelpItem;

import java.util.List;

/**
 * Rows of the help list: section headers in bold and not clickable, topics as plain rows. The row
 * layout's root is the TextView.
 */
public class HelpAdapter extends ArrayAdapter<HelpItem> {
    private final int mLayout;

    public HelpAdapter(Activity activity, int layout, List<HelpItem> items) {
        super(activity, layout, items);
        mLayout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when there is one; the cast requires the layout's root to be a
        // TextView.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(mLayout, parent, false));
        HelpItem item = getItem(position);
        row.setText(item.getLabel());
        row.setTypeface(null, item.getType() == HelpItem.HEADER ? Typeface.BOLD : Typeface.NORMAL);
        return row;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled row by row, which is what keeps headers
        // unclickable.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position).getType() != HelpItem.HEADER;
    }
}
