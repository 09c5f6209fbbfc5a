/*
 * Runs the main habit list screen: a ViewPager of habit pages with a title indicator, a navigation
 * drawer whose rows follow static position indexes, a floating action menu for adding habits and
 * rewards, and an options menu for premium, help, cloud backup and restore. onCreate builds the
 * pager and floating buttons once, while onResume registers for table-change notifications, loads
 * ListDataHolder on the main looper and rebuilds the drawer; onPause reverses those registrations
 * and refreshes the home-screen widgets. Drawer categories are read on a worker thread by
 * CategoryLoadRunnable and handed back through a Handler. Backup and restore pass a premium check,
 * then a storage access framework picker, and onActivityResult dispatches on request codes to the
 * upload, download or CSV export task.
 */
package gui.activities;

import android.accounts.AccountManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.lorridex.habits.R;
import com.viewpagerindicator.TitlePageIndicator;

import core.application.HabbitsApp;
import core.async.CSVExportTask;
import core.async.DownloadTask;
import core.async.RestoreTask;
import core.async.UploadTask;
import core.natives.RewardManager;
import core.loaders.DataChangeListener;
import core.misc.ExceptionLogger;
import core.natives.CATEGORY_TABLE;
import core.natives.CHECKINS_TABLE;
import core.natives.CategoryDataHolder;
import core.natives.CategoryFilter;
import core.natives.CategoryManager;
import core.natives.HABITS_TABLE;
import core.natives.HabitDataHolder;
import core.natives.HabitFilter;
import core.natives.HabitManager;
import core.natives.REWARDS_TABLE;
import core.social.SocialItem;

import gui.adapters.HabitListPagerAdapter;
import gui.adapters.IAPStore;
import gui.adapters.NavigationDrawerAdapter;
import gui.customViews.CloudStrip;
import gui.customViews.CustomExpandableListView;
import gui.events.PremiumStatusUpdated;
import gui.fragments.PremiumInfoFragment;
import gui.fragments.RewardAddDialog;
import gui.fragments.WalkthroughDialog;
import gui.interfaces.CloudStripClickListener;
import gui.interfaces.HabitLoadedListeners;
import gui.misc.ListDataHolder;
import gui.misc.callbacks.OnNavigationClickListener;
import gui.misc.helpers.ActivityHelper;
import gui.misc.helpers.MenuHelper;
import gui.misc.helpers.PreferenceHelper;
import gui.misc.helpers.RateMyAppHelper;
import gui.misc.helpers.SizeHelper;
import gui.misc.theme.ThemeStore;
import gui.widgets.HabitListCardWidget;
import gui.widgets.HabitListMinimalWidget;
import gui.widgets.Widget;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens for changes to the habit, category and reward tables, receives habit lists from
 * ListDataHolder, and handles the upload and download entries of the cloud popup.
 */
public class HabitListActivity extends BaseActivity implements DataChangeListener
        , HabitLoadedListeners, CloudStripClickListener {


    public static final long DRAWER_CLOSE_DELAY = 500L;
    public static final int REQUEST_CODE_SIGN_IN = 23459;
    /**
     * Drawer group indexes shared as static state; they are recomputed by updatePositions and must
     * match the order in which setUpNavigationList adds groups.
     */
    public static int TODAY_POS;
    public static int ALL_POSITION;
    /**
     * Starts at -1 so that, before any recomputation, no drawer group index equals it.
     */
    public static int TOMORROW_POS = -1;
    public static int QUOTE_POSITION;
    public static int ARCHIVE_POS;
    public static int CATEGORY_POS;
    public static int THEME_POS;
    public static int SETTINGS_POS;
    public static int PARTICIPATE_POS;
    /**
     * Results for these two codes rerun onUpload or onDownload without checking the result code.
     */
    public static int GOOGLE_API_UPLOAD_LOGIN_CODE = 23545;
    public static int GOOGLE_API_DOWNLOAD_LOGIN_CODE = 23546;
    /**
     * Account picker results; only a RESULT_OK result stores the chosen account name and retries
     * the transfer.
     */
    public static final int UPLOAD_ACC_SELECT_CODE = 23457;
    public static final int DOWNLOAD_ACC_SELECT_CODE = 23458;
    private static final String TAG = "MainActivity";

    /**
     * Private codes for the document pickers started by requestUploadDestPicker and
     * requestDownloadDestPicker.
     */
    private static final int REQUEST_CODE_UPLOAD_DOCUMENT = 23460;
    private static final int REQUEST_CODE_DOWNLOAD_DOCUMENT = 23461;

    static {
        // Computes the drawer indexes when the class loads, before any instance exists.
        updatePositions();
    }

    private FloatingActionMenu mFAB_Menu;
    private ViewPager mViewPager;
    private NavigationDrawerAdapter mNavigationAdapter;
    private CustomExpandableListView mLvNavigation;
    private DrawerLayout mDrawerLayout;
    private OnNavigationClickListener mOnNavigationClickListener;
    private ActionBarDrawerToggle mActionBarDrawerToggle;
    private Menu optionsMenu;

    /**
     * Assigns consecutive indexes in drawer order. Without the Tomorrow row: Quote 0, All 1, Today
     * 2, Archive 3, Categories 4, Participate 5, Themes 6, Settings 7. With it, Tomorrow takes 3
     * and every later index moves up by one, so Settings becomes 8.
     */
    private static void updatePositions() {

        // When the application context is still null, the Tomorrow layout in the else branch is
        // used whatever the preference says.
        if (HabbitsApp.getContext() != null && !PreferenceHelper.getShowTomorrow()) {

            QUOTE_POSITION = 0;
            ALL_POSITION = QUOTE_POSITION + 1;
            TODAY_POS = ALL_POSITION + 1;
            ARCHIVE_POS = TODAY_POS + 1;
            CATEGORY_POS = ARCHIVE_POS + 1;
            PARTICIPATE_POS = CATEGORY_POS + 1;
            THEME_POS = PARTICIPATE_POS + 1;
            SETTINGS_POS = THEME_POS + 1;

        } else {

            QUOTE_POSITION = 0;
            ALL_POSITION = QUOTE_POSITION + 1;
            TODAY_POS = ALL_POSITION + 1;
            TOMORROW_POS = TODAY_POS + 1;
            ARCHIVE_POS = TOMORROW_POS + 1;
            CATEGORY_POS = ARCHIVE_POS + 1;
            PARTICIPATE_POS = CATEGORY_POS + 1;
            THEME_POS = PARTICIPATE_POS + 1;
            SETTINGS_POS = THEME_POS + 1;

        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registration lets onMessageEvent receive PremiumStatusUpdated events on the main thread.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_habit_list);
        ActivityHelper.handleActionBar(HabitListActivity.this);

        // Only cancels one notification by its fixed id.
        setUpPreferences();

        setUpViewPager();
        setUpFloatingActionButton();


        // Shows the rating prompt 2000 ms after creation; any exception it throws is logged
        // instead of crashing the screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    RateMyAppHelper rateMyAppHelper = new RateMyAppHelper(HabitListActivity.this);
                    rateMyAppHelper.showIfNeccessary();

                } catch (Exception e) {
                    ExceptionLogger.logException(e);
                }
            }
        }, 2000);

        // Called on each creation of this activity.
        ThemeStore.DECREMENT_PREVIEW_COUNT();

    }

    /**
     * mFAB_Menu is assigned after the listeners are attached, which is enough because the
     * listeners read it only when clicked.
     */
    private void setUpFloatingActionButton() {

        FloatingActionButton localBtn = (FloatingActionButton) findViewById(R.id.fab_habit);
        localBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mFAB_Menu.close(true);

                // Free users may add habits while fewer than 5 exist: with 4 habits the add screen
                // opens, with 5 or more it opens only for premium users, otherwise the purchase
                // screen is shown.
                if (HabitManager.getInstance().getCount(null) < 5) {
                    showHabitAddDialog();
                } else if (IAPStore.getInstance().isPremium()) {
                    showHabitAddDialog();
                } else {
                    showPurchaseScreen();
                }

                // Logged whichever branch above was taken.
                HabbitsApp.getInstance().getAnalytics().logButtonClick("fab_add_habit");

            }
        });

        localBtn = (FloatingActionButton) findViewById(R.id.fab_milestone);
        localBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFAB_Menu.close(true);

                int count = RewardManager.getInstance().getCount(null);

                boolean isPremium = IAPStore.getInstance().isPremium();

                // Rewards have a limit of 3: with 2 rewards the dialog opens, with 3 or more
                // non-premium users get an info fragment rather than the purchase screen.
                if (count < 3) {
                    showRewardAddDialog();
                } else if (isPremium) {
                    showRewardAddDialog();
                } else {
                    PremiumInfoFragment premiumInfoFragment =
                            PremiumInfoFragment.create("Rewards", "Adding more than 3 rewards is available in the premium version");
                    premiumInfoFragment.show(getFragmentManager(), "PremiumInfoFragment");
                }

                HabbitsApp.getInstance().getAnalytics().logButtonClick("fab_add_reward");

            }
        });

        mFAB_Menu = (FloatingActionMenu) findViewById(R.id.fab_menu);
        // Touching outside the open menu closes it.
        mFAB_Menu.setClosedOnTouchOutside(true);

    }

    private void showRewardAddDialog() {
        final RewardAddDialog rewardAddDialog = new RewardAddDialog();
        rewardAddDialog.show(getFragmentManager(), "RewardAddDialog");
    }

    private void setUpViewPager() {

        mViewPager = (ViewPager) findViewById(R.id.vp_habit_list);
        HabitListPagerAdapter adapter = new HabitListPagerAdapter(getFragmentManager());
        mViewPager.setAdapter(adapter);
        // Keeps two pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(2);

        TitlePageIndicator titlePageIndicator = (TitlePageIndicator) findViewById(R.id.pager_indicator);

        titlePageIndicator.setViewPager(mViewPager);
        // Clears any page change listener on the indicator.
        titlePageIndicator.setOnPageChangeListener(null);
        // Opens the pager on its second page, index 1, instead of the first.
        titlePageIndicator.setCurrentItem(1);

    }


    private void showStartUpScreen() {

        final WalkthroughDialog help = new WalkthroughDialog();
        help.show(getFragmentManager(), WalkthroughDialog.TAG);
    }


    /**
     * Called from every onResume, so the drawer list, adapter and click listener are rebuilt each
     * time; updatePositions runs first so the indexes match the current Tomorrow preference before
     * setUpNavigationList compares against them.
     */
    private void setUpNavigationDrawer() {

        updatePositions();

        mDrawerLayout = (DrawerLayout) findViewById(R.id.nav_drawer);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);

        setUpNavigationList();

        // On tablets no drawer toggle is created and mActionBarDrawerToggle stays null;
        // onPostResume and onOptionsItemSelected test mIsTablet before using it.
        if (!HabbitsApp.mIsTablet) {

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


            mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, 0, 0) {

                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    // Closing the drawer ends any edit mode the navigation click listener entered.
                    mOnNavigationClickListener.clearEditMode();
                }
            };

            mDrawerLayout.setDrawerListener(mActionBarDrawerToggle);


            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);


        }
    }

    private void setUpNavigationList() {
        // Looked up inside mDrawerLayout, so that field must be assigned before this method runs.
        mLvNavigation = (CustomExpandableListView) mDrawerLayout.findViewById(R.id.lv_categories_drawer);


        ArrayList<String> groups = new ArrayList<>();

        // Group order here must match the position constants: Quote 0, All 1, Today 2, then the
        // optional Tomorrow, Archived, Categories, Participate, Themes and Settings.
        groups.add("Quote");
        groups.add(getResources().getString(R.string.All));
        groups.add(getResources().getString(R.string.Today));

        if (PreferenceHelper.getShowTomorrow())
            groups.add("Tomorrow");

        groups.add(getResources().getString(R.string.Archived));
        groups.add(getResources().getString(R.string.Categories));
        groups.add(getResources().getString(R.string.Participate));
        groups.add("Themes");
        groups.add("Settings");


        // Parallel to groups: one child entry per group, at the same index.
        ArrayList<Object> children = new ArrayList<Object>();

        // Empty holder shown under Categories until CategoryLoadRunnable delivers the real list.
        CategoryDataHolder holder = new CategoryDataHolder(null, null);

        // For a drawer without Tomorrow, index 4 gets the category holder, index 5 the four social
        // items, and every other index an empty list.
        for (int i = 0; i < groups.size(); i++) {

            if (i == CATEGORY_POS) {
                children.add(holder);
            } else if (i == PARTICIPATE_POS) {

                List<SocialItem> participateList = new ArrayList<>();
                participateList.add(new SocialItem("Facebook", 0));
                participateList.add(new SocialItem("Twitter", 1));
                participateList.add(new SocialItem("Google+", 2));
                participateList.add(new SocialItem("Email", 3));

                children.add(participateList);
            } else
                children.add(new ArrayList<String>());
        }


        mNavigationAdapter = new NavigationDrawerAdapter(HabitListActivity.this, groups, children, mLvNavigation);
        mLvNavigation.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mLvNavigation.setAdapter(mNavigationAdapter);
        // Highlights the All group on each rebuild.
        mLvNavigation.setSelectedGroup(ALL_POSITION);

        // The Handler is created on the calling thread, the main thread in onResume, so the loaded
        // categories are applied there.
        CategoryLoadRunnable categoryLoadRunnable = new CategoryLoadRunnable(mNavigationAdapter, new Handler());
        new Thread(categoryLoadRunnable).start();

        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(android.R.color.transparent));
        mLvNavigation.setDivider(colorDrawable);
        mLvNavigation.setDividerHeight(1);
        mLvNavigation.setChildDivider(colorDrawable);
        mLvNavigation.setDividerHeight(1);

        // One listener handles child, group and long clicks; the drawer close callback also uses
        // it to clear edit mode.
        mOnNavigationClickListener = new OnNavigationClickListener(mNavigationAdapter, mDrawerLayout);

        mLvNavigation.setOnChildClickListener(mOnNavigationClickListener);
        mLvNavigation.setOnGroupClickListener(mOnNavigationClickListener);
        mLvNavigation.setOnItemLongClickListener(mOnNavigationClickListener);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();


        // Brings the toggle icon in line with the drawer's open or closed state after the activity
        // resumes.
        if (!HabbitsApp.mIsTablet)
            mActionBarDrawerToggle.syncState();

    }

    @Override
    protected void onResume() {

        super.onResume();

        // ListDataHolder and this activity both follow the habits table; this activity also
        // follows categories and rewards, though notifyDataChanged acts only on categories and
        // habits.
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.register(HABITS_TABLE.getTABLE_NAME(), ListDataHolder.getInstance());
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.register(HABITS_TABLE.getTABLE_NAME(), this);
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.register(CATEGORY_TABLE.getTABLE_NAME(), this);
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.register(REWARDS_TABLE.getTABLE_NAME(), this);

        HabitFilter filter = ActivityHelper.getCurrentFilter(this);
        ListDataHolder.getInstance().setFilter(filter);
        ListDataHolder.getInstance().addListener(this);


        // Posting defers the load until after onResume returns, once the filter and listener above
        // are set.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                ListDataHolder.getInstance().load();

            }
        });


        try {

            // The title comes from the current filter name; any failure is logged and the old
            // title stays.
            getSupportActionBar().setTitle(ListDataHolder.getInstance().mCurrentFilterName);

        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }

        // Rebuilds the options menu so the premium item's visibility is checked again.
        invalidateOptionsMenu();


        setUpNavigationDrawer();

    }

    @Override
    protected void onPause() {

        // Closes without animation; the null check guards a pause before the menu was found.
        if(mFAB_Menu != null)
            mFAB_Menu.close(false);

        // Reverses each registration made in onResume.
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.unregister(HABITS_TABLE.getTABLE_NAME(), ListDataHolder.getInstance());
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.unregister(HABITS_TABLE.getTABLE_NAME(), this);
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.unregister(CATEGORY_TABLE.getTABLE_NAME(), this);
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.unregister(REWARDS_TABLE.getTABLE_NAME(), this);

        ListDataHolder.getInstance().removeListener(this);
        ListDataHolder.getInstance().unload();

        // Widget dates are reset before both widget types are refreshed.
        HabitListMinimalWidget.resetWidgetDates(HabbitsApp.getContext());

        HabitListMinimalWidget.updateWidget(HabbitsApp.getContext());
        HabitListCardWidget.updateWidget(HabbitsApp.getContext());

        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected void onStart() {

        super.onStart();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.habit_list, menu);

        // Kept so onMessageEvent can change the premium item later; it is set only once this
        // method has run.
        optionsMenu = menu;

        if (IAPStore.getInstance().isPremium()) {
            MenuItem menuItem = optionsMenu.findItem(R.id.item_premium);
            menuItem.setVisible(false);
        }


        return true;
    }


    /**
     * Hides the premium item when the event reports premium status and shows it otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PremiumStatusUpdated premiumStatusUpdated) {

        MenuItem menuItem = optionsMenu.findItem(R.id.item_premium);

        if (premiumStatusUpdated.isPremium)
            menuItem.setVisible(false);
        else
            menuItem.setVisible(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Let the drawer toggle handle the home button first.
        if (!HabbitsApp.mIsTablet && mActionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }


        int id = item.getItemId();

        if (id == R.id.item_premium) {
            showPurchaseScreen();
            return true;
        }


        if (id == R.id.item_help) {
            launchHelp();
            return true;
        }

        if (id == R.id.item_cloud) {
            showCloudPopup();
            return true;
        }

        if (id == R.id.item_restore) {
            // RestoreTask starts only when the user confirms with Yes; No just dismisses the
            // dialog.
            final MaterialDialog.Builder builder = new MaterialDialog.Builder(HabitListActivity.this);
            builder.title("Restore");
            builder.content("Do you really want to restore data ?");
            builder.positiveText("Yes");
            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    new RestoreTask(HabitListActivity.this).execute();
                }
            });
            builder.negativeText("No");
            builder.show();

            return true;
        }


        if (id == R.id.action_settings) {
            Intent intent = new Intent(this, HabitSettingsActivity.class);
            startActivity(intent);
            return true;
        }


        if (id == R.id.action_walkthrough) {
            Intent intent = new Intent(this, WalkthroughActivity.class);
            startActivity(intent);
            return true;
        }

        // Both this item and the contact item open the feedback flow.
        if (id == R.id.item_edit) {
            sendFeeback();
            return true;
        }

        if (id == R.id.action_about) {
            final Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
            return true;
        }

        if (id == R.id.action_contact_us) {

            sendFeeback();

            return true;
        }

        // Returning false leaves unknown items to other handlers.
        return false;
    }


    private void showHabitAddDialog() {
        final Intent addIntent = new Intent(this, HabitAddActivity.class);
        startActivity(addIntent);
    }


    private void showPurchaseScreen() {
        IAPStore iapStore = HabbitsApp.getIAPStore();
        iapStore.showPurchaseScreen(this);
    }

    @Override
    public void notifyDataChanged(String table) {


        // A category change reloads categories on a worker thread and posts them back through a
        // main-looper Handler; a habit change only redraws the drawer on the UI thread; other
        // tables, such as rewards, are ignored.
        if (table.equals(CATEGORY_TABLE.getTABLE_NAME())) {

            CategoryLoadRunnable categoryLoadRunnable = new CategoryLoadRunnable(mNavigationAdapter, new Handler(Looper.getMainLooper()));
            new Thread(categoryLoadRunnable).start();

        } else if (table.equals(HABITS_TABLE.getTABLE_NAME()))
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mNavigationAdapter.notifyDataSetChanged();
                }
            });

    }

    @Override
    public void notifyDataChanged(String table, long id) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Dispatches on request code; the document and CSV branches also require RESULT_OK and
        // non-null data.
        if (requestCode == GOOGLE_API_UPLOAD_LOGIN_CODE) {
            onUpload();
        } else if (requestCode == GOOGLE_API_DOWNLOAD_LOGIN_CODE) {
            onDownload();
        } else if (requestCode == UPLOAD_ACC_SELECT_CODE && resultCode == RESULT_OK) {
            // The account name is stored before retrying so the retried transfer can use it.
            String accName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            PreferenceHelper.setConnectedAccountName(accName);
            onUpload();
        } else if (requestCode == DOWNLOAD_ACC_SELECT_CODE && resultCode == RESULT_OK) {
            String accName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            PreferenceHelper.setConnectedAccountName(accName);
            onDownload();
        } else if (requestCode == REQUEST_CODE_UPLOAD_DOCUMENT && resultCode == RESULT_OK && data != null) {
            handleUploadFilePicked(data);
        } else if (requestCode == REQUEST_CODE_DOWNLOAD_DOCUMENT && resultCode == RESULT_OK && data != null) {
            handleDownloadFilePicked(data);
        } else if (requestCode == MenuHelper.REQUEST_CODE_CSV_UPLOAD && resultCode == RESULT_OK && data != null) {
            handleCSVUploadLocationPicked(data);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters ListDataHolder from the habit and check-in tables and unloads it.
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.unregister(HABITS_TABLE.getTABLE_NAME(), ListDataHolder.getInstance());
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.unregister(CHECKINS_TABLE.getTABLE_NAME(), ListDataHolder.getInstance());

        ListDataHolder.getInstance().unload();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the shared ListDataHolder before the widgets are updated.
        ListDataHolder.destroy();
        Widget.update();
        super.onDestroy();
    }

    private void setUpPreferences() {

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(165);

    }

    private void sendFeeback() {
        RateMyAppHelper.showSendFeeback(this);
    }

    private boolean getIsFirstRun() {
        return PreferenceHelper.getIsFirstRun(this);
    }

    private void launchHelp() {
        Intent helpActivity = new Intent(this, HabitHelpActivity.class);
        startActivity(helpActivity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 3, a grant resumes whichever storage action MenuHelper.REQUEST
        // recorded; a denial or an empty result does nothing.
        if (requestCode == 3) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted: resume the pending storage action.

                if (MenuHelper.REQUEST == MenuHelper.Request.BACKUP) {
                    MenuHelper.backupData(HabitListActivity.this);
                } else if (MenuHelper.REQUEST == MenuHelper.Request.RESTORE) {
                    MenuHelper.restoreData(HabitListActivity.this);
                } else if (MenuHelper.REQUEST == MenuHelper.Request.EXPORT) {
                    MenuHelper.exportData(HabitListActivity.this, MenuHelper.getLastClickedHabitID());
                }

            }
        }
    }


    private void showCloudPopup() {

        CloudStrip cloudStrip = new CloudStrip(this);
        cloudStrip.setOnClickListener(this);
        // Places the popup at the right edge minus its width and a margin: a 1080 px window, a 400
        // px strip and a 15 px margin give x = 665. The y offset is the action bar height plus a
        // fifth of the strip height, so 168 + 100 / 5 = 188.
        int xPos = getWindowWidth() - (cloudStrip.getWidth() + SizeHelper.getWidth(5));
        int yPos = getSupportActionBar().getHeight() + (cloudStrip.getHeight() / 5);
        cloudStrip.show(mDrawerLayout, xPos, yPos);
    }

    @Override
    public void onUpload() {

        // Premium users reuse the stored backup URI when one exists and are otherwise asked to
        // pick a destination first.
        if (IAPStore.getInstance().isPremium()) {

            Uri uri = PreferenceHelper.getBackupURI();

            if (uri == null)
                requestUploadDestPicker();
            else
                new UploadTask(this, uri).execute();
        } else {

            PremiumInfoFragment premiumInfoFragment =
                    PremiumInfoFragment.create("Cloud Backup", "Cloud backup is available in the premium version");
            premiumInfoFragment.show(getFragmentManager(), "PremiumInfoFragment");
        }

    }

    public void requestUploadDestPicker() {

        // Lets the user create a new document to hold the backup, with a file name suggested from
        // the device name.
        Intent intent_upload = new Intent(Intent.ACTION_CREATE_DOCUMENT);

        /*
         Specify a suggested name
         */
        intent_upload.putExtra(Intent.EXTRA_TITLE, "Habithub_" + HabbitsApp.getInstance().getDeviceName() + ".backup");

        intent_upload.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent_upload.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent_upload.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);

        // Any openable document type.
        intent_upload.addCategory(Intent.CATEGORY_OPENABLE);
        // Any MIME type is accepted.
        intent_upload.setType("*/*");

        startActivityForResult(intent_upload, REQUEST_CODE_UPLOAD_DOCUMENT);
    }

    public void requestDownloadDestPicker() {

        // Lets the user pick an existing document to restore from.
        Intent intent_download = new Intent(Intent.ACTION_OPEN_DOCUMENT);


        intent_download.addCategory(Intent.CATEGORY_OPENABLE);
        intent_download.setType("*/*");

        startActivityForResult(intent_download, REQUEST_CODE_DOWNLOAD_DOCUMENT);
    }

    private void handleUploadFilePicked(Intent result) {

        Uri uri = result.getData();

        // Keeps only the read and write grant bits from the result, which is the form
        // takePersistableUriPermission expects.
        final int takeFlags = result.getFlags()
                & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // A persisted grant keeps the URI usable after restarts, so later uploads can go straight
        // to UploadTask through the stored URI.
        HabbitsApp.getInstance().getContentResolver().takePersistableUriPermission(uri, takeFlags);

        PreferenceHelper.setBackupURI(uri);

        new UploadTask(HabitListActivity.this, uri).execute();

    }

    private void handleCSVUploadLocationPicked(Intent result) {

        Uri uri = result.getData();
        // Exports the habit last clicked in MenuHelper to the chosen location.
        new CSVExportTask(HabitListActivity.this, MenuHelper.getLastClickedHabitID(), uri).execute();

    }

    @Override
    public void onDownload() {

        // Unlike upload, download always opens the picker, and the picked URI is not stored.
        if (IAPStore.getInstance().isPremium()) {
            requestDownloadDestPicker();

        } else {

            PremiumInfoFragment premiumInfoFragment =
                    PremiumInfoFragment.create("Cloud Backup", "Cloud backup is available in the premium version");
            premiumInfoFragment.show(getFragmentManager(), "PremiumInfoFragment");
        }

    }

    private void handleDownloadFilePicked(Intent result) {

        Uri uri = result.getData();
        new DownloadTask(HabitListActivity.this, uri).execute();

    }

    private void launchLoginActivity() {

    }

    /**
     * Loads all categories in ascending order off the main thread and posts them to the adapter
     * through the given Handler. A static class with a WeakReference keeps the worker from holding
     * the adapter; if the adapter has been collected, the result is dropped, and with a null
     * Handler nothing is delivered.
     */
    private static class CategoryLoadRunnable implements Runnable {

        private final Handler mHandler;
        private WeakReference<NavigationDrawerAdapter> adapterWeakReference;


        public CategoryLoadRunnable(final NavigationDrawerAdapter adapter, Handler handler) {
            adapterWeakReference = new WeakReference<>(adapter);
            mHandler = handler;
        }

        @Override
        public void run() {

            final CategoryDataHolder categoryDataHolder = CategoryManager.getInstance()
                    .getAllinDataHolder(CategoryFilter.getAll(CategoryFilter.getORDER_ASC()));

            if (mHandler != null)
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        NavigationDrawerAdapter adapter = adapterWeakReference.get();

                        if (adapter != null) {
                            adapter.setCategories(categoryDataHolder);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

        }
    }

    @Override
    public void onHabitsLoaded(HabitDataHolder holder) {

        // With two or fewer habits the floating menu is shown without animation; a null holder is
        // skipped and any exception from showing is swallowed.
        if (holder != null && holder.count() <= 2) {
            try {
                mFAB_Menu.showMenu(false);
            } catch (Exception e) {
                // Do nothing
            }
        }

    }

}
