package core.java_layer.reminders;

import core.java_layer.item.ItemFilter;
import core.misc.dates.LocalDateHelper;

public class ReminderFilter extends ItemFilter {

    public ReminderFilter() {
        super(ReminderDatabase.TABLE);
    }

    /**
     * The method to create a filter for a habit
     */
    public static ReminderFilter createReminderFilter(final int habitID) {
        final String habitIDStr = Integer.toString(habitID);
        ReminderFilter filter = new ReminderFilter();
        filter.WHERE().COLUMN("habit_id").EQUALS(habitIDStr).ORDER_BY(ReminderDatabase.TIME, 1);
        return filter;
    }

    /**
     * Creates a filter for the reminders active on today's weekday.
     * @param habitID ID of the habit.
     * @return filter
     */
    public static ReminderFilter createReminderFilterForToday(final int habitID) {
        // Today's day number must use the same numbering as the values stored in active_days.
        int today = LocalDateHelper.createDate().getDayOfWeek();
        return createReminderFilterForWeekday(habitID, today);
    }

    public static ReminderFilter createReminderFilterForWeekday(final int habitID, final int weekday) {
        final String habitIDStr = Integer.toString(habitID);

        // This is a substring LIKE on the comma-joined active_days text. It relies on single-digit
        // day numbers, since 1 would also match inside 12.
        String activeDay = "\"%" + weekday + "%\"";

        ReminderFilter filter = new ReminderFilter();
        filter.WHERE().COLUMN("habit_id").EQUALS(habitIDStr)
                .AND().COLUMN(ReminderDatabase.ACTIVE_DAYS).LIKE(activeDay)
                .ORDER_BY(ReminderDatabase.TIME, 1);
        return filter;
    }
}
