package test.core.managers;

import android.test.AndroidTestCase;

import core.java_layer.unit.Unit;
import core.java_layer.unit.UnitItem;
import core.java_layer.unit.UnitManager;

public class Test_unit_manager extends AndroidTestCase {


    private final String UNIT_NAME = "test_unit";
    private final String UPDATED_UNIT_NAME = "updated_unit";

    private UnitManager mUnitManager;

    /**
     * Called before each test is executed.
     */
    protected void setUp() throws Exception {
        super.setUp();


        mUnitManager = UnitManager.getInstance();

    }

    @Override
    protected void tearDown() throws Exception {

        mUnitManager.deleteAll();
        super.tearDown();

    }

    public void test_default() {

        // System should have 4 default units
        assertEquals(4, mUnitManager.getAll(null).size());

    }

    public void test_add_get() {

        // Adding a unit to the database should return a valid id
        UnitItem unit = new Unit(UNIT_NAME);

        int unit_id = (int)mUnitManager.add(unit);
        // -1 from add marks a failed insert.
        assertTrue(unit_id != -1);

        // Retrieve the unit we just added
        UnitItem unit_db = mUnitManager.get(unit_id);

        // Only the name is compared; the unit's type is not checked.
        assertEquals(unit.getName(), unit_db.getName());

        // TODO : Assert that unit_db matches returned type

    }

    public void test_update() {

        // Test updating a unit in the database

        Unit unit = new Unit(UNIT_NAME);
        int unit_id = (int)mUnitManager.add(unit);

        // Retrieve unit from database
        UnitItem unit_in_db= mUnitManager.get(unit_id);

        // Change the name of the stored unit
        unit_in_db.setName(UPDATED_UNIT_NAME);

        // Update in manager
        mUnitManager.update(unit_in_db);

        // Test that in memory units equals what we have in the DB
        assertEquals(unit_in_db.getName(), mUnitManager.get(unit_id).getName());

    }

    public void test_delete() {

        // Test that deleting a unit from the manager delete it from the database

        Unit unit = new Unit(UNIT_NAME);
        int id = (int)mUnitManager.add(unit);

        mUnitManager.delete(id);

        // There should be nothing in the database
        assertNull(mUnitManager.get(id));




    }




}
