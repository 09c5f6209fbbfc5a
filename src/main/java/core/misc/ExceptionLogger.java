/*
 * Forwards exceptions to Profiler.logException and ignores a null exception. A failure while
 * handling the optional key map is itself logged, not thrown.
 */
package core.misc;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ExceptionLogger {

    /**
     * Same as logging with no keys.
     */
    public static void logException(Exception e) {
        logExceptionWithKeys(e, null);
    }

    public static void logExceptionWithKeys(Exception e, Map<String, String> map) {
        if (e == null) return;

        Profiler.logException(e);

        try {

            if (map != null && !map.isEmpty()) {
                Set<String> keys = map.keySet();

                Iterator<String> it = keys.iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = map.get(key);

                }
            }
        } catch (Exception e1) {
            Profiler.logException(e1);
        }
    }
}
