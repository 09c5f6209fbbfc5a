/*
 * Backs the habit list's expandable navigation drawer. Group titles and child entries sit in two
 * parallel lists matched by index. getChildrenCount and getChild read an entry through
 * CategoryDataHolder or as a List, and any other entry means no children. Edit mode is one flag
 * plus the index of the edited group; getChildView shows edit and delete only for categories in
 * that group. Those controls open CategoryAddDialog, or a confirmation dialog that deletes the
 * category and notifies the category and habit table observers.
 */
package gui.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.natives.CATEGORY_TABLE;
import core.natives.Category;
import core.natives.CategoryDataHolder;
import core.natives.CategoryManager;
import core.natives.HABITS_TABLE;
import core.quotes.Quote;
import core.social.SocialItem;

import gui.activities.HabitListActivity;
import gui.events.AllSelected;
import gui.fragments.CategoryAddDialog;
import gui.misc.FragmentationHandler;
import gui.misc.ListDataHolder;
import gui.misc.helpers.DrawableHelper;
import gui.misc.helpers.PreferenceHelper;
import gui.misc.helpers.QuotesHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Groups and children of the habit list's navigation drawer. Each group has one children entry,
 * matched by index: a CategoryDataHolder (categories), a List of SocialItem (participate) or an
 * empty list. A long press puts a group into edit mode, in which categories show edit and delete.
 */
public class NavigationDrawerAdapter extends BaseExpandableListAdapter {

    private final Activity mActivity;
    private final LayoutInflater mInflater;
    private final ArrayList<String> mGroups;
    /**
     * Parallel to mGroups: entry i holds the children of group i, so both lists must keep the same
     * length and order.
     */
    private final ArrayList<Object> mChildren;
    /**
     * May be null; setEditMode then only sets the flags and redraws.
     */
    private final ExpandableListView mListView;
    private boolean mIsEditMode = false;
    /**
     * Index of the group in edit mode; -1 matches no group.
     */
    private int mEditGroup = -1;

    public NavigationDrawerAdapter(Activity activity, ArrayList<String> groups, ArrayList<Object> children, ExpandableListView listView) {
        mActivity = activity;
        mInflater = activity.getLayoutInflater();
        mGroups = groups;
        mChildren = children;
        mListView = listView;
    }

    /**
     * Replaces the categories group's holder and closes the previous one.
     */
    public void setCategories(CategoryDataHolder categories) {
        int position = HabitListActivity.CATEGORY_POS;
        // An out-of-range category position leaves the list as it was, and the new holder is not
        // stored.
        if (position < 0 || position >= mChildren.size())
            return;
        Object old = mChildren.get(position);
        mChildren.set(position, categories);
        // Closes the replaced holder only when it differs from the new one, so passing the same
        // holder again does not close the one in use.
        if (old instanceof CategoryDataHolder && old != categories)
            ((CategoryDataHolder) old).close();
    }

    public void setEditMode(boolean isEditMode, int groupPosition) {
        mIsEditMode = isEditMode;
        mEditGroup = groupPosition;
        // The group being edited is opened so its edit controls can be seen.
        if (isEditMode && mListView != null && groupPosition >= 0 && groupPosition < getGroupCount())
            mListView.expandGroup(groupPosition);
        // Redraws so every visible child re-checks whether its edit and delete controls should
        // show.
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        Object children = mChildren.get(groupPosition);
        // Holder count, list size, or 0 for anything else, including a null entry, since
        // instanceof is false for null.
        if (children instanceof CategoryDataHolder)
            return ((CategoryDataHolder) children).count();
        if (children instanceof List)
            return ((List) children).size();
        return 0;
    }

    @Override
    public String getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    /**
     * A copy of the Category for the categories group (the caller owns it), otherwise the list
     * entry.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object children = mChildren.get(groupPosition);
        if (children instanceof CategoryDataHolder)
            return ((CategoryDataHolder) children).get(childPosition);
        // Only List entries reach this cast in practice, because entries of other types report
        // zero children.
        return ((List) children).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which shift when the lists change; hasStableIds reports false
        // for that reason.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.nav_drawer_group_item, parent, false);
        TextView title = (TextView) view.findViewById(R.id.tv_nav_group_title);
        TextView indicator = (TextView) view.findViewById(R.id.tv_nav_group_indicator);
        String text = getGroup(groupPosition);
        // The quote group shows the day's quote while "Show quotes in navigation drawer" is on.
        if (groupPosition == HabitListActivity.QUOTE_POSITION && PreferenceHelper.getShowQuotesNavigation(mActivity)) {
            Quote quote = QuotesHelper.getTodaysQuote(mActivity);
            text = quote.getTitle() + "\n- " + quote.getAuthor();
        }
        title.setText(text);
        // The arrow shows only for groups with children: up when expanded, down when collapsed.
        if (getChildrenCount(groupPosition) > 0)
            indicator.setText(isExpanded ? "\u25B4" : "\u25BE");
        else
            indicator.setText("");
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.nav_drawer_child_item, parent, false);
        TextView name = (TextView) view.findViewById(R.id.tv_nav_child_name);
        View color = view.findViewById(R.id.iv_nav_child_color);
        View edit = view.findViewById(R.id.tv_nav_child_edit);
        View delete = view.findViewById(R.id.tv_nav_child_delete);

        Object child = getChild(groupPosition, childPosition);
        boolean editable = false;
        if (child instanceof Category) {
            final Category category = (Category) child;
            name.setText(category.getName());
            color.setVisibility(View.VISIBLE);
            // parseColor replaces an unparsable colour string with the default category colour.
            FragmentationHandler.setBackground(color, DrawableHelper.getCategoryDrawable(parseColor(category.getColor())));
            // Controls show only while edit mode is on and this row belongs to the edited group.
            editable = mIsEditMode && mEditGroup == groupPosition;
            // ID and name are copied into finals for the click listeners, which run after this row
            // may have been rebound.
            final String categoryID = category.getID();
            final String categoryName = category.getName();
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editCategory(categoryID);
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteCategory(categoryID, categoryName);
                }
            });
        } else {
            // Non-category children show a SocialItem's name, or the entry's string form for
            // anything else, with no colour swatch.
            name.setText(child instanceof SocialItem ? ((SocialItem) child).getName() : String.valueOf(child));
            color.setVisibility(View.GONE);
        }
        // Visibility is set on every bind because recycled rows move between categories and other
        // children.
        edit.setVisibility(editable ? View.VISIBLE : View.GONE);
        delete.setVisibility(editable ? View.VISIBLE : View.GONE);
        return view;
    }

    private void editCategory(String categoryID) {
        CategoryAddDialog categoryAddDialog = new CategoryAddDialog();
        // Passing the ID opens the dialog on an existing category rather than a new one.
        categoryAddDialog.setCategory(categoryID);
        categoryAddDialog.show(mActivity.getFragmentManager(), CategoryAddDialog.TAG);
    }

    /**
     * Asks first; the habit list reloads too, because habits of the category change with it.
     */
    private void deleteCategory(final String categoryID, String categoryName) {
        new MaterialDialog.Builder(mActivity)
                .title("Delete category")
                .content("Do you really want to delete " + categoryName + " ?")
                .positiveText("Yes")
                .negativeText("No")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Deletion happens only after the positive button; dismissing or pressing
                        // No changes nothing.
                        CategoryManager.getInstance().deleteItem(categoryID);
                        // A list showing the deleted category shows All again, as after start.
                        if (categoryID.equals(ListDataHolder.getInstance().getFilter().getMCategoryID())) {
                            ((AppCompatActivity) mActivity).getSupportActionBar().setTitle("All");
                            EventBus.getDefault().post(new AllSelected());
                        }
                        // Observers are notified per table, the category table first, then the
                        // habits table.
                        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(CATEGORY_TABLE.getTABLE_NAME());
                        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(HABITS_TABLE.getTABLE_NAME());
                    }
                })
                .show();
    }

    /**
     * Any exception from Color.parseColor, such as one for a malformed string, falls back to the
     * default category colour.
     */
    private static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.parseColor(Category.getDEFAULT_COLOR());
        }
    }
}
