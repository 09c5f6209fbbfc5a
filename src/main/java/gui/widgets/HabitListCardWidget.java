/*
 * Draws a home-screen widget that lists habits for one category chosen per widget instance, with
 * the rows supplied by a remote list adapter service. A refresh comes either from the system's
 * update callback or from the broadcast that updateWidget sends to this class carrying every
 * current instance ID, which onReceive passes back into onUpdate. While the database migration is
 * incomplete, onUpdate first rewrites each instance's stored integer category into the string
 * form. It then stores the widget's size, sets the title and wires the tap targets for each
 * instance. A size change re-stores the size, and deleting an instance removes its stored
 * category.
 */
package gui.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.lorridex.habits.R;

import core.BooleanUtils;
import core.database.DataBaseMigrator;
import core.natives.Category;
import core.natives.CategoryManager;
import core.natives.DEFAULTS;
import core.natives.RewireKVManager;

import gui.activities.HabitListActivity;
import gui.broadcastReciever.WidgetClickListener;
import gui.misc.UnitConvertor;
import gui.misc.helpers.PreferenceHelper;
import gui.misc.theme.ThemeStore;
import gui.misc.theme.WidgetTheme;
import gui.widgets.services.HabitListWidgetService;

public class HabitListCardWidget extends AppWidgetProvider {


    public static String WIDGET_CLICKED = "com.lorridex.habits.widget.clicked";
    /**
     * The value equals the minimal widget's action, but updateWidget addresses its broadcast to
     * this class by component, so only this provider receives it.
     */
    public static String UPDATE_WIDGET = "com.lorridex.habits.update.widget";

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // System widget broadcasts also arrive here and are handled by super; only this custom
        // action starts a manual redraw.
        if (intent.getAction().equals(UPDATE_WIDGET)) {
            int[] ids = intent.getIntArrayExtra("appWidgetIds");
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            try {
                // Exceptions thrown during the redraw are swallowed, so any instance not yet
                // updated keeps its previous views.
                onUpdate(context, mgr, ids);
            }
            catch (Exception ignore){}
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle appWidgetOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, appWidgetOptions);
        // The new size must be stored before the redraw request so that the redraw reads the
        // current dimensions.
        updateWidgetSize(context, appWidgetManager, appWidgetId, appWidgetOptions);
        Widget.update(context, 1);
    }

    /**
     * Reads the minimum width and maximum height, converts both with UnitConvertor.getPixels, and
     * removes the converted 20-unit padding once per side from the width. For example, if 20
     * converts to 40 and the width converts to 500, the stored width is 420.
     */
    private void updateWidgetSize(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle appWidgetOptions) {
        // With null options nothing is stored, and the previously saved size for this instance
        // stays in place.
        if (appWidgetOptions != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                int minWidth    = appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
                int maxHeight   = appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
                minWidth        = (int) UnitConvertor.getPixels(minWidth, context);
                maxHeight       = (int) UnitConvertor.getPixels(maxHeight, context);
                minWidth        -= (int) UnitConvertor.getPixels(20.0F, context) * 2; // padding
                WidgetSize widgetSize = new WidgetSize(minWidth, maxHeight);
                PreferenceHelper.putSizeCard(appWidgetId, widgetSize);
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);


         // Runs on every update until the migrator reports completion. A stored -2 means "all
         // categories" and maps to the ALL_ID, while any other old ID is translated by the
         // migrator.
         if (!DataBaseMigrator.isMigrationComplete())
         {
             for (int i = 0; i < appWidgetIds.length; i++) {
                 int categoryID_old = PreferenceHelper.getWidgetCategoryID(context,appWidgetIds[i]);
                 String categoryID_new = categoryID_old != -2 ? DataBaseMigrator.getMappedCategory(categoryID_old) : Category.getALL_ID();
                 PreferenceHelper.setWidgetCategoryNew(context, appWidgetIds[i], categoryID_new);
             }

             RewireKVManager.getInstance().put("card_widget_migrated", Integer.toString(BooleanUtils.toInt(true)));
         }

        for (int i = 0; i < appWidgetIds.length; i++) {
            // The size is refreshed on each update, not only on option changes, so an instance
            // that was never resized still gets a stored size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Bundle appWidgetOptions = appWidgetManager.getAppWidgetOptions(appWidgetIds[i]);
                updateWidgetSize(context, appWidgetManager, appWidgetIds[i], appWidgetOptions);
            }

            Intent intent = new Intent(context, HabitListWidgetService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            // Intent equality ignores extras, so the intent's own URI, which includes the widget
            // ID extra, is set as its data. Without it, every instance would share one adapter.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            // The preference and category lookups run under this process's identity rather than
            // the caller's, and the identity is restored right after the title is set.
            long identityToken = Binder.clearCallingIdentity();

            RemoteViews views = getRemoteViews(context);

            String categoryID = PreferenceHelper.getWidgetCategoryIDNew(context, appWidgetIds[i]);

            // The "all" selection shows the app name. An ID with no matching category shows
            // "Uncategorized" and removes that stored category.
            if (!categoryID.equals(Category.getALL_ID())) {
                Category category = CategoryManager.getInstance().get(categoryID);
                String name;

                if (category != null)
                    name = category.getName();
                else {
                    name = "Uncategorized";
                    PreferenceHelper.deleteWidgetCategory(context, appWidgetIds[i]);
                }

                views.setTextViewText(R.id.tv_title, name);
            } else
                views.setTextViewText(R.id.tv_title, context.getResources().getString(me.itangqi.library.R.string.app_name));
            Binder.restoreCallingIdentity(identityToken);



            views.setRemoteAdapter(R.id.lv_habit, intent);
            Intent clickIntent = new Intent(context, WidgetClickListener.class);
            clickIntent.setAction("normal_widget_click");
            // One template with request code 0 serves every row in every instance, and each row
            // adds its own fill-in data when tapped.
            PendingIntent clickPendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent,
                    8);
            views.setPendingIntentTemplate(R.id.lv_habit, clickPendingIntent);


            // The widget ID extra tells the activity which instance opened it.
            Intent appIntent = new Intent(context, HabitListActivity.class);
            appIntent.putExtra("Widget_ID", appWidgetIds[i]);

            // Matching ignores extras, so the request code varies with the widget ID.
            // FLAG_UPDATE_CURRENT swaps in this widget's extras.
            PendingIntent pendingAppIntent = PendingIntent.getActivity(context,
                    (appWidgetIds[i] + 8998), appIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.rl_top_bar_widget, pendingAppIntent);

            Intent filterIntent = new Intent(context, WidgetClickListener.class);
            filterIntent.setAction("widget_clicked");
            // The widget ID goes under the DEFAULTS.get_ID() key so the listener knows which
            // instance's filter was tapped.
            filterIntent.putExtra(DEFAULTS.get_ID(), appWidgetIds[i]);

            PendingIntent pendingSwitchIntent = PendingIntent.getBroadcast(context,
                    (appWidgetIds[i] + 7863),
                    filterIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            views.setOnClickPendingIntent(R.id.ll_widget_filter, pendingSwitchIntent);

            views.setViewVisibility(R.id.lv_habit, View.VISIBLE);
            views.setViewVisibility(R.id.tv_premium_label, View.GONE);

            // Marking the list data as changed makes the adapter service reload its rows before
            // the new views are pushed.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds[i], R.id.lv_habit);
            appWidgetManager.updateAppWidget(appWidgetIds[i], views);
        }
    }

    private RemoteViews getRemoteViews(Context context) {
        WidgetTheme widgetTheme = ThemeStore.getCurrentTheme().getWidgetTheme();
        RemoteViews views = new RemoteViews(context.getPackageName(), widgetTheme.CARD_WIDGET_LAYOUT);

        if (ThemeStore.isDarkTheme()) {
            views.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.white));
            views.setImageViewResource(R.id.iv_widget_filter, R.drawable.gears);
        }
        else {
            views.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.title_text_color));
            views.setImageViewResource(R.id.iv_widget_filter, R.drawable.gears_black);
        }
        return views;
    }

    /**
     * Collects the IDs of every placed instance of this provider and sends them in an explicit
     * broadcast, which onReceive turns into onUpdate. With no instances the array is empty and the
     * redraw loop does nothing.
     */
    public static void updateWidget(Context context) {
        AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        int[] ids = mgr.getAppWidgetIds(new ComponentName(context, HabitListCardWidget.class));
        Intent intent = new Intent(context, HabitListCardWidget.class);
        intent.putExtra("appWidgetIds", ids);
        intent.setAction(UPDATE_WIDGET);
        context.sendBroadcast(intent);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Only the stored category is removed for each deleted instance.
        for (int appWidgetId : appWidgetIds)
            PreferenceHelper.deleteWidgetCategory(context, appWidgetId);
    }
}
