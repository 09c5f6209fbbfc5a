/*
 * Checks what each DONE check-in does to targets and rewards. It covers when a target is marked
 * reached and on which date, where the next target starts counting, and when a reward's unlock
 * upcall fires. All dates fall in March 2024.
 */
package core.natives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The target and reward updates that follow each check-in write.
 */
public class TargetRewardTest extends NativeTestBase {

    private static LocalDate day(int dayOfMonth) {
        return new LocalDate((short) dayOfMonth, (short) 3, (short) 2024);
    }

    private static void done(String habitID, int dayOfMonth) {
        Checkin checkin = new Checkin(day(dayOfMonth), habitID);
        checkin.setType(Checkin.getDONE());
        CheckinManager.getInstance().add(checkin);
    }

    /**
     * Returns the target's ID so that its state can be read back after later check-ins.
     */
    private static String addTarget(String habitID, int requiredStreak) {
        return TargetManager.getInstance().add(new Target(habitID, requiredStreak));
    }

    @Test
    public void targetOfThreeIsReachedByTheThirdConsecutiveDone() {
        String habitID = HabitManager.getInstance().add(new Habit("Read"));
        String targetID = addTarget(habitID, 3);

        done(habitID, 1);
        done(habitID, 2);
        // Two consecutive DONE days are not enough for a required streak of 3.
        assertFalse(TargetManager.getInstance().get(targetID).getHasReached());

        done(habitID, 3);
        Target target = TargetManager.getInstance().get(targetID);
        assertTrue(target.getHasReached());
        // The reached date is the day of the third DONE, 3 March.
        assertTrue(target.getReachedDate().equals(day(3)));
    }

    @Test
    public void nextTargetCountsFromTheDayAfterTheLastReachedOne() {
        String habitID = HabitManager.getInstance().add(new Habit("Read"));
        addTarget(habitID, 2);
        addTarget(habitID, 3);

        done(habitID, 1);
        done(habitID, 2);
        done(habitID, 3);
        // The target of 2 is reached on 2 March, so the target of 3 counts only 3 March and shows
        // a current streak of 1.
        ContentValues data = TargetManager.getInstance().getCurrentTargetData(habitID);
        assertEquals(3, data.getInt("required_streak", -1));
        assertEquals(1, data.getInt("current_streak", -1));
    }

    @Test
    public void rewardOfTwoPointsUnlocksAtTheSecondDone() {
        // The reward is worth 2 points, so two DONEs should unlock it and one should not.
        RewardManager.getInstance().add(new Reward("Cake", "", 2, ""));
        String habitID = HabitManager.getInstance().add(new Habit("Read"));

        // Without Android the upcall's Intent fails; the trace of that failure shows the upcall.
        assertFalse(upcallTraceOf(() -> done(habitID, 1)).contains("onRewardUnlocked"));
        assertTrue(upcallTraceOf(() -> done(habitID, 2)).contains("onRewardUnlocked"));
    }

    /**
     * Swaps System.err for a buffer while the write runs and returns what was printed. The finally
     * block restores the old stream even when the write throws, so later output still reaches it.
     */
    private static String upcallTraceOf(Runnable write) {
        PrintStream err = System.err;
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        System.setErr(new PrintStream(trace, true));
        try {
            write.run();
        } finally {
            System.setErr(err);
        }
        return trace.toString();
    }
}
