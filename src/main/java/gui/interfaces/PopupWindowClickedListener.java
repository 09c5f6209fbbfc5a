/*
 * Receives the view that was clicked inside a popup window.
 */
package gui.interfaces;

import android.view.View;

public interface PopupWindowClickedListener {

   void onPopupClicked(View v);
}
