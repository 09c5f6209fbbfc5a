// Stand-in for the SDK's android.test.AndroidTestCase (the served jar only throws "Stub!"): a JUnit 3
// test case whose context is the target context of the running instrumentation (Robolectric's too).
package android.test;

import android.content.Context;

import androidx.test.platform.app.InstrumentationRegistry;

import junit.framework.TestCase;

public class AndroidTestCase extends TestCase {

    protected Context mContext;

    public AndroidTestCase() {
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        if (mContext == null)
            mContext = InstrumentationRegistry.getInstrumentation().getTargetContext();
    }

    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
    }

    /** Set by setUp. */
    public Context getContext() {
        return mContext;
    }
}
