/*
 * Builds the app's settings screen in code, as categories of rows for habit display, theme and
 * lock screen, check-ins, charts, data backup and export, reminders, quotes, widgets and app info.
 * Keyed rows are saved by the preference framework, and change listeners keep related rows
 * consistent with each other. Rows for week start, chart type and times open dialogs that call
 * back into this fragment through its listener interfaces; those callbacks write the chosen values
 * and refresh the row summaries. onResume re-applies enabled states and summaries from stored
 * values, because change listeners fire only when the user changes a row. Premium checks gate the
 * lock screen and CSV export.
 */
package gui.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.RingtonePreference;
import android.preference.SwitchPreference;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.folderselector.FolderChooserDialog;
import com.android.datetimepicker.time.RadialPickerLayout;
import com.android.datetimepicker.time.TimePickerDialog;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.misc.ExceptionLogger;
import core.misc.dates.DateTimeConstants;
import core.misc.reminders.ReminderHelper;
import core.natives.LocalTime;

import gui.activities.AboutActivity;
import gui.activities.LockScreenSetupActivity;
import gui.adapters.IAPStore;
import gui.customViews.changelog.ChangeLog;
import gui.interfaces.OnDaySelectedListener;
import gui.interfaces.OnTimePickedListener;
import gui.misc.charts.OnChartSelectedListener;
import gui.misc.helpers.PreferenceHelper;
import gui.misc.theme.ThemeStore;
import gui.services.ReminderResetService;
import gui.widgets.HabitListMinimalWidget;

/**
 * Acts as the callback target for the week-day chooser, the chart chooser and the time pickers, so
 * every value they produce is saved and shown here.
 */
public class SettingsDetailFragment extends PreferenceFragment implements OnDaySelectedListener,
		OnTimePickedListener, OnChartSelectedListener {

	public static final String TAG = SettingsDetailFragment.class.getName();
	/**
	 * Root of the hierarchy built in createPreferenceScreen and installed by onCreate.
	 */
	private PreferenceScreen mPrefrenceScreen;
	/**
	 * Kept as a field because its own change listener and onResume both set its checked state by
	 * hand.
	 */
	private SwitchPreference mLockScreenPreference;
	/**
	 * Stays null if its setup is never reached; onResume checks for null before setting the
	 * summary.
	 */
	private RingtonePreference mRingtonePreference;
	private Preference mQuoteTimePreference;
	/**
	 * Default shared preferences; onCreate assigns this before building the screen, which reads
	 * the stored backup and reminder times from it.
	 */
	private SharedPreferences mPrefs;
	private Preference weekStartPref;
	private Preference chartTypePref;
	private Preference autoBackupTimePref;
	private Preference reminderTimePreference;
	/**
	 * Held so the compact-view listener and onResume can enable or disable it.
	 */
	private CheckBoxPreference mLongestStreakPref;
	/**
	 * Held so the strip listener and onResume can clear and disable it; it is assigned after the
	 * strip listener is created.
	 */
	private CheckBoxPreference mHideOnMark;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before createPreferenceScreen, which reads stored times through mPrefs.
        mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        setPreferenceScreen(createPreferenceScreen());
        // The dependency is set after the screen is installed, so that both rows are in the
        // hierarchy. The reminder time row is then disabled whenever the adaptive reminder
        // checkbox is unchecked.
        getPreferenceScreen().findPreference("REMINDER_TIME").setDependency("REMINDER");

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
	 * creates preference screen for settings/options
	 * 
	 * @return the made PreferenceScreen
	 */
	private PreferenceScreen createPreferenceScreen() {
		// Each category is added to this screen before it gets any rows, so the category has a
		// preference manager to hand to the rows added to it.
		mPrefrenceScreen = getPreferenceManager().createPreferenceScreen(getActivity());
		// display habits category
		final PreferenceCategory displayHabitsCategory = new PreferenceCategory(getActivity());
		displayHabitsCategory.setTitle(R.string.display_habits);
		mPrefrenceScreen.addPreference(displayHabitsCategory);

		final CheckBoxPreference startUpFilterPref = new CheckBoxPreference(getActivity());
		startUpFilterPref.setKey("show_all_habits");
		startUpFilterPref.setChecked(false);
		startUpFilterPref.setTitle(R.string.show_all_habits);
		startUpFilterPref.setSummary(R.string.show_all_habits_summary);
		displayHabitsCategory.addPreference(startUpFilterPref);

		// week style
		final CheckBoxPreference weekStylePref = new CheckBoxPreference(getActivity());
		weekStylePref.setKey("WEEK_STYLE");
		weekStylePref.setChecked(false);
		weekStylePref.setTitle(R.string.cyclic_week_view);
		weekStylePref.setSummary(R.string.show_previous_7_days);
		displayHabitsCategory.addPreference(weekStylePref);

		weekStartPref = new Preference(getActivity());
		weekStartPref.setKey("WEEK_START");
		weekStartPref.setDefaultValue(0);
		weekStartPref.setTitle(R.string.select_week_start_day);
		// The summary is the localized "week starts from" text, a space and the stored day's name,
		// built the same way as in onDaySelected.
		int currentSelectedDay = getWeekStartDay();
		String dayName = DateTimeConstants.getDayName(currentSelectedDay);
		String weekStartText = getActivity().getResources().getString(R.string.week_starts_from);
		weekStartPref.setSummary(weekStartText + " " + dayName);
		weekStartPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				showWeekDayChooserDialog();
				return true;
			}
		});
		displayHabitsCategory.addPreference(weekStartPref);

		// compact view
		CheckBoxPreference compactViewPref = new CheckBoxPreference(getActivity());
		compactViewPref.setKey("Compact_View");
		compactViewPref.setDefaultValue(false);
		compactViewPref.setTitle(R.string.compact_view_title);
		compactViewPref.setSummary(R.string.compact_view_summary);
		compactViewPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// disable the preference of showing longest streak
				boolean isEnabled = (boolean) newValue;
				// Compact view and the longest streak row exclude each other. Checking compact
				// view greys out the streak row, and onResume repeats this from the stored flag
				// when the screen opens.
				if (isEnabled) {
					mLongestStreakPref.setEnabled(false);
				} else {
					mLongestStreakPref.setEnabled(true);
				}
				return true;
			}
		});
		displayHabitsCategory.addPreference(compactViewPref);


		// longest streak
		mLongestStreakPref = new CheckBoxPreference(getActivity());
		mLongestStreakPref.setKey("LONGEST_STREAK");
		mLongestStreakPref.setDefaultValue(false);
		mLongestStreakPref.setTitle(R.string.longest_streak);
		mLongestStreakPref.setSummary(R.string.show_longest_streak_till_date);
		displayHabitsCategory.addPreference(mLongestStreakPref);

		// themes
		final PreferenceCategory themeCategory = new PreferenceCategory(getActivity());
		themeCategory.setTitle(R.string.display);
		mPrefrenceScreen.addPreference(themeCategory);

		Preference themePref = new Preference(getActivity());
		themePref.setTitle(R.string.theme);
		themePref.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				showThemeChooser();
				return true;
			}
		});
		themeCategory.addPreference(themePref);

		mLockScreenPreference = new SwitchPreference(getActivity());
		mLockScreenPreference.setKey("is_lockscreen_active");
		mLockScreenPreference.setChecked(false);
		mLockScreenPreference.setTitle("Lock screen");
		mLockScreenPreference.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// The value is checked with instanceof before the cast, so an unexpected value
				// type is ignored.
				if (newValue instanceof Boolean) {
					boolean isSwitchOn = (boolean) newValue;
					if (isSwitchOn) {
						final IAPStore iapStore = IAPStore.getInstance();
						// Non-premium users get an upsell dialog instead of the setup screen.
						if (iapStore.isPremium()) {
							// The setup activity decides whether the lock screen becomes active.
							// onResume reads that state back into the switch when the user
							// returns.
							showLockScreenSetupScreen();
						} else {
							MaterialDialog.Builder exportDialogBuilder = new MaterialDialog.Builder(getActivity());
							exportDialogBuilder.title("Lock screen");
							exportDialogBuilder.content("Ability to set a lock screen is available in the premium version");
							exportDialogBuilder.positiveText("Get Premium");
							exportDialogBuilder.negativeText("Cancel");
							exportDialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
								@Override
								public void onClick(MaterialDialog dialog, DialogAction which) {
									iapStore.showPurchaseScreen(getActivity());
								}
							});
							exportDialogBuilder.onNegative(new MaterialDialog.SingleButtonCallback() {
								@Override
								public void onClick(MaterialDialog dialog, DialogAction which) {
									dialog.dismiss();
								}
							});

							exportDialogBuilder.show();
						}
					} else {
						// Turning the switch off stores a PIN of 0 and unchecks the switch by
						// hand, because this listener returns false.
						PreferenceHelper.setLockScreenPIN(0);
						mLockScreenPreference.setChecked(false);
					}
				}
				// Returning false makes the framework neither toggle nor save the switch. Its
				// checked state comes only from the explicit setChecked calls here and in
				// onResume.
				return false;
			}
		});
		themeCategory.addPreference(mLockScreenPreference);

		// checkins
		final PreferenceCategory checkinCategory = new PreferenceCategory(getActivity());
		checkinCategory.setTitle(R.string.display_checkins);
		mPrefrenceScreen.addPreference(checkinCategory);

		CheckBoxPreference colorBlindModePref = new CheckBoxPreference(getActivity());
		colorBlindModePref.setKey("Color_Blind_Mode");
		colorBlindModePref.setDefaultValue(false);
		colorBlindModePref.setTitle(R.string.color_blind_mode_title);
		colorBlindModePref.setSummary(R.string.color_blind_mode_summary);
		checkinCategory.addPreference(colorBlindModePref);

		CheckBoxPreference showArcPref = new CheckBoxPreference(getActivity());
		showArcPref.setKey("show_arc");
		showArcPref.setDefaultValue(false);
		showArcPref.setTitle("Show Steps");
		showArcPref.setSummary("Show steps on clicking the day");
		checkinCategory.addPreference(showArcPref);

		CheckBoxPreference showStripPref = new CheckBoxPreference(getActivity());
		showStripPref.setKey("show_strip");
		showStripPref.setDefaultValue(true);
		showStripPref.setTitle("Show Strip");
		showStripPref.setSummary("Show strip for marking days");
		showStripPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// This listener is created before mHideOnMark is assigned, hence the null check.
				if (mHideOnMark != null) {
					boolean isStripShown = (boolean) newValue;
					// enable or disable mHideOnMark
					if (isStripShown) {
						mHideOnMark.setEnabled(true);
					} else {
						// The hide option is unchecked before it is disabled, so it cannot stay on
						// while the strip is hidden.
						mHideOnMark.setChecked(false);
						mHideOnMark.setEnabled(false);
					}
				}
				return true;
			}
		});
		checkinCategory.addPreference(showStripPref);

		mHideOnMark = new CheckBoxPreference(getActivity());
		mHideOnMark.setKey("hide_on_marking");
		mHideOnMark.setDefaultValue(false);
		mHideOnMark.setTitle("Hide habit on checkin");
		mHideOnMark.setSummary("Hide habit on marking the day");
		mHideOnMark.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean isHideOnMarkingSet = (boolean) newValue;
				if (isHideOnMarkingSet) {
					// uncheck show all habits if it is checked
					startUpFilterPref.setChecked(false);
				}
				return true;
			}
		});
		checkinCategory.addPreference(mHideOnMark);

		CheckBoxPreference showToastPref = new CheckBoxPreference(getActivity());
		showToastPref.setKey("show_toast");
		showToastPref.setDefaultValue(false);
		showToastPref.setTitle("Show Messages");
		showToastPref.setSummary("Show messages on marking days");
		checkinCategory.addPreference(showToastPref);

		// charts
		PreferenceCategory chartsCategory = new PreferenceCategory(getActivity());
		chartsCategory.setTitle(R.string.charts);
		mPrefrenceScreen.addPreference(chartsCategory);

		chartTypePref = new Preference(getActivity());
		chartTypePref.setKey("WEEK_START");
		chartTypePref.setDefaultValue(0);
		chartTypePref.setTitle(R.string.select_chart_type);
		// The summary shows the stored chart type's name; onChartSelected updates it after a new
		// pick.
		int chartType = PreferenceHelper.getChartType(HabbitsApp.getContext());
		String chartName = ChartChooser.getChartName(chartType);
		chartTypePref.setSummary(chartName);
		chartTypePref.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				showChartChooserDialog();
				return true;
			}
		});
		chartsCategory.addPreference(chartTypePref);

		final CheckBoxPreference isCumulativePref = new CheckBoxPreference(getActivity());
		isCumulativePref.setKey("is_cumulative");
		isCumulativePref.setDefaultValue(false);
		isCumulativePref.setTitle(R.string.is_cumulative_title);
		// The summary depends on the stored flag at build time, and the listener below switches it
		// when the user toggles the row.
		boolean isCumulative = PreferenceHelper.getIsCumulative();
		if (isCumulative) {
			isCumulativePref.setSummary(R.string.is_cumulative_summary_checked);
		} else {
			isCumulativePref.setSummary(R.string.is_cumulative_summary_unchecked);
		}
		isCumulativePref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean isCumulative = (boolean) newValue;
				if (isCumulative) {
					isCumulativePref.setSummary(R.string.is_cumulative_summary_checked);
				} else {
					isCumulativePref.setSummary(R.string.is_cumulative_summary_unchecked);
				}
				return true;
			}
		});
		chartsCategory.addPreference(isCumulativePref);

		// data
		final PreferenceCategory dataCategory = new PreferenceCategory(getActivity());
		dataCategory.setTitle(R.string.data);
		mPrefrenceScreen.addPreference(dataCategory);

		SwitchPreference autoBackupPref = new SwitchPreference(getActivity());
		autoBackupPref.setKey("AUTO_BACKUP");
		autoBackupPref.setChecked(false);
		autoBackupPref.setTitle(R.string.auto_backup);
		autoBackupPref.setSummary(R.string.backup_automatically);
		dataCategory.addPreference(autoBackupPref);

		autoBackupTimePref = new Preference(getActivity());
		autoBackupTimePref.setKey("AUTO_BACKUP_TIME");
		autoBackupTimePref.setTitle("Backup Time");
		// The summary falls back to "02:00" when no backup time has been stored yet.
		String time = mPrefs.getString("AUTO_BACKUP_TIME", "02:00");
		autoBackupTimePref.setSummary(time);
		autoBackupTimePref.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				TimePickerDialogFragment.newInstance(new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
						onTimePicked(hourOfDay, minute, "AUTO_BACKUP_TIME");
					}
				}).show(getActivity().getFragmentManager(), "TimePickerDialogFragment");
				return true;
			}
		});

		// Auto backup can be switched on only when a backup location exists. For example, if
		// getBackupURI returns null, a toast is shown and false is returned, so the switch stays
		// off and nothing is saved.
		autoBackupPref.setOnPreferenceChangeListener((preference, newValue) -> {
            boolean isAutobackupOn = (boolean) newValue;
            if (isAutobackupOn) {
                // make sure the back up location is set
                Uri backupUriString = PreferenceHelper.getBackupURI();
                if (backupUriString != null) {
                    // The time row is enabled along with the switch; onResume applies the same
                    // rule from the stored flag.
                    autoBackupTimePref.setEnabled(true);
                    return true;
                } else {
                    Toast.makeText(getActivity(), "Select backup location before enabling auto backup", Toast.LENGTH_SHORT)
                            .show();
                    return false;
                }
            } else {
                autoBackupTimePref.setEnabled(false);
                return true;
            }
        });
		dataCategory.addPreference(autoBackupTimePref);

		// google drive backup
		SwitchPreference gDriveBackupPref = new SwitchPreference(getActivity());
		gDriveBackupPref.setKey("GOOGLE_DRIVE_BACKUP");
		gDriveBackupPref.setChecked(false);
		gDriveBackupPref.setTitle(R.string.google_drive_backup);
		gDriveBackupPref.setSummary(R.string.sync_your_data_with_google_drive);
		dataCategory.addPreference(gDriveBackupPref);
		// set activity as listener
		if (getActivity() instanceof OnPreferenceChangeListener)
			gDriveBackupPref.setOnPreferenceChangeListener((OnPreferenceChangeListener) getActivity());

		// export data
		Preference exportDataPref = new Preference(getActivity());
		exportDataPref.setKey("EXPORT_TO_CSV");
		exportDataPref.setTitle("Export to csv");
		exportDataPref.setSummary("Export all habits to csv");
		exportDataPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				exportData(getActivity());
				return true;
			}
		});
		dataCategory.addPreference(exportDataPref);

		// reminder
		final PreferenceCategory reminderCategory = new PreferenceCategory(getActivity());
		reminderCategory.setTitle(R.string.Reminder);
		mPrefrenceScreen.addPreference(reminderCategory);

		// A NullPointerException during tone setup is logged, and the tone row is then left off
		// the screen because addPreference comes last in the block.
		try {
			mRingtonePreference = new RingtonePreference(getActivity());
			mRingtonePreference.setKey("Reminde_Tone");
			mRingtonePreference.setShowSilent(true);
			mRingtonePreference.setRingtoneType(RingtoneManager.TYPE_NOTIFICATION);
			mRingtonePreference.setTitle(R.string.reminder_tone);

			mRingtonePreference.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					String uriString = (String) newValue;
					// An empty value means the silent choice. A URI whose ringtone cannot be
					// resolved shows "None", matching getRingToneName.
					if (!uriString.isEmpty()) {
						Uri ringtoneUri = Uri.parse(uriString);
						Ringtone ringTone = RingtoneManager.getRingtone(getActivity(), ringtoneUri);
						preference.setSummary(ringTone != null ? ringTone.getTitle(getActivity()) : "None");
					} else
						preference.setSummary(R.string.silent);
					return true;
				}
			});

			reminderCategory.addPreference(mRingtonePreference);
		} catch (NullPointerException e) {
			ExceptionLogger.logException(e);
		}

		// vibrate
		CheckBoxPreference vibratePref = new CheckBoxPreference(getActivity());
		vibratePref.setKey("Vibrate");
		vibratePref.setTitle(R.string.vibrate);
		vibratePref.setDefaultValue(true);
		reminderCategory.addPreference(vibratePref);

		CheckBoxPreference persistentReminderPref = new CheckBoxPreference(getActivity());
		persistentReminderPref.setKey("persistent_reminder");
		persistentReminderPref.setTitle(R.string.Persistent_Reminders);
		persistentReminderPref.setDefaultValue(false);

		CheckBoxPreference reminderPref = new CheckBoxPreference(getActivity());
		reminderPref.setKey("REMINDER");
		reminderPref.setChecked(true);
		reminderPref.setTitle(R.string.adaptive_reminder);
		reminderPref.setSummary(R.string.remind_me_if_i_forget_to_checkin);
		reminderCategory.addPreference(reminderPref);
		reminderPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean isEnabled = (boolean) newValue;
				if (!isEnabled) {
					ReminderHelper.disableAdaptiveReminder();
				} else {
					// Re-enabling the reminder reschedules it from the stored reminder time, read
					// with "22:00" as the default and passed through parseTime.
					ReminderHelper.setAdaptiveReminder(ReminderResetService.parseTime(mPrefs.getString("REMINDER_TIME", "22:00"), "22:00"));
				}
				return true;
			}
		});

		reminderTimePreference = new Preference(getActivity());
		reminderTimePreference.setKey("REMINDER_TIME");
		reminderTimePreference.setTitle(R.string.set_time);
		// The summary falls back to "22:00" when no reminder time is stored, the same default the
		// reminder checkbox uses.
		String reminderTime = mPrefs.getString("REMINDER_TIME", "22:00");
		reminderTimePreference.setSummary(reminderTime);
		reminderCategory.addPreference(reminderTimePreference);

		reminderTimePreference.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				TimePickerDialogFragment.newInstance(new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
						// Routed through onTimePicked with this row's key, which saves the time,
						// updates this summary and reschedules the adaptive reminder.
						onTimePicked(hourOfDay, minute, "REMINDER_TIME");
					}
				}).show(getActivity().getFragmentManager(), "TimePickerDialogFragment");
				return true;
			}
		});

		CheckBoxPreference showNotificationPref = new CheckBoxPreference(getActivity());
		showNotificationPref.setKey("Auto_Checkin");
		showNotificationPref.setTitle("Auto Checkin");
		showNotificationPref.setSummary("Mark automatically to not done if not marked");
		showNotificationPref.setChecked(false);
		reminderCategory.addPreference(showNotificationPref);

		// Quotes stuff
		PreferenceCategory quotesCategory = new PreferenceCategory(getActivity());
		quotesCategory.setTitle("Quotes");
		mPrefrenceScreen.addPreference(quotesCategory);

		CheckBoxPreference showQuotesPref = new CheckBoxPreference(getActivity());
		showQuotesPref.setTitle("Show Quotes");
		showQuotesPref.setSummary("Show quotes daily");
		showQuotesPref.setKey("show quotes");
		showQuotesPref.setDefaultValue(true);
		quotesCategory.addPreference(showQuotesPref);

		mQuoteTimePreference = new Preference(getActivity());
		mQuoteTimePreference.setTitle("Time of day");
		mQuoteTimePreference.setKey("quote_time");
		mQuoteTimePreference.setDefaultValue("08:00");
		// The quote time is read through PreferenceHelper, and onTimePicked writes it back the
		// same way rather than through the editor. Whether this row is enabled follows the
		// show-quotes flag in onResume.
		String savedTime = PreferenceHelper.getQuoteTime(getActivity());
		mQuoteTimePreference.setSummary(savedTime);
		quotesCategory.addPreference(mQuoteTimePreference);

		mQuoteTimePreference.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				TimePickerDialogFragment.newInstance(new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
						onTimePicked(hourOfDay, minute, "quote_time");
					}
				}).show(getFragmentManager(), "TimePickerDialogFragment");
				return true;
			}
		});

		PreferenceCategory widgetCategory = new PreferenceCategory(getActivity());
		widgetCategory.setTitle("Widget");
		mPrefrenceScreen.addPreference(widgetCategory);

		CheckBoxPreference compactViewWidgetPref = new CheckBoxPreference(getActivity());
		compactViewWidgetPref.setTitle(R.string.compact_view_title_widget);
		compactViewWidgetPref.setSummary(R.string.compact_view_summary);
		compactViewWidgetPref.setKey("Compact_View_Widget");
		compactViewWidgetPref.setDefaultValue(true);
		widgetCategory.addPreference(compactViewWidgetPref);

		CheckBoxPreference showStreakDataWidgetPref = new CheckBoxPreference(getActivity());
		showStreakDataWidgetPref.setKey("Streak_Data");
		// The checked state comes from PreferenceHelper at build time; changes refresh the minimal
		// widgets.
		boolean shouldShow = PreferenceHelper.getShowStreakDataWidgets(getActivity());
		showStreakDataWidgetPref.setChecked(shouldShow);
		showStreakDataWidgetPref.setTitle("Streak Data");
		showStreakDataWidgetPref.setSummary("Show the streak data in minimal widgets");
		showStreakDataWidgetPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// update all the widgets so that the current state of
				// showStreakData shows correctly
				HabitListMinimalWidget.updateWidget(getActivity());
				return true;
			}
		});
		widgetCategory.addPreference(showStreakDataWidgetPref);



		final PreferenceCategory developmentCategory = new PreferenceCategory(getActivity());
		developmentCategory.setTitle(R.string.application);
		mPrefrenceScreen.addPreference(developmentCategory);

		// premium
		final Preference premiumPref = new Preference(getActivity());
		premiumPref.setTitle("Premium");
		premiumPref.setSummary("Get info about your premium status");
		premiumPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				HabbitsApp.getIAPStore().showPurchaseScreen(getActivity());
				return true;
			}
		});
		// Premium, coupon, change log and about rows are added directly to the screen, not inside
		// the application category.
		mPrefrenceScreen.addPreference(premiumPref);

		// coupon
		Preference couponPref = new Preference(getActivity());
		couponPref.setTitle("Coupon");
		couponPref.setSummary("Enter the coupon code");
		couponPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				return true;
			}
		});
		// The coupon row is added only if the user is not premium when the screen is built.
		if (!HabbitsApp.getIAPStore().isPremium()) {
			mPrefrenceScreen.addPreference(couponPref);
		}

		// changelog
		Preference changeLogPref = new Preference(getActivity());
		changeLogPref.setTitle("Change log");
		changeLogPref.setSummary("Log of all the changes made to app");
		changeLogPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				ChangeLog changeLog = new ChangeLog(getActivity());
				Dialog changeLogDialog = changeLog.getFullLogDialog();
				changeLogDialog.show();				return true;
			}
		});
		mPrefrenceScreen.addPreference(changeLogPref);

		// about link
		final Preference aboutPreference = new Preference(getActivity());
		aboutPreference.setTitle(R.string.about);
		String packageName = getActivity().getPackageName();
		String version = null;

		try {
			// If the package lookup fails, version stays null and the summary below shows the text
			// "null" after the version label.
			version = getActivity().getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		aboutPreference.setSummary(getActivity().getResources().getString(R.string.version) + " " + version);

		aboutPreference.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				Intent intent = new Intent(getActivity(), AboutActivity.class);
				startActivity(intent);
				return true;
			}
		});
		mPrefrenceScreen.addPreference(aboutPreference);

		// development build only; the features preference is built but not added to the screen
		if (getActivity().getPackageName().equals("com.lorridex.habitsdev")) {
			// The category and features row are built with their click handler, but neither is
			// attached to the screen.
			final PreferenceCategory devCategory = new PreferenceCategory(getActivity());
			devCategory.setTitle(R.string.development);
			Preference featuresPref = new Preference(getActivity());
			featuresPref.setTitle(R.string.features);
			featuresPref.setSummary(R.string.features_summary);
			featuresPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					FeatureSelectionDialog dialog = new FeatureSelectionDialog();
					dialog.show(getFragmentManager(), "FeatureSelectionDialog");
					return true;
				}
			});
		}

		return mPrefrenceScreen;
	}

	/**
	 * gets whether compactview flag is set or not
	 * 
	 * @return true if compact view else false
	 */
	private boolean getIsCompactView() {
		return PreferenceHelper.getIsCompactView(getActivity());
	}

	@Override
	public void onResume() {
		// Change listeners only react to user changes, so this re-derives dependent enabled states
		// and summaries from storage each time the screen becomes visible again, for example after
		// the lock screen setup or the ringtone picker returns.
		super.onResume();
		// check whether compact view is on
		if (getIsCompactView())
			mLongestStreakPref.setEnabled(false);
		else
			mLongestStreakPref.setEnabled(true);

		// get the ringtone name
		String ringtoneName = getRingToneName();

		// Null here means tone setup never got as far as creating the row.
		if (mRingtonePreference != null)
			mRingtonePreference.setSummary(ringtoneName);

		// enable or disable auto backup time preference
		if (PreferenceHelper.getIsAutoBackupEnabled(getActivity())) {
			// The backup time row is enabled exactly when auto backup is stored as on.
			autoBackupTimePref.setEnabled(true);
		} else {
			autoBackupTimePref.setEnabled(false);
		}

		// The quote time row has no change listener tied to the show-quotes checkbox, so its
		// enabled state is refreshed only here.
		if (PreferenceHelper.getShowQuotes(getActivity())) {
			mQuoteTimePreference.setEnabled(true);
		} else {
			mQuoteTimePreference.setEnabled(false);
		}

		// This mirrors the strip listener: with the strip hidden, hide-on-marking is unchecked and
		// disabled.
		if (PreferenceHelper.getShowStrip(HabbitsApp.getContext())) {
			if (mHideOnMark != null) {
				mHideOnMark.setEnabled(true);
			}
		} else {
			if (mHideOnMark != null) {
				mHideOnMark.setChecked(false);
				mHideOnMark.setEnabled(false);
			}
		}

		// The switch shows the lock state kept by PreferenceHelper, not a framework-saved value,
		// because its listener never lets the framework save it.
		boolean isLockscreenActive = PreferenceHelper.getIsLockScreenActive();
		if (mLockScreenPreference != null) {
			mLockScreenPreference.setChecked(isLockscreenActive);
		}
	}

	/**
	 * gets the name of the currently set ringtone for reminder
	 * 
	 * @return the name of the rigntonw
	 */
	private String getRingToneName() {
		// An empty URI string means silent and shows the localized silent label. A URI that
		// RingtoneManager cannot resolve shows "None"; otherwise the ringtone's own title is used.
		String ringToneUri = PreferenceHelper.getReminderToneUriString(getActivity());
		String ringtoneName = "";
		if (!ringToneUri.isEmpty()) {
			Uri u = Uri.parse(ringToneUri);

			Ringtone ringtone = RingtoneManager.getRingtone(getActivity(), u);
			if (ringtone != null) {
				ringtoneName = ringtone.getTitle(getActivity());
			} else {
				ringtoneName = "None";
			}
		} else
			ringtoneName = getActivity().getResources().getString(R.string.silent);
		return ringtoneName;
	}

	/**
	 * Stores the picked time under the given key, updates that row's summary and reschedules that
	 * reminder. If the fragment is detached, nothing is saved. An unknown key is also ignored.
	 */
	@Override
	public void onTimePicked(int hour, int minute, String key) {
		// save it to shared prefs
		LocalTime localTime = new LocalTime(hour, minute);
		// The same string form is saved, shown as the summary and, for the backup and reminder
		// keys, later read back by the rows at build time.
		String time = localTime.toString();

		// show time in setting
		if (getActivity() != null) {
			// commit writes synchronously, so the new time is stored before the reminder is
			// rescheduled below.
			Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
			if (key.equals("AUTO_BACKUP_TIME")) {
				prefsEditor.putString("AUTO_BACKUP_TIME", time);
				prefsEditor.commit();
				autoBackupTimePref.setSummary(time);
				// Each key reschedules its own job with the picked time: backup, adaptive reminder
				// or quote reminder.
				ReminderHelper.setBackupReminder(localTime);
			} else if (key.equals("REMINDER_TIME")) {
				prefsEditor.putString("REMINDER_TIME", time);
				prefsEditor.commit();
				reminderTimePreference.setSummary(time);
				ReminderHelper.setAdaptiveReminder(localTime);
			} else if (key.equals("quote_time")) {
				PreferenceHelper.setQuoteTime(getActivity(), time);
				mQuoteTimePreference.setSummary(time);
				ReminderHelper.setQuoteReminder(localTime);
			}
		}
	}

	@Override
	public void onDaySelected(int dayIdBeingOfWeek) {
		// The chosen day is stored as an int under WEEK_START, which getWeekStartDay reads when
		// the screen is next built.
		Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
		prefsEditor.putInt("WEEK_START", dayIdBeingOfWeek);
		prefsEditor.commit();

		String dayName = DateTimeConstants.getDayName(dayIdBeingOfWeek);
		String weekStartText = getActivity().getResources().getString(R.string.week_starts_from);
		weekStartPref.setSummary(weekStartText + " " + dayName);
	}

	@Override
	public void onChartSelected(int chartCode) {
		int chartTypeInt;
		String name;
		// Any code other than 0 counts as a line chart; for example, a chartCode of 2 is stored as
		// 1 with the line chart name as summary.
		if (chartCode == 0) {
			chartTypeInt = 0;
			name = ChartChooser.BAR_CHART_NAME;
		} else {
			chartTypeInt = 1;
			name = ChartChooser.LINE_CHART_NAME;
		}
		chartTypePref.setSummary(name);
		Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
		prefsEditor.putInt("chart_type", chartTypeInt);
		// The chart type is stored under "chart_type", separate from the row's own key.
		prefsEditor.commit();
	}

	private void showWeekDayChooserDialog() {
		WeekDayChooser dialog = new WeekDayChooser();
		// The dialog reports the chosen day back through onDaySelected on this fragment.
		dialog.setOnDaySelectedListener(this);
		dialog.show(getFragmentManager(), "WEEKDAY_CHOOSER");
	}

	private void showThemeChooser() {
		ThemeStore.showThemeChooser(getActivity());
	}

	private int getWeekStartDay() {
		return PreferenceHelper.getWeekStartDay(getActivity());
	}

	private void showChartChooserDialog() {
		ChartChooser dialog = new ChartChooser();
		// The dialog reports the choice back through onChartSelected on this fragment.
		dialog.setOnChartSelectedListener(this);
		dialog.show(getFragmentManager(), "CHART_CHOOSER");
	}

	private void showLockScreenSetupScreen() {
		Intent intent = new Intent(getActivity(), LockScreenSetupActivity.class);
		getActivity().startActivity(intent);
	}

	/**
	 * Non-premium users get an upsell dialog. Premium users first need the write-storage
	 * permission, and once it is granted a folder chooser opens to pick the export location.
	 */
	private <ActivityType extends AppCompatActivity & FolderChooserDialog.FolderCallback> void exportData(Activity activity) {
		final IAPStore iapStore = IAPStore.getInstance();
		if (iapStore.isPremium()) {
			int checkSelfPermission = ContextCompat.checkSelfPermission(activity,
					Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
				// Android returns true here when the user has already refused once without
				// blocking further requests, so an explanation dialog is shown before asking
				// again.
				boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(
						activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
				if (shouldShowRequestPermissionRationale) {
					// explain why the permission is needed before requesting it again
					MaterialDialog.Builder exportDialogBuilder = new MaterialDialog.Builder(activity);
					exportDialogBuilder.title("Why do we need permission to access external storage ?");
					exportDialogBuilder.content("We needs this permission so that we can export your data to a csv file on your memory card");
					exportDialogBuilder.positiveText("Grant Permission");
					exportDialogBuilder.negativeText("Cancel");
					exportDialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which) {
							// Request code 3 identifies this request in the activity's permission
							// result callback; the export does not continue from here after a
							// grant.
							ActivityCompat.requestPermissions(getActivity(),
									new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 3);
						}
					});
					exportDialogBuilder.onNegative(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which) {
							dialog.dismiss();
						}
					});
					exportDialogBuilder.show();
				} else {
					// request permission
					ActivityCompat.requestPermissions(activity,
							new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 3);
				}

			} else {
				// The folder callback goes to the app's current activity, which must be an
				// AppCompatActivity implementing FolderCallback or this cast fails.
				FolderChooserDialog.Builder exportDialogBuilder = ((FolderChooserDialog.Builder) new FolderChooserDialog.Builder(
						(AppCompatActivity & FolderChooserDialog.FolderCallback) HabbitsApp.getInstance().getCurrentActivity()));
				exportDialogBuilder.initialPath(HabbitsApp.getInstance().getExternalStorageDirectory());
				FolderChooserDialog exportDialog = exportDialogBuilder.build();
				FragmentTransaction ft = ((AppCompatActivity) activity).getSupportFragmentManager()
						.beginTransaction();
				ft.add(exportDialog, "FolderChooserDialog");
				// commitAllowingStateLoss lets the dialog be added even if the activity has
				// already saved its state, instead of throwing.
				ft.commitAllowingStateLoss();

			}
		} else {
			MaterialDialog.Builder exportDialogBuilder = new MaterialDialog.Builder(activity);
			exportDialogBuilder.title("Export to CSV");
			exportDialogBuilder.content("Ability to export to csv is available in the premium version of Rewire.");
			exportDialogBuilder.positiveText("Get Premium");
			exportDialogBuilder.negativeText("Cancel");
			exportDialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
				@Override
				public void onClick(MaterialDialog dialog, DialogAction which) {
					try {
						// A failure while opening the purchase screen is logged rather than
						// allowed to crash the dialog callback.
						iapStore.showPurchaseScreen(activity);
					} catch (Exception e) {
						ExceptionLogger.logException(e);
					}
				}
			});
			exportDialogBuilder.onNegative(new MaterialDialog.SingleButtonCallback() {
				@Override
				public void onClick(MaterialDialog dialog, DialogAction which) {
					dialog.dismiss();
				}
			});
			exportDialogBuilder.show();
		}
	}
}
