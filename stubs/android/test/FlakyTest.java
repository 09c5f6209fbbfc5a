// Stand-in for the SDK's android.test.FlakyTest (not in android-all): marks a test method that may
// fail now and then; nothing here reruns it.
package android.test;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface FlakyTest {
}
