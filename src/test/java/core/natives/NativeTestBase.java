package core.natives;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Base of the native tests: loads librewire once (java.library.path) and points RewireApp at a
 * database file in a fresh temporary directory, as HabbitsApp.onCreate does. Each test starts
 * from an empty database (tables created, defaults loaded).
 */
public abstract class NativeTestBase {

    private static File dbFile;

    @BeforeClass
    public static void initNativeApp() throws IOException {
        if (dbFile == null) {
            System.loadLibrary("rewire");
            File dir = Files.createTempDirectory("rewire-test").toFile();
            dir.deleteOnExit();
            dbFile = new File(dir, DEFAULTS.getDB_NAME());
            dbFile.deleteOnExit();
            RewireApp.setDBPath(dbFile.getPath());
            RewireApp.getInstance().initialize();
        }
    }

    @Before
    public void resetDatabase() {
        RewireApp app = RewireApp.getInstance();
        app.closeDB();
        dbFile.delete();
        app.initDB();
    }

    protected static File getDatabaseFile() {
        return dbFile;
    }
}
