package gui.events;

import core.natives.Reminder;

/**
 * Carries a Reminder, not the ReminderInMemory used by InMemoryReminderAdded.
 */
public class InMemoryReminderDeletedEvent {
  private final Reminder mReminder;

  public InMemoryReminderDeletedEvent(Reminder reminder) {
    mReminder = reminder;
  }

  public Reminder getReminder() {
    return mReminder;
  }
}
