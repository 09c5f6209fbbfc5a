/*
 * Shows unit names in a spinner, inflating the closed view from the constructor's layout and
 * drop-down rows from the layout given to setDropDownViewResource; both layouts need a TextView
 * with id android.R.id.text1.
 */
package gui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import core.unit.UnitItem;

import java.util.List;

public class UnitSpinnerAdapter extends ArrayAdapter<UnitItem> {
    private final LayoutInflater mInflater;
    private final int mSpinnerViewResource;
    private int mDropDownResource;

    public UnitSpinnerAdapter(Context context, int resource, List<UnitItem> objects) {
        super(context, resource, objects);

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSpinnerViewResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new view is inflated on every call; convertView is not reused.
        View view = mInflater.inflate(mSpinnerViewResource, parent, false);

        TextView tvTitle = (TextView) view.findViewById(android.R.id.text1);

        UnitItem unitItem = getItem(position);
        tvTitle.setText(unitItem.getName());

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // mDropDownResource holds a layout only after setDropDownViewResource has been called, so
        // that call must come before the drop-down is shown.
        View view = mInflater.inflate(mDropDownResource, parent, false);

        TextView tvText1 = (TextView) view.findViewById(android.R.id.text1);

        UnitItem unitItem = getItem(position);

        tvText1.setText(unitItem.getName());

        return view;
    }

    @Override
    public long getItemId(int position) {
        // Item IDs are the units' own IDs, not list positions.
        return getItem(position).getID();
    }

    @Override
    public void setDropDownViewResource(int resource) {
        // The resource goes to super and is also kept here, because getDropDownView inflates it
        // directly.
        super.setDropDownViewResource(resource);

        mDropDownResource = resource;

    }
}
