/*
 * Groups the core-layer tests from test.core (premium, scheduling and the managers) into one JUnit
 * 3 suite through the static suite() method, with no phone UI test classes added.
 */
package test.suite;

import junit.framework.Test;
import junit.framework.TestSuite;

import test.core.habits.Test_habit_manager;
import test.core.managers.Test_KV_databasemanager;
import test.core.managers.Test_category_manager;
import test.core.managers.Test_quote_manager;
import test.core.managers.Test_unit_manager;
import test.core.premium.Test_premium;
import test.core.scheduling.Test_Current_Week;
import test.core.scheduling.Test_Multiple_Weeks;

public class FastTestSuite extends TestSuite {

    public static Test suite() {
        TestSuite suite = new TestSuite();
        // This Test_premium is the core class from test.core.premium, a different class from the
        // same-named UI test in the essential suite.
        suite.addTestSuite(Test_premium.class);
        suite.addTestSuite(Test_Current_Week.class);
        suite.addTestSuite(Test_Multiple_Weeks.class);
        suite.addTestSuite(Test_category_manager.class);
        suite.addTestSuite(Test_habit_manager.class);
        suite.addTestSuite(Test_unit_manager.class);
        suite.addTestSuite(Test_quote_manager.class);
        suite.addTestSuite(Test_KV_databasemanager.class);
        return suite;
    }
}
