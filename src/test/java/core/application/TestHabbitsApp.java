package core.application;

import android.content.pm.PackageInfo;

import org.robolectric.Shadows;

/**
 * Robolectric uses this in place of HabbitsApp (a "Test" class beside the manifest's application
 * class). Robolectric reports the package's first install time as 0 (1970), which would make
 * every run an early installer and pass the install-date gates; a device reports the real
 * install time, so here it is set to now before HabbitsApp.onCreate stores it.
 */
public class TestHabbitsApp extends HabbitsApp {
    @Override
    public void onCreate() {
        PackageInfo info = Shadows.shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName());
        info.firstInstallTime = System.currentTimeMillis();
        super.onCreate();
    }
}
