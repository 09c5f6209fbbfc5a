/*
 * Dialog that lists unarchived habits so a host activity can pick one. The list is loaded on a
 * worker thread and handed to the adapter on the main thread. A tap calls onHabitSelected, which
 * forwards the habit ID to HabitSelectionActivity or PremiumHabitSelectionActivity, or else
 * finishes the host with RESULT_CANCELED. Both settings come from getInstance, are kept as plain
 * fields, and are saved in onSaveInstanceState and restored in onCreateDialog. When a valid habit
 * ID was given, the dialog also gets Ok and Cancel buttons.
 */
package gui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorridex.habits.R;

import core.misc.NativeHelper;
import core.natives.HabitDataHolder;
import core.natives.HabitFilter;
import core.natives.HabitManager;
import core.natives.Item;

import gui.activities.HabitSelectionActivity;
import gui.activities.PremiumHabitSelectionActivity;
import gui.adapters.HabitSelectionAdapter;
import gui.misc.theme.ThemeStore;

import java.lang.ref.WeakReference;

public class HabitSelectionDialog extends DialogFragment implements HabitSelectedListener {

    public static final String TAG = "HabitSelectionDialog";

    private RecyclerView mRecyclerView;

    private boolean mIsFromWidget = false;
    /**
     * Starts as the invalid ID, so without a valid ID from getInstance the dialog has no Ok or
     * Cancel button.
     */
    private String mHabitID = Item.getINVALID_ID();

    private static final String KEY_IS_FROM_WIDGET = "isFromWidget";
    private static final String KEY_HABIT_ID = "habitID";




    /**
     * Use getInstance. Its values are plain fields, not arguments, and are kept across
     * recreation through the saved instance state.
     */
    public HabitSelectionDialog() {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Restores both fields after recreation, falling back to the current field values for any
        // missing key.
        if(savedInstanceState != null) {
            mIsFromWidget = savedInstanceState.getBoolean(KEY_IS_FROM_WIDGET, mIsFromWidget);
            mHabitID = savedInstanceState.getString(KEY_HABIT_ID, mHabitID);
        }



        MaterialDialog.Builder mDialogBuilder = new MaterialDialog.Builder(getActivity());

        final ContextThemeWrapper themeWrapper = new ContextThemeWrapper(getActivity(), ThemeStore.getCurrentTheme().getNormalThemeID());
        LayoutInflater mThemeInflater = getActivity().getLayoutInflater().cloneInContext(themeWrapper);

        View mDialogLayout = mThemeInflater.inflate(R.layout.habit_selection_layout,null);

        mRecyclerView = (RecyclerView)mDialogLayout.findViewById(R.id.rv_habits);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));


        // The adapter starts with a placeholder holder and is filled later by
        // HabitsLoaderRunnable.
        HabitSelectionAdapter adapter =  new HabitSelectionAdapter(getActivity(),new HabitDataHolder(null,null));
        adapter.setOnHabitSelectedListener(this);
        mRecyclerView.setAdapter(adapter);


        // Ok and Cancel appear only when a valid habit ID was supplied; Ok then reports that
        // preselected ID.
        if(NativeHelper.isValidID(mHabitID)) {
            mDialogBuilder.positiveText("Ok");
            mDialogBuilder.negativeText("Cancel");

            mDialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {

                    // Ok is handled only for HabitSelectionActivity; with any other host, pressing
                    // Ok calls nothing.
                    if (getActivity() instanceof HabitSelectionActivity) {
                        ((HabitSelectionActivity) getActivity()).onHabitSelected(mHabitID);
                    }




                }
            });

            mDialogBuilder.onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    // Cancel ends the host activity with RESULT_CANCELED.
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                }
            });
        }





        // Loading runs off the main thread; the runnable holds the adapter only weakly.
        new Thread(new HabitsLoaderRunnable(adapter)).start();

        mDialogBuilder.customView(mDialogLayout,false);



        return mDialogBuilder.build();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(KEY_IS_FROM_WIDGET, mIsFromWidget);
        outState.putString(KEY_HABIT_ID, mHabitID);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Drops the RecyclerView reference when paused.
        mRecyclerView = null;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // Back or an outside tap ends the host activity only when the dialog was opened from the
        // widget; otherwise just the dialog closes.
        if(mIsFromWidget) {
            //handle the back button from widget.
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
        }

    }

    /**
     * Intended factory. Both values are set on the new instance and carried through state saving
     * rather than fragment arguments.
     */
    public static HabitSelectionDialog getInstance(boolean isFromWidget,String habitID) {

        HabitSelectionDialog mSelectionDialog =  new HabitSelectionDialog();
        mSelectionDialog.setHabitID(habitID);
        mSelectionDialog.setIsFromWidget(isFromWidget);

        return mSelectionDialog;
    }

    private void setHabitID(String habitID) {

        this.mHabitID = habitID;
    }

    private void setIsFromWidget(boolean isFromWidget) {

        this.mIsFromWidget = isFromWidget;
    }

    @Override
    public void onHabitSelected(HabitDataHolder habits, int position) {

        // A null or closed holder means no habit can be read, so the host finishes with
        // RESULT_CANCELED.
        if(habits != null && !habits.isClosed())
        {
            String habitID = habits.getRef(position).getID();

            // Only the two selection activities get the chosen ID; any other host is finished as
            // cancelled.
            if(getActivity() instanceof HabitSelectionActivity)
                ((HabitSelectionActivity)getActivity()).onHabitSelected(habitID);
            else if(getActivity() instanceof PremiumHabitSelectionActivity)
                ((PremiumHabitSelectionActivity)getActivity()).onHabitSelected(habitID);
            else {
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
            }
        }
        else {
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
        }

    }

    /**
     * Loads the unarchived habits on the thread that runs it. It posts them to the adapter on the
     * main looper, so the adapter is only changed on the UI thread.
     */
    private static class HabitsLoaderRunnable implements Runnable {

        private final WeakReference<HabitSelectionAdapter> mHabitSelectionAdapterReference;
        private final Handler mHandler;

        public HabitsLoaderRunnable(HabitSelectionAdapter habitSelectionAdapter) {

            mHabitSelectionAdapterReference = new WeakReference<HabitSelectionAdapter>(habitSelectionAdapter);
            mHandler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void run() {


            final HabitDataHolder mHabits = HabitManager.getInstance().getAllinDataHolder(HabitFilter.createUnArchivedHabitFilter());


            // The weak reference means a dismissed dialog's adapter can be collected while
            // loading; in that case the adapter is no longer reachable here.
            final HabitSelectionAdapter mHabitSelectionAdapter = mHabitSelectionAdapterReference.get();

            if(mHabitSelectionAdapter != null){

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        mHabitSelectionAdapter.setDataHolder(mHabits);
                        mHabitSelectionAdapter.notifyDataSetChanged();
                    }
                });


            }
            else if(mHabits != null) {
                // Nobody will take the loaded holder, so it is closed here.
                mHabits.close();
            }

        }

    }
}
