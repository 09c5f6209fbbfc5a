/*
 * Builds a form for creating or editing a Habit. The form covers name, description, category,
 * schedule, target count or time with a unit, start date, archive flag and a list of reason rows.
 * The constructor inflates the layout and registers with EventBus. The caller must then call init,
 * which fills the widgets from a saved Bundle, from an existing habit, or from defaults. Category
 * and unit picks come back through EventBus handlers that update mCategory and mUnit. getHabit and
 * getReasons read the widgets back into Habit and Reason objects. active_days is shared with the
 * day grid's adapter and is mutated in place by grid clicks.
 */
package gui.customViews.habitAddDialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.android.datetimepicker.date.DatePickerDialog;
import com.github.clans.fab.FloatingActionButton;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.database.DBContract;
import core.date.DateFormatter;
import core.misc.ExceptionLogger;
import core.misc.NativeHelper;
import core.misc.dates.LocalDateHelper;
import core.natives.Category;
import core.natives.CategoryDataHolder;
import core.natives.CategoryFilter;
import core.natives.CategoryManager;
import core.natives.Checkin;
import core.natives.Habit;
import core.natives.Item;
import core.natives.LocalDate;
import core.natives.LocalTime;
import core.natives.Reason;
import core.natives.ReasonDataHolder;
import core.natives.ReasonFilter;
import core.natives.ReasonManager;
import core.natives.Unit;
import core.natives.UnitManager;

import gui.adapters.DaysAdapter;
import gui.adapters.IAPStore;
import gui.adapters.PurchaseData;
import gui.customViews.sevenDayView.WeekData;
import gui.events.CategoryChangedEvent;
import gui.events.UnitDeletedEvent;
import gui.events.UnitSelectedEvent;
import gui.fragments.CategorySelectionDialog;
import gui.fragments.PremiumInfoFragment;
import gui.fragments.UnitSelectionDialog;
import gui.interfaces.ActiveDaysProvider;
import gui.misc.FragmentationHandler;
import gui.misc.ListDataHolder;
import gui.misc.helpers.DrawableHelper;
import gui.misc.helpers.PreferenceHelper;
import gui.misc.theme.Theme;
import gui.misc.theme.ThemeStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for the category row, the day grid, the schedule spinner and the date
 * picker. Through ActiveDaysProvider it hands out copies of the selected days.
 */
public class HabitAddView extends RelativeLayout implements DialogInterface.OnClickListener, AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemSelectedListener, ActiveDaysProvider, DatePickerDialog.OnDateSetListener {
    public static final String TAG = "HabitAddDialog";
    /**
     * Bundle keys for the resolved category and unit IDs written by onSaveInstanceState(Bundle)
     * and read back in setupViews.
     */
    private static final String CATEGORY_ID = "CATEGORY_ID";
    private static final String UNIT_ID = "UNIT_ID";

    /**
     * Null means no explicit category: the label reads "Uncategorized" and getCategoryID falls
     * back to the default category.
     */
    private Category mCategory;
    /**
     * Null means no unit chosen yet; getUnitID then reports the TIMES unit.
     */
    private Unit mUnit;
    private View rlCategory;
    private EditText etHabitName;
    private EditText etDescription;
    private Switch swArchived;
    private Spinner spSchedule;
    private Spinner spPeriod;
    private DaysAdapter mDaysAdapter;
    private GridView gvDays;
    private EditText etNumOfDays;
    private View rlDaySelection;
    private View rlFreqSelection;
    private View rlTimesPerDay;
    private View rlRepeating;
    private EditText etTimes;
    private EditText etMin;
    private EditText mEtRepeating;
    private LinearLayout mllReasons;
    private TextView spUnit;
    private View tvTimesPerDay;
    private View tvSeperator;
    private WeekData mWeekData;
    /**
     * Day-of-week values currently active. The list object is passed to DaysAdapter, so
     * onItemClick changes it in place and then notifies the adapter.
     */
    private ArrayList<Integer> active_days;
    private IAPStore mIAPStore;
    /**
     * Null, or carrying Item.getINVALID_ID(), means a new habit is being created; otherwise
     * getUpdatedHabit writes straight into this object.
     */
    private volatile Habit mHabit;
    private FloatingActionButton mFabAddReason;
    private TextView mTvStartDate;

    /**
     * Registers for events right away, so category and unit events can arrive before init has
     * filled the form. Widgets are only looked up here; their content is set later in init.
     */
    public HabitAddView(Context context) {
        super(context);

        setSaveEnabled(true);
        mIAPStore = HabbitsApp.getIAPStore();
        // Paired with the unregister calls in onPause and onSaveInstanceState(Bundle).
        EventBus.getDefault().register(this);
        inflate(context, R.layout.habit_add_dialog_layout, this);
        referenceViews(this);
    }

    /**
     * Failures from unregistering are logged instead of thrown, since onSaveInstanceState(Bundle)
     * may already have unregistered this view.
     */
    public void onPause() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    /**
     * Must follow the constructor before any getter is used. item may be null or carry the invalid
     * ID for a new habit, and savedInstanceState takes priority over item.
     */
    public void init(Bundle savedInstanceState, Habit item) {
        mHabit = item;
        setupViews(savedInstanceState, this);
    }

    private void referenceViews(View v) {
        etHabitName = (EditText)v.findViewById( R.id.et_habit_name);
        etDescription = (EditText)v.findViewById( R.id.et_habit_description);
        rlCategory = v.findViewById( R.id.rl_category);
        rlCategory.setOnClickListener(this);
        // Starts empty; the new-habit path in setupViews fills it with all seven days.
        active_days = new ArrayList<>();
        swArchived = (Switch) v.findViewById( R.id.sw_archived);
        spSchedule  = (Spinner) v.findViewById(R.id.sp_schedule_selection);
        spPeriod = (Spinner) v.findViewById(R.id.sp_period);
        etNumOfDays = (EditText) v.findViewById(R.id.et_days);
        rlDaySelection = v.findViewById(R.id.rl_active_days);
        rlFreqSelection = v.findViewById(R.id.rl_frequency);
        rlTimesPerDay = v.findViewById(R.id.rl_times_per_day);
        etTimes = (EditText) v.findViewById(R.id.et_times);
        etMin = (EditText) v.findViewById(R.id.et_min);
        spUnit = (TextView) v.findViewById(R.id.sp_unit);
        tvTimesPerDay = v.findViewById(R.id.tv_per_day);
        tvSeperator = v.findViewById(R.id.tv_seperator);
        rlRepeating = v.findViewById(R.id.rl_repeating);
        mEtRepeating = (EditText) v.findViewById(R.id.et_days_repeating);
        mllReasons = (LinearLayout) v.findViewById(R.id.ll_reasons);
        mFabAddReason = (FloatingActionButton) v.findViewById(R.id.fab_add_reason);
        mTvStartDate = (TextView) v.findViewById(R.id.tv_start_date);
    }

    /**
     * Saves IDs through getCategoryID and getUnitID, so the stored values are never null;
     * getCategoryID may persist a new "Uncategorized" category as a side effect. Spinner positions
     * and active days are keyed by their view IDs as strings. The full widget hierarchy goes under
     * "habit".
     */
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putString(CATEGORY_ID, getCategoryID());
        bundle.putString(UNIT_ID, getUnitID());
        bundle.putInt(Integer.toString(spPeriod.getId()), spPeriod.getSelectedItemPosition());
        bundle.putInt(Integer.toString(spSchedule.getId()), spSchedule.getSelectedItemPosition());
        bundle.putIntegerArrayList(Integer.toString(rlDaySelection.getId()), active_days);
        bundle.putString("start_date", mTvStartDate.getText().toString().trim());
        SparseArray<Parcelable> array = new SparseArray<>();
        saveHierarchyState(array);
        bundle.putSparseParcelableArray("habit", array);

        // After saving, this view stops receiving category and unit events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets spinner adapters and unit fields to defaults first, then restores the saved widget
     * hierarchy on top. That order lets the saved texts and selections overwrite the defaults
     * instead of the reverse.
     */
    public void onRestoreInstanceState(final Bundle state) {
        inflateSpinners(null);
        setUpTimesPerDay(null);
        setUpCategories(this);
        try {
            // A missing or mismatched hierarchy array is logged and the form keeps its defaults.
            restoreHierarchyState(state.getSparseParcelableArray("habit"));
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
        active_days = state.getIntegerArrayList(Integer.toString(rlDaySelection.getId()));
        // Falls back to today's date, formatted the same way onDateSet formats it, when no start
        // date was saved.
        String startDate = state.getString("start_date", DateFormatter.toString(LocalDateHelper.createDate()));
        mTvStartDate.setText(startDate);
        // Rebuilds reason rows from storage for mHabit, since the dynamically added EditTexts are
        // not part of the inflated layout.
        setUpReasons();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    /**
     * Takes one of three paths: saved state, editing an existing habit, or a new habit. After any
     * of them it wires the start-date picker and the day grid, which therefore always see the
     * final active_days list.
     */
    private void setupViews(Bundle savedInstanceState, View v) {
        if (savedInstanceState != null) {
            String categoryID = savedInstanceState.getString(CATEGORY_ID);
            // An invalid saved ID falls back to the default category, which getDefaultCategoryID
            // may create.
            if (!NativeHelper.isValidID(categoryID))
                categoryID = getDefaultCategoryID();
            mCategory = CategoryManager.getInstance().get(categoryID);


            String unitID = savedInstanceState.getString(UNIT_ID);
            // Falls back to the TIMES unit when no valid unit ID was saved.
            if (!NativeHelper.isValidID(unitID))
                unitID = Unit.getTIMES().getID();
            mUnit = UnitManager.getInstance().get(unitID);

            onRestoreInstanceState(savedInstanceState);
        } else {
            // Editing path: the habit exists and has a real ID.
            if ( mHabit != null && !mHabit.getID().equals(Item.getINVALID_ID())) {
                // The mCategory null check keeps a category already chosen through a
                // CategoryChangedEvent. A habit in the default category leaves mCategory null, so
                // the label shows "Uncategorized".
                if (mCategory == null && !mHabit.getCategoryID().equals(Category.getDEFAULT_CATEGORY().getID())) {
                    mCategory = CategoryManager.getInstance().get(mHabit.getCategoryID());
                }
                setUpCategories(rlCategory);
                etHabitName.setText(mHabit.getName());
                etDescription.setText(mHabit.getDescription());

                inflateSpinners(mHabit);
                // Converts the habit's native day list into the Java list the grid adapter and
                // onItemClick work on.
                active_days = NativeHelper.toJavaList(mHabit.getActiveDays());
                etNumOfDays.setText(Integer.toString(mHabit.getNumOfDays()));
                setUpTimesPerDay(mHabit);
                setUpRepeating(mHabit);
                swArchived.setChecked(mHabit.getIsArchived());
                mTvStartDate.setText(DateFormatter.toString(mHabit.getStartDate()));
                setUpReasons();
            } else {
                // New habit: all seven day values 0 through 6 start active.
                for (int i = 0; i < 7; i++) {
                    active_days.add(i);
                }


                // Preselects the category the list is currently filtered by, if that ID is valid
                // and the category still exists.
                String categoryID = ListDataHolder.getInstance().getFilter().getMCategoryID();
                if (NativeHelper.isValidID(categoryID)) {
                    Category category = CategoryManager.getInstance().get(categoryID);
                    if (category != null) {
                        mCategory = category;
                        setUpCategories(rlCategory);
                    }
                }


                inflateSpinners(null);
                setUpTimesPerDay(null);
                // Refreshes the category label through this view for whatever mCategory ended up
                // as, including the null case.
                setUpCategories(v);
                setUpReasons();
                mTvStartDate.setText(DateFormatter.toString(LocalDateHelper.createDate()));
            }
        }
        // The picker always opens on today's date, not on the date currently shown.
        mTvStartDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocalDate date = LocalDateHelper.createDate();

                    // Subtracts one because the picker counts months from zero while LocalDate
                    // counts from one; March is 3 and is passed as 2. onDateSet undoes this.
                    DatePickerDialog dpd = DatePickerDialog.newInstance(HabitAddView.this, date.getYear(), date.getMonth() - 1, date.getDayOfMonth());
                    dpd.show(HabbitsApp.getInstance().getCurrentActivity().getFragmentManager(), "datepicker");
                }
        });

        // The grid cells are ordered from the user's preferred week start day. Grid positions map
        // back to day-of-week values through mWeekData.getItem(position).
        mWeekData = new WeekData(LocalDateHelper.createDate());


        int startDay = PreferenceHelper.getWeekStartDay(getContext());
        mWeekData.setStartDay(startDay);
        // getContext() must be an Activity here, or the cast throws.
        mDaysAdapter = new DaysAdapter((Activity)getContext(), mWeekData, active_days);

        gvDays = (GridView) v.findViewById(R.id.gv_days);
        gvDays.setAdapter(mDaysAdapter);
        gvDays.setOnItemClickListener(this);
    }

    /**
     * Creates one EditText per stored reason and tags it with the reason's ID; getReasons uses
     * that tag to tell existing reasons from new ones. Existing rows are cleared only when at
     * least one stored reason exists. The add button's listener is attached on every call.
     */
    private void setUpReasons() {
        if (mHabit != null) {
            ReasonFilter reasonFilter = ReasonFilter.createForHabit(mHabit.getID());
            ReasonDataHolder reasonDataHolder = ReasonManager.getInstance().getAllinDataHolder(reasonFilter);
            int count = reasonDataHolder.count();
            if (count > 0) {

                mllReasons.removeAllViews();
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                for (int i = 0; i < count; i++) {
                    Reason reason = reasonDataHolder.getRef(i);
                    // Inflated without a parent; the layout params are supplied to addView
                    // instead.
                    EditText editText = (EditText) inflater.inflate(R.layout.reasons_edit_text, null);
                    editText.setText(reason.getMsg());
                    editText.setTag(reason.getID());

                    mllReasons.addView(editText, params);
                }
            }
        }

        mFabAddReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Rows added here carry no tag, so getReasons treats them as new reasons.
                EditText editText = (EditText) inflater.inflate(R.layout.reasons_edit_text, mllReasons, false);
                editText.setHint("Reason");
                mllReasons.addView(editText, params);
            }
        });
    }

    /**
     * Only called for an existing habit; for new habits the repeating field keeps its layout text,
     * and getRepeatingDays reads anything non-numeric as 0.
     */
    private void setUpRepeating(Habit habit) {
        mEtRepeating.setText(Integer.toString(habit.getRepeatingDays()));
    }

    /**
     * HOURS_MIN shows separate hour and minute fields filled from the habit's target time. Any
     * other unit shows one decimal count field. Both branches then disable input when PurchaseData
     * forbids units, and make the unit label open either the unit picker or the premium info
     * dialog.
     */
    private void setUpTimesPerDay(Habit habit) {
        if ( habit != null) {
            if (mUnit  == null && habit != null) // could have been set already by unit selection dialog
                mUnit = UnitManager.getInstance().get(habit.getUnitID());

            if (mUnit != null) {
                spUnit.setText(mUnit.getName());
                // Units are compared by ID, not by object identity.
                if (mUnit.getID().equals(Unit.getHOURS_MIN().getID())) {
                    LocalTime targetTime = new LocalTime(0, 0);
                    if (habit != null) {
                        targetTime = habit.getTargetCountTime();
                    }

                    etTimes.setText(Integer.toString(targetTime.getHour()));
                    etMin.setText(Integer.toString(targetTime.getMin()));
                    etTimes.setEnabled(true);
                    etMin.setEnabled(true);
                    updateTimesPerDayViewsState(true);
                } else {
                    etTimes.setEnabled(true);
                    updateTimesPerDayViewsState(false);
                    double targetCount = 0;
                    if (habit != null)
                        targetCount = habit.getTargetCount();
                    // Double.toString gives "3.0" for 3 and "2.5" for 2.5, which getTargetCount
                    // later reads back.
                    etTimes.setText(Double.toString(targetCount));
                }
            }

            // Runs after the fields were enabled above, so the purchase check always wins.
            if (!PurchaseData.getIsUnitsAllowed()) {
                etTimes.setEnabled(false);
                etMin.setEnabled(false);
            }

            // The chosen unit comes back as a UnitSelectedEvent, which calls this method again
            // with the new mUnit.
            spUnit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Activity activity = (Activity) getContext();

                    if (PurchaseData.getIsUnitsAllowed()) {
                        new UnitSelectionDialog().show(activity.getFragmentManager(), "UnitSelectionDialog");
                    } else {
                        PremiumInfoFragment pif = PremiumInfoFragment.create("Times per day", "Ability to perform a habit particular number of times per day is available in premium version");
                        pif.show(activity.getFragmentManager(), "PremiumInfoFragment");
                    }
                }
            });
        } else {
            // New-habit branch: with mUnit still null, the unit label and count field keep their
            // layout text, and getUnitID reports TIMES.
            etTimes.setEnabled(true);
            spUnit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Activity activity = (Activity) getContext();


                    if (PurchaseData.getIsUnitsAllowed()) {
                        new UnitSelectionDialog().show(activity.getFragmentManager(), "UnitSelectionDialog");

                    } else {
                        PremiumInfoFragment pif = PremiumInfoFragment.create("Times per day", "Ability to perform a habit particular number of times per day is available in premium version");
                        pif.show(activity.getFragmentManager(), "PremiumInfoFragment");
                    }
                }
            });
            if (mUnit  != null) {
                spUnit.setText(mUnit.getName());
                if (mUnit.getID().equals(Unit.getHOURS_MIN().getID())) {
                    LocalTime targetTime = new LocalTime(0, 0);

                    etTimes.setText(Integer.toString(targetTime.getHour()));
                    etMin.setText(Integer.toString(targetTime.getMin()));
                    etTimes.setEnabled(true);
                    etMin.setEnabled(true);
                    updateTimesPerDayViewsState(true);
                } else {
                    updateTimesPerDayViewsState(false);
                    // Float.toString(0) writes "0.0" into the count field.
                    etTimes.setText(Float.toString(0));
                    etTimes.setEnabled(true);
                }
            }

            if (!PurchaseData.getIsUnitsAllowed()) {
                etTimes.setEnabled(false);
                etMin.setEnabled(false);
            }
        }
    }

    /**
     * True switches to the hour and minute layout: the minute field and separator show, and the
     * per-day label hides. False switches back to a single count field with its per-day label.
     */
    private void updateTimesPerDayViewsState(boolean makeMinUnitsVisible) {
        if (makeMinUnitsVisible) {
            etMin.setVisibility(VISIBLE);
            etTimes.setHint("hour");

            tvTimesPerDay.setVisibility(GONE);
            tvSeperator.setVisibility(VISIBLE);
        } else {
            etMin.setVisibility(GONE);
            etTimes.setHint("num");

            tvTimesPerDay.setVisibility(VISIBLE);
            tvSeperator.setVisibility(GONE);
        }
    }

    /**
     * Spinner positions 0, 1 and 2 must line up with getSchedule, getPeriod and onItemSelected.
     * Only the schedule spinner gets a selection listener, because the period spinner does not
     * switch panels.
     */
    private void inflateSpinners(Habit habit) {
        ArrayAdapter<CharSequence> scheduleAdapter = ArrayAdapter.createFromResource(getContext(),   R.array.schedule, R.layout.simple_spinner_item);
        scheduleAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spSchedule.setAdapter(scheduleAdapter);
        spSchedule.setOnItemSelectedListener(this);

        // A schedule value matching none of the three constants leaves the spinner at its first
        // position, fixed.
        if (habit != null) {
            if (habit.getSchedule() == Habit.getSCHEDULE_FIXED())
                spSchedule.setSelection(0);
            else if (habit.getSchedule() == Habit.getSCHEDULE_FLEXIBLE())
                spSchedule.setSelection(1);
            else if (habit.getSchedule() == Habit.getSCHEDULE_REPEATING())
                spSchedule.setSelection(2);
        }


        ArrayAdapter<CharSequence> periodAdapter = ArrayAdapter.createFromResource(getContext(),   R.array.period, R.layout.simple_spinner_item);
        periodAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spPeriod.setAdapter(periodAdapter);

        // Same approach for the period: week, month and year map to positions 0, 1 and 2.
        if (habit != null) {
            int period = habit.getPeriod();
            if (period == Habit.getPERIOD_WEEK()) {
                spPeriod.setSelection(0);
            } else if (period == Habit.getPERIOD_MONTH()) {
                spPeriod.setSelection(1);
            } else if (period == Habit.getPERIOD_YEAR()) {
                spPeriod.setSelection(2);
            }
        }

    }

    /**
     * Looks the label and swatch up under v, so it works with either rlCategory or this view as
     * long as both IDs lie inside it.
     */
    private void setUpCategories(View v) {
        TextView tvCategory = (TextView) v.findViewById( R.id.tv_category);
        View ivCategoryColor = v.findViewById( R.id.iv_category_color);

        if (mCategory != null) {
            tvCategory.setText(mCategory.getName());
            // mCategory.getColor() must be a string Color.parseColor accepts, such as "#RRGGBB",
            // or parseColor throws IllegalArgumentException.
            FragmentationHandler.setBackground(ivCategoryColor, DrawableHelper.getCategoryDrawable(Color.parseColor(mCategory.getColor())));
        } else {
            tvCategory.setText("Uncategorized");
            // Without a category, the swatch uses the default category colour of the current
            // theme.
            FragmentationHandler.setBackground(ivCategoryColor, DrawableHelper.getCategoryDrawable(Theme.getDefaultCategoryColor(HabbitsApp.getInstance().getCurrentActivity(), ThemeStore.getCurrentTheme().getNormalThemeID())));
        }
    }

    /**
     * Writes the form into mHabit in place and returns that same object, so mHabit must be
     * non-null. Fixed, flexible and repeating settings are all stored whatever schedule is
     * selected, so switching schedules later keeps the other values.
     */
    public Habit getUpdatedHabit() {
        String name = etHabitName.getText().toString().trim();
        String des = etDescription.getText().toString().trim();
        String unitID = getUnitID();
        boolean isArchived = swArchived.isChecked();

        mHabit.setName(name);
        mHabit.setDescription(des);

        String startDate = mTvStartDate.getText().toString().trim();
        // An empty date text keeps the habit's existing start date.
        if (!startDate.isEmpty()) {
            LocalDate date = DateFormatter.toLocalDate(startDate);
            mHabit.setStartDate(date);
        }
        mHabit.setSchedule(getSchedule());
        mHabit.setActiveDays(NativeHelper.toNativeList(active_days));
        mHabit.setFlexibleScheduleData(getPeriod(), getNumOfDays());
        mHabit.setRepeatingDays(getRepeatingDays());

        // Only the target that matches the unit is written: a time for HOURS_MIN, a decimal count
        // for any other unit.
        if (unitID.equals(Unit.getHOURS_MIN().getID())) {
            mHabit.setUnitID(unitID);
            LocalTime targetTime = getTargetTime();
            mHabit.setTargetCountTime(targetTime);
        } else {
            mHabit.setUnitID(unitID);
            float targetCount = getTargetCount();
            mHabit.setTargetCount (targetCount);
        }

        mHabit.setCategoryID(getCategoryID());
        mHabit.setIsArchived(isArchived);
        return mHabit;
    }

    /**
     * Rounds the count to one decimal by formatting it. Locale.US keeps a dot separator that
     * Float.parseFloat can read back: "2.46" becomes 2.46f, then "2.5", then 2.5f. Empty or
     * unparseable text yields Checkin's default target count.
     */
    private float getTargetCount() {
        String timeStr = etTimes.getText().toString().trim();
        float f = Checkin.getDEFAULT_TARGET_COUNT();
        if (!timeStr.isEmpty()) {
            try {
                float fl = Float.parseFloat(timeStr);
                String str = String.format(Locale.US, "%.1f", fl);
                f = Float.parseFloat(str);
            } catch (NumberFormatException ex) {
                Log.e(DBContract.APP_TAG, ex.getMessage());
            }
        }
        return f;
    }

    /**
     * Position 0 maps to fixed and 1 to flexible. Any other position, including
     * AdapterView.INVALID_POSITION (-1), maps to repeating.
     */
    private int getSchedule() {
        int index = spSchedule.getSelectedItemPosition();
        int sch = Habit.getSCHEDULE_FIXED();
        if (index == 0) {
            sch = Habit.getSCHEDULE_FIXED();
        } else if (index == 1) {
            sch = Habit.getSCHEDULE_FLEXIBLE();

        } else {
            sch = Habit.getSCHEDULE_REPEATING();
            }
        return sch;
    }

    /**
     * Only the name is checked, after trimming: "   " is invalid and "Run" is valid.
     */
    public boolean validateData() {
        String name = etHabitName.getText().toString().trim();
        boolean valid = !name.isEmpty();
        return valid   ;
    }

    /**
     * Builds a separate Habit from the same fields as getUpdatedHabit and leaves mHabit untouched.
     */
    public Habit getNewHabit() {
        String name = etHabitName.getText().toString().trim();
        String des = etDescription.getText().toString().trim();
        String unitID = getUnitID();

        Habit habit = new Habit(name);
        habit.setDescription(des);

        String startDate = mTvStartDate.getText().toString().trim();
        if (!startDate.isEmpty()) {
            LocalDate date = DateFormatter.toLocalDate(startDate);
            habit.setStartDate(date);
        }
        habit.setSchedule(getSchedule());
        habit.setActiveDays(NativeHelper.toNativeList(active_days));
        habit.setFlexibleScheduleData(getPeriod(), getNumOfDays());
        habit.setRepeatingDays(getRepeatingDays());

        if (unitID.equals(Unit.getHOURS_MIN().getID())) {
            habit.setUnitID(unitID);
            LocalTime targetTime = getTargetTime();
            habit.setTargetCountTime(targetTime);
        } else {
            habit.setUnitID(unitID);
            float targetCount = getTargetCount();
            habit.setTargetCount (targetCount);
        }
        habit.setCategoryID(getCategoryID());
        boolean isArchived = swArchived.isChecked();
        habit.setIsArchived(isArchived);

        return habit;
    }

    /**
     * Empty or non-integer text such as "3.5" yields 0 and is not logged.
     */
    private int getRepeatingDays() {
        int repeatingDays = 0;

        try {
            String str = mEtRepeating.getText().toString().trim();
            repeatingDays = Integer.parseInt(str);
        } catch (NumberFormatException ex) {

        }
        return repeatingDays;
    }

    /**
     * Also used by onSaveInstanceState(Bundle); the TIMES fallback keeps the saved value non-null.
     */
    public String getUnitID() {
        String unitID;
        if (mUnit != null) {
            unitID = mUnit.getID();
        } else {
            unitID = Unit.getTIMES().getID();
        }
        return unitID;
    }

    private String getCategoryID() {
        String categoryID;
        if (mCategory != null) {
            categoryID = mCategory.getID();
        } else {
            categoryID = getDefaultCategoryID();
        }
        return categoryID;
    }

    /**
     * Returns the first default category found. When none exists, it adds and persists a new
     * "Uncategorized" category and returns its ID, so merely reading the category can write to
     * storage.
     */
    private String getDefaultCategoryID() {
        CategoryFilter filter = CategoryFilter.getDefaultCategory();
        CategoryDataHolder cdh = CategoryManager.getInstance().getAllinDataHolder(filter);
        String categoryID;
        if (cdh.count() > 0) {
            categoryID = cdh.getItemID(0);
        } else {
            Category cat = new Category("Uncategorized");
            categoryID = CategoryManager.getInstance().add(cat);
        }
        return categoryID;
    }

    /**
     * Invalid text such as "" or "two" is logged and read as 0.
     */
    private int getNumOfDays() {
        int numOfDays = 0;
        try {
            String days = etNumOfDays.getText().toString().trim();
            numOfDays = Integer.parseInt(days);
        } catch (NumberFormatException ex) {
            Log.e(DBContract.APP_TAG, "User entered invalid number");
        }
        return numOfDays;
    }

    /**
     * Mirrors the period selection in inflateSpinners; any position other than 0 or 1 maps to
     * year.
     */
    private int getPeriod() {
        int pos = spPeriod.getSelectedItemPosition();
        int period = Habit.getPERIOD_WEEK();
        if (pos == 0)
            period = Habit.getPERIOD_WEEK();
        else if (pos == 1)
            period = Habit.getPERIOD_MONTH();
        else
            period = Habit.getPERIOD_YEAR();
        return period;
    }

    /**
     * Expects each grid cell's tag to hold a Boolean selected flag. dayOfWeek is boxed on purpose:
     * remove(Object) removes the value 3, not the element at index 3.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Boolean isSelected = (Boolean) view.getTag();
        Integer dayOfWeek = mWeekData.getItem(position).getDayOfWeek();
        if (isSelected) {
            active_days.remove(dayOfWeek);
            mDaysAdapter.notifyDataSetChanged();
        } else {
            active_days.add(dayOfWeek);
            mDaysAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    /**
     * Only the category row is registered with this listener.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_category) {
            showCategorySelectionDialog();
        }
    }

    /**
     * Does nothing when the context is not an Activity. A pick comes back as a
     * CategoryChangedEvent.
     */
    private void showCategorySelectionDialog() {
        CategorySelectionDialog fragment = new CategorySelectionDialog();
        if (getContext() instanceof Activity) {
            fragment.show(((Activity) getContext()).getFragmentManager(), CategorySelectionDialog.TAG);
        }
    }

    /**
     * Runs on the main thread, as it touches views. It writes the category into mHabit at once,
     * and the event's category must be non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CategoryChangedEvent event) {
        mCategory = event.getCategory();
        if (mHabit != null)
            mHabit.setCategoryID(mCategory.getID());
        setUpCategories(rlCategory);
    }

    /**
     * Rebuilds the target fields for the new unit. With mHabit null, setUpTimesPerDay takes its
     * new-habit branch and resets the count to 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnitSelectedEvent event) {
        mUnit = event.getUnit();
        if (mHabit != null)
            mHabit.setUnitID(mUnit.getID());
        setUpTimesPerDay(mHabit);
    }

    /**
     * Only a deletion of the current unit matters: the form then falls back to TIMES and redraws
     * its target fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnitDeletedEvent event) {
        Unit deletedUnit = event.getUnit();
        if (mUnit != null) {
            if (deletedUnit.getID().equals(mUnit.getID())) {
                mUnit = Unit.getTIMES();
            }
        }

        if ( mHabit != null && mUnit != null)
            mHabit.setUnitID(mUnit.getID());
        setUpTimesPerDay(mHabit);
    }

    /**
     * Shows exactly one of the three schedule panels per position, matching the order in
     * R.array.schedule.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch(position) {
            case 0:
                showDaysSelectionView();
                break;
            case 1:
                showFrequencySelectionView();
                break;
            case 2:
                showRepeatingSelectionView();
                break;
        }
    }

    private void showRepeatingSelectionView() {
        rlRepeating.setVisibility(VISIBLE);
        rlDaySelection.setVisibility(GONE);
        rlFreqSelection.setVisibility(GONE);
    }

    private void showFrequencySelectionView() {
        rlRepeating.setVisibility(GONE);
        rlDaySelection.setVisibility(GONE);
        rlFreqSelection.setVisibility(VISIBLE);
    }

    private void showDaysSelectionView() {
        rlDaySelection.setVisibility(VISIBLE);
        rlFreqSelection.setVisibility(GONE);
        rlRepeating.setVisibility(GONE);
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {}

    /**
     * Reads hours from the shared count field and minutes from etMin; "1" and "30" give
     * LocalTime(1, 30).
     */
    public LocalTime getTargetTime() {
        int hour = 0;
        int minutes = 0;

        String strHour = etTimes.getText().toString().trim();
        hour = parseTime(strHour);

        String strMin = etMin.getText().toString().trim();
        minutes = parseTime(strMin);

        return new LocalTime(hour, minutes);
    }

    /**
     * Tries an integer first, then a float truncated toward zero: "2.9" gives 2, "-1.5" gives -1,
     * and "abc" gives 0.
     */
    private int parseTime(String str) {
        int val = 0;

        if (str != null || !str.isEmpty()) {
            try {
                val = Integer.parseInt(str);
            } catch (NumberFormatException e){

                try {
                    float fVal =  Float.parseFloat(str);
                    val = (int) fVal;
                } catch (NumberFormatException e1) {

                }
            }

        }

        return  val;
    }

    /**
     * Returns a copy, so callers cannot change the grid's selection through the returned list.
     */
    @Override
    public ArrayList<Integer> getActiveDays() {
        ArrayList<Integer> days = new ArrayList<>();
        for (Integer d: active_days) {
            days.add(d);
        }
        return days;
    }

    /**
     * Picks update or create the same way setupViews does: a non-null mHabit with a real ID is
     * updated in place, otherwise a new Habit is built.
     */
    public Habit getHabit() {
        Habit habit;
        if (mHabit != null && !mHabit.getID().equals(Item.getINVALID_ID())) {
            habit = getUpdatedHabit();
        } else {
            habit = getNewHabit();
        }
        return habit;
    }

    /**
     * Walks the reason rows by their tags. A real ID with text keeps that ID; a real ID with empty
     * text deletes the stored reason right away; the invalid ID with text keeps the invalid ID; no
     * tag with text becomes a new reason. Empty untagged rows are dropped. With mHabit null,
     * reasons get the invalid habit ID.
     */
    public List<Reason> getReasons() {
        List<Reason> reasons = new ArrayList<>();

        int count = mllReasons.getChildCount();
        String habitID;
        if (mHabit != null) {
            habitID = mHabit.getID();
        } else {
            habitID = Item.getINVALID_ID();

        }
        for (int i = 0; i < count; i++) {
            // The cast holds because setUpReasons only ever adds EditText rows to this layout.
            EditText editText = (EditText) mllReasons.getChildAt(i);
            String msg = editText.getText().toString().trim();
            Object tag = editText.getTag();

            if (tag != null) {
                String id = (String) tag;
                if (!id.equals(Item.getINVALID_ID())) {
                    if (!msg.isEmpty()) {
                        Reason reason = new Reason(habitID, msg);
                        reason.setID(id);
                        reasons.add(reason);
                    } else {
                        // The deletion happens during this read, so it takes effect even if the
                        // caller discards the returned list.
                        ReasonManager.getInstance().deleteItem(id);
                    }
                } else {
                    if (!msg.isEmpty()) {
                        Reason reason = new Reason(habitID, msg);
                        reason.setID(id);
                        reasons.add(reason);
                    }
                }
            } else {
                if (!msg.isEmpty()) {
                    Reason reason = new Reason(habitID, msg);
                    reasons.add(reason);
                }
            }
        }

        return reasons;
    }

    /**
     * Adds one to the picker's zero-based month: choosing March arrives as 2 and becomes 3.
     * createDate takes day, month, year in that order.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        monthOfYear = monthOfYear + 1;
        LocalDate date = LocalDateHelper.createDate(dayOfMonth, monthOfYear, year);
        mTvStartDate.setText(DateFormatter.toString(date));
    }
}
