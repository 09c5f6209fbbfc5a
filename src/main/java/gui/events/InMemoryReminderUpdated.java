package gui.events;

import core.misc.reminders.ReminderInMemory;

/**
 * Uses the same ReminderInMemory payload type as the deleted event, stored by reference.
 */
public class InMemoryReminderUpdated {
  private final ReminderInMemory mReminder;

  public InMemoryReminderUpdated(ReminderInMemory reminder) {
    mReminder = reminder;
  }

  public ReminderInMemory getReminder() {
    return mReminder;
  }
}
