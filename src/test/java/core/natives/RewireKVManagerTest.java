/*
 * Checks the key-value store: defaults for missing or unparsable values, overwriting on put, and
 * that a stored value is still read after the app initializes again.
 */
package core.natives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RewireKVManagerTest extends NativeTestBase {

    @Test
    public void putAndGetWithDefaults() {
        RewireKVManager kv = RewireKVManager.getInstance();
        assertEquals("none", kv.getString("name", "none"));
        assertEquals(7, kv.getInt("count", 7));
        assertTrue(kv.getBool("flag", true));

        assertTrue(kv.put("name", "first"));
        // A second put on the same key replaces the value and still returns true.
        assertTrue(kv.put("name", "second"));
        assertTrue(kv.put("count", "42"));
        assertTrue(kv.put("flag", "0"));
        assertTrue(kv.put("text", "abc"));

        assertEquals("second", kv.getString("name", "none"));
        assertEquals(42, kv.getInt("count", 7));
        assertFalse(kv.getBool("flag", true));
        // "abc" is not a number, so getInt falls back to the default of 5.
        assertEquals(5, kv.getInt("text", 5));
        assertFalse(kv.getBool("text", false));
    }

    @Test
    public void valueSurvivesReinitialisingTheDatabase() {
        RewireKVManager.getInstance().put("is_ordering_done", "1");

        RewireApp app = RewireApp.getInstance();
        // Unlike resetDatabase in the base class, this closes and reopens without deleting the
        // file, so the stored row stays.
        app.closeDB();
        app.initialize();

        assertTrue(RewireKVManager.getInstance().getBool("is_ordering_done", false));
    }
}
