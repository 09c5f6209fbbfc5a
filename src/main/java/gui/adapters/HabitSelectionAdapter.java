/*
 * Lists habits from a native data holder by name and reports taps. The holder is read through
 * getRef on each bind, so it must stay open while rows are shown. setDataHolder swaps it and
 * closes the previous one, and getItemCount reports zero for a missing or closed holder, so no row
 * reads it.
 */
package gui.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import core.natives.HabitDataHolder;

import gui.fragments.HabitSelectedListener;

/**
 * One row per habit of the holder, showing its name. A tap hands the holder and the row's
 * position to the listener.
 */
public class HabitSelectionAdapter extends RecyclerView.Adapter<HabitSelectionAdapter.ViewHolder> {

    private final Activity mActivity;
    private HabitDataHolder mHabits;
    private HabitSelectedListener mListener;

    public HabitSelectionAdapter(Activity activity, HabitDataHolder habits) {
        mActivity = activity;
        mHabits = habits;
    }

    /**
     * The old holder is closed; this adapter owns the new one.
     */
    public void setDataHolder(HabitDataHolder habits) {
        // A repeated call with the same holder, or with an old one already closed, leaves it
        // alone, so the live holder is not closed under the list. The RecyclerView is not notified
        // here.
        if (mHabits != null && mHabits != habits && !mHabits.isClosed()) {
            mHabits.close();
        }
        mHabits = habits;
    }

    public void setOnHabitSelectedListener(HabitSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mActivity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mTvName.setText(mHabits.getRef(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is the one bound with the row, not read again at tap time.
                    mListener.onHabitSelected(mHabits, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mHabits == null || mHabits.isClosed() ? 0 : mHabits.count();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView mTvName;

        public ViewHolder(View itemView) {
            super(itemView);
            // simple_list_item_1 holds a single TextView with the id text1.
            mTvName = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
