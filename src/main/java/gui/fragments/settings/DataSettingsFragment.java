/*
 * Builds the data settings screen: automatic backup, backup time, automatic CSV export, backup
 * location and a manual CSV export. Backup location and CSV export go through the system document
 * picker using ACTION_CREATE_DOCUMENT. onActivityResult routes each result by request code to a
 * handler that uses the chosen Uri and starts an asynchronous task. The auto backup switch
 * controls whether the time and CSV entries are enabled, and onResume and the switch listeners
 * keep them in step. Premium checks through IAPStore guard auto backup, location picking and
 * export, and show an upsell dialog otherwise.
 */
package gui.fragments.settings;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.provider.OpenableColumns;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.folderselector.FolderChooserDialog;
import com.android.datetimepicker.time.RadialPickerLayout;
import com.android.datetimepicker.time.TimePickerDialog;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.async.CSVExportAllTask;
import core.async.UploadTask;
import core.misc.ExceptionLogger;
import core.misc.reminders.ReminderHelper;
import core.natives.LocalTime;

import gui.adapters.IAPStore;
import gui.fragments.PremiumInfoFragment;
import gui.fragments.TimePickerDialogFragment;
import gui.interfaces.OnTimePickedListener;
import gui.misc.helpers.PreferenceHelper;

public class DataSettingsFragment extends PreferenceFragment
        implements OnTimePickedListener{

    /**
     * The two request codes only need to differ from each other so that onActivityResult can tell
     * which picker returned.
     */
    private static final int REQUEST_CODE_UPLOAD_DOCUMENT = 5647;
    private static final int REQUEST_CODE_CSV_UPLOAD = 5648;

    private SwitchPreference mAutoBackupPref;
    private SwitchPreference mAutoCSVPref;
    private SharedPreferences mPrefs;
    private Preference autoBackupTimePref;
    private Preference mBackupLocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        setPreferenceScreen(createPreferenceScreen());
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data){
        // A cancelled picker returns a result code other than OK or null data, and both cases are
        // ignored, so the stored location stays unchanged.
        if (requestCode == REQUEST_CODE_UPLOAD_DOCUMENT && responseCode == Activity.RESULT_OK && data != null) {
            handleUploadFilePicked(data);
        }
        else if (requestCode == REQUEST_CODE_CSV_UPLOAD && responseCode == Activity.RESULT_OK && data != null) {
            handleCSVUploadLocationPicked(data);
        }
    }

    @Override
    public void onResume(){
        super.onResume();

        // Re-syncs the dependent entries with the saved auto backup flag every time the screen
        // resumes, so their enabled state follows the stored value rather than the state they had
        // when the fragment paused.
        if(PreferenceHelper.getIsAutoBackupEnabled(getActivity())){
            mAutoCSVPref.setEnabled(true);
            autoBackupTimePref.setEnabled(true);
        }
        else{
            mAutoCSVPref.setEnabled(false);
            autoBackupTimePref.setEnabled(false);
        }
    }
    private PreferenceScreen createPreferenceScreen() {
        PreferenceScreen root = getPreferenceManager().createPreferenceScreen(getActivity());

        mAutoBackupPref = new SwitchPreference(getActivity());
        mAutoBackupPref.setKey("AUTO_BACKUP");

        mAutoBackupPref.setChecked(false);
        mAutoBackupPref.setTitle(R.string.auto_backup);
        // When auto backup is on, the summary shows PreferenceHelper's upload message instead of
        // the generic description.
        if(PreferenceHelper.getIsAutoBackupEnabled(HabbitsApp.getContext()))
            mAutoBackupPref.setSummary(PreferenceHelper.getUploadMessage());
        else mAutoBackupPref.setSummary(R.string.backup_automatically);

        // Returning false rejects the toggle, so neither the switch nor its stored value changes.
        // Turning it on needs both premium and a saved backup Uri; turning it off needs premium
        // only. Non-premium users get an info dialog in either direction. The lambda uses
        // mAutoCSVPref and autoBackupTimePref, which are created further down; this works because
        // the listener only runs after the screen has been built.
        mAutoBackupPref.setOnPreferenceChangeListener((preference, o) -> {
            if (IAPStore.getInstance().isPremium()) {
                if ((Boolean) o) {
                    Uri u = PreferenceHelper.getBackupURI();
                    if (u != null) {
                        autoBackupTimePref.setEnabled(true);
                        mAutoCSVPref.setEnabled(true);
                        HabbitsApp.getInstance().getAnalytics().logAutoBackupEnabled(true);
                        return true;
                    } else {
                        Toast.makeText(getActivity(), "Select backup location before enabling auto backup",
                                Toast.LENGTH_SHORT).show();
                        return false;
                    }

                } else {
                    HabbitsApp.getInstance().getAnalytics().logAutoBackupEnabled(false);
                    mAutoCSVPref.setEnabled(false);
                    autoBackupTimePref.setEnabled(false);
                }
            } else {
                PremiumInfoFragment
                        .create("Auto Backup","Auto backup is available in the premium version")
                        .show(getFragmentManager(), "PremiumInfoFragment");
                return false;
            }
            return true;
        });

        root.addPreference(mAutoBackupPref);

        //Auto CSV export pref
        mAutoCSVPref = new SwitchPreference(getActivity());
        mAutoCSVPref.setKey("AUTO_CSV_EXPORT");
        mAutoCSVPref.setChecked(false);
        mAutoCSVPref.setTitle("Auto Export CSV");
        mAutoCSVPref.setSummary("Export CSV automatically");

        //Auto backup time pref
        autoBackupTimePref = new Preference(getActivity());
        autoBackupTimePref.setKey("AUTO_BACKUP_TIME");
        autoBackupTimePref.setTitle("Backup Time");
        // 02:00 is shown until a time has been saved; in this fragment the value is written only
        // by onTimePicked.
        String time = mPrefs.getString("AUTO_BACKUP_TIME","02:00");
        autoBackupTimePref.setSummary(time);
        autoBackupTimePref.setOnPreferenceClickListener((preference) ->{
            // The picker reports hour and minute, which are passed to onTimePicked along with the
            // preference key as the click id.
            TimePickerDialogFragment.newInstance(new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(RadialPickerLayout radialPickerLayout, int i, int i1) {
                    onTimePicked(i,i1,"AUTO_BACKUP_TIME");
                }
            }).show(getActivity().getFragmentManager(), "TimePickerDialogFragment");
            return true;
        });

        root.addPreference(autoBackupTimePref);

        // Toggling CSV export only enables or disables the time entry, and the change is always
        // accepted.
        mAutoCSVPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {
                if ((Boolean) o) {
                    autoBackupTimePref.setEnabled(true);
                    return true;
                } else {
                    autoBackupTimePref.setEnabled(false);
                    return true;
                }
            }
        });

        //Backup location preference
        mBackupLocation = new Preference(getActivity());
        mBackupLocation.setKey("google_api_connected");
        mBackupLocation.setTitle("Backup location");

        // The display name comes from a content provider query; if that lookup throws, the
        // exception's message is shown as the summary so the screen can still be built.
        if(PreferenceHelper.getBackupURI() != null){
            try {
                String name = queryName(PreferenceHelper.getBackupURI());
                mBackupLocation.setSummary(name);
            }catch(Exception e){
                mBackupLocation.setSummary(e.getMessage());
            }
        }
        else
            mBackupLocation.setSummary("No backup location selected");

        mBackupLocation.setOnPreferenceClickListener((pref -> {
            if(IAPStore.getInstance().isPremium()) requestUploadDestPicker();
            else PremiumInfoFragment
                    .create("Google Drive Backup","Google Drive backup is available in the premium version")
                    .show(getFragmentManager(),"PremiumInfoFragment");
            return true;
        }));

        root.addPreference(mBackupLocation);

        Preference exportData = new Preference(getActivity());
        exportData.setKey("EXPORT_TO_CSV");
        exportData.setTitle("Export to csv");
        exportData.setSummary("Export all habits to csv");
        exportData.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                exportData(getActivity());
                return true;
            }
        });
        root.addPreference(exportData);

        return root;
    }


    /**
     * Queries all columns for the Uri and reads DISPLAY_NAME from the first row; the cursor is
     * closed in finally, so it is released even when reading throws.
     */
    private String queryName(Uri uri) {
        ContentResolver resolver = HabbitsApp.getInstance().getContentResolver();
        Cursor returnCursor =
                resolver.query(uri, null, null, null, null);
        try {
            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            returnCursor.moveToFirst();
            return returnCursor.getString(nameIndex);
        } finally {
            returnCursor.close();
        }
    }

    public void requestUploadDestPicker(){
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        // The title is only a suggested file name made of a fixed prefix, the device name and a
        // .backup extension; the user can change it in the picker.
        intent.putExtra(Intent.EXTRA_TITLE, "Habithub_" + HabbitsApp.getInstance().getDeviceName() + ".backup");

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // Allows keeping access to the chosen file after the result
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        intent.setType("*/*");
        startActivityForResult(intent, REQUEST_CODE_UPLOAD_DOCUMENT);
    }

    private void handleUploadFilePicked(Intent data) {
        Uri selectedItem = data.getData();


        // Taking a persistable permission, limited to the read and write bits the picker granted,
        // keeps the Uri usable after the app restarts. This must happen before the Uri is saved as
        // the backup location and before the first upload starts.
        HabbitsApp.getInstance().getContentResolver().takePersistableUriPermission(selectedItem,
                data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));


        PreferenceHelper.setBackupURI(selectedItem);
        // An upload to the new location starts straight away, and the summary then shows the
        // file's display name.
        new UploadTask(getActivity(),selectedItem).execute(new Void[0]);
        mBackupLocation.setSummary(queryName(selectedItem));
    }

    public void requestCsvExportDestPicker(){
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.putExtra(Intent.EXTRA_TITLE, "Habithub_" + HabbitsApp.getInstance().getDeviceName() + ".csv");

        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // No persistable permission is requested here, because the CSV Uri is used once by the
        // export task and is never stored.
        intent.setType("*/*");
        startActivityForResult(intent, REQUEST_CODE_CSV_UPLOAD);
    }
    private void handleCSVUploadLocationPicked(Intent data){
        Uri file = data.getData(); // The file selected by the user
        // The export runs asynchronously, and this fragment gets no completion callback from it.
        new CSVExportAllTask(file).execute(new Void[0]);

    }
    @Override
    public void onTimePicked(int hours,int mins,String clickID) {
        // The time is formatted by LocalTime.toString, saved under AUTO_BACKUP_TIME with commit,
        // shown as the summary and passed to ReminderHelper to schedule the backup reminder. The
        // clickID argument is not consulted, so every call writes the backup time.
        LocalTime time = new LocalTime(hours, mins);
        String timeStr = time.toString();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
        editor.putString("AUTO_BACKUP_TIME", timeStr);
        editor.commit();

        autoBackupTimePref.setSummary(timeStr);
        ReminderHelper.setBackupReminder(time);

    }

    /**
     * Premium users go straight to the CSV destination picker. Others see a dialog whose positive
     * button opens the purchase screen; any exception from the store is logged rather than
     * rethrown.
     */
    private <ActivityType extends AppCompatActivity & FolderChooserDialog.FolderCallback> void exportData(Activity activity){
        IAPStore iapStore = IAPStore.getInstance();
        if(iapStore.isPremium()) {
            requestCsvExportDestPicker();
        }
        else{
            new MaterialDialog.Builder(activity)
                    .title("Export to CSV")
                    .content("Ability to export to csv is available in the premium version.")
                    .positiveText("Get Premium")
                    .negativeText("Cancel")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            try {
                                iapStore.showPurchaseScreen(activity);
                            } catch (Exception e) {
                                ExceptionLogger.logException(e);
                            }
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }
}
