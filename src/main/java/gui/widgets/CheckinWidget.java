/*
 * Home screen widget showing one habit's streak progress as a circle, its streak text and a
 * background tinted by today's check-in, all drawn into a bitmap. Broadcasts and resizes reach
 * onUpdate, which starts a CheckinWidgetMakerTask per widget id. The task reuses an inflated
 * layout cached per widget id in viewMap, measures it to mWidth by mHeight and attaches a click
 * broadcast on the calling thread, reads check-in and target data in the background, then fills
 * and snapshots the layout and pushes it with updateAppWidget. Nothing is pushed when the stored
 * habit id resolves to no habit.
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
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import at.grabner.circleprogress.CustomCircleView;

import com.lorridex.habits.R;

import core.math.Calculator;
import core.misc.ColorHelper;
import core.natives.Checkin;
import core.natives.CheckinManager;
import core.natives.DEFAULTS;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.Target;
import core.natives.TargetManager;

import gui.broadcastReciever.WidgetClickListener;
import gui.misc.UnitConvertor;
import gui.misc.helpers.PreferenceHelper;

import java.util.HashMap;

/**
 * Implementation of App Widget functionality.
 */
public class CheckinWidget extends AppWidgetProvider {
    public static String UPDATE_WIDGET = "com.lorridex.habits.update.widget.checkin_widget";
    /**
     * Pixel size used when no widget options are given; updateWidgetSize overwrites both and tasks
     * read them in onPreExecute.
     */
    private int mWidth = 50;
    private int mHeight = 50;

    /**
     * Inflated layout per widget id, kept on this provider instance; tasks for the same id on this
     * instance draw into the same View.
     */
    private HashMap<Integer, View> viewMap = new HashMap<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        // Only the custom action is handled here; the superclass handles the standard widget
        // actions.
        if (intent.getAction().equals(UPDATE_WIDGET)) {
            final int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

            onUpdate(context, appWidgetManager, appWidgetIds);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        for (int i = 0; i < appWidgetIds.length; i++) {
            // On API 16 and later updateWidgetSize starts one task for the id and the loop then
            // starts another.
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                Bundle appWidgetOptions = appWidgetManager.getAppWidgetOptions(appWidgetIds[i]);
                updateWidgetSize(context, appWidgetManager, appWidgetIds[i], appWidgetOptions);
            }

            CheckinWidgetMakerTask checkinWidgetMakerTask = new CheckinWidgetMakerTask(context, appWidgetIds[i], appWidgetManager);
            checkinWidgetMakerTask.execute();
        }
    }



    private void updateWidgetSize(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle widgetOptions){
        if (widgetOptions != null && android.os.Build.VERSION.SDK_INT >= 16) {
            // Option values are in dp and go through UnitConvertor.getPixels; width uses the
            // minimum width, height the maximum height.
            mWidth = (int) UnitConvertor.getPixels(widgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH), context);
            mHeight = (int) UnitConvertor.getPixels(widgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT), context);
        }

        CheckinWidgetMakerTask checkinWidgetMakerTask = new CheckinWidgetMakerTask (context, appWidgetId, appWidgetManager);
        checkinWidgetMakerTask.execute();
    }


    private class CheckinWidgetMakerTask extends AsyncTask<Void, Void, CheckinProgress> {

        private final Context mContext;
        private final AppWidgetManager mAppWidgetManager;
        private final int mWidgetID;
        private long mToken;
        private RemoteViews mRemoteViews;
        private View mCheckinWidgetLayout;
        private Habit mHabit;


        public CheckinWidgetMakerTask(Context context, int widgetID, AppWidgetManager appWidgetManager) {
            super();
            this.mContext = context;
            this.mWidgetID = widgetID;
            this.mAppWidgetManager = appWidgetManager;
            // Taken from the cache at construction; onPreExecute inflates and stores a layout only
            // if none was cached.
            mCheckinWidgetLayout = viewMap.get(mWidgetID);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Restored in onPostExecute on both paths, just before updateAppWidget when a habit
            // exists.
            mToken = Binder.clearCallingIdentity();

            mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.checkin_widget_layout_wrapper);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
            if(mCheckinWidgetLayout == null) {
                mCheckinWidgetLayout = inflater.inflate(R.layout.checkin_widget_layout, null);
                viewMap.put(mWidgetID, mCheckinWidgetLayout);
            }
            // Measured on every run, so a cached layout follows the current mWidth and mHeight.
            measureView(mCheckinWidgetLayout, mWidth, mHeight);

            String habitID = PreferenceHelper.getChartWidgetHabitID(mWidgetID);
            // Looked up on the calling thread; doInBackground and onPostExecute rely on this
            // field, and a null habit leaves the widget unchanged.
            mHabit = HabitManager.getInstance().get(habitID);
            if(mHabit != null) {
                Intent clickListener = new Intent(mContext, WidgetClickListener.class);
                clickListener.setAction("checkin_widget_clicked");
                clickListener.putExtra(DEFAULTS.get_ID(), mHabit.getID());
                // Tapping sends a broadcast to WidgetClickListener carrying the habit id; adding
                // 1895 to the widget id gives each widget its own PendingIntent.
                PendingIntent pi = PendingIntent.getBroadcast(mContext, mWidgetID + 1895, clickListener, PendingIntent.FLAG_UPDATE_CURRENT);
                mRemoteViews.setOnClickPendingIntent(R.id.ll_root, pi);
            }
        }


        /**
         * Exact specs and a layout at the origin give the View a real size, which its drawing
         * cache needs.
         */
        private void measureView(View layout, int width, int height){

            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

            layout.measure(widthMeasureSpec, heightMeasureSpec);

            layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
        }

        @Override
        protected CheckinProgress doInBackground(Void... params) {

            CheckinProgress checkinProgress = null;
            if(mHabit != null) {

                // A null result is handled in onPostExecute with a fully transparent tint.
                Checkin checkin = CheckinManager.getInstance().getTodaysCheckin(mHabit.getID());

                Target runningTarget = TargetManager.getInstance().getCurrentTarget(mHabit.getID());
                int percentage;

                // With a running target the circle shows current over required streak as a
                // percentage, truncated to int; without one the circle is 0, the streak is the
                // habit's stored Current_streak value (default 0) and the target stays 0.
                if (runningTarget != null) {
                    percentage = (int) Calculator.toPercentage(runningTarget.getCurrentStreak(), runningTarget.getRequiredStreak());
                    checkinProgress = new CheckinProgress(checkin, percentage);
                    checkinProgress.setCurrentStreak(runningTarget.getCurrentStreak());
                    checkinProgress.setTarget(runningTarget.getRequiredStreak());

                } else {
                    checkinProgress = new CheckinProgress(checkin, 0.0f);
                    checkinProgress.setCurrentStreak(HabitManager.getInstance().getValueInt(mHabit.getID(), "Current_streak", 0));
                }

            }

            return checkinProgress;

        }

        @Override
        protected void onPostExecute(CheckinProgress checkinProgress) {

            super.onPostExecute(checkinProgress);

            if(mHabit != null) {
                if(checkinProgress != null) {

                    // The cached layout is filled in place; only the bitmap taken below reaches
                    // the widget.
                    CustomCircleView ccv = (CustomCircleView) mCheckinWidgetLayout.findViewById(R.id.circleView);
                    TextView tvDays = (TextView) mCheckinWidgetLayout.findViewById(R.id.tv_days);

                    ccv.setCurrentValue(checkinProgress.mProgress);
                    // Singular only for a streak of exactly 1; a target of 0 means none, so streak
                    // 3 reads "3 days", and with target 10 it reads "3/10 days".
                    String text = checkinProgress.mCurrentStreak == 1 ? " day" : " days";
                    text = checkinProgress.mTargetStreak == 0 ? Integer.toString(checkinProgress.mCurrentStreak) + text : Integer.toString(checkinProgress.mCurrentStreak) + "/" + Integer.toString(checkinProgress.mTargetStreak) + text;
                    tvDays.setText(text);

                    TextView tvHabitName = (TextView) mCheckinWidgetLayout.findViewById(R.id.tv_habit_name);
                    tvHabitName.setText(mHabit.getName());

                    int habitColor = ColorHelper.getColorForHabit(mHabit.getID());
                    int bgColor;
                    // Tint depends on today's check-in type: DONE uses the habit color with
                    // transparent(habitColor, .9f), SKIP a .4 lighter color at .5, and any other
                    // type a .7 lighter color at .3.
                    if(checkinProgress.mCheckin != null) {
                        if (checkinProgress.mCheckin.getType() == Checkin.getDONE()) {
                            bgColor = ColorHelper.transparent(habitColor, .9f);
                        } else if (checkinProgress.mCheckin.getType() == Checkin.getSKIP()) {
                            bgColor = ColorHelper.transparent(ColorHelper.lighter(habitColor, .4f), .5f);
                        } else {
                            bgColor = ColorHelper.transparent(ColorHelper.lighter(habitColor, .7f), .3f);
                        }
                    }
                    else{
                        bgColor = ColorHelper.transparent(Color.BLACK,0.f);
                    }

                    // ADD mode adds the tint onto the background drawable; because the View is
                    // cached, each run has to set the filter again, which every branch above does.
                    mCheckinWidgetLayout.getBackground().setColorFilter(bgColor, PorterDuff.Mode.ADD);
                }

                // The drawing cache turns the laid-out View into the bitmap shown by
                // iv_checkin_widget in the wrapper layout.
                mCheckinWidgetLayout.setDrawingCacheEnabled(true);
                mCheckinWidgetLayout.invalidate();
                mCheckinWidgetLayout.buildDrawingCache(true);
                Bitmap bitmap = mCheckinWidgetLayout.getDrawingCache();
                mRemoteViews.setImageViewBitmap(R.id.iv_checkin_widget, bitmap);

                Binder.restoreCallingIdentity(mToken);
                mAppWidgetManager.updateAppWidget(mWidgetID, mRemoteViews);
            } else {
                Binder.restoreCallingIdentity(mToken);
            }
        }
    }

    /**
     * Result passed from doInBackground to onPostExecute; a target of 0 is shown as no target.
     */
    private static class CheckinProgress{
        public final Checkin mCheckin;
        public final float mProgress;
        public int mCurrentStreak;
        public int mTargetStreak;

        public CheckinProgress(Checkin checkin, float progress){
            mCheckin = checkin;
            mProgress = progress;
            mCurrentStreak = 0;
            mTargetStreak = 0;
        }

        public void setCurrentStreak(int streak){
            mCurrentStreak = streak;
        }

        public void setTarget(int target){
            mTargetStreak = target;
        }

    };

    /**
     * Broadcasts UPDATE_WIDGET with every id bound to this provider, and onReceive hands those ids
     * to onUpdate.
     */
    public static void updateWidget(Context context){
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int appWidgetIds[] = appWidgetManager.getAppWidgetIds(new ComponentName(context, CheckinWidget.class));

        Intent update_intent = new Intent(context, CheckinWidget.class);
        update_intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        update_intent.setAction(CheckinWidget.UPDATE_WIDGET);
        context.sendBroadcast(update_intent);
    }
}
