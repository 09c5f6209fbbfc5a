/*
 * Collects "name streak" text, such as "Walk 3", for each habit row found in any visible
 * RecyclerView under an activity's window. It walks the view tree depth first. listRows idles the
 * main looper first so pending list updates are laid out before they are read.
 */
package gui.activities;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorridex.habits.R;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLooper;

/** Reads the habit rows a list screen shows, for the tests of this package. */
final class HabitListRows {

    private HabitListRows() {
    }

    /** Name and current streak of each habit row the list shows. */
    static List<String> listRows(Activity activity) {
        ShadowLooper.idleMainLooper();
        List<String> rows = new ArrayList<>();
        collectRows(activity.getWindow().getDecorView(), rows);
        return rows;
    }

    private static void collectRows(View view, List<String> rows) {
        // A view that is not VISIBLE hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof RecyclerView) {
            for (int i = 0; i < ((RecyclerView) view).getChildCount(); i++) {
                View row = ((RecyclerView) view).getChildAt(i);
                TextView name = row.findViewById(R.id.tv_habit_name);
                TextView streak = row.findViewById(R.id.tv_current_streak);
                // Rows lacking either text view are skipped, and a RecyclerView's rows are not
                // searched for nested lists.
                if (name != null && streak != null) rows.add(name.getText() + " " + streak.getText());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectRows(((ViewGroup) view).getChildAt(i), rows);
        }
    }
}
