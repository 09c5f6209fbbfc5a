/*
 * Carries one int color value in a public final field.
 */
package gui.events;

public class ColorSelected
{
	public final int COLOR;

	public ColorSelected(int color)
	{
		this.COLOR = color;
	}
}
