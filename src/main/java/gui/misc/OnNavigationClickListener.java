/*
 * Handles clicks in the navigation drawer's expandable category list. Group and child clicks leave
 * edit mode. A child click also marks its row checked and, for group 0 only, posts a
 * CategorySelectedEvent carrying that child's category. A long click unchecks the last checked row
 * and puts the pressed group into edit mode. clearEditMode and clearCheckedPositions later undo
 * these using the remembered group and row.
 */
package gui.misc;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.lorridex.habitslib.R;

import core.category.CategoryItem;

import de.greenrobot.event.EventBus;

import gui.adapters.NavigationDrawerAdapter;
import gui.events.CategorySelectedEvent;

public class OnNavigationClickListener implements
		ExpandableListView.OnChildClickListener,ExpandableListView.OnGroupClickListener,AdapterView.OnItemLongClickListener {

	private ExpandableListView mListView;
	private NavigationDrawerAdapter mNavigationAdapter;
	private DrawerLayout mDrawerLayout;
	/**
	 * Flat list position of the row last checked by a child click; it is 0 until one happens.
	 */
	private int mLastCheckedPosition;
	private int mGroupPosition;

	public OnNavigationClickListener(NavigationDrawerAdapter adapter,DrawerLayout layout) {
		mNavigationAdapter = adapter;
		mDrawerLayout = layout;
		mListView = (ExpandableListView)mDrawerLayout.findViewById(R.id.lv_categories_drawer);
	}
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		mNavigationAdapter.setEditMode(false,groupPosition);
		// Returning false lets the list do its normal expand or collapse.
		return false;
	}

	private int mSelectedGroupPosition;
	private int mSelectedChildPosition;

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		mNavigationAdapter.setEditMode(false,groupPosition);

		mSelectedGroupPosition =  groupPosition;
		mSelectedChildPosition = childPosition;

		// Update the item state
		int position = parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition));
		parent.setItemChecked(position, true);
		mLastCheckedPosition = position;


		if(mSelectedGroupPosition == 0 ) {
			CategoryItem category = (CategoryItem)mNavigationAdapter.getChild(mSelectedGroupPosition, mSelectedChildPosition);

			// Fire an Event
			CategorySelectedEvent e = new CategorySelectedEvent(category);
			EventBus.getDefault().post(e);
		}
		// Returning false also leaves the click to the list's default handling.
		return false;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The id is read as a packed position, and only its group is kept for edit mode.
		mGroupPosition =  ExpandableListView.getPackedPositionGroup(id);
		mListView.setItemChecked(mLastCheckedPosition, false);

		mNavigationAdapter.setEditMode(true,mGroupPosition);
		// Returning true consumes the long press so it is not also handled as a click.
		return true;
	}
	public void clearEditMode()
	{
		mNavigationAdapter.setEditMode(false, mGroupPosition);
	}
	public void clearCheckedPositions()
	{
		mListView.setItemChecked(mLastCheckedPosition, false);
	}
}
