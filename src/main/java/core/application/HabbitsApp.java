/*
 * Application subclass that starts the app's process-wide services and keeps them in static fields
 * for the rest of the code. onCreate runs a fixed sequence: open the SQLite database, point the
 * native RewireApp at its database file and initialise it, apply the theme, set up crash
 * reporting, analytics, notification channels and billing, queue reminder and widget refreshes,
 * load localized month and weekday names, then run one-time data fixes guarded by key-value flags.
 * Static accessors such as getContext, getInstance and the DATABASE field are filled only once
 * onCreate has run, so code that reaches them earlier sees null.
 */
package core.application;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Environment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.crashlytics.android.Crashlytics;
import com.github.mikephil.charting.utils.Utils;
import com.lorridex.habits.R;

import core.BooleanUtils;
import core.async.PurchasesUpdatedHandler;
import core.database.DataBaseMigrator;
import core.database.HabitsSqliteOpenHelper;
import core.loaders.DataChangeObserver;
import core.misc.ExceptionLogger;
import core.misc.FileHelper;
import core.misc.NativeHelper;
import core.misc.Profiler;
import core.misc.dates.DateTimeConstants;
import core.misc.dates.LocalDateHelper;
import core.natives.DEFAULTS;
import core.natives.Habit;
import core.natives.HabitDataHolder;
import core.natives.HabitFilter;
import core.natives.HabitManager;
import core.natives.LocalDate;
import core.natives.RewardManager;
import core.natives.RewireApp;
import core.natives.RewireKVManager;

import gui.activities.QuoteProxyActivity;
import gui.adapters.BillingHandler;
import gui.adapters.IAPStore;
import gui.customViews.calendarView.Months;
import gui.customViews.checkins.CheckinViewColorsHolder;
import gui.customViews.sevenDayView.WeekData;
import gui.misc.helpers.PreferenceHelper;
import gui.misc.theme.ThemeStore;
import gui.services.ReminderResetService;
import gui.widgets.HabitListCardWidget;
import gui.widgets.HabitListMinimalWidget;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HabbitsApp extends Application {
    public static final String SERVICE_CHANNEL_ID = "background_service_channel";
    public static final String REMINDER_CHANNEL_ID = "reminders";
    public static final String SERVICE_CHANNEL_NAME = "Service notifications channel";
    public static final String REMINDER_CHANNEL_NAME = "Habit reminder channel";
    /**
     * Assigned as the first step of onCreate; getContext and getInstance both return it.
     */
    private static HabbitsApp mAppInstance;

    private Analytics mAnalytics;
    /**
     * Static, so every HabbitsApp reference shares the activity last passed to setCurrentActivity;
     * nothing here clears it when that activity ends.
     */
    private static Activity mActivity;
    /**
     * Read and written only through getIndex and setIndex; onCreate sets it to -1 as its last
     * step.
     */
    private int index;
    /**
     * Filled by updateLayoutsDimen from the isTablet boolean resource, and left false when that
     * lookup throws.
     */
    public static boolean mIsTablet = false;
    public static boolean isLowRes = false;

    /**
     * English default, overwritten in onCreate with the localized Uncategorised string resource.
     */
    public static String UNCATEGORISED = "Uncategorised";
    /**
     * Becomes true only when the running package name equals Constants.DEV_PACKAGE.
     */
    private static boolean isDevelopMode = false;
    private String mExternalStorageDirectory;


    /**
     * Writable database opened at the start of onCreate; volatile so other threads see the
     * assigned reference.
     */
    public static volatile SQLiteDatabase DATABASE;
    /**
     * Built on first use by getExecutor.
     */
    private static ExecutorService mExecutor;

    public static RewireApp mNativeAppInstance;


    public DataChangeObserver DATA_CHANGE_OBSERVER = new DataChangeObserver();
    public Typeface FONT_IONICONS;
    public Typeface FONT_REWIREICONS;
    public Typeface FONT_ROBOTO_THIN;
    public Typeface FONT_AWESOME;


    /**
     * Created by initBilling during onCreate and released in onTerminate.
     */
    BillingProcessor bp;

    static {
        // Loads the native library named rewire once, when this class is initialised, before
        // onCreate runs.
        System.loadLibrary("rewire");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAppInstance = this;
        // Opened before the later startup steps; a null result is only logged and startup carries
        // on.
        DATABASE = HabitsSqliteOpenHelper.getInstance(mAppInstance).getWritableDatabase();
        DATA_CHANGE_OBSERVER = new DataChangeObserver();
        Profiler.intialize(getPackageName());
        if(DATABASE == null)
            Profiler.log("Database is null");
        else
            Profiler.log("Database is not null");

        // The database path is handed to the native layer before its instance is fetched and
        // initialised.
        RewireApp.setDBPath(getDatabasePath(DEFAULTS.getDB_NAME()).toString());
        mNativeAppInstance = RewireApp.getInstance();
        mNativeAppInstance.initialize();
        NativeHelper.checkAppSignature(this);
        this.setTheme(ThemeStore.getCurrentTheme().getNormalThemeID());
        CheckinViewColorsHolder.loadColors();
        if (mAppInstance.getPackageName().equals(Constants.DEV_PACKAGE)) {
            isDevelopMode = true;
        }
        updateLayoutsDimen();
        Profiler.log("Architecure is : " + System.getProperty("os.arch"));
        initFabric();
        mAnalytics =  new Analytics(this);

        // Channels are created before reminders are reset, so on Android O and later reminder
        // notifications have a channel to post to.
        initChannels(this);
        initBilling(this);
        resetReminders(this);
        resetWidgets(this);
        // Falls back to twelve English month names, January first, when the string array cannot be
        // loaded.
        try{
            Months.months = getResources().getStringArray(R.array.months);
        }catch (Exception e){Months.months = new String[]{"January","February","March","April","May","June","July","August","September","October","November","December"};}

        try{
            // One array is assigned to both DateTimeConstants.days and WeekData.weekDays, so both
            // share the same instance; the fallback starts on Monday.
            DateTimeConstants.days = WeekData.weekDays = getResources().getStringArray(R.array.week_days);
        }catch (Exception e){ DateTimeConstants.days = WeekData.weekDays = new String[]{"Monday","Tuesday","Wednesday","Thursday","Friday","Saturday","Sunday"}; }

        // Assigns the static field through this; the localized text replaces the default for every
        // reader.
        this.UNCATEGORISED = getResources().getString(R.string.Uncategorised);
        this.mExternalStorageDirectory = Environment.getExternalStorageDirectory().getPath();
        Utils.init(this);
        Profiler.log("HabbitsApp.OnCreate() complete");
        // Called for its side effect: on first run it stores the install time in the key-value
        // store.
        getInstallDate();
        FileHelper.clearEasyImageCache();
        // Both steps run once per install, each skipped after its flag has been stored.
        fixHabitsOrdering();
        migrateRewards();
        FONT_IONICONS = Typeface.createFromAsset(getAssets(), "ionicons.ttf");
        FONT_REWIREICONS = Typeface.createFromAsset(getAssets(), "rewirefonts.ttf");
        FONT_ROBOTO_THIN = Typeface.create("sans-serif-light", Typeface.NORMAL);
        FONT_AWESOME = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        setIndex(-1);

    }

    /**
     * Any exception while setting up Crashlytics is only logged, so startup continues without
     * crash reporting.
     */
    private void initFabric() {
        try{
            final Kit[] kits = {new Crashlytics()};
            Fabric.with(getContext(), kits);
        }catch (Exception e){ Profiler.log(e.getMessage());}

    }

    /**
     * The processor is created with BillingHandler as its callback handler and then initialize is
     * called, which newBillingProcessor leaves to the caller.
     */
    private void initBilling(HabbitsApp habbitsApp) {
        habbitsApp.bp = BillingProcessor.newBillingProcessor(habbitsApp, null, new BillingHandler());
        bp.initialize();
    }

    /**
     * The minimal widget's dates are reset before both widget types are asked to redraw.
     */
    private void resetWidgets(Context context) {
        HabitListMinimalWidget.resetWidgetDates(context);
        HabitListMinimalWidget.updateWidget(context);
        HabitListCardWidget.updateWidget(context);
    }

    /**
     * Runs only while the has_rewards_migrated flag reads false: it deletes all rewards, then
     * migrates them. The flag is written as the text of BooleanUtils.toInt, "1" after a successful
     * migration and "0" when it throws, with the exception sent to ExceptionLogger.
     */
    private void migrateRewards() {
        if(!RewireKVManager.getInstance().getBool("has_rewards_migrated", false)){
            RewardManager.getInstance().deleteAll();
            try {
                DataBaseMigrator.migrateRewards(null,null);
                RewireKVManager.getInstance().put("has_rewards_migrated", Integer.toString(BooleanUtils.toInt(true)));
            }catch (Exception e){
                ExceptionLogger.logException(e);
                RewireKVManager.getInstance().put("has_rewards_migrated", Integer.toString(BooleanUtils.toInt(false)));

            }

        }

    }

    public Analytics getAnalytics(){
        return mAnalytics;
    }

    /**
     * Called during onCreate; a missing or unreadable isTablet resource counts as a phone.
     */
    public void updateLayoutsDimen(){
        try{
            mIsTablet = getResources().getBoolean(R.bool.isTablet);
        }catch (Exception ex){
            mIsTablet = false;
        }
    }

    public String getExternalStorageDirectory(){
        return this.mExternalStorageDirectory;
    }

    public static boolean getIsDevMode(){
        return isDevelopMode;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
     * context rather than from an activity.
     */
    private void showQuoteDialog() {
        final Intent i = new Intent(this, QuoteProxyActivity.class);
        i.putExtra("_id", 2);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        mAppInstance.startActivity(i);
    }


    public BillingProcessor getBillingProcessor() {
        return bp;
    }

    private BillingClient mBillingClient;

    /**
     * The Play billing client of the purchase screen, made on first use. A client that is not
     * connected starts connecting; purchases it reports go to PurchasesUpdatedHandler.
     */
    public synchronized BillingClient getBillingClient() {
        if (mBillingClient == null) {
            mBillingClient = BillingClient.newBuilder(this)
                    .setListener(new PurchasesUpdatedHandler())
                    .enablePendingPurchases()
                    .build();
        }
        // isReady is checked on every call, so a client that has disconnected starts reconnecting
        // the next time it is fetched. The state listener only logs, so the returned client may
        // still be connecting; synchronized keeps two first calls from building two clients.
        if (!mBillingClient.isReady()) {
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    Profiler.log("Billing setup finished: " + billingResult.getResponseCode());
                }

                @Override
                public void onBillingServiceDisconnected() {
                    Profiler.log("Billing service disconnected");
                }
            });
        }
        return mBillingClient;
    }

    @Override
    public void onTerminate() {
        // Frees the billing processor created in initBilling before the application ends.
        bp.release();
        super.onTerminate();
    }

    @SuppressLint("NewApi")
    public String getVersion() {
        // Returns "0.0.0" when the package info cannot be read.
        try{
            PackageInfo pInfo = this.getContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            return pInfo.versionName;
        }catch (Exception exception){
            return "0.0.0";
        }
    }

    /**
     * Measures from getInstallDate to today with differenceBetween; when the install date falls
     * back to today, the result equals that of a same-day install.
     */
    public long getDaysInstalled() {
        LocalDate installDate = getInstallDate();
        return LocalDateHelper.createDate().differenceBetween(installDate);
    }

    public String getSystemVersionName(){
        return Build.VERSION.RELEASE;
    }

    /**
     * Hands the reminder reset to ReminderResetService as queued work instead of doing it on the
     * calling thread.
     */
    public static void resetReminders(Context context) {
        Profiler.log("Reset reminders job enqued");
        ReminderResetService.enqueueWork(context);
    }

    public static Context getContext() {
        return mAppInstance;
    }

    public static IAPStore getIAPStore() {
        return IAPStore.getInstance();
    }

    /**
     * synchronized so two first calls cannot create two pools; the cached pool starts threads on
     * demand and reuses idle ones.
     */
    public static synchronized ExecutorService getExecutor() {
        if (mExecutor == null)
            mExecutor = Executors.newCachedThreadPool();
        return mExecutor;
    }

    public static HabbitsApp getInstance() {
        return mAppInstance;
    }

    public Activity getCurrentActivity() {
        return mActivity;
    }

    public void setCurrentActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Reads the install time, in epoch milliseconds, from the key-value store. If the value is
     * missing or empty, the package's firstInstallTime is stored there as decimal text for later
     * calls and returned. A package lookup failure, a non-numeric stored value making parseLong
     * throw, or any other exception gives today's date.
     */
    public static LocalDate getInstallDate() {
        try{
            String str =  RewireKVManager.getInstance().getString("istregaj", "");
            Profiler.log("First install time str: " + str);
            if( str != null && !str.isEmpty()){
                LocalDate date = LocalDateHelper.fromMillis(Long.parseLong(str));
                Profiler.log("First install time date from str: " + date.toString());
                return date;
            }else{
                Context context = getContext();
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    long timestamp = packageInfo.firstInstallTime;
                    RewireKVManager.getInstance().put("istregaj", Long.toString(timestamp));
                    Profiler.log("First install time date from str: " + LocalDateHelper.fromMillis(timestamp).toString());
                    return LocalDateHelper.fromMillis(timestamp);
                }catch (PackageManager.NameNotFoundException ex){
                    Profiler.log("Error while getting from package manager");
                    ExceptionLogger.logException(ex);
                    return LocalDateHelper.createDate();
                }

            }
        }catch (Exception ex){
            ExceptionLogger.logException(ex);
            Profiler.log("Error while getting from DB");
            return LocalDateHelper.createDate();
        }


    }

    /**
     * Runs once, guarded by is_ordering_done. With more than one habit, each habit in holder order
     * gets getHighestOrderNum() + 1, read again on every pass after the previous update; if the
     * highest is 5 and rises with each update, three habits get 6, 7 and 8. With zero or one habit
     * only the flag is set.
     */
    private void fixHabitsOrdering() {
        if(!RewireKVManager.getInstance().getBool("is_ordering_done", false)){
            HabitDataHolder holder = HabitManager.getInstance().getAllinDataHolder(HabitFilter.createAllHabitsFilter());
            int count = holder.count();
            if( count > 1) {
                for (int i = 0; i < count; i++) {
                    Habit habit = holder.getRef(i);
                    habit.setOrderNum(HabitManager.getInstance().getHighestOrderNum() + 1);
                    HabitManager.getInstance().update(habit);
                }
                RewireKVManager.getInstance().put("is_ordering_done", Integer.toString(BooleanUtils.toInt(true)));
            }
            else {
                RewireKVManager.getInstance().put("is_ordering_done", Integer.toString(BooleanUtils.toInt(true)));
            }
            // The holder is closed after the flag has been written in either branch.
            holder.close();
        }

    }

    public void setIndex(int index){
        this.index = index;
    }

    public int getIndex(){
        return this.index;
    }

    /**
     * Notification channels exist only from Android O (API 26), so earlier versions return at
     * once; this is why both create methods are marked TargetApi 26.
     */
    public void initChannels(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.createReminderNotificationChannel(notificationManager);
        this.createServiceNotificationChannel(notificationManager);
    }

    @TargetApi(26)
    private String createReminderNotificationChannel(NotificationManager notificationManager) {
        NotificationChannel notificationChannel = new NotificationChannel(REMINDER_CHANNEL_ID,
                REMINDER_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
        // Sound and vibration come from the user's preferences at creation time; Android does not
        // change those settings on a channel that already exists.
        notificationChannel.setSound(PreferenceHelper.getReminderToneUri(this), audioAttributes);
        if (PreferenceHelper.getVibrate(this)) {
            notificationChannel.enableVibration(true);
            notificationChannel.enableLights(true);
            // The pattern waits 1000 ms, then vibrates for 1000 ms.
            notificationChannel.setVibrationPattern(new long[]{1000, 1000});
        } else {
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
        }
        notificationManager.createNotificationChannel(notificationChannel);
        return REMINDER_CHANNEL_ID;
    }

    @TargetApi(26)
    private String createServiceNotificationChannel(NotificationManager notificationManager) {
        NotificationChannel notificationChannel = new NotificationChannel(SERVICE_CHANNEL_ID,
                SERVICE_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        // Built with IMPORTANCE_HIGH but lowered to IMPORTANCE_NONE before it is registered, so
        // NONE is the importance the system receives.
        notificationChannel.setImportance(NotificationManager.IMPORTANCE_NONE);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        notificationManager.createNotificationChannel(notificationChannel);
        return SERVICE_CHANNEL_ID;
    }

    /**
     * Leaves out the maker when the model already starts with it (a case-sensitive test), then
     * turns spaces and dots into underscores. With maker "Maker": model "Maker Tab 7.1" gives
     * "Maker_Tab_7_1", and model "P 3" gives "Maker_P_3".
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return model.replace(" ", "_").replace(".", "_");
        } else {
            return (manufacturer + " " + model).replace(" ", "_").replace(".", "_");
        }
    }
        /**
         * Copies in 1024-byte chunks until read returns no bytes or reports end of stream;
         * try-with-resources closes both streams on exit, including when an exception is thrown.
         */
        public static void copy(InputStream in, OutputStream out) throws IOException {
            try (InputStream inputStream = in; OutputStream fileOutputStream = out) {
                byte[] buffer = new byte[1024];
                int index;

                while ((index = in.read(buffer)) > 0) {
                    out.write(buffer, 0, index);
                }
            }

        }
}
