/*
 * File utilities for reward images and backups, based in the app's external Pictures directory.
 * getExternalDirectory checks storage state and resolves, and for writing creates, folders.
 * saveToFile writes JPEGs, archiveRewardsImages and createZipArchive zip the rewards folder, unzip
 * restores an archive, and the delete helpers empty folders. Archive methods return a Result with
 * a code and message instead of throwing; other helpers log or swallow exceptions.
 */
package core.misc;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.badoo.mobile.util.WeakHandler;

import core.application.HabbitsApp;
import core.async.Result;
import core.database.DBContract;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class FileHelper {

    public static final String BACKUP_FOLDER = "habit_backup";
    public static final String CSV_FILE_NAME = "rewire_all.csv";

    public static final String REWARDS_ARCHIVE_FILE_NAME = "rewards.zip";
    public static final String DATABASE_ARCHIVE_FILE_NAME = "rewire.smd";
    public static final String EASY_IMAGE_DIRECTORY = "EasyImage";
    /**
     * Folder name used for every READ lookup, whatever storageDir is passed.
     */
    public static String REWARD_STORAGE_DIR = "rewards";

    public enum Intent {
        READ,
        WRITE
    }

    public static File getExternalDirectory(String storageDir, Intent intent) {
        File file;
        // WRITE makes storageDir under the external Pictures folder. mkdir returns false when the
        // folder already exists, so null comes back only if it is still not a directory.
        if (intent.equals(Intent.WRITE)) {
            if (isExternalStorageWritable()) {
                file = new File(HabbitsApp.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), storageDir);
                if (!file.mkdir() && !file.isDirectory()) {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            //Reading always uses the rewards directory
            if (isExternalStorageReadable()) {
                // READ does not create the folder, so callers must check that it exists.
                file = new File(HabbitsApp.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), REWARD_STORAGE_DIR);
            } else {
                return null;
            }
        }
        return file;
    }

    /*
    * Checks if external storage is available for read and write
    * */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        // Read-only mounted media counts as readable but not writable.
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /*
        Saves the bitmap to the file
    * */
    public static void saveToFile(final Bitmap bitmap, final File file, final WeakHandler mWeakHandler) {
         /* Save the file*/
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(file);
            // Writes a JPEG at quality 60. A null bitmap or a failed open throws into the catch,
            // which logs and, if a handler was given, posts the toast through it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            out.close();
        } catch (Exception e) {

            ExceptionLogger.logException(e);
            if (mWeakHandler != null) {
                mWeakHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(HabbitsApp.getContext(), "Unable to save the image", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (Exception e) {
            }
        }
    }

    public static Result archiveRewardsImages(File destFile) {

        Result result = null;

        try {

            File folder = FileHelper.getExternalDirectory(FileHelper.REWARD_STORAGE_DIR, FileHelper.Intent.READ);

            // Code 2 means the directory cannot be resolved or listed. A missing rewards folder
            // counts as success, since there is nothing to archive.
            if (folder == null) return new Result(2, "Cannot access rewards directory");

            if (!folder.exists()) return new Result(1, "Archive Successful");

            File[] files = folder.listFiles();

            if (files == null)
                return new Result(2, "Cannot read rewards directory");


            return createZipArchive(destFile, files);
        }
        catch (Exception e){
            ExceptionLogger.logException(e);
            result = new Result(2,e.getMessage());
        }
        return result;
    }

    public static Result createZipArchive(File destFile, File[] imageFiles) {

        int BUFFER_SIZE = 2048;
        FileOutputStream fileOutputStream = null;
        ZipOutputStream zipOutputStream = null;
        try {
            // Parent folders are created first so the FileOutputStream can open the target.
            destFile.getParentFile().mkdirs();
            fileOutputStream = new FileOutputStream(destFile);

            zipOutputStream = new ZipOutputStream(new BufferedOutputStream(fileOutputStream));


            byte data[] = new byte[BUFFER_SIZE];


            for (int i = 0; i < imageFiles.length; i++) {
                FileInputStream fileInputStream = new FileInputStream(imageFiles[i]);
                BufferedInputStream origin = new BufferedInputStream(fileInputStream, BUFFER_SIZE);
                try {
                    // Entries use each file's bare name, so the archive is flat.
                    ZipEntry zipEntry = new ZipEntry(imageFiles[i].getName());

                    zipOutputStream.putNextEntry(zipEntry);
                    int count;

                    // Data is copied in 2048-byte chunks; the last read may be shorter, hence
                    // writing only count bytes.
                    while ((count = origin.read(data, 0, BUFFER_SIZE)) != -1) {
                        zipOutputStream.write(data, 0, count);
                    }
                } finally {
                    origin.close();
                }
            }
            try {
                // The stream is closed before returning so the zip's central directory is written;
                // the finally block closes again and ignores errors.
                zipOutputStream.close();
            } catch (Exception e) {
                //Exception thrown when no files to write
                if (imageFiles.length != 0) {
                    throw e;
                }
            }

            return new Result(1, "Archive Successful");
        } catch (Exception e) {
            ExceptionLogger.logException(e);
            return new Result(2, e.getMessage());
        } finally {
            if (zipOutputStream != null) {
                try {
                    zipOutputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static Result unzip(File zipFile, File destDirectory){
        int BUFFER_SIZE = 8192;

        ZipInputStream zipInputStream = null;
        try {
            // A missing archive returns code 1 with its own message, not code 2.
            if(!zipFile.exists())
                return new Result(1,"Zip file does not exist");
            // Open the ZipFile

            zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
            ZipEntry entry;

            // The trailing separator stops a sibling such as dest2 from passing as inside dest
            // when the prefix is checked.
            String destPath = destDirectory.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[BUFFER_SIZE];
            int count;
            while ((entry = zipInputStream.getNextEntry()) != null) {
                File file = new File(destDirectory, entry.getName());
                // Reject entries that would be extracted outside the destination directory
                if (!file.getCanonicalPath().startsWith(destPath))
                    throw new SecurityException("Entry is outside of the target directory: " +
                            entry.getName());
                // Parent folders are made for each file entry, because an archive need not list
                // directory entries before their files.
                File dir = entry.isDirectory() ? file : file.getParentFile();


                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " +
                            dir.getAbsolutePath());
                if (entry.isDirectory())
                    continue;

                FileOutputStream fileOutput = new FileOutputStream(file);
                try {
                    while ((count = zipInputStream.read(buffer)) != -1)
                        fileOutput.write(buffer, 0, count);
                } finally {
                    fileOutput.close();
                }
            }
        }
        catch (EOFException exception){
            // A truncated archive gives code 1 and a corrupt message; any other error, including
            // the path check, gives code 2.
            return new Result(1,"Zip file is corrupt");
        }
        catch (Exception exception){
            return new Result(2,exception.getMessage());
        }
        finally {
            if(zipInputStream != null){
                try {
                    zipInputStream.close();
                }
                catch (Exception e){

                }
            }
        }
        return new Result(1,"Unzip successful");
    }

    public static void deleteAllRewardImages(){

        /*
        * Deletes all the Reward Images
        */

        /* Gets the file location */
        File appDirectory = getExternalDirectory(REWARD_STORAGE_DIR, Intent.WRITE);

        /* Files present in the directory */
        if (appDirectory != null) {
            File[] files = appDirectory.listFiles();

            /* Delete all the files in the directory */
            for (File file : files) {
                file.delete();
            }
        }
    }

    public static void clearEasyImageCache() {

        try {
            ClearEasyImageCache clearEasyImageCache = new ClearEasyImageCache();
            // Runs the cleanup on a new thread so listing and deleting stay off the caller's
            // thread.
            new Thread(clearEasyImageCache).start();
        } catch (Exception ignored) {

        }
    }


    public static class ClearEasyImageCache implements Runnable {
        @Override
        public void run() {
            try {
                /*
            Delete the cache created by EasyImage api
            which stores the cached copy of the images selected
            */
                File folder = FileHelper.getExternalDirectory(EASY_IMAGE_DIRECTORY, Intent.WRITE);
                if (folder != null) {
                    File[] files = folder.listFiles();
                    for (File file : files) {
                        file.delete();
                    }
                }
            }catch (Exception e){
                ExceptionLogger.logException(e);
            }
        }
    }

    /**
     * Closes a stream or channel that may be null. A failure to close is logged, not thrown.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e(DBContract.APP_TAG, e.toString());
            }
        }
    }

}
