/*
 * Reads the notes screen for assertions, returning the number of adapter items in the note_list
 * ListView found through the given Solo.
 */
package test.misc;

import android.widget.ListView;

import com.robotium.solo.Solo;
import com.lorridex.habits.R;

public class NotesListHelper {
    private Solo mSolo;

    public NotesListHelper(Solo solo) {

        mSolo = solo;
    }

    public int getNumOfItems() {
        ListView habitList = (ListView) mSolo.getView(R.id.note_list);
        return habitList.getCount();
    }
}
