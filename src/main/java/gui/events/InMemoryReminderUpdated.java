package gui.events;

import core.natives.Reminder;

/**
 * Uses the same Reminder payload type as the deleted event, stored by reference.
 */
public class InMemoryReminderUpdated {
  private final Reminder mReminder;

  public InMemoryReminderUpdated(Reminder reminder) {
    mReminder = reminder;
  }

  public Reminder getReminder() {
    return mReminder;
  }
}
