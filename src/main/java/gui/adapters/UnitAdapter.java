/*
 * Feeds a list view with units from a UnitDataHolder. Each row shows the unit's name, plus either
 * a color marker or delete and edit buttons, depending on an edit-mode flag set by the owner.
 * Button clicks go to UnitDeleteTask or UnitAddDialog, and both are refused with a toast for
 * default units. getCount, getItem, getItemId and swap all hold the adapter's monitor, so a lookup
 * cannot interleave with swap closing and replacing the holder.
 */
package gui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lorridex.habits.R;

import core.async.UnitDeleteTask;
import core.java_layer.unit.UnitManager;
import core.natives.Unit;
import core.natives.UnitDataHolder;
import core.natives.UnitHelper;

import gui.fragments.UnitAddDialog;
import gui.misc.FragmentationHandler;
import gui.misc.helpers.DrawableHelper;
import gui.misc.theme.Theme;
import gui.misc.theme.ThemeStore;

/**
 * Adapter for populating unit list of the unit list fragment
 */
public class UnitAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final LayoutInflater mInflator;
    private final int mLayout;
    private final int mTransX;

    /**
     * Resolved once from the theme current at construction, and used by every non-edit row, so a
     * later theme change is not reflected in this adapter.
     */
    private final int mDefaultCategoryColor;

    private final UnitManager mUnitManager;

    private UnitDataHolder mUnits;
    private boolean mIsEditMode;

    public UnitAdapter(Activity activity, int layout, UnitDataHolder units) {
        mUnits = units;
        mActivity = activity;
        mInflator = activity.getLayoutInflater();
        mLayout = layout;

        // Horizontal offset the delete button slides to in edit mode, read from an integer
        // resource.
        mTransX = mActivity.getResources().getInteger(R.integer.nav_delete_button_pos);

        mUnitManager = UnitManager.getInstance();

        Theme theme = ThemeStore.getCurrentTheme();
        mDefaultCategoryColor = Theme.getDefaultCategoryColor(mActivity, theme.getNormalThemeID());

    }

    @Override
    public int getCount() {
        synchronized (this) {
            return mUnits.count();
        }
    }

    @Override
    public Unit getItem(int i) {
        synchronized (this) {
            return mUnits.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        synchronized (this) {
            // The row ID is the hash of the unit's ID; the nested getItem call re-enters the same
            // monitor, which Java allows.
            return getItem(i).getID().hashCode();
        }
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Each call inflates a fresh row without a parent, and the click listeners below capture
        // this row's unit.
        View returnView = mInflator.inflate(mLayout, null);
        final Unit unitItem = getItem(i);

        TextView nameText = (TextView) returnView.findViewById(R.id.tv_unit_name);
        View colorView = returnView.findViewById(R.id.iv_unit_color);

        View deleteButton = returnView.findViewById(R.id.btn_delete);
        View editButton = returnView.findViewById(R.id.btn_edit);

        // delete
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Default units are recognized by their ID; only other units reach the delete
                // task.
                if (UnitHelper.IS_DEFAULT(unitItem.getID())) {
                    Toast.makeText(mActivity, "Cannot delete a default unit", Toast.LENGTH_SHORT).show();
                } else {
                    UnitDeleteTask task = new UnitDeleteTask(mActivity, unitItem);
                    task.execute();
                }
            }
        });

        // edit
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UnitHelper.IS_DEFAULT(unitItem.getID())) {
                    Toast.makeText(mActivity, "Cannot edit a default unit", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is told which unit to work on by ID before it is shown under the
                    // fragment tag UnitAddDialog.
                    UnitAddDialog unitDialog = new UnitAddDialog();
                    unitDialog.setUnitID(unitItem.getID());
                    unitDialog.show(mActivity.getFragmentManager(), "UnitAddDialog");
                }

            }
        });

        // setting data
        nameText.setText(unitItem.getName());

        // setting whether to show or hide items
        if (mIsEditMode) {
            // In edit mode the color marker is hidden but keeps its space, and the delete button
            // is animated to mTransX.
            colorView.setVisibility(View.INVISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.VISIBLE);

            (deleteButton).animate().translationX(mTransX).start();

        } else {
            // Outside edit mode the marker gets a drawable in the default category color and both
            // buttons are hidden, with any slide animation on the delete button cleared.
            FragmentationHandler.setBackground(colorView, DrawableHelper.getCategoryDrawable(mDefaultCategoryColor));

            colorView.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.INVISIBLE);
            editButton.setVisibility(View.INVISIBLE);
            deleteButton.clearAnimation();
        }

        // clearing any animation
        returnView.clearAnimation();

        return returnView;
    }

    /**
     * Only stores the flag; rows pick up the new mode the next time the list calls getView, so the
     * caller has to trigger a redraw.
     */
    public void setIsEditMode(boolean is) {
        mIsEditMode = is;
    }

    public boolean getIsEditMode() {
        return mIsEditMode;
    }

    public void swap(UnitDataHolder holder) {
        synchronized (this) {
            // The old holder is closed before it is replaced, so callers must stop using it; no
            // change notification is sent here.
            mUnits.close();
            mUnits = null;
            mUnits = holder;
        }
    }

}
