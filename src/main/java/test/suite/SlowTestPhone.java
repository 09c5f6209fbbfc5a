/*
 * Gathers the phone UI test classes into one JUnit 3 suite, grouped by feature area. The static
 * suite method builds and returns a new TestSuite. Each addTestSuite call adds every test method
 * of the given class, and the runner executes them in the order they were added.
 */
package test.suite;

import junit.framework.Test;
import junit.framework.TestSuite;

import test.ui.phone.Test_archive;
import test.ui.phone.Test_backup;
import test.ui.phone.Test_category;
import test.ui.phone.Test_checkin_month;
import test.ui.phone.Test_checkin_note;
import test.ui.phone.Test_checkin_note_week;
import test.ui.phone.Test_checkin_week;
import test.ui.phone.Test_compact;
import test.ui.phone.Test_custom_units;
import test.ui.phone.Test_flexible;
import test.ui.phone.Test_habit_add;
import test.ui.phone.Test_habit_delete;
import test.ui.phone.Test_habit_detail_edit;
import test.ui.phone.Test_habit_edit;
import test.ui.phone.Test_habit_reset;
import test.ui.phone.Test_lock;
import test.ui.phone.Test_milestone;
import test.ui.phone.Test_numerical;
import test.ui.phone.Test_percentage;
import test.ui.phone.Test_premium;
import test.ui.phone.Test_repeating;
import test.ui.phone.Test_reward;
import test.ui.phone.Test_rotate;
import test.ui.phone.Test_week_start_day;

public class SlowTestPhone extends TestSuite {
	
	/**
	 * JUnit 3 runners find this static suite method by name and run what it returns, so the suite
	 * that runs is the one built here, not an instance of this class.
	 */
	public static Test suite() {
		TestSuite suite = new TestSuite();

		// habit add
		suite.addTestSuite(Test_habit_add.class);
		suite.addTestSuite(Test_percentage.class);
		suite.addTestSuite(Test_habit_delete.class);
		suite.addTestSuite(Test_habit_edit.class);
		suite.addTestSuite(Test_habit_reset.class);

		// check-in tests
		suite.addTestSuite(Test_checkin_month.class);
		suite.addTestSuite(Test_checkin_week.class);
		suite.addTestSuite(Test_checkin_note.class);
		suite.addTestSuite(Test_checkin_note_week.class);
		suite.addTestSuite(Test_week_start_day.class);

		// purchase/unlock premium
		suite.addTestSuite(Test_premium.class);

		// Premium
		suite.addTestSuite(Test_flexible.class);
		suite.addTestSuite(Test_repeating.class);
		suite.addTestSuite(Test_compact.class);
		suite.addTestSuite(Test_custom_units.class);
		suite.addTestSuite(Test_milestone.class);
		suite.addTestSuite(Test_reward.class);
		suite.addTestSuite(Test_archive.class);
		suite.addTestSuite(Test_backup.class);
		suite.addTestSuite(Test_category.class);
		suite.addTestSuite(Test_habit_detail_edit.class);

		// percentage/numeric/lock
		suite.addTestSuite(Test_percentage.class);
		suite.addTestSuite(Test_numerical.class);
		suite.addTestSuite(Test_lock.class);

		// Automation tests
		suite.addTestSuite(Test_rotate.class);

		return suite;
	}
}
