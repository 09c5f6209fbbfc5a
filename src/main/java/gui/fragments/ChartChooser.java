/*
 * Dialog that lists two chart names and passes the clicked row's position to an
 * OnChartSelectedListener, then dismisses itself. getList puts the bar chart name first, so
 * position 0 matches BAR_CHART and position 1 matches LINE_CHART. The names are static fields that
 * are not final, so getList and getChartName read whatever values they hold at call time.
 */
package gui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.lorridex.habits.R;

import gui.misc.charts.OnChartSelectedListener;

public class ChartChooser extends DialogFragment implements AdapterView.OnItemClickListener
{
	public static final String TAG = "CHART_CHOOSER";
	public static final int BAR_CHART = 0;
	public static String BAR_CHART_NAME = "Bar Chart";
	public static final int LINE_CHART = 1;
	public static String LINE_CHART_NAME = "Line Chart";
	private OnChartSelectedListener onChartSelectedListener;

	public void setOnChartSelectedListener(OnChartSelectedListener onChartSelectedListener)
	{
		this.onChartSelectedListener = onChartSelectedListener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.generic_list_choser_layout, null);

		ListView lv = (ListView) view.findViewById(R.id.lv_chooser);
		String[] data = getList();
		ArrayAdapter<String> adapter =
				new ArrayAdapter<>(getActivity(), android.R.layout.simple_selectable_list_item, data);

		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);

		AlertDialogWrapper.Builder builder = new AlertDialogWrapper.Builder(getActivity());
		builder.setView(view);
		return builder.create();
	}

	public static String[] getList()
	{
		// The order of this array defines the position values that onItemClick reports.
		return new String[] { BAR_CHART_NAME, LINE_CHART_NAME };
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l)
	{
		// With no listener set, a click only dismisses the dialog.
		if (onChartSelectedListener != null) onChartSelectedListener.onChartSelected(pos);

		dismiss();
	}

	public static String getChartName(int type)
	{
		String chart = "";
		// Any type other than BAR_CHART maps to the line chart name; for example, a type of 5
		// returns the LINE_CHART_NAME value.
		if (type == ChartChooser.BAR_CHART)
		{
			chart = ChartChooser.BAR_CHART_NAME;
		}
		else
		{
			chart = ChartChooser.LINE_CHART_NAME;
		}
		return chart;
	}
}
