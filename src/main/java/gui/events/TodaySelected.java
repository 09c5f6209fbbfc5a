package gui.events;

/**
 * Empty marker whose type identity is the only signal.
 */
public class TodaySelected
{
	//nothing to do
}
