/*
 * Builds the reminders walkthrough page: inflates its layout without attaching it to the container
 * and returns it.
 */
package gui.fragments.walkthrough;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorridex.habits.R;

import core.application.HabbitsApp;

/**
 * Fragment for Reminder info.
 */
public class RemindersInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        LayoutInflater i = getActivity().getLayoutInflater();

        // After inflating, the tv_icon text view gets the app's icon font from HabbitsApp, so its
        // text shows as an icon glyph.
        View view = i.inflate(R.layout.reminder_info_layout, container, false);
        ((TextView) view.findViewById(R.id.tv_icon)).setTypeface(HabbitsApp.getInstance().FONT_IONICONS);

        return view;
    }
}
