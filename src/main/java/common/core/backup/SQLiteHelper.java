/*
 * Supplies a SQLiteOpenHelper for a given Context.
 */
package common.core.backup;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public interface SQLiteHelper {

	public SQLiteOpenHelper getInstance(Context context);

}
