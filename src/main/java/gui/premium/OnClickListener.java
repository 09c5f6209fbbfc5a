/*
 * Callback for premium button taps, which tells free from buy by button code.
 */
package gui.premium;

public interface OnClickListener {
    public static final int BUTTON_FREE = 1;
    public static final int BUTTON_BUY = 2;
    public void onClick(int button,String productCode);
}
