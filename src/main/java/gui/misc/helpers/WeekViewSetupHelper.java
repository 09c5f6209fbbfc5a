/*
 * Chooses how one day cell of a habit's week view is drawn. Each setup method renders an existing
 * check-in as it is. For an empty day it picks inactive, disabled or active by comparing the day
 * with today and with the last check-in in the data holder. Fixed habits also use their active
 * weekdays and repeating ones NotificationHelper.getIsHabitActive.
 */
package gui.misc.helpers;

import core.misc.HabitReference;
import core.natives.Checkin;
import core.natives.CheckinDataHolder;
import core.natives.CheckinManager;
import core.natives.Habit;
import core.natives.LocalDate;

import gui.customViews.ViewHolder;
import gui.misc.checkins.CheckinRenderer;

/**
 * Helper Class for setting up the week view.
 */
public class WeekViewSetupHelper {

    public static void setUpForFixed(HabitReference reference, Checkin c, LocalDate d, LocalDate today, CheckinRenderer helper, ViewHolder holder) {
        //if its fixed day and repeating
        if (c != null) {
            helper.updateCheckin(holder, c);
        } else {
            // isDisabled is true for a future day or an inactive weekday, so the first branch
            // catches inactive weekdays up to today, the second future days, and the rest are
            // active. An empty habit reference leaves isDisabled false, so the day draws active.
            boolean isDateInPast = isDisabled(d, today, reference);
            if (isDateInPast && (d.isBefore(today) || d.equals(today))) {
                //inactive
                helper.renderInactiveCheckin(holder);
            } else if (isDateInPast) {
                // set disabled
                helper.renderDisabledCheckin(holder);
            } else {
                //set enabled per the theme.
                helper.renderActiveCheckin(holder);
            }
        }
    }

    public static void setUpForFlexible(Checkin c, LocalDate d, LocalDate today, CheckinRenderer helper, ViewHolder holder, CheckinDataHolder dataHolder) {

        //if its flexible
        if (c != null) {
            helper.updateCheckin(holder, c);
        } else {

            LocalDate latestDate = null;
            try {
                // The last entry is taken as the latest check-in; if reading it fails, latestDate
                // stays null and only today decides.
                latestDate = dataHolder.getRef(dataHolder.count() - 1).getDate();
            } catch (Exception e) {

            }

            // Empty days before the latest check-in show inactive, later days up to today show
            // active, and future days are disabled.
            if (latestDate != null && d.isBefore(latestDate)) {
                //inactive
                helper.renderInactiveCheckin(holder);
            } else if (d.isBefore(today) || d.equals(today)) {
                //set enabled per the theme.
                helper.renderActiveCheckin(holder);
            } else {
                helper.renderDisabledCheckin(holder);
            }
        }
    }


    //repeating
    public static void setUpForRepeating(HabitReference habitReference, Checkin c, LocalDate d, LocalDate today, CheckinRenderer helper, ViewHolder holder, CheckinDataHolder dataHolder) {
        //if its repeating
        if (c != null) {
            helper.updateCheckin(holder, c);
        } else {

            CheckinManager checkinManager = CheckinManager.getInstance();

            Habit h = habitReference.get();
            if (h != null) {
                Checkin firstCheckinForHabit = checkinManager.getFirstCheckin(h.getID());
                boolean isHabitActive = NotificationHelper.getIsHabitActive(h, firstCheckinForHabit, d);

                LocalDate latestDate = null;
                try {
                    latestDate = dataHolder.getRef(dataHolder.count() - 1).getDate();
                } catch (Exception e) {

                }

                // Before the latest check-in, and again up to today, the habit's schedule picks
                // active or inactive; only future days are disabled.
                if (latestDate != null && isHabitActive && d.isBefore(latestDate)) {
                    helper.renderActiveCheckin(holder);
                } else if (latestDate != null && !isHabitActive && d.isBefore(latestDate)) {
                    helper.renderInactiveCheckin(holder);
                } else if (isHabitActive && (d.isBefore(today) || d.equals(today))) {
                    helper.renderActiveCheckin(holder);
                } else if (!isHabitActive && (d.isBefore(today) || d.equals(today))) {
                    helper.renderInactiveCheckin(holder);
                } else {
                    helper.renderDisabledCheckin(holder);
                }
            } else {
                // With no habit behind the reference the cell is drawn active.
                helper.renderActiveCheckin(holder);
            }
        }

    }

    private static boolean isDisabled(LocalDate d, LocalDate today, HabitReference habitReference) {
        boolean isDisabled = false;
        Habit h = habitReference.get();
        if (h != null) {
            isDisabled = d.isAfter(today) || !h.getIsDayActive(d.getDayOfWeek());
        }
        return isDisabled;
    }

}
