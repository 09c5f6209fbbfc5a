package gui.events;

/**
 * Carries no data, so the type alone is the whole message.
 */
public class ArchiveSelected {
  //empty implementation
}
