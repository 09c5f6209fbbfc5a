/*
 * Drives the scheduled backup end to end under Robolectric. A content URI is backed by an
 * in-memory stream, and firing the backup reminder's alarm reaches BackupReciever, which must
 * leave a pending job. The job's work is then run directly twice, once before and once after
 * premium is granted. The written bytes are read back as a zip archive to look for the database
 * entry.
 */
package gui.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import core.misc.reminders.ReminderHelper;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.LocalDate;
import core.natives.LocalTime;
import gui.adapters.IAPStore;
import gui.broadcastReciever.BackupReciever;
import gui.misc.helpers.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class BackupServiceTest {

    @Test
    public void backupAlarmUploadsToTheChosenFileOnlyWhenPaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri uri = Uri.parse("content://test.documents/Habithub.backup");
        ByteArrayOutputStream backup = new ByteArrayOutputStream();
        // Registering the stream makes writes through the content resolver to this URI land in
        // memory, so the test can check the backup's size and contents.
        shadowOf(app.getContentResolver()).registerOutputStream(uri, backup);
        PreferenceHelper.setBackupURI(uri);
        HabitManager.getInstance().add(new Habit("Read"));

        ReminderHelper.setBackupReminder(new LocalTime(2, 0));
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Only alarms whose pending intent targets BackupReciever are fired; any other alarms the
        // app scheduled are left alone.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
            if (BackupReciever.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()))
                alarms.fireAlarm(alarm);
        // Delivers the broadcast queued by firing the alarm, so the receiver has run before the
        // pending job is checked.
        ShadowLooper.idleMainLooper();
        // 3539 is the job ID the receiver is expected to have scheduled.
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(3539));

        // The job's work, as the system runs it: unpaid it uploads nothing, paid it writes the backup.
        BackupService service = Robolectric.buildService(BackupService.class).create().get();
        service.onHandleWork(new Intent(app, BackupService.class));
        // Without premium the work must write nothing to the stream.
        assertEquals(0, backup.size());
        // Grants premium for thirty days from today, after which the same work must upload.
        IAPStore.getInstance().setPremiumForFree(new LocalDate().addDays(30));
        service.onHandleWork(new Intent(app, BackupService.class));
        assertTrue(PreferenceHelper.getUploadMessage().endsWith("Upload successful"));
        assertTrue(entries(backup.toByteArray()).contains("databases/rewire.db"));
    }

    /**
     * zip4j's ZipFile reads from a file, so the bytes go through a temporary file first. The
     * header list holds untyped objects, and each one is cast to FileHeader to get its name.
     */
    private static List<String> entries(byte[] zip) throws Exception {
        File file = File.createTempFile("backup", ".zip");
        Files.write(file.toPath(), zip);
        List<String> names = new ArrayList<>();
        for (Object header : new ZipFile(file).getFileHeaders()) names.add(((FileHeader) header).getFileName());
        return names;
    }
}
