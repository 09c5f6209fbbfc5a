/*
 * Carries one ReminderInMemory, stored by reference in a final field and read through getReminder.
 */
package gui.events;

import core.misc.reminders.ReminderInMemory;

public class InMemoryReminderDeletedEvent {
  private final ReminderInMemory mReminder;

  public InMemoryReminderDeletedEvent(ReminderInMemory reminder) {
    mReminder = reminder;
  }

  public ReminderInMemory getReminder() {
    return mReminder;
  }
}
