/*
 * Single entry point for importing; returns a boolean and passes file, IO and JSON errors to the
 * caller.
 */
package core.database;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONException;

public interface DataImporter {
	/*
	 * Imports all data.
	 */
	public boolean importData() throws FileNotFoundException, IOException,
			JSONException;

}
