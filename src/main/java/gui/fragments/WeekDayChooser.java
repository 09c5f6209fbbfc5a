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

import core.misc.dates.DateTimeConstants;

import gui.interfaces.OnDaySelectedListener;

/**
 * Lists the seven week days, Sunday first, and reports the chosen one as its day of the week
 * (0 = Sunday .. 6 = Saturday, as LocalDate.getDayOfWeek and the week start preference count).
 */
public class WeekDayChooser extends DialogFragment implements AdapterView.OnItemClickListener {
	public static final String TAG = "WEEKDAY_CHOOSER";
	private OnDaySelectedListener mListener;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View view = getActivity().getLayoutInflater().inflate(R.layout.generic_list_choser_layout, null);
		ListView modeList = (ListView) view.findViewById(R.id.lv_chooser);
		String[] days = new String[7];
		for (int day = 0; day < 7; day++) {
			days[day] = DateTimeConstants.getDayName(day);
		}
		ArrayAdapter<String> dayChooserAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_selectable_list_item, days);
		modeList.setAdapter(dayChooserAdapter);
		modeList.setOnItemClickListener(this);
		builder.setView(view);
		return builder.create();
	}

	public void setOnDaySelectedListener(OnDaySelectedListener listener) {
		this.mListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows are in day order, so the position is the day of the week.
		if (mListener != null) {
			mListener.onDaySelected(position);
		}
		dismiss();
	}
}
