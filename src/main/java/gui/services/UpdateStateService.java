/*
 * Queued job, id 3538, that refreshes daily state. When auto check-in is enabled in preferences,
 * it fills in missing check-ins for yesterday; it then redraws the habit list widgets. autoCheckin
 * walks the unarchived habits and adds one check-in of the preferred type per eligible habit.
 * Numerical habits get theirs through createNumericalCheckin with a fake type; others get plain
 * check-ins carrying the habit's unit.
 */
package gui.services;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.SafeJobIntentService;

import core.misc.Profiler;
import core.misc.dates.LocalDateHelper;
import core.natives.Checkin;
import core.natives.CheckinDataHolder;
import core.natives.CheckinFilter;
import core.natives.CheckinManager;
import core.natives.Habit;
import core.natives.HabitDataHolder;
import core.natives.HabitFilter;
import core.natives.HabitManager;
import core.natives.LocalDate;
import core.natives.LocalTime;

import gui.misc.helpers.PreferenceHelper;
import gui.widgets.HabitListCardWidget;
import gui.widgets.HabitListMinimalWidget;

public class UpdateStateService extends SafeJobIntentService {
    public UpdateStateService() {

    }

    public static void enqueueWork(Context context) {

        int id = 3538;
        Intent intent = new Intent(context, UpdateStateService.class)
                .putExtra("JOB_ID", id);

        enqueueWork(context, UpdateStateService.class, id, intent);

    }

    @Override
    protected void onHandleWork(Intent intent) {
        if (PreferenceHelper.getIsAutoCheckinEnabled(this)) {
            // Failures are logged by message only, so the widget refresh below still runs.
            try {
                autoCheckin();
            } catch (Exception e) {
                Profiler.log(e.getMessage());
            }
        }

        updateWidgets(this);
    }

    private void autoCheckin() {
        HabitManager habitManager = HabitManager.getInstance();
        CheckinManager checkinManager = CheckinManager.getInstance();

        int checkin_type = PreferenceHelper.getAutoCheckinType();
        HabitDataHolder holder = habitManager.getAllinDataHolder(HabitFilter.createUnArchivedHabitFilter());
        // Only yesterday is examined; a day skipped while the job did not run is not filled here.
        LocalDate yesterday = LocalDateHelper.createDate().minusDays(1);

        CheckinDataHolder checkinDataHolder;
        Habit habit;
        String unit_id;

        int size = holder.count();

        for (int i = 0; i < size; i++) {
            habit = holder.get(i);

             // Fixed schedules add a check-in only when yesterday's weekday is active and
             // yesterday has none yet, so reruns don't duplicate it.
             if(habit.getSchedule() == Habit.getSCHEDULE_FIXED())
             {
                 if (habit.getIsDayActive(yesterday.getDayOfWeek())) {
                     checkinDataHolder = checkinManager.getAllinDataHolder(CheckinFilter.createForRange(yesterday, yesterday, habit.getID()));
                     unit_id = habit.getUnitID();

                     Checkin c;
                     if (checkinDataHolder.count() == 0) {
                         if (habit.getIsNumerical()) {
                             c = Checkin.createNumericalCheckin(habit, yesterday, true);
                             //only yesterday will ever have autocheckin
                             c.setFakeType(checkin_type);
                         } else {
                             c = new Checkin(yesterday, habit.getID());
                             c.setUnitID(unit_id);
                             c.setType(checkin_type);
                         }
                         checkinManager.add(c);
                     }
                 }
             }else
            if(habit.getSchedule() == Habit.getSCHEDULE_REPEATING())
            {
                // Habits on any other schedule match neither branch and are left alone.
                CheckinDataHolder holder1;
                int repeat_days = habit.getRepeatingDays();

                // Repeating schedules count from the habit's first check-in. No check-in or a
                // non-positive repeat count skips the habit, which also keeps the modulo below
                // from dividing by zero.
                holder1 = checkinManager.getAllinDataHolder(CheckinFilter.createForFirstCheckin(habit.getID()));

                if(holder1.count() > 0 && repeat_days > 0) {
                    Checkin c = holder1.get(0);

                   if(c != null) {
                       LocalDate d = c.getDate();

                       if(d != null )
                       {
                           // The first check-in's own day already has a check-in and is skipped.
                           if(!yesterday.equals(d))
                           {

                               // Example: first check-in on the 1st with a repeat every 3 days;
                               // yesterday being the 7th gives a difference of 6 (or -6) and a
                               // check-in, while the 8th gives 7 and none. Java's % keeps the left
                               // operand's sign, but the zero test holds either way.
                               if ( (yesterday.differenceBetween(d) % repeat_days) == 0
                                       && checkinManager.getAllinDataHolder(CheckinFilter.createForRange(yesterday, yesterday, habit.getID())).count() == 0) {
                                   unit_id = habit.getUnitID();
                                   if (habit.getIsNumerical()) {
                                       c = Checkin.createNumericalCheckin(habit, yesterday, true);
                                       //only yesterday will ever have autocheckin
                                       c.setFakeType(checkin_type);
                                   } else {
                                       c = new Checkin(yesterday, habit.getID());
                                       c.setUnitID(unit_id);
                                       c.setType(checkin_type);
                                   }
                                   checkinManager.add(c);
                               }
                           }
                       }
                   }

                }

            }
        }

    }

    public static final LocalTime UPDATE_TIME = new LocalTime(0,1);

    private void updateWidgets(Context context) {
        // Widget dates are reset before the minimal widget redraws, then the card widget updates.
        HabitListMinimalWidget.resetWidgetDates(context);
        HabitListMinimalWidget.updateWidget(context);
        HabitListCardWidget.updateWidget(context);
    }
}
