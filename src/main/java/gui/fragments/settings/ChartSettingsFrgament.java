/*
 * Builds the chart settings screen in code: one checkbox under the key show_values_from_start,
 * defaulting to true, which the framework saves to the default shared preferences by itself. The
 * fragment is also the listener for a chart chooser dialog. When a chart is picked,
 * onChartSelected updates the chart type entry's summary, stores the chosen type as an int under
 * chart_type and tells the user that a restart is needed.
 */
package gui.fragments.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import gui.fragments.ChartChooser;
import gui.misc.charts.OnChartSelectedListener;

public class ChartSettingsFrgament extends PreferenceFragment
        implements OnChartSelectedListener{
    private SharedPreferences mPrefs;
    private Preference chartTypePref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        setPreferenceScreen(createPreferenceScreen());

    }

    private PreferenceScreen createPreferenceScreen() {


        PreferenceScreen root = getPreferenceManager().createPreferenceScreen(getActivity());

        CheckBoxPreference show_from_start = new CheckBoxPreference(getActivity());
        show_from_start.setTitle("Show values from start");
        show_from_start.setSummary("Show values in the detail chart from the start");
        show_from_start.setKey("show_values_from_start");
        show_from_start.setDefaultValue(true);
        root.addPreference(show_from_start);

        return root;
    }

    private void showChartChooserDialog(){
        ChartChooser dialog = new ChartChooser();
        dialog.setOnChartSelectedListener(this);
        dialog.show(getFragmentManager(),"CHART_CHOOSER");
    }
    @Override
    public void onChartSelected(int which) {
        String summary;
        int type;
        // Index 0 maps to the bar chart and every other index falls through to the line chart, so
        // an unexpected value such as 2 is stored as type 1.
        if(which == 0){
            summary = ChartChooser.BAR_CHART_NAME;
            type = 0;
        }
        else{
            summary = ChartChooser.LINE_CHART_NAME;
            type = 1;
        }
        this.chartTypePref.setSummary(summary);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
        editor.putInt("chart_type",type);
        // commit writes synchronously, so the new type is saved before the restart toast is shown.
        editor.commit();
        Toast.makeText(getActivity(), "Restart the app for setting to take effect",
                Toast.LENGTH_LONG).show();
    }
}
