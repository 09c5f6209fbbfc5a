// Stand-in for the SDK's android.test.InstrumentationTestCase (the served jar only throws "Stub!"):
// a JUnit 3 test case that hands out the running instrumentation (Robolectric's too).
package android.test;

import android.app.Instrumentation;

import androidx.test.platform.app.InstrumentationRegistry;

import junit.framework.TestCase;

public class InstrumentationTestCase extends TestCase {

    public InstrumentationTestCase() {
    }

    public Instrumentation getInstrumentation() {
        return InstrumentationRegistry.getInstrumentation();
    }
}
