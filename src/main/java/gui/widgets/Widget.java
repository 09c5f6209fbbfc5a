/*
 * Shared widget support: preference and intent key names, integer type codes for each widget kind,
 * and static helpers. update maps a type code to the matching provider's updateWidget broadcast.
 * createFilterForWidget builds the habit filter for a widget's chosen category. measureView and
 * buildRemoteViews turn any view into a RemoteViews bitmap and must be called in that order; both
 * log exceptions instead of throwing.
 */
package gui.widgets;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import core.application.HabbitsApp;
import core.misc.Profiler;
import core.misc.dates.LocalDateHelper;
import core.natives.Category;
import core.natives.DEFAULTS;
import core.natives.HabitFilter;

import gui.activities.HabitDetailActivity;
import gui.activities.WidgetInfoProxyActivity;
import gui.misc.helpers.ActivityHelper;
import gui.misc.helpers.PreferenceHelper;

public class Widget {
	public static final String PREFERENCES_NAME = "widgets";
	public static final String PREFERENCES_NAME_NEW = "widgets_new";
	public static final String FILTER = "Filter";
	public static final String ID = "ID";
	public static final String TYPE = "Widget Type";
	public static final String _ID = "Widget_ID";
	public static final String PREVIOUS_DATE = "previous_date";
	public static final String NEXT_DATE = "next_date";
	public static final String SETTINGS_CLICKED = "widget_clicked";
	public static final String CHECKIN_WIDGET_CLICKED = "checkin_widget_clicked";
	public static final String MINIMAL_WIDGET_CLICK = "minimal_widget_click";
	public static final String NORMAL_WIDGET_CLICK = "normal_widget_click";
	public static final String CARD_WIDGET_MIGRATED = "card_widget_migrated";
	public static final String MINIMAL_WIDGET_MIGRATED = "minimal_widget_migrated";
	/**
	 * Type codes that update switches on; ProgressChartWidget also sends 7 as the WIDGET_TYPE
	 * extra.
	 */
	public static final int NORMAL_WIDGET = 1;
	public static final int MINIMAL_WIDGET = 2;
	public static final int FREQUENCY_WIDGET = 3;
	public static final int HISTORY_WIDGET = 4;
	public static final int CHECKIN_WIDGET = 5;
	public static final int PIECHART_WIDGET = 6;
	public static final int PROGRESS_WIDGET = 7;
	public static final int ALL = 8;

	/**
	 * Each case only sends that provider's update broadcast, and the redraw happens later when the
	 * broadcast is received.
	 */
	public static void update(Context mContext, int widget) {
		switch (widget) {
		case NORMAL_WIDGET:
			HabitListCardWidget.updateWidget(mContext);
			break;
		case MINIMAL_WIDGET:
			HabitListMinimalWidget.updateWidget(mContext);
			break;
		case FREQUENCY_WIDGET:
			BubbleChartWidget.updateWidget(mContext);
			break;
		case HISTORY_WIDGET:
			HistoryChartWidget.updateWidget(mContext);
			break;
		case CHECKIN_WIDGET:
			CheckinWidget.updateWidget(mContext);
			break;
		case PIECHART_WIDGET:
			PieChartWidget.updateWidget(mContext);
			break;
		case PROGRESS_WIDGET:
			ProgressChartWidget.updateWidget(mContext);
			break;
		// Refreshes all seven widget kinds and then falls through to default, which does nothing.
		case ALL:
			CheckinWidget.updateWidget(mContext);
			HabitListCardWidget.updateWidget(mContext);
			HabitListMinimalWidget.updateWidget(mContext);
			BubbleChartWidget.updateWidget(mContext);
			HistoryChartWidget.updateWidget(mContext);
			PieChartWidget.updateWidget(mContext);
			ProgressChartWidget.updateWidget(mContext);

		// Unrecognised codes are ignored without error.
		default:
			break;
		}

	}

	/**
	 * Uses the application context, so it can be called from places that have no Context.
	 */
	public static void update() {
		Widget.update(HabbitsApp.getContext(), ALL);
	}


    /**
     * Returns true only when the app's install date is before a fixed cutoff date.
     */
    public static boolean isWidgetAllowed() {
        if (HabbitsApp.getInstallDate().isBefore(LocalDateHelper.createDate(2, 12, 2015)))
            return true;
        else return false;
    }


    public static boolean hasShowedDialog() {
        return PreferenceHelper.getHasShownInfoDialog();
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
     * context and not from an Activity.
     */
    public static void showInfoDialog(String authKey) {
        Intent intent = new Intent(HabbitsApp.getContext(), WidgetInfoProxyActivity.class);
        intent.putExtra(DEFAULTS.get_ID(), authKey);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        HabbitsApp.getContext().startActivity(intent);
    }


    public static void startActivity(long id) {
        Intent intent = new Intent(HabbitsApp.getContext(), HabitDetailActivity.class);
        // The numeric ID is passed as a string under the same key that ProgressChartWidget uses
        // for its habit ID extra.
        intent.putExtra(DEFAULTS.get_ID(), String.valueOf(id));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        HabbitsApp.getContext().startActivity(intent);
    }

	/**
	 * A widget set to the all-categories ID gets the app's default filter. Any other category is
	 * filtered for today's date, either to habits not yet marked or to all habits active today,
	 * depending on the hide-on-marking preference.
	 */
	public static HabitFilter createFilterForWidget(int widgetID) {
		HabitFilter filter;
		String categoryID = PreferenceHelper.getWidgetCategoryIDNew(
				HabbitsApp.getContext(), widgetID);
		if (!categoryID.equals(Category.getALL_ID())) {
			if (PreferenceHelper.getHideOnMarking()) {
				filter = HabitFilter.createForCategoryNotMarkedOnDayFilter(
						categoryID, LocalDateHelper.createDate());
			} else {
				filter = HabitFilter.createForCategoryActiveOnDayFilter(
						categoryID, LocalDateHelper.createDate());
			}
		} else {
			filter = ActivityHelper.getDefaultFilter();
		}
		return filter;
	}

	/**
	 * The view must already be measured and laid out, for example by measureView; if an exception
	 * occurs, no bitmap is set for that image ID.
	 */
	public static void buildRemoteViews(RemoteViews widgetView, int id, View view) {
        try {
			view.invalidate();
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache(true);
			widgetView.setImageViewBitmap(id, view.getDrawingCache());
        } catch (Exception e) {
            Profiler.logException(e);
        }


	}


    /**
     * Forces the view to exactly width by height pixels and lays it out at the origin, so a later
     * drawing cache has that size.
     */
    public static void measureView(View view, int width, int height) {
        try {
            int chartMeasureWidth = View.MeasureSpec.makeMeasureSpec(width,
                    View.MeasureSpec.EXACTLY);

            int chartMeasureHeight = View.MeasureSpec.makeMeasureSpec(height,
                    View.MeasureSpec.EXACTLY);

            view.measure(chartMeasureWidth, chartMeasureHeight);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        } catch (Exception e) {
            Profiler.logException(e);
        }
    }
}
