/*
 * Applies a notification action to a habit's checkin. The action string names the new state, and
 * the extras carry the habit ID, the reminder ID and the date. After dismissing the habit's
 * notification, it loads or creates the checkin for that date, transforms it in updateState, and
 * adds or updates it through CheckinManager, then refreshes the widgets. The STEP action splits
 * progress by the reminder's position among today's reminders. Any exception is caught and logged.
 */
package gui.broadcastReciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import core.application.HabbitsApp;
import core.misc.NativeHelper;
import core.misc.Profiler;
import core.misc.dates.DateParser;
import core.natives.CHECKINS_TABLE;
import core.natives.Checkin;
import core.natives.CheckinManager;
import core.natives.DEFAULTS;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.LocalDate;
import core.natives.LocalTime;
import core.natives.Reminder;
import core.natives.ReminderDataHolder;
import core.natives.ReminderFilter;
import core.natives.ReminderManager;
import core.natives.Unit;

import gui.misc.CheckinStateUpdater;
import gui.misc.helpers.NotificationHelper;
import gui.widgets.Widget;

public class NotificationClickReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // dismiss the notification and update

        if (context == null || intent == null) return;
        try {
            String action = intent.getAction();
            Profiler.log("Clicked on : " + action);

            // Both the habit ID and the reminder ID extras must be present, or the click is
            // ignored without dismissing anything.
            if (!intent.hasExtra(DEFAULTS.get_ID()) || !intent.hasExtra(Reminder.getREMINDER_ID())) return;
            String id = intent.getStringExtra(DEFAULTS.get_ID());
            String reminderID = intent.getStringExtra(Reminder.getREMINDER_ID());
            if (NativeHelper.isValidID(id)) {
                // The notification is dismissed before the reminder ID is validated, so an invalid
                // reminder ID still clears it but changes no checkin.
                NotificationHelper.dismissNotification(context, id);
                String date = intent.getStringExtra(CHECKINS_TABLE.getDATE());
                LocalDate today = DateParser.toLocalDate(date);
                if (!NativeHelper.isValidID(reminderID)) return;
                Habit habit = HabitManager.getInstance().get(id);
                if (habit != null) {
                    // checking if the checkin Object for the given date already exists
                    Checkin checkin = CheckinManager.getInstance().getForDate(id, today);
                    CheckinManager cm = CheckinManager.getInstance();
                    // With no checkin for the date, one is built and added: numerical habits use
                    // createNumericalCheckin, and others are built from the date and habit ID. An
                    // existing checkin is changed and then updated.
                    if (checkin == null) {
                        // create and store checkin
                        Checkin fakeCheckin;
                        if (habit.getIsNumerical()) {
                            fakeCheckin = Checkin.createNumericalCheckin(habit, today, false);
                        } else {
                            fakeCheckin = new Checkin(today, id);
                        }
                        fakeCheckin = updateState(fakeCheckin, action, reminderID);
                        cm.add(fakeCheckin);
                    } else {
                        checkin = updateState(checkin, action, reminderID);
                        cm.update(checkin);
                    }

                }
                // Widgets are refreshed whenever both IDs are valid, even when the habit was not
                // found.
                Widget.update(HabbitsApp.getContext(), 8);

            }
        } catch (Exception e) {
            Profiler.logException(e);
        }



        // check if the date given exists for the id
        // if it does, fetch the checkin and change its state
        // else create a checkin for the same and set the state to what is specified
    }

    private Checkin updateState(Checkin checkin, String action, String reminderID) {
        // DONE fills the target: hours-and-minutes checkins copy the time target, other numerical
        // ones copy the count target, and the type becomes DONE in every case.
        if (action.equals(Checkin.getDESC_DONE())) {
            // if type is numerical, set the number to target
            if (checkin.getIsNumerical()) {
                if (checkin.getUnitID().equals(Unit.getHOURS_MIN().getID())) {
                    checkin.setActualCountTime(checkin.getTargetCountTime());
                } else {
                    checkin.setActualCount(checkin.getTargetCount());
                }
                checkin.setType(Checkin.getDONE());
            } else {
                // checking in a habit change to done
                checkin.setType(Checkin.getDONE());
            }
            return checkin;

        } else if (action.equals(Checkin.getDESC_NOT_DONE())) {
            // NOT_DONE and SKIP delegate to the checkin's own setters for those states.
            checkin.setToFakeNotDone();
            return checkin;

        } else if (action.equals(Checkin.getDESC_SKIP())) {
            checkin.setToFakeSkip();
            return checkin;

        } else if (action.equals(Checkin.getDESC_STEP())) {
            // step the checkin based on the position of the reminder among today's reminders
            ReminderDataHolder holder = ReminderManager.getInstance().getAllinDataHolder(ReminderFilter.createReminderFilterForToday(checkin.getHabitID()));
            int count = holder.count();
            // Stays -1 if this reminder is not among today's reminders for the habit.
            int pos = -1;
            for (int i = 0; i < count; ++i) {
                if (holder.getItemID(i).equals(reminderID)) {
                    pos = i;
                    break;
                }
            }

            if (checkin.getUnitID().equals(Unit.getHOURS_MIN().getID())) {
                // Example: a 60-minute target with 4 reminders gives 15-minute parts, so the
                // second reminder (pos 1) sets 30 minutes and the fourth sets the full 60. With no
                // reminders today, count is 0 and pos -1 equals count - 1, so the target is set
                // and the division is never reached.
                if (pos == count - 1) {
                    // mark it as done
                    checkin.setActualCountTime(checkin.getTargetCountTime());
                } else {
                    // increment checkin per reminder
                    int parts = checkin.getTargetCountTime().getTotalMins() / count;
                    // An unmatched reminder, when other reminders exist, leaves pos at -1, so the
                    // multiplier is 0 and progress is set to zero.
                    int multiplier = pos + 1;
                    checkin.setActualCountTime(LocalTime.fromMin(parts * multiplier));
                }
            } else if (checkin.getUnitID().equals(Unit.getTIMES().getID()) && checkin.getTargetCount() == 0) {
                // Times habits with target count 0 have no amount to split, so any step marks them
                // done.
                checkin.setType(Checkin.getDONE());
            } else {
                // Count targets follow the same rule. Example: a target of 10 with 5 reminders
                // gives parts of 2, so the third reminder (pos 2) sets 6 and the last sets 10.
                if (pos == count - 1) {
                    // set to done, last reminder
                    checkin.setActualCount(checkin.getTargetCount());
                } else {
                    // increment checkin per reminder
                    double parts = checkin.getTargetCount() / count;
                    int multiplier = pos + 1;
                    checkin.setActualCount(parts * multiplier);
                }
            }
            // updating the checkin state
            CheckinStateUpdater.updateState(checkin);
            // Only the STEP result is passed through CheckinStateUpdater before it is returned.
            return checkin;

        } else {
            // Any other action yields null.
            return null;
        }
    }


}
