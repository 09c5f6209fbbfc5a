/*
 * Home-screen widget provider that shows the habit list, optionally filtered to one category.
 * updateWidget broadcasts the custom UPDATE_WIDGET action with all of this provider's widget ids,
 * and onReceive routes that action into onUpdate. onUpdate rebuilds each widget's RemoteViews: the
 * title, the list adapter backed by HabitListWidgetService, and click intents handled by
 * WidgetClickListener or opening HabitListActivity. Each widget's category choice lives in
 * PreferenceHelper and is removed in onDeleted.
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
import android.widget.RemoteViews;

import com.lorridex.habits.R;

import core.category.CategoryDataBaseHelper;
import core.category.CategoryItem;
import core.category.CategoryManager;

import gui.activities.HabitListActivity;
import gui.broadcastReciever.WidgetClickListener;
import gui.misc.helpers.PreferenceHelper;
import gui.widgets.services.HabitListWidgetService;

public class HabitListWidget extends AppWidgetProvider {
    public static String UPDATE_WIDGET = "com.lorridex.habits.update.widget";
    public static String WIDGET_CLICKED = "com.lorridex.habits.widget.clicked";

    /**
     * With no placed widgets the id array is empty and onUpdate loops zero times.
     */
    public static void updateWidget(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int ids[] = manager.getAppWidgetIds(new ComponentName(context, HabitListWidget.class));
        Intent intent = new Intent(context, HabitListWidget.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        intent.setAction(UPDATE_WIDGET);
        context.sendBroadcast(intent);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Drops the stored category filter of each removed widget so no preference outlives its
        // widget.
        for (int appWidgetId : appWidgetIds) {
            PreferenceHelper.deleteWidgetCategory(context, appWidgetId);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super handles the standard widget broadcasts, which already reach onUpdate; the custom
        // action needs this explicit call with the ids sent by updateWidget.
        super.onReceive(context, intent);
        AppWidgetManager manager;
        if (UPDATE_WIDGET.equals(intent.getAction())) {
            int[] mAppWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            manager = AppWidgetManager.getInstance(context);
            onUpdate(context, manager, mAppWidgetIds);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        for (int i = 0; i < appWidgetIds.length; i++) {
            Intent serviceIntent = new Intent(context, HabitListWidgetService.class);
            serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            // Extras are ignored when intents are compared, so the widget id is copied into the
            // data URI; without it, all widgets would share one remote adapter.
            serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.habit_widget_layout);

            // Calling identity is cleared while the category is read and restored in both
            // branches.
            final long id = Binder.clearCallingIdentity();
            String categoryTitle;

            int categoryId = PreferenceHelper.getWidgetCategoryID(context, appWidgetIds[i]);
            // -2 means no category filter is set for this widget
            if (categoryId != -2) {
                CategoryDataBaseHelper helper = new CategoryDataBaseHelper(context);
                CategoryItem appCategory = CategoryManager.getInstance().get(categoryId);
                // A null lookup means the saved category no longer exists: the title says so and
                // the widget's stored filter is removed.
                if (appCategory != null) {
                    categoryTitle = appCategory.getName();
                } else {
                    categoryTitle = "Category Deleted";
                    PreferenceHelper.deleteWidgetCategory(context, appWidgetIds[i]);
                }

                rv.setTextViewText(R.id.tv_title, categoryTitle);
                Binder.restoreCallingIdentity(id);
            } else {
                rv.setTextViewText(R.id.tv_title, context.getResources().getString(R.string.app_name));
                Binder.restoreCallingIdentity(id);
            }
            rv.setRemoteAdapter(R.id.lv_habit, serviceIntent);
            Intent intent = new Intent(context, WidgetClickListener.class);
            intent.setAction("normal_widget_click");
            // Each list row fills this template with its own extras when tapped.
            rv.setPendingIntentTemplate(R.id.lv_habit, PendingIntent.getBroadcast(context, 0, intent, 8));

            PendingIntent pendingIntent = PendingIntent.getActivity(context, 8991, new Intent(context, HabitListActivity.class), 8);
            rv.setOnClickPendingIntent(R.id.rl_top_bar_widget, pendingIntent);

            Intent filterIntent = new Intent(context, WidgetClickListener.class);
            filterIntent.setAction("widget_clicked");
            filterIntent.putExtra("_id", appWidgetIds[i]);
            // Request code 8993 plus the widget id keeps each widget's PendingIntent distinct. With a
            // shared code, FLAG_UPDATE_CURRENT would overwrite the "_id" extra of the other
            // widgets.
            rv.setOnClickPendingIntent(R.id.ll_widget_filter, PendingIntent.getBroadcast(context, 8993 + appWidgetIds[i], filterIntent, PendingIntent.FLAG_UPDATE_CURRENT));

            // Views are pushed first, then the list is told its data changed so the service
            // reloads the rows.
            appWidgetManager.updateAppWidget(appWidgetIds[i], rv);
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds[i], R.id.lv_habit);
        }
    }
}
