package gui.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lorridex.habits.R;

import core.misc.ExceptionLogger;

/**
 * Full-screen viewer on a black background, with no title bar and the system bars hidden.
 */
public class ImageViewerActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before setContentView, because window features cannot be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        hideSystemUI();

        getWindow().getDecorView().setBackgroundColor(Color.BLACK);


        setContentView(R.layout.activity_image_viewer_layout);
    }


    /**
     * Hides the bars once at creation. A failure is only logged, so the viewer still opens.
     */
    private void hideSystemUI() {
        try{
            getWindow().getDecorView().setSystemUiVisibility(
                    // Keep the layout stable while bars are hidden
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            // Hide the navigation bar
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            // Hide the status bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            // Make the layout go behind the translucent bars
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
        catch (Exception e){
            ExceptionLogger.logException(e);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus comes back after a dialog or after the bars are revealed, so the flags are set
        // again. Sticky immersive lets a swipe show the bars only briefly.
        if (hasFocus) {
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            // Hide the navigation buttons
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

                                    // Extend the content to be rendered
                                    // behind the status and navigation bars
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                                    // Hide the status bar
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN

                                    // Lean back.
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

}
