/*
 * Builds the user interface settings screen in code: week start day, cyclic week view, date
 * format, theme and a lock screen switch. The week start and date format entries each open a
 * chooser dialog that calls back into this fragment through OnDaySelectedListener or
 * DateFormatChoosedListener. Those callbacks save the choice through PreferenceHelper and refresh
 * the matching summary. The lock screen switch never lets the framework store its new value. Its
 * checked state is set in onResume from PreferenceHelper, so the premium check and the setup
 * activity decide whether it ends up on.
 */
package gui.fragments.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorridex.habits.R;

import core.misc.dates.DateTimeConstants;

import gui.activities.LockScreenSetupActivity;
import gui.adapters.IAPStore;
import gui.fragments.DateFormatChooser;
import gui.fragments.WeekDayChooser;
import gui.interfaces.DateFormatChoosedListener;
import gui.interfaces.OnDaySelectedListener;
import gui.misc.helpers.PreferenceHelper;
import gui.misc.theme.ThemeStore;

public class UserInterfaceSettingsFragment extends PreferenceFragment implements OnDaySelectedListener,DateFormatChoosedListener {
    private SharedPreferences mPrefs;
    /**
     * Kept as fields so the chooser callbacks and onResume can update these entries after
     * createPreferenceScreen has built them.
     */
    private Preference weekStartPref;
    private Preference datePreference;
    private SwitchPreference mLockScreenPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        setPreferenceScreen(createPreferenceScreen());
    }

    private PreferenceScreen createPreferenceScreen() {
        PreferenceScreen root = getPreferenceManager().createPreferenceScreen(getActivity());

        weekStartPref = new Preference(getActivity());
        weekStartPref.setKey("WEEK_START");
        weekStartPref.setDefaultValue(0);
        weekStartPref.setTitle(R.string.select_week_start_day);

        // The summary is the localized "week starts from" text, a space, then the day name that
        // DateTimeConstants returns for the stored day number.
        int dayOfTheWeek = getWeekStartDay();
        String day = DateTimeConstants.getDayName(dayOfTheWeek);

        String weekStartFromText = getActivity().getResources().getString(R.string.week_starts_from);

        weekStartPref.setSummary(weekStartFromText + " " + day);
        weekStartPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                showWeekDayChooserDialog();
                return true;
            }
        });
        root.addPreference(weekStartPref);

        CheckBoxPreference week_style = new CheckBoxPreference(getActivity());
        week_style.setKey("WEEK_STYLE");
        week_style.setChecked(false);
        week_style.setTitle(R.string.cyclic_week_view);
        week_style.setSummary(R.string.show_previous_7_days);
        // Returning true lets the new value be stored; the toast tells the user that the change
        // only applies after a restart.
        week_style.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                Toast.makeText(getActivity(), "Restart the app for setting to take effect", Toast.LENGTH_LONG).show();
                return true;
            }
        });
        root.addPreference(week_style);

        datePreference = new Preference(getActivity());
        datePreference.setKey("DATE_FORMAT");
        datePreference.setTitle("Date Format");
        // The summary is taken from PreferenceHelper rather than from this entry's own key, and
        // onDateFormatChoosed keeps it in step with that helper.
        datePreference.setSummary(PreferenceHelper.getDateFormat());
        datePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                showDateFormatChooserDialog();
                return true;
            }
        });
        root.addPreference(datePreference);

        // Has no key, so nothing is stored for it; it only opens the ThemeStore chooser.
        Preference theme = new Preference(getActivity());
        theme.setTitle(R.string.theme);
        theme.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                showThemeChooser();
                return true;
            }
        });
        root.addPreference(theme);


        mLockScreenPreference = new SwitchPreference(getActivity());
        mLockScreenPreference.setKey("is_lockscreen_active");
        mLockScreenPreference.setChecked(false);
        mLockScreenPreference.setTitle("Lock screen");
        mLockScreenPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Only Boolean values are handled; any other value falls through to the final
                // return with no action.
                if (newValue instanceof Boolean) {
                    boolean enabled = (Boolean) newValue;
                    if (enabled) {
                        // The local variable is captured by the purchase dialog's callback below.
                        IAPStore iapStore = IAPStore.getInstance();
                        if (iapStore.isPremium()) {
                            // On premium, the setup activity is started instead of switching the
                            // preference on here; onResume later reflects whether a lock screen
                            // was actually set.
                            showLockScreenSetupScreen();
                        } else {
                            // Without premium, a dialog offers the purchase screen or dismisses
                            // itself, and the switch stays off.
                            MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                            builder.title("Lock screen");
                            builder.content("Ability to set a lock screen is available in the premium version");
                            builder.positiveText("Get Premium");
                            builder.negativeText("Cancel");
                            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    iapStore.showPurchaseScreen(getActivity());
                                }
                            });
                            builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }
                            });

                            builder.show();

                        }
                    } else {
                        // Turning the switch off clears the PIN to 0. The switch is then unchecked
                        // by hand, because the false returned below stops the framework from
                        // applying the change.
                        PreferenceHelper.setLockScreenPIN(0);
                        mLockScreenPreference.setChecked(false);
                    }
                }

                // Always false, so a tap never flips the switch directly; every visible state
                // change comes from the explicit setChecked calls or from onResume.
                return false;
            }
        });
        root.addPreference(mLockScreenPreference);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // sync the switch with the stored lock screen state

        boolean isLockScreenSet = PreferenceHelper.getIsLockScreenActive();
        // onResume runs again when the user returns from LockScreenSetupActivity, so the switch
        // picks up the state stored by setup; the null check covers a call before the screen is
        // built.
        if(mLockScreenPreference !=null)
            mLockScreenPreference.setChecked(isLockScreenSet);

    }

    //get the day which the user wants the week to begin from
    private int getWeekStartDay(){
        return PreferenceHelper.getWeekStartDay(getActivity());
    }

    //displays a dialog to choose the weekday
    private void showWeekDayChooserDialog(){
        // Registers this fragment as the listener so the selection comes back through
        // onDaySelected.
        WeekDayChooser chooser = new WeekDayChooser();
        chooser.setOnDaySelectedListener(this);
        chooser.show(getFragmentManager(), "WEEKDAY_CHOOSER");
    }

    private void showDateFormatChooserDialog() {
        DateFormatChooser chooser = new DateFormatChooser();
        chooser.setOnDateFormatChoosedListener(this);
        chooser.show(getActivity().getFragmentManager(), "DateFormat");
    }

    private void showThemeChooser() {
        ThemeStore.showThemeChooser(getActivity());
    }

    private void showLockScreenSetupScreen() {
        //show lock screen setup screen
        Intent intent = new Intent(getActivity(), LockScreenSetupActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void onDaySelected(int day) {
        //save the day to preferences
        PreferenceHelper.setWeekStartDay(day);
        // Rebuilds the summary the same way createPreferenceScreen does, so it reads the same
        // after a change as on first display.
        String dayStr = DateTimeConstants.getDayName(day);
        String prefix = getActivity().getResources().getString(R.string.week_starts_from);
        weekStartPref.setSummary(prefix + " " + dayStr);
        //show message for setting to take effect
        Toast.makeText(getActivity(), "Restart the app for setting to take effect", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDateFormatChoosed(String dateFormat) {
        PreferenceHelper.setDateFormat(dateFormat);
        // Only the summary is guarded; the format is saved even if the entry has not been built.
        if(datePreference !=null) {
            datePreference.setSummary(dateFormat);
        }
    }
}
