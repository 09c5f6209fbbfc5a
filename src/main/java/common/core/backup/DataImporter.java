/*
 * Contract for an import that returns success and may throw file, I/O or JSON errors.
 */
package common.core.backup;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONException;

public interface DataImporter {

	boolean importData() throws FileNotFoundException, IOException, JSONException;

}
