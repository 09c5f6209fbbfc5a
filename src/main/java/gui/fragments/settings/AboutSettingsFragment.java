/*
 * Builds the About section of the settings as a preference screen assembled in code: onCreate
 * stores the default shared preferences and installs whatever createPreferenceScreen returns. Each
 * entry is a plain Preference whose click listener opens something and returns true to mark the
 * click as handled. The targets are the purchase screen from the app-wide store, a coupon dialog,
 * the full change log dialog and the about activity. The premium check and the version lookup both
 * run once, while the screen is being built.
 */
package gui.fragments.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.lorridex.habits.R;

import core.application.HabbitsApp;

import gui.activities.AboutActivity;
import gui.customViews.changelog.ChangeLog;
import gui.fragments.CouponDialog;
import gui.fragments.FeatureSelectionDialog;

public class AboutSettingsFragment extends PreferenceFragment {
    private SharedPreferences mPrefs;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The screen is built once per fragment creation, so the premium check that decides
        // whether the coupon entry appears uses the state at that moment; buying premium while
        // this screen is open leaves the coupon entry in place until the fragment is created
        // again.
        setPreferenceScreen(createPreferenceScreen());
    }

    private PreferenceScreen createPreferenceScreen() {
        PreferenceScreen root = getPreferenceManager().createPreferenceScreen(getActivity());

        //Premium
        Preference premium = new Preference(getActivity());
        premium.setTitle("Premium");
        premium.setSummary("Get info about your premium status");

        premium.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Delegates to the app-wide in-app purchase store; this fragment keeps no purchase
                // state of its own.
                HabbitsApp.getIAPStore().showPurchaseScreen(getActivity());
                return true;
            }
        });

        root.addPreference(premium);

        //Coupon
        Preference coupon = new Preference(getActivity());
        coupon.setTitle("Coupon");
        coupon.setSummary("Enter the coupon code");

        coupon.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                new CouponDialog().show(getFragmentManager(),"Coupon Dialog");
                return true;
            }
        });

        // The listener is attached either way, but the entry is only added to the screen for users
        // the store does not report as premium.
        if(!HabbitsApp.getIAPStore().isPremium())root.addPreference(coupon);

        //Change log
        Preference changeLog = new Preference(getActivity());
        changeLog.setTitle("Change log");
        changeLog.setSummary("Log of all the changes made to app");

        changeLog.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                new ChangeLog(getActivity()).getFullLogDialog().show();
                return true;
            }
        });

        root.addPreference(changeLog);


        //About preference
        Preference about = new Preference(getActivity());
        about.setTitle(R.string.about);

        //Version tag
        String versionName = null;
        String packageName = getActivity().getPackageName();
        try {
            versionName = getActivity().getPackageManager()
                    .getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String version = getActivity().getResources().getString(R.string.version) + " " + versionName;

        about.setSummary(version);
        about.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
                return true;
            }
        });
        root.addPreference(about);

        //Development related preferences:
        if(getActivity().getPackageName().equals("com.lorridex.habitsdev")){
            PreferenceCategory dev = new PreferenceCategory(getActivity());
            dev.setTitle(R.string.development);

            //Features
            Preference features = new Preference(getActivity());
            features.setTitle(R.string.features);
            features.setSummary(R.string.features_summary);

            features.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    new FeatureSelectionDialog().show(getFragmentManager(),"FeatureSelectionDialog");
                    return true;
                }
            });

        }

        return root;
    }
}
