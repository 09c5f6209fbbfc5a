/*
 * Checks that the key-value manager stores and returns int and boolean values, and that writing an
 * existing key replaces its old value rather than keeping the first.
 */
package test.core.managers;

import android.test.AndroidTestCase;

import core.java_layer.KeyValue.KVManager;

public class Test_KV_databasemanager extends AndroidTestCase {

    private KVManager mKVManager;

    private final String INT_KEY = "int";
    final private String BOOL_KEY = "bool";


    @Override
    protected void setUp() throws Exception {
        super.setUp();

        Thread.sleep(500);
        mKVManager = KVManager.getInstance();

    }


    public void test_add_get() {

        // Test adding values to KV store
        final int INT_VAL = 23;

        mKVManager.putInt(INT_KEY, INT_VAL);

        // Test get
        assertEquals(INT_VAL, mKVManager.getInt(INT_KEY, 0));

        // Test updating old values
        final int NEW_INT_VAL = 45;
        mKVManager.putInt(INT_KEY, NEW_INT_VAL);

        assertEquals(NEW_INT_VAL, mKVManager.getInt(INT_KEY, 0));

        final boolean BOOL_VALUE = true;
        mKVManager.putBoolean(BOOL_KEY, BOOL_VALUE);

        assertEquals(BOOL_VALUE, mKVManager.getBoolean(BOOL_KEY, false));


    }



}
