/*
 * Lists help topics from HelpData and routes each tap by its row position. Four fixed positions
 * start external actions: a video playlist, or one of three email composers addressed to support.
 * Every other position opens HelpDetailActivity with the position as an extra. The routing
 * therefore depends on the order of HelpData's items, and moving an item changes what its row
 * does.
 */
package gui.fragments;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lorridex.habits.R;

import core.help.HelpData;
import core.misc.ExceptionLogger;
import core.natives.DEFAULTS;

import gui.activities.HelpDetailActivity;
import gui.adapters.HelpAdapter;

public class HelpFragment extends Fragment implements AdapterView.OnItemClickListener {
    private ListView mLvHelp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.help_layout, null);
        mLvHelp = (ListView) view.findViewById(R.id.lv_help);

        mLvHelp.setOnItemClickListener(this);

        HelpAdapter helpAdapter = new HelpAdapter(getActivity(), R.layout.help_item_layout, HelpData.getItems());
        mLvHelp.setAdapter(helpAdapter);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 4, 7, 8 and 9 are hardcoded; a tap on position 2, for example, falls through
        // to the detail screen with 2 as its extra.
        if (position == 4) { // video tutorials
            gotToYoutube();
        } else if (position == 7) { // report a bug
            reportBug();
        } else if (position == 8) { // request a feature
            requestFeature();
        }  else if (position == 9) { // talk to us
            talktous();
        } else {
            Intent intent = new Intent(getActivity(), HelpDetailActivity.class);
            // The detail activity receives the list position, not an item ID, under the shared ID
            // key.
            intent.putExtra(DEFAULTS.get_ID(), position);
            getActivity().startActivity(intent);
        }
    }

    private void gotToYoutube() {
        // Any exception, including a missing viewer, is only logged, so unlike the email actions
        // the user sees no feedback.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.youtube.com/channel/SAMPLE_CHANNEL_ID/playlists"));
            getActivity().startActivity(intent);
        } catch (Exception e) {

            ExceptionLogger.logException(e);
        }
    }

    private void talktous() {
        Intent intent  = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@studio.example"} );

        try {
            // If no app can handle the send, a toast explains why nothing opened.
            startActivity(Intent.createChooser(intent, "Talk to us..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as talktous apart from the chooser title; no subject or body is filled in.
     */
    private void requestFeature() {
        Intent intent  = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@studio.example"} );

        try {
            startActivity(Intent.createChooser(intent, "Feature Request..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Same as talktous apart from the chooser title; no subject or body is filled in.
     */
    private void reportBug() {
        Intent intent  = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@studio.example"} );

        try {
            startActivity(Intent.createChooser(intent, "Bug..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
