/*
 * Carries one ReminderInMemory, stored by reference and read through the getter named
 * getmReminder.
 */
package gui.events;

import core.misc.reminders.ReminderInMemory;

public class InMemoryReminderAdded {
  private final ReminderInMemory mReminder;
  public InMemoryReminderAdded(ReminderInMemory reminder) {
    mReminder = reminder;
  }

  public ReminderInMemory getmReminder() {
    return mReminder;
  }
}
