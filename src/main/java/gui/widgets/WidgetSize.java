/*
 * Holds a widget's width and height as two public integers.
 */
package gui.widgets;

public class WidgetSize {
    public int height = 0;
    public int width = 0;

    public WidgetSize(int width, int height){
        this.height = height;
        this.width = width;
    }
}
