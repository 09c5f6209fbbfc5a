/*
 * Tests the zip helpers of NativeHelper on the test database. A backup written into rewire.smd and
 * extracted again must match the database byte for byte. An archive whose entry name climbs out of
 * the target folder must be refused, with nothing written outside that folder.
 */
package core.natives;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import core.misc.NativeHelper;
import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;

public class NativeZipTest extends NativeTestBase {

    @Test
    public void backupThenRestoreGivesTheSameBytes() throws Exception {
        // Writes one key so that the database file holds a stored row before it is zipped.
        RewireKVManager.getInstance().put("istregaj", "1700000000000");
        File db = getDatabaseFile();
        File dir = Files.createTempDirectory("rewire-zip").toFile();

        // As BackupManager: rewire.smd holds the database file; restore extracts it into a folder.
        File smd = new File(dir, "rewire.smd");
        NativeHelper.addDBtoZipFile(new ZipFile(smd), db);
        File restoreDir = new File(dir, "databases");
        // A second ZipFile instance reads the archive that the first one wrote.
        NativeHelper.extactFromZip(new ZipFile(smd), restoreDir.getPath());

        // The restored file keeps the database file's name inside the databases folder.
        assertArrayEquals(Files.readAllBytes(db.toPath()),
                Files.readAllBytes(new File(restoreDir, db.getName()).toPath()));
    }

    @Test
    public void extractRejectsEntriesOutsideTheTargetFolder() throws Exception {
        File dir = Files.createTempDirectory("rewire-zip").toFile();
        ZipFile zip = new ZipFile(new File(dir, "evil.smd"));
        ZipParameters parameters = new ZipParameters();
        // The entry name starts with "..", so extracting it as it stands would put it beside the
        // databases folder, in dir.
        parameters.setFileNameInZip("../escaped.db");
        parameters.setSourceExternalStream(true);
        zip.addStream(new ByteArrayInputStream(new byte[] {1, 2, 3}), parameters);

        File target = new File(dir, "databases");
        // The extraction must throw ZipException, and reaching fail means the entry was accepted.
        try {
            NativeHelper.extactFromZip(new ZipFile(new File(dir, "evil.smd")), target.getPath());
            fail("entry outside the target folder was accepted");
        } catch (ZipException expected) {
        }
        // Also checks that nothing was written before the exception was thrown.
        assertFalse(new File(dir, "escaped.db").exists());
    }
}
