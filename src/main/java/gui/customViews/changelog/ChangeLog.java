/*
 * Builds the change-log dialog text from a bundled asset file. getFullLog reads the file line by
 * line and starts a "Version" heading whenever the version field changes. It adds each change as a
 * bullet under that heading. getFullLogDialog wraps the result in an AlertDialog with an OK
 * button.
 */
package gui.customViews.changelog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;

import core.misc.ExceptionLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The app's change log, read from assets/changelog.txt: one "version|change" a line, newest
 * version first, the changes of a version on consecutive lines.
 */
public class ChangeLog {
    private static final String CHANGELOG_FILE = "changelog.txt";

    private final Activity mActivity;

    public ChangeLog(Activity activity) {
        mActivity = activity;
    }

    /**
     * A dialog listing every version with its changes.
     */
    public Dialog getFullLogDialog() {
        return new AlertDialog.Builder(mActivity)
                .setTitle("Change log")
                .setMessage(getFullLog())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    private String getFullLog() {
        StringBuilder log = new StringBuilder();
        String lastVersion = null;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                mActivity.getAssets().open(CHANGELOG_FILE), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int bar = line.indexOf('|');
                // Lines without a bar, or with nothing before it, are skipped.
                if (bar <= 0) continue;
                String version = line.substring(0, bar).trim();
                // A heading is added only when the version differs from the previous line's, so a
                // version's changes must sit on consecutive lines; a blank line separates
                // versions.
                if (!version.equals(lastVersion)) {
                    if (lastVersion != null) log.append('\n');
                    log.append("Version ").append(version).append('\n');
                    lastVersion = version;
                }
                log.append("\u2022 ").append(line.substring(bar + 1).trim()).append('\n');
            }
        } catch (IOException e) {
            // A read failure is logged and the text read so far is still shown; a missing file
            // gives an empty message.
            ExceptionLogger.logException(e);
        }
        // Trimming drops the final newline left by the last bullet.
        return log.toString().trim();
    }
}
