/*
 * Builds reminder queries on the REMINDERS table for one habit, sorted by time ascending and
 * optionally narrowed to one weekday.
 */
package core.Filter;

import core.misc.LocalDate;

public class ReminderFilter extends ItemFilter {
    public ReminderFilter() {
        super("REMINDERS");
    }

    public static ReminderFilter createReminderFilter(int habitID) {
        String habitIDStr = Integer.toString(habitID);
        ReminderFilter reminderFilter = new ReminderFilter();
        reminderFilter
                .COLUMN("habit_id").EQUALS(habitIDStr)
                .ORDER_BY("time", ItemFilter.ORDER_ASC);
        return reminderFilter;
    }

    public static ReminderFilter createReminderFilterForToday(int habitID) {
        LocalDate localDate = new LocalDate();
        // The searched weekday number is getDayOfWeek() minus one, so matching depends on
        // active_days using that shifted scale.
        int weekDay = localDate.getDayOfWeek()-1;
        ReminderFilter reminderFilter = ReminderFilter.createReminderFilterForWeekday(habitID, weekDay);
        return reminderFilter;
    }

    public static ReminderFilter createReminderFilterForWeekday(int habitID, int weekDay) {
        String habitIDStr = Integer.toString(habitID);
        // Wrapping the number in % wildcards makes LIKE match any active_days value containing it;
        // weekDay 2 yields the pattern %2% inside double quotes.
        String expr = "\"%" + weekDay + "%\"";
        ReminderFilter reminderFilter = new ReminderFilter();
        reminderFilter
                .COLUMN("habit_id").EQUALS(habitIDStr)
                .AND()
                .COLUMN("active_days").LIKE(expr)
                .ORDER_BY("time", ItemFilter.ORDER_ASC);
        return reminderFilter;
    }
}
