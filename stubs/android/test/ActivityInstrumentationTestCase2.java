// Stand-in for the SDK's android.test.ActivityInstrumentationTestCase2 (the served jar only throws
// "Stub!"): starts the activity under test through the running instrumentation on first use.
package android.test;

import android.app.Activity;
import android.content.Intent;

public abstract class ActivityInstrumentationTestCase2<T extends Activity> extends InstrumentationTestCase {

    private final Class<T> mActivityClass;
    private T mActivity;

    public ActivityInstrumentationTestCase2(Class<T> activityClass) {
        mActivityClass = activityClass;
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();
    }

    /** Starts the activity (as the launcher would) on the first call and waits until it is shown. */
    public T getActivity() {
        if (mActivity == null) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName(getInstrumentation().getTargetContext(), mActivityClass.getName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity = mActivityClass.cast(getInstrumentation().startActivitySync(intent));
            getInstrumentation().waitForIdleSync();
        }
        return mActivity;
    }

    /** Finishes the activity if one was started. */
    @Override
    protected void tearDown() throws Exception {
        if (mActivity != null) {
            mActivity.finish();
            mActivity = null;
        }
        super.tearDown();
    }
}
