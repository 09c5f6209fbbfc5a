// Stand-in for the SafeJobIntentService library module (not served; its R is the project's
// zalnonor.com.safejobintentservice.R): a plain JobIntentService of support-compat 28.
package android.support.v4.app;

/** Subclasses enqueue with the inherited enqueueWork(Context, Class, int, Intent) and implement onHandleWork. */
public abstract class SafeJobIntentService extends JobIntentService {
}
