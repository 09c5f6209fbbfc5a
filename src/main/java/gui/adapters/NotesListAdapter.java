package gui.adapters;

import android.app.Activity;
import android.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import core.application.HabbitsApp;
import core.date.DateFormatter;
import core.natives.CHECKINS_TABLE;
import core.natives.Checkin;
import core.natives.CheckinDataHolder;
import core.natives.LocalDate;

import gui.fragments.NoteDialog;

/**
 * Rows of the notes list: the date and the note of each check-in in the holder. Tapping a row
 * opens the note dialog for that check-in. The adapter owns the holder and closes it when a new one
 * is swapped in.
 */
public class NotesListAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final int mLayout;
    private final FragmentManager mFragmentManager;
    private CheckinDataHolder mCheckins;

    public NotesListAdapter(Activity activity, int layout, CheckinDataHolder checkins, FragmentManager fragmentManager) {
        mActivity = activity;
        mLayout = layout;
        mCheckins = checkins;
        mFragmentManager = fragmentManager;
    }

    public synchronized void swap(CheckinDataHolder checkins) {
        if (mCheckins != null && mCheckins != checkins && !mCheckins.isClosed()) {
            mCheckins.close();
        }
        mCheckins = checkins;
    }

    @Override
    public synchronized int getCount() {
        return mCheckins == null || mCheckins.isClosed() ? 0 : mCheckins.count();
    }

    @Override
    public synchronized Checkin getItem(int position) {
        return mCheckins.getRef(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = mActivity.getLayoutInflater().inflate(mLayout, parent, false);
        }
        final Checkin checkin = getItem(position);
        // The row layout is a ViewGroup holding the date TextView, then the note TextView.
        TextView tvDate = (TextView) ((ViewGroup) view).getChildAt(0);
        TextView tvNote = (TextView) ((ViewGroup) view).getChildAt(1);
        // Read now: a reload closes the holder that checkin points into before the row is re-bound.
        final LocalDate date = checkin.getDate();
        tvDate.setText(DateFormatter.toString(date));
        tvNote.setText(checkin.getNote());

        final String checkinID = checkin.getID();
        final String habitID = checkin.getHabitID();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A saved note reloads the list (NotesListFragment listens to the check-ins table).
                NoteDialog.showDialog(checkinID, habitID, date, false, mFragmentManager, new NoteDialog.NoteDialogEventListener() {
                    @Override
                    public void onNoteOk() {
                        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(CHECKINS_TABLE.getTABLE_NAME());
                    }

                    @Override
                    public void onNoteCancel() {
                    }
                });
            }
        });
        return view;
    }
}
