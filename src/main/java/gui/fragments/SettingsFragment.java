/*
 * Lists the settings groups from SettingGroup.GROUPS. On phones a tap opens SettingsDetailActivity
 * with the row id. On tablets the row id goes to the hosting activity when that activity
 * implements SettingsGroupSelectedListener; that listener is picked up in onResume.
 */
package gui.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.natives.DEFAULTS;

import gui.activities.SettingsDetailActivity;
import gui.adapters.SettingsListAdapter;
import gui.interfaces.SettingsGroupSelectedListener;
import gui.misc.SettingGroup;

import java.util.List;

public class SettingsFragment extends Fragment
{

    /**
     * Set only on tablets, in onResume. It stays null otherwise, so tablet taps are dropped when
     * the activity does not implement the interface.
     */
    private SettingsGroupSelectedListener mSettingsGroupSelectedListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.settings_fragment_layout, null);
        setUpView(v);
        return v;
    }

    private void setUpView(View v)
    {
        ListView listViewSettings = (ListView) v.findViewById(R.id.lv_settings);
        List<SettingGroup> l = SettingGroup.GROUPS;
        listViewSettings.setAdapter(new SettingsListAdapter(getActivity(), l));
        // A ColorDrawable with no color is transparent, so rows are separated by an invisible
        // divider.
        listViewSettings.setDivider(new ColorDrawable());
        listViewSettings.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                if (!HabbitsApp.mIsTablet)
                {
                    Intent intent = new Intent(SettingsFragment.this.getActivity(), SettingsDetailActivity.class);
                    // The row id travels under the key from DEFAULTS.get_ID(), which the detail
                    // activity must read with the same key.
                    intent.putExtra(DEFAULTS.get_ID(), l);
                    SettingsFragment.this.getActivity().startActivity(intent);
                }
                else
                {
                    if (mSettingsGroupSelectedListener != null)
                    {
                        mSettingsGroupSelectedListener.onSettingsGropSelected(l);
                    }
                }

            }
        });

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Checked on every resume, so the listener follows whichever activity currently hosts the
        // fragment.
        if (HabbitsApp.mIsTablet && getActivity() instanceof SettingsGroupSelectedListener)
        {
            mSettingsGroupSelectedListener = (SettingsGroupSelectedListener) getActivity();
        }
    }
}
