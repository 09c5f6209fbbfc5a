/*
 * Dialog that lists CheckinRenderer.STYLES and reports the chosen check-in style id to a
 * CheckinStyleSelectedListener, then dismisses itself. The row order comes from that array, and
 * onItemClick turns each position into an id.
 */
package gui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorridex.habits.R;

import gui.interfaces.CheckinStyleSelectedListener;
import gui.misc.checkins.CheckinRenderer;

public class CheckinStyleChooser extends DialogFragment implements AdapterView.OnItemClickListener
{
	public static final String TAG = "CheckinStyleChooser";

	private CheckinStyleSelectedListener mCheckinStyleSelectedListener;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View contentView = inflater.inflate(R.layout.checkin_style_chooser_layout, null);
		ListView listView = (ListView) contentView.findViewById(R.id.lv_checkin_style_chooser);
		// The rows appear in the same order as CheckinRenderer.STYLES, and onItemClick relies on
		// that order to turn a position into a style id.
		ArrayAdapter<String> adapter =
				new ArrayAdapter<String>(getActivity(), android.R.layout.simple_selectable_list_item,
						CheckinRenderer.STYLES);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		builder.setView(contentView);
		return builder.create();
	}

	public void setOnCheckinStyleSelectedListener(CheckinStyleSelectedListener listener)
	{
		mCheckinStyleSelectedListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
	{
		// With no listener set, or with a position above 1, nothing is reported, but the dialog
		// still closes.
		if (mCheckinStyleSelectedListener != null)
		{
			// list positions map to style ids 1 and 2
			switch (position)
			{
			case 0:
				mCheckinStyleSelectedListener.checkinStyleSelected(1);
				break;
			case 1:
				mCheckinStyleSelectedListener.checkinStyleSelected(2);
				break;
			}
		}

		// Runs after every click, whether or not a style id was reported.
		dismiss();
	}
}
