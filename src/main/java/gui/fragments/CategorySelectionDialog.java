/*
 * Shows a themed MaterialDialog that lists categories and reports the one the user picks. Each
 * onResume registers for change notices on the category table, attaches a fresh adapter and starts
 * a CategoryLoadRunnable thread; that thread queries every category in ascending order, then posts
 * back through mHandler to swap the result into the adapter. notifyDataChanged starts the same
 * load again. onPause unregisters, drops queued posts and nulls the handler, list and adapter, so
 * loaded data reaches the screen only between onResume and onPause. A row click posts
 * CategoryChangedEvent, tells the listener and dismisses the dialog; a cancel calls
 * noCategorySelected instead.
 */
package gui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.loaders.DataChangeListener;
import core.natives.CATEGORY_TABLE;
import core.natives.Category;
import core.natives.CategoryDataHolder;
import core.natives.CategoryFilter;
import core.natives.CategoryManager;

import gui.adapters.CategoryAdapter;
import gui.events.CategoryChangedEvent;
import gui.interfaces.CategorySelectedListener;
import gui.misc.helpers.DialogHelper;
import gui.misc.theme.Theme;
import gui.misc.theme.ThemeStore;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class CategorySelectionDialog extends DialogFragment
		implements AdapterView.OnItemClickListener, DataChangeListener
{
	private CategoryAdapter categoryAdapter;
	public static final String TAG = CategorySelectionDialog.class.getName();
	private ListView lv;
	private View bnAdd;
	private CategorySelectedListener mListener;
	/**
	 * Copied into each CategoryLoadRunnable when it is built, so showAllOption must be called
	 * before onResume for the first load to use it.
	 */
	private boolean mShowAll = false;
	/**
	 * Created in onResume, which runs on the main thread, so posts made through it run there; it
	 * is null after onPause.
	 */
	private Handler mHandler;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
		ContextThemeWrapper contextThemeWrapper =
				new ContextThemeWrapper(getActivity(), ThemeStore.getCurrentTheme().getNormalThemeID());
		// Cloning the inflater into the theme wrapper makes the inflated views use the current app
		// theme rather than the activity's own theme.
		LayoutInflater inflater = getActivity().getLayoutInflater().cloneInContext(contextThemeWrapper);
		View view = inflater.inflate(R.layout.category_selection_layout, null);
		lv = (ListView) view.findViewById(R.id.lvCategory);
		View emptyView = view.findViewById(R.id.empty_view);
		lv.setEmptyView(emptyView);
		lv.setOnItemClickListener(this);

		bnAdd = view.findViewById(R.id.fab);
		bnAdd.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				showAddCategoryDialog();
			}
		});

		int bgColor =
				Theme.getResolvedID(getActivity(), ThemeStore.getCurrentTheme().getNormalThemeID(),
						R.attr.md_background_color);
		// A resolved id of -1 skips the call and leaves the builder's default background.
		if (bgColor != -1) builder.backgroundColorRes(bgColor);

		DialogHelper.setTitle(view, "Select Category");

		// The false argument keeps the custom view out of a scroll wrapper, so the ListView
		// handles its own scrolling.
		builder.customView(view, false);
		return builder.build();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Registering before the load starts means a category change made during the load starts
		// another load.
		HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.register(CATEGORY_TABLE.getTABLE_NAME(), this);

		// The adapter starts from a holder built from two nulls; real data only arrives when the
		// background load swaps it in.
		CategoryDataHolder categoryDataHolder = new CategoryDataHolder(null, null);
		categoryAdapter = new CategoryAdapter(getActivity(), categoryDataHolder);

		// onPause clears lv, so it may be null here and is looked up again from the dialog.
		if (lv == null && getDialog() != null) lv = (ListView) getDialog().findViewById(R.id.lvCategory);
		if (lv != null) lv.setAdapter(categoryAdapter);

		mHandler = new Handler();
		CategoryLoadRunnable categoryRunnable =
				new CategoryLoadRunnable(categoryAdapter, mHandler, mShowAll);
		Thread thread = new Thread(categoryRunnable);
		thread.start();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.unregister(CATEGORY_TABLE.getTABLE_NAME(), this);
		// Removing every callback drops any swap a finished load has already queued, so it never
		// reaches the adapter released below.
		mHandler.removeCallbacksAndMessages(null);
		mHandler = null;
		lv = null;
		categoryAdapter = null;
	}

	private void showAddCategoryDialog()
	{
		CategoryAddDialog categoryDialog = new CategoryAddDialog();
		categoryDialog.show(getFragmentManager(), CategoryAddDialog.TAG);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
	{
		// The item is read from the adapter at the clicked position and cast, so the adapter's
		// items must be Category objects.
		Category category = (Category) adapterView.getAdapter().getItem(i);
		CategoryChangedEvent event = new CategoryChangedEvent(category);
		// The event is posted before the listener is called and before dismiss, so bus subscribers
		// see the choice first.
		EventBus.getDefault().post(event);
		if (mListener != null) mListener.onCategorySelected(category);
		dismiss();
	}

	public void setOnCategorySelectedListener(CategorySelectedListener listener)
	{
		mListener = listener;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		super.onCancel(dialog);

		// Reached on a cancel such as back or an outside tap; a row click ends with dismiss(),
		// which does not go through onCancel.
		if (mListener != null) mListener.noCategorySelected();
	}

	public void showAllOption(boolean showOption)
	{
		mShowAll = showOption;
	}

	@Override
	public void notifyDataChanged(String dbName)
	{
		// Uses the adapter and handler as they are now; when the handler is null the runnable
		// still queries but posts nothing.
		CategoryLoadRunnable categoryRunnable =
				new CategoryLoadRunnable(categoryAdapter, mHandler, mShowAll);
		Thread thread = new Thread(categoryRunnable);
		thread.start();
	}

	/**
	 * Changes to a single row are ignored; only whole-table notices trigger a reload.
	 */
	@Override
	public void notifyDataChanged(String dbName, long id)
	{
	}

	//=========================================================
	// INNER CLASSES
	//=========================================================
	private static class CategoryLoadRunnable implements Runnable
	{
		/**
		 * Weak so a load that finishes after onPause drops the adapter does not keep the adapter
		 * alive; a cleared reference skips the swap.
		 */
		private WeakReference<CategoryAdapter> categoryAdapterWeakReference;
		private final Handler mHandler;
		private final boolean mShowAll;

		public CategoryLoadRunnable(CategoryAdapter categoryAdapter, Handler handler, boolean showAll)
		{
			this.categoryAdapterWeakReference = new WeakReference<>(categoryAdapter);
			mHandler = handler;
			mShowAll = showAll;
		}

		@Override
		public void run()
		{
			// Runs on the worker thread and fetches every category in ascending order before
			// touching any UI.
			final CategoryDataHolder categoryDataHolder =
					CategoryManager.getInstance()
							.getAllinDataHolder(CategoryFilter.getAll(CategoryFilter.getORDER_ASC()));
			if (mHandler != null)
			{
				mHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						CategoryAdapter adapter = categoryAdapterWeakReference.get();
						if (adapter != null)
						{
							// The show-all flag is applied before the swap and
							// notifyDataSetChanged, so the redraw uses both together.
							adapter.setShowAll(mShowAll);

							adapter.swap(categoryDataHolder);
							adapter.notifyDataSetChanged();
						}
					}
				});
			}
		}
	}
}
