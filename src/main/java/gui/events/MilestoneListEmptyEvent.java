/*
 * Marker event with no data, posted when no milestone remains to report as the top one.
 */
package gui.events;

public class MilestoneListEmptyEvent {
}
