package launcher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in its host, Robolectric: the application class from the manifest
 * (HabbitsApp) and the launcher activity MainActivity, or the activity named by the system
 * property "activity" with the string extras in "extras" (key=value,key=value). It follows the
 * activities each one starts and prints every activity shown with the visible texts of its
 * view tree. The property "starts" (default 1) repeats the start that many times in the same
 * install, so a second start after the first run can be seen. Run through the Maven profile
 * "start" (see README.md); not part of the test run. The property "click" names view ids
 * (comma-separated); in each activity shown, the first of them found is clicked, as a person
 * would, and the activity it starts is followed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static final int MAX_HOPS = 8;

    @Test
    public void start() throws Exception {
        int starts = Integer.parseInt(System.getProperty("starts", "1").isEmpty() ? "1" : System.getProperty("starts"));
        for (int i = 1; i <= starts; i++) {
            if (starts > 1) System.out.println("#### start " + i);
            startOnce();
        }
    }

    private void startOnce() throws Exception {
        String name = System.getProperty("activity", "");
        Intent intent = new Intent();
        intent.setClassName("com.lorridex.habits", name.isEmpty() ? "gui.activities.MainActivity" : name);
        String extras = System.getProperty("extras", "");
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
        }
        for (int hop = 0; hop < MAX_HOPS && intent != null; hop++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            try {
                controller.setup();
            } catch (RuntimeException e) {
                System.out.println("== " + type.getName() + " failed to start:");
                e.printStackTrace(System.out);
                return;
            }
            ShadowLooper.idleMainLooper();
            Activity activity = controller.get();
            System.out.println("== " + type.getName() + (activity.isFinishing() ? " (finishing)" : ""));
            StringBuilder texts = new StringBuilder();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.print(texts);
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
            if (intent == null) intent = click(activity);
            if (intent != null && intent.getComponent() == null) {
                System.out.println("-> starts " + intent);
                intent = null;
            }
        }
    }

    private static Intent click(Activity activity) {
        for (String name : System.getProperty("click", "").split(",")) {
            int id = activity.getResources().getIdentifier(name.trim(), "id", activity.getPackageName());
            View view = id == 0 ? null : activity.findViewById(id);
            if (view != null) {
                System.out.println("-> click " + name.trim());
                view.performClick();
                ShadowLooper.idleMainLooper();
                return Shadows.shadowOf(activity).getNextStartedActivity();
            }
        }
        return null;
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.append("   ").append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }
}
