/*
 * Dialog listing units for selection, with a button that opens UnitAddDialog and a long press that
 * puts the list into edit mode. Units load on a background thread via LoadUnitsRunnable, whose
 * result is posted back through a Handler and swapped into the adapter. While resumed, the dialog
 * listens for unit-table changes and reloads the same way; onPause drops the adapter and list
 * reference and stops listening. Tapping a unit posts a UnitSelectedEvent on the default EventBus
 * and closes the dialog.
 */
package gui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.loaders.DataChangeListener;
import core.natives.UNIT_TABLE;
import core.natives.Unit;
import core.natives.UnitDataHolder;
import core.natives.UnitFilter;
import core.natives.UnitManager;

import gui.adapters.UnitAdapter;
import gui.events.UnitSelectedEvent;
import gui.misc.helpers.DialogHelper;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class UnitSelectionDialog extends DialogFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, DataChangeListener {
	public final static String TAG = "UnitSelectionDialog";

	private ListView lv;
	private UnitAdapter mUnitAdapter;
    private Handler mHandler;

    @Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialogWrapper.Builder builder = new AlertDialogWrapper.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View layout = inflater.inflate(R.layout.unit_selection_dialog_layout,  null);
        lv = (ListView) layout.findViewById(R.id.lvUnit);
        lv.setOnItemClickListener(this);
        lv.setOnItemLongClickListener(this);
        View fab = layout.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // New units are refused once the unfiltered count reaches 25.
                if (UnitManager.getInstance().getCount(new UnitFilter()) >= 25) {
                    Toast.makeText(getActivity(), "Cannot add more units, please delete some units to make space", Toast.LENGTH_SHORT).show();
                } else {
                    UnitAddDialog unitAddDialog = new UnitAddDialog();
                    unitAddDialog.show(getActivity().getFragmentManager(), UnitAddDialog.TAG);
                }
            }
        });
		
		DialogHelper.setTitle(layout, "Select Unit");
		builder.setView(layout);
		return builder.create();
	}

	@Override
	public void onResume() {
		super.onResume();
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.register(UNIT_TABLE.getTABLE_NAME(), this);
        // The adapter starts on an empty holder so the list has an adapter before loading
        // finishes; a fresh adapter and handler are made on every resume.
        UnitDataHolder emptyCursor = new UnitDataHolder(null,null);
        mUnitAdapter = new UnitAdapter(getActivity(), R.layout.unit_item_layout, emptyCursor);
        // lv is nulled in onPause, so after a pause it is looked up again in the dialog's view.
        if (lv == null && getDialog() != null) {
            lv = (ListView) getDialog().findViewById(R.id.lvUnit);
        }
        if (lv != null) {
            lv.setAdapter(mUnitAdapter);
            // The Handler is created here, on the main thread, so posted swaps run there.
            mHandler = new Handler();
            LoadUnitsRunnable loadUnitsRunnable = new LoadUnitsRunnable(mUnitAdapter, mHandler);
            new Thread(loadUnitsRunnable).start();
        }

	}

	@Override
	public void onPause() {
		super.onPause();
        mUnitAdapter = null;
        lv = null;
        // Any pending swap still runs, so each loaded holder is handed to an adapter.
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.unregister(UNIT_TABLE.getTABLE_NAME(), this);
	}

    /**
     * Loads all units off the main thread and hands them to the adapter through the handler. The
     * adapter is held weakly, so if it is gone by the time loading ends, the loaded holder is
     * freed instead of shown.
     */
    private static class LoadUnitsRunnable implements Runnable {
        private WeakReference<UnitAdapter> unitAdapterWeakReference;
        private final Handler mHandler;

        public LoadUnitsRunnable(UnitAdapter unitAdapter, Handler uiHandler) {
            unitAdapterWeakReference = new WeakReference<UnitAdapter>(unitAdapter);
            mHandler = uiHandler;
        }

        @Override
        public void run() {
            UnitFilter unitFilter = new UnitFilter();
            final UnitDataHolder unitDataHolder = UnitManager.getInstance().getAllinDataHolder(unitFilter);
            if (mHandler != null) {
                final UnitAdapter unitAdapter = unitAdapterWeakReference.get();
                if (unitAdapter != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            unitAdapter.swap(unitDataHolder);
                            unitAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    //unit holder not used so deallocate the native memory
                    if (unitDataHolder != null) {
                        unitDataHolder.delete();
                    }
                }
            }

        }
    }

	
	@Override
	public void notifyDataChanged(String tableName) {
        // Reloads into the current adapter, reusing the handler made in onResume.
        LoadUnitsRunnable loadUnitsRunnable = new LoadUnitsRunnable(mUnitAdapter, mHandler);
        new Thread(loadUnitsRunnable).start();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		// While in edit mode a tap only leaves edit mode instead of selecting a unit.
		if (mUnitAdapter.getIsEditMode()) {
			mUnitAdapter.setIsEditMode(false);
			mUnitAdapter.notifyDataSetChanged();
		} else {
			final Unit unitItem = mUnitAdapter.getItem(pos);
            final UnitSelectedEvent unitSelectedEvent = new UnitSelectedEvent(unitItem);
            Handler handler = new Handler();
            // The event goes out 200 ms later on this thread's looper, after dismiss() below has
            // been requested.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(unitSelectedEvent);
                }
            }, 200);
            dismiss();
		}
		
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		// Returning true consumes the long press so no item click follows it.
		mUnitAdapter.setIsEditMode(true);
		mUnitAdapter.notifyDataSetChanged();
		return true;
	}

	/**
	 * Row-level notifications are ignored; only table-wide ones trigger a reload.
	 */
	@Override
	public void notifyDataChanged(String tableName, long rowId) {

	}

}
