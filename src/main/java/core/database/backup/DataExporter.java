/*
 * Exposes a static export entry point keyed by a habit's ID.
 */
package core.database.backup;

public class DataExporter {
    public static void exportData(long habitID) {
    }
}
