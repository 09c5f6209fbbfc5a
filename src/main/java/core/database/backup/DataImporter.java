/*
 * Importer contract: returns a success flag and may throw I/O or JSON errors.
 */
package core.database.backup;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONException;

public interface DataImporter {
    public boolean importData() throws FileNotFoundException, IOException, JSONException;
}
