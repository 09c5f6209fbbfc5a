/*
 * Builds the JUnit 3 suite of phone UI tests under test.ui.phone, grouped by feature. A runner
 * pointed at this class calls the static suite() method and runs each added class's test methods
 * in the order the classes are added.
 */
package test.suite;

import junit.framework.Test;
import junit.framework.TestSuite;

import test.ui.phone.Test_archive;
import test.ui.phone.Test_category;
import test.ui.phone.Test_checkin_note_week;
import test.ui.phone.Test_checkin_week;
import test.ui.phone.Test_custom_units;
import test.ui.phone.Test_habit_add;
import test.ui.phone.Test_habit_delete;
import test.ui.phone.Test_habit_detail_edit;
import test.ui.phone.Test_habit_edit;
import test.ui.phone.Test_numerical;
import test.ui.phone.Test_premium;
import test.ui.phone.Test_rotate;
import test.ui.phone.Test_week_start_day;

public class EssentialTestSuite extends TestSuite {

    /**
     * addTestSuite collects every public test method of the given class, so a new test in a listed
     * class joins this suite without changes here. Test_premium here is the UI class, not the core
     * one.
     */
    public static Test suite() {
        TestSuite suite = new TestSuite();
        //Habit Manipulation
        suite.addTestSuite(Test_habit_add.class);
        suite.addTestSuite(Test_habit_delete.class);
        suite.addTestSuite(Test_habit_edit.class);

        //Check in
        suite.addTestSuite(Test_checkin_week.class);
        suite.addTestSuite(Test_checkin_note_week.class);

        //Settings
        suite.addTestSuite(Test_week_start_day.class);

        //Premium
        suite.addTestSuite(Test_premium.class);
        suite.addTestSuite(Test_custom_units.class);

        //Archive
        suite.addTestSuite(Test_archive.class);

        //Category
        suite.addTestSuite(Test_category.class);

        //Detail
        suite.addTestSuite(Test_habit_detail_edit.class);

        //Numerical
        suite.addTestSuite(Test_numerical.class);

        //Rotate Tests
        suite.addTestSuite(Test_rotate.class);

        return suite;
    }
}
