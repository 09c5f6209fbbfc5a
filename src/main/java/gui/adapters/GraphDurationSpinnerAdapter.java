/*
 * Spinner adapter for string entries that inflates a fresh view for every row, both closed and
 * dropdown. It casts the closed view to a TextView and the dropdown view to a CheckedTextView.
 */
package gui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

public class GraphDurationSpinnerAdapter extends ArrayAdapter<String> {
    private final int mResource;
    private final LayoutInflater mInflater;
    private int mDropDownResource;

    public GraphDurationSpinnerAdapter(Activity context, int resource, String[] objects) {
        super(context, resource, objects);
        mResource = resource;
        mInflater = context.getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, and the layout's root must be a TextView or the cast throws
        // ClassCastException.
        View v = mInflater.inflate(mResource, parent, false);
        TextView t = (TextView) v;
        t.setText(getItem(position));
        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // mDropDownResource stays 0 until setDropDownViewResource is called, so that call must
        // come before the dropdown opens.
        View v = mInflater.inflate(mDropDownResource, parent, false);
        CheckedTextView t = (CheckedTextView) v;
        t.setText(getItem(position));
        return v;
    }

    @Override
    public void setDropDownViewResource(int resource) {
        super.setDropDownViewResource(resource);
        // The resource is kept here as well because the superclass holds its own copy privately.
        mDropDownResource = resource;
    }
}
