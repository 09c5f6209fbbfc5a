/*
 * Collects five further phone UI test classes, covering percentage, reset, compact, backup and
 * lock, into a JUnit 3 suite returned by suite(), kept apart from the essential suite.
 */
package test.suite;

import junit.framework.Test;
import junit.framework.TestSuite;

import test.ui.phone.Test_backup;
import test.ui.phone.Test_compact;
import test.ui.phone.Test_habit_reset;
import test.ui.phone.Test_lock;
import test.ui.phone.Test_percentage;

public class NonEssentialTestPhone extends TestSuite {

    public static Test suite() {
        TestSuite suite = new TestSuite();
        suite.addTestSuite(Test_percentage.class);
        suite.addTestSuite(Test_habit_reset.class);
        suite.addTestSuite(Test_compact.class);
        suite.addTestSuite(Test_backup.class);
        suite.addTestSuite(Test_lock.class);
        return suite;
    }
}
