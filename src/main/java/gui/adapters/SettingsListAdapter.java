/*
 * ListView adapter over a list of SettingGroup entries. Each row shows the group's title and its
 * icon, which is text drawn with the app's FONT_IONICONS typeface. Item ids come from each group's
 * getID.
 */
package gui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorridex.habits.R;

import core.application.HabbitsApp;

import gui.misc.SettingGroup;
import gui.misc.theme.ThemeStore;

import java.util.List;

/**
 * Holds the caller's list directly, so changes to that list appear after the ListView refreshes.
 */
public class SettingsListAdapter extends BaseAdapter
{
    private final List<SettingGroup> mSettingsGroup;
    private final Activity mActivity;
    private final int mThemeID;

    public SettingsListAdapter(Activity activity, List<SettingGroup> settings)
    {
        super();
        this.mSettingsGroup = settings;
        this.mActivity = activity;
        this.mThemeID = ThemeStore.getCurrentTheme().getNormalThemeID();
    }

    @Override
    public int getCount()
    {
        return mSettingsGroup.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mSettingsGroup.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The stable id is the group's own id, not its position.
        return mSettingsGroup.get(position).getID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View itemView = convertView;
        if (itemView == null)
        {
            // Inflates only when no recycled view is offered. There is no parent, so layout params
            // come from the list.
            itemView = mActivity.getLayoutInflater().inflate(R.layout.settings_list_item_layout, null);
        }
        SettingGroup setting = (SettingGroup) getItem(position);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvTitle.setText(setting.getTitle());
        // The iv_image view is a TextView: the icon is a glyph from the icon font, not a drawable.
        TextView ivImage = (TextView) itemView.findViewById(R.id.iv_image);
        ivImage.setTypeface(HabbitsApp.getInstance().FONT_IONICONS);
        ivImage.setText(setting.getIcon());
        return itemView;
    }
}
