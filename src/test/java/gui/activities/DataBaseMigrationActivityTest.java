/*
 * Builds an install of the old version through the core.java_layer managers, then follows the app
 * from MainActivity through DataBaseMigrationActivity and DataMigrationService to
 * HabitListActivity. It checks the migrated rows and that check-in types survive under the new
 * habit IDs. It also checks that the rewards copied earlier are not copied a second time.
 */
package gui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lorridex.habits.R;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import core.database.DataBaseMigrator;
import core.java_layer.checkin.Checkin;
import core.java_layer.checkin.CheckinItem;
import core.java_layer.checkin.CheckinManager;
import core.java_layer.habits.Habit;
import core.java_layer.habits.HabitManager;
import core.java_layer.rewards.Reward;
import core.natives.RewardManager;
import core.natives.LocalDate;
import gui.misc.helpers.PreferenceHelper;
import gui.services.DataMigrationService;

@RunWith(RobolectricTestRunner.class)
public class DataBaseMigrationActivityTest {

    @Test
    public void oldDatabaseMigratesAndTheListShowsItsHabitsWithStreaks() throws Exception {
        // An install of the old version: its habits in Habits.db, past its first run.
        PreferenceHelper.setIsFirstRun(false, RuntimeEnvironment.getApplication());
        // Run is DONE today and on the two days before.
        int run = addOldHabit("Run", 3);
        // A target not reached yet has no reached date; the row shows it as "3/7".
        core.java_layer.targets.TargetManager.getInstance().add(new core.java_layer.targets.Target(run, 7));
        // Failed and skipped days keep their types: a fail ends the streak, a skip adds nothing.
        int read = addOldHabit("Read", 2);
        // Read is DONE today and yesterday, and the NOT_DONE two days ago ends the run at 2.
        addOldCheckin(read, 2, CheckinItem.NOT_DONE);
        int walk = addOldHabit("Walk", 0);
        // Walk is DONE five to seven days ago, with a SKIP four days ago, and its row is expected
        // to read "Walk 3".
        for (int daysAgo = 5; daysAgo <= 7; daysAgo++) addOldCheckin(walk, daysAgo, CheckinItem.DONE);
        addOldCheckin(walk, 4, CheckinItem.SKIP);
        core.java_layer.rewards.RewardManager.getInstance().add(new Reward("Book", "", 10, null));
        // The first start of this version has already copied the old rewards (HabbitsApp.migrateRewards).
        DataBaseMigrator.migrateRewards(null, null);

        // With old data present and the first run passed, MainActivity must start the migration
        // screen.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DataBaseMigrationActivity.class.getName(), next.getComponent().getClassName());
        Activity migration = Robolectric.buildActivity(DataBaseMigrationActivity.class, next).setup().get();
        // Robolectric only records started services, so the test finds the started intent and runs
        // create and startCommand by hand.
        Robolectric.buildService(DataMigrationService.class, startedService(DataMigrationService.class)).create().startCommand(0, 1);
        // The wait ends when the migrator reports completion and the service has cleared its
        // running flag.
        waitFor(() -> DataBaseMigrator.isMigrationComplete() && !DataMigrationService.DATABASE_MIGRATION_RUNNING);
        assertEquals("Upgrade Completed", ((TextView) migration.findViewById(R.id.tv_migration_info)).getText().toString());
        // The FAB leads back to MainActivity, which must now forward to the habit list.
        migration.findViewById(R.id.fab).performClick();
        next = shadowOf(migration).getNextStartedActivity();
        next = shadowOf(Robolectric.buildActivity(MainActivity.class, next).setup().get()).getNextStartedActivity();
        assertEquals(HabitListActivity.class.getName(), next.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(HabitListActivity.class, next).setup().get();
        assertEquals(Arrays.asList("Run 3/7", "Read 2", "Walk 3"), HabitListRows.listRows(list));
        // Old int habit IDs map to the new IDs through getMappedHabit, and the SKIP and NOT_DONE
        // types must come through unchanged.
        assertEquals(core.natives.Checkin.getSKIP(), core.natives.CheckinManager.getInstance()
                .getForDate(DataBaseMigrator.getMappedHabit(walk), new LocalDate().minusDays(4)).getType());
        assertEquals(core.natives.Checkin.getNOT_DONE(), core.natives.CheckinManager.getInstance()
                .getForDate(DataBaseMigrator.getMappedHabit(read), new LocalDate().minusDays(2)).getType());
        // Expects exactly one reward, so Book, which was copied before, is not added again by the
        // migration.
        assertEquals(1, RewardManager.getInstance().getCount(null));
    }

    /** An old-format habit (Habits.db through core.java_layer) done on the last `days` days. */
    private static int addOldHabit(String name, int days) {
        Habit habit = new Habit(name);
        // A start date ten days back lies before every check-in these tests add, since none is
        // more than seven days back.
        habit.setStartDate(new LocalDate().minusDays(10));
        // Narrows the old manager's ID to int, the type the old check-ins take.
        int id = (int) HabitManager.getInstance().add(habit);
        for (int i = 0; i < days; i++) addOldCheckin(id, i, CheckinItem.DONE);
        return id;
    }

    private static void addOldCheckin(int habitID, int daysAgo, int type) {
        Checkin checkin = new Checkin(new LocalDate().minusDays(daysAgo), habitID);
        checkin.setType(type);
        CheckinManager.getInstance().add(checkin);
    }

    private static Intent startedService(Class<?> type) {
        // Each call takes the next started service, so services before the match are dropped, and
        // finding no match fails the test.
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
            if (service.getComponent() != null && service.getComponent().getClassName().equals(type.getName())) return service;
        throw new AssertionError(type.getName() + " was not started");
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 600 rounds of 50 ms (about thirty seconds), then idles once more. A timeout
        // shows up in the assertions that follow.
        for (int i = 0; i < 600 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }
}
