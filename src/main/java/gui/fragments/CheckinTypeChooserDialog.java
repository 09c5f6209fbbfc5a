/*
 * Shows three check-in labels in a list dialog and, when one is tapped, hands the matching Checkin
 * type code to the registered listener and closes. Nothing is reported unless a listener was set
 * through setOnCheckinSelectedListener before the tap.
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

import core.natives.Checkin;

import gui.interfaces.CheckinSelectedListener;

public class CheckinTypeChooserDialog  extends DialogFragment implements AdapterView.OnItemClickListener{
    public final static String TAG = "CHECKIN_TYPE_CHOOSER";
    private CheckinSelectedListener mCheckinSelectedListener;

    public CheckinTypeChooserDialog() {
	  }

	  @Override
	  public Dialog onCreateDialog(Bundle savedInstanceState) {
	     AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	     View view = getActivity().getLayoutInflater().inflate(R.layout.generic_list_choser_layout, null);
	     ListView modeList = (ListView) view.findViewById(R.id.lv_chooser);
	     // The order here fixes the mapping in onItemClick: position 0 is DONE, 1 is FAIL
	     // (reported as NOT_DONE) and 2 is SKIP.
	     String [] values = new String[]{"DONE", "FAIL", "SKIP"};
	     ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_selectable_list_item, values);
	     modeList.setAdapter(modeAdapter);
	     modeList.setOnItemClickListener(this);
	     builder.setView(view);
	     return builder.create();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(mCheckinSelectedListener != null) {
			// Stays 0 for any position outside 0 to 2.
			int checkinType = 0;
			if(position == 0) {
			    checkinType = Checkin.getDONE();
	     } else if(position == 1) {
	         checkinType = Checkin.getNOT_DONE();
	     } else if(position == 2){
	         checkinType = Checkin.getSKIP();
	     }
			mCheckinSelectedListener.onCheckinSelected(checkinType);
		}
		// Closes on every tap, whether or not a listener is set.
		dismiss();
	}
	
	public void setOnCheckinSelectedListener(CheckinSelectedListener listener) {
		mCheckinSelectedListener = listener ;
	}
}
