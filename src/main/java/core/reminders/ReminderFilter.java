/*
 * Builds queries on the REMINDERS table for one habit, sorted by the time column. The weekday
 * forms also require the active_days text to contain the weekday number.
 */
package core.reminders;

import core.item.ItemFilter;
import core.natives.LocalDate;

public class ReminderFilter extends ItemFilter {

    public ReminderFilter(){
        super("REMINDERS");
    }

    public static ReminderFilter createReminderFilter(int habitID){
        String habitIDStr = Integer.toString(habitID);
        ReminderFilter reminderFilter = new ReminderFilter();
        reminderFilter.WHERE().COLUMN( "habit_id").EQUALS(habitIDStr)
                .ORDER_BY( "time" , 1 );
        return reminderFilter;
    }


    public static ReminderFilter createReminderFilterForToday(int habitID){
        LocalDate localDate = new LocalDate();
        // The day number from LocalDate must use the same numbering as the stored active-day
        // values.
        int weekDay = localDate.getDayOfWeek();
        ReminderFilter reminderFilter = createReminderFilterForWeekday(habitID , weekDay);
        return reminderFilter;
    }

    public static ReminderFilter createReminderFilterForWeekday(int habitID , int weekDay){

        String habitIDStr = Integer.toString(habitID);
        // For weekDay 3 this builds "%3%" with the double quotes included, which is a substring
        // match on the comma-joined days.
        String expr = "\"%" + weekDay + "%\"";
        ReminderFilter reminderFilter = new ReminderFilter();
        reminderFilter.WHERE().COLUMN( "habit_id").EQUALS(habitIDStr).AND()
                .COLUMN( "active_days").LIKE(expr)
                .ORDER_BY( "time" , 1 );

        return reminderFilter;
    }

}
