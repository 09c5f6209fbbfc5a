/*
 * Draws a compact habit-list widget in which each instance shows one category for one stored date,
 * with back and forward taps that send broadcasts to move that date. Refreshes follow the same
 * route as the card widget: updateWidget broadcasts every instance ID to this class, and onReceive
 * hands them to onUpdate. onUpdate converts old integer category IDs while the migration is
 * incomplete, then builds each instance's views. The header is tinted with the category colour for
 * a single category, or with the theme colours for "all". resetWidgetDates sets the stored date of
 * every instance to one newly created date but does not redraw, so updateWidget must follow for
 * the change to appear.
 */
package gui.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Binder;
import android.view.View;
import android.widget.RemoteViews;

import com.lorridex.habits.R;

import core.BooleanUtils;
import core.application.HabbitsApp;
import core.database.DataBaseMigrator;
import core.date.DateFormatter;
import core.misc.dates.LocalDateHelper;
import core.natives.Category;
import core.natives.CategoryManager;
import core.natives.DEFAULTS;
import core.natives.LocalDate;
import core.natives.RewireKVManager;

import gui.activities.HabitListActivity;
import gui.broadcastReciever.WidgetClickListener;
import gui.misc.helpers.DrawableHelper;
import gui.misc.helpers.PreferenceHelper;
import gui.misc.theme.ThemeStore;
import gui.misc.theme.WidgetTheme;
import gui.widgets.services.HabitListMinimalWidgetService;

public class HabitListMinimalWidget extends AppWidgetProvider {

    public static String WIDGET_CLICKED = "com.lorridex.habits.widget.clicked";
    /**
     * This class is named as the broadcast's component, so a card widget's refresh with the same
     * action string never reaches this provider.
     */
    public static String UPDATE_WIDGET = "com.lorridex.habits.update.widget";

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (intent.getAction().equals(UPDATE_WIDGET)) {
            int[] ids = intent.getIntArrayExtra("appWidgetIds");
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            onUpdate(context, mgr, ids);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // The conversion runs on every update until the migrator reports completion. An old -2
        // becomes the ALL_ID, and any other old ID is mapped by the migrator.
        if (!DataBaseMigrator.isMigrationComplete())
        {
            for (int i = 0; i < appWidgetIds.length; i++) {
                int categoryID_old = PreferenceHelper.getWidgetCategoryID(context,appWidgetIds[i]);
                String categoryID_new = categoryID_old != -2 ? DataBaseMigrator.getMappedCategory(categoryID_old) : Category.getALL_ID();
                PreferenceHelper.setWidgetCategoryNew(context, appWidgetIds[i], categoryID_new);
            }

            RewireKVManager.getInstance().put("minimal_widget_migrated", Integer.toString(BooleanUtils.toInt(true)));
        }

        if (appWidgetIds != null) {
            for (int i = 0; i < appWidgetIds.length; i++) {
                Intent intent = new Intent(context, HabitListMinimalWidgetService.class);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
                // The data URI is built from the intent while it carries only the widget ID extra,
                // so one adapter is kept per instance.
                intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
                // Unlike the card widget, the layout is fixed and does not depend on the theme;
                // only the colours below do.
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.habit_widget_minimal_layout);

                // The lookups below run under this process's identity, which is restored once the
                // header has been set.
                long identityToken = Binder.clearCallingIdentity();

                String categoryID = PreferenceHelper.getWidgetCategoryIDNew(context, appWidgetIds[i]);
                // This is the date whose habits the instance shows, and the previous and next taps
                // wired below shift it.
                LocalDate widgetDate = PreferenceHelper.getWidgetDate(context, appWidgetIds[i]);

                if (!categoryID.equals(Category.getALL_ID())) {
                    Category category = CategoryManager.getInstance().get(categoryID);
                    String name;
                    Bitmap bitmapToSet;

                    if (category != null) {
                        name = category.getName();
                        // The category's colour string is parsed into a colour, and a solid header
                        // bitmap is built from it.
                        bitmapToSet = DrawableHelper.getBackground(Color.parseColor(category.getColor()));
                    } else {
                        name = "Uncategorized";
                        bitmapToSet = DrawableHelper.getBackground(Color.parseColor(Category.getDEFAULT_COLOR()));
                        // The fallback uses the default category colour, and the stored category
                        // that no longer exists is removed.
                        PreferenceHelper.deleteWidgetCategory(context, appWidgetIds[i]);
                    }

                    // For example, the title reads "<category name> : <formatted date>", while the
                    // "all" branch shows the formatted date alone.
                    views.setTextViewText(R.id.tv_title, name + " : " + DateFormatter.toString(widgetDate));
                    views.setImageViewBitmap(R.id.iv_minimal_widget_header, bitmapToSet);
                }
                else {
                    String date = DateFormatter.toString(widgetDate);
                    WidgetTheme widgetTheme = ThemeStore.getCurrentTheme().getWidgetTheme();
                    Bitmap bitmapToSet = DrawableHelper.getBackground((HabbitsApp.getContext().getResources().getColor(widgetTheme.MINIMAL_WIDGET_HEADER_COLOR)));
                    // The whole widget background takes the theme colour only in the "all" branch;
                    // a single category tints only the header image.
                    views.setInt(R.id.rl_minimal_widget, "setBackgroundColor", HabbitsApp.getContext().getResources().getColor(widgetTheme.MINIMAL_WIDGET_BACKGROUND_COLOR));
                    views.setTextViewText(R.id.tv_title, date);
                    views.setImageViewBitmap(R.id.iv_minimal_widget_header, bitmapToSet);
                }

                Binder.restoreCallingIdentity(identityToken);

                // The category extra is added after the data URI was fixed, so it reaches the
                // adapter service without changing which adapter the intent matches.
                intent.putExtra(DEFAULTS.get_ID(), categoryID);
                views.setRemoteAdapter(R.id.lv_habit, intent);

                Intent clickIntent = new Intent(context, WidgetClickListener.class);
                clickIntent.setAction("minimal_widget_click");
                // The action "minimal_widget_click" lets the listener tell these row taps apart
                // from the card widget's, which use the same request code 0.
                PendingIntent clickPendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent,
                        8);

                views.setPendingIntentTemplate(R.id.lv_habit, clickPendingIntent);

                Intent appIntent = new Intent(context, HabitListActivity.class);
                appIntent.putExtra("Widget_ID", appWidgetIds[i]);
                // Request codes are offset by the widget ID. The filter, previous and next
                // broadcasts differ by action, so even overlapping codes (8993 + 1 = 8994 + 0)
                // give distinct PendingIntents.
                PendingIntent pendingAppIntent = PendingIntent.getActivity(context,
                        (appWidgetIds[i] + 4668), appIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.rl_top_bar_widget, pendingAppIntent);

                Intent filterIntent = new Intent(context, WidgetClickListener.class);
                filterIntent.setAction("widget_clicked");
                // The widget ID lets the listener change the category of just this instance.
                filterIntent.putExtra(DEFAULTS.get_ID(), appWidgetIds[i]);
                PendingIntent pendingSwitchIntent = PendingIntent.getBroadcast(context,
                        (appWidgetIds[i] + 4592),
                        filterIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.ll_widget_filter, pendingSwitchIntent);

                // Each date button sends only the widget ID, so the listener decides how far to
                // move the date of that instance.
                Intent previousDateIntent = new Intent(context, WidgetClickListener.class);
                previousDateIntent.setAction("previous_date");
                previousDateIntent.putExtra(DEFAULTS.get_ID(), appWidgetIds[i]);
                PendingIntent pendingPreviousDateIntent = PendingIntent.getBroadcast(context,
                        (appWidgetIds[i] + 8993),
                        previousDateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.tv_back, pendingPreviousDateIntent);

                Intent nextDateIntent = new Intent(context, WidgetClickListener.class);
                nextDateIntent.setAction("next_date");
                nextDateIntent.putExtra(DEFAULTS.get_ID(), appWidgetIds[i]);
                PendingIntent pendingNextDateIntent = PendingIntent.getBroadcast(context,
                        (appWidgetIds[i] + 8994),
                        nextDateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.tv_front, pendingNextDateIntent);

                views.setViewVisibility(R.id.tv_premium_label, View.GONE);
                // The list is made visible and the label hidden on every pass, regardless of what
                // the layout declares.
                views.setViewVisibility(R.id.lv_habit, View.VISIBLE);

                // The data-changed notice makes the adapter service reload its rows for the new
                // date or category before the views are pushed.
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds[i], R.id.lv_habit);
                appWidgetManager.updateAppWidget(appWidgetIds[i], views);
            }
        }
    }

    /**
     * Sends every placed instance's ID to this provider in one broadcast, and onReceive redraws
     * all of them.
     */
    public static void updateWidget(Context context) {
        AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        int[] ids = mgr.getAppWidgetIds(new ComponentName(context, HabitListMinimalWidget.class));
        Intent intent = new Intent(context, HabitListMinimalWidget.class);
        intent.putExtra("appWidgetIds", ids);
        intent.setAction(UPDATE_WIDGET);
        context.sendBroadcast(intent);
    }

    /**
     * One date is created once and written to every instance, so all of them end up showing the
     * same day.
     */
    public static void resetWidgetDates(Context context) {
        AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        int[] ids = mgr.getAppWidgetIds(new ComponentName(context, HabitListMinimalWidget.class));
        LocalDate date = LocalDateHelper.createDate();

        for (int id: ids)
            PreferenceHelper.setWidgetDate(context, id, date);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Only the stored category is removed for each deleted instance.
        for (int appWidgetId : appWidgetIds)
            PreferenceHelper.deleteWidgetCategory(context, appWidgetId);

    }
}
