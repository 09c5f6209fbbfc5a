/*
 * Marker type with no fields; the class alone identifies the signal.
 */
package gui.events;

public class SavedClickedEvent {
}
