/*
 * Offers two date-format patterns in a list dialog, passes the tapped pattern string to the
 * listener set through setOnDateFormatChoosedListener, then closes. The patterns are kept in a
 * field so the click handler can turn a row position back into its string.
 */
package gui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorridex.habits.R;

import gui.interfaces.DateFormatChoosedListener;

public class DateFormatChooser extends DialogFragment implements AdapterView.OnItemClickListener {
	public static final String TAG = "DateFormat";
	private String[] mDays;
	private DateFormatChoosedListener mListener;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View view = getActivity().getLayoutInflater().inflate(R.layout.generic_list_choser_layout, null);
		ListView modeList = (ListView) view.findViewById(R.id.lv_chooser);
		// Filled here, so onItemClick relies on onCreateDialog having run first; position 1, for
		// example, yields "MM-DD-YYYY".
		mDays = new String[] { "DD-MM-YYYY", "MM-DD-YYYY"};
		ArrayAdapter<String> dayChooserAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_selectable_list_item, mDays);
		modeList.setAdapter(dayChooserAdapter);
		modeList.setOnItemClickListener(this);
		builder.setView(view);
		return builder.create();
	}

	public void setOnDateFormatChoosedListener(DateFormatChoosedListener listener) {
		this.mListener = listener;
	}

	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String dateFormat = mDays[position];
		if (mListener != null) {
			mListener.onDateFormatChoosed(dateFormat);
		}
		// Closes whether or not a listener is set.
		dismiss();
	}
}
