/*
 * Holds option flags for selecting habits and builds no SQL itself, since getQuery returns null
 * and callers read the settings through the getters. The default constructor sets each option
 * through its setter, and the copy constructor transfers each option from another filter. The
 * static factories start from those defaults and switch on only the flags that differ. The today
 * and per-day factories build on the unarchived factories and add an active day.
 */
package core.Filter;

import core.misc.LocalDate;

public class HabitFilter implements Filter {

    /**
     * Sort direction, compared against Filter.ASC or Filter.DESC; starts as ASC.
     */
    private int mOrder;
    private boolean mGetWithCategory;
    private boolean mArchived;
    private boolean mGetOnlyReminders;
    private boolean mActive;
    private int mCategory;
    private boolean mGetOnlyNotDone;
    private LocalDate mDate;
    private LocalDate mActiveToday;

    public HabitFilter() {
        super();
        // set everything to default for regular habits
        this.setOrder(ASC);
        this.setGetWithCategories(false);
        // -2 is the starting category value; createCategoryFilter replaces it with the id it is
        // given.
        this.setCategory(-2);
        this.setGetWithReminder(false);
        this.setGetArchived(false);
        this.setGetActive(false);
        // A null active day means no day is set; only the today and per-day factories fill it in.
        this.setActiveDay(null);
        this.setGetOnlyNotDone(false);
    }

    /**
     * Copies through getters and setters; the active-day LocalDate reference is assigned, not
     * cloned, so both filters point to the same date object.
     */
    public HabitFilter(HabitFilter habitFilter) {
        super();
        this.setOrder(habitFilter.getOrder());
        this.setGetWithCategories(habitFilter.getWithCategories());
        this.setCategory(habitFilter.getCategory());
        this.setGetWithReminder(habitFilter.getIfWithReminders());
        this.setGetArchived(habitFilter.getIfArchived());
        this.setGetActive(habitFilter.getIfActive());
        this.setActiveDay(habitFilter.getActiveDay());
        this.setGetOnlyNotDone(habitFilter.getIsOnlyNotDone());
    }

    // ORDER
    @Override
    public void setOrder(int order) {
        mOrder = order;
    }

    @Override
    public int getOrder() {
        return mOrder;
    }

    @Override
    public String getQuery() {
        return null;
    }

    // FILTER
    public void setGetWithReminder(boolean getOnlyReminders) {
        mGetOnlyReminders = getOnlyReminders;
    }

    public boolean getIfWithReminders() {
        return mGetOnlyReminders;
    }

    public void setCategory(int category) {
        mCategory = category;
    }

    public int getCategory() {
        return mCategory;
    }

    public void setGetWithCategories(boolean getWithCategory) {
        mGetWithCategory = getWithCategory;
    }

    public boolean getWithCategories() {
        return mGetWithCategory;
    }

    public void setGetArchived(boolean archived) {
        mArchived = archived;
    }

    public boolean getIfArchived() {
        return mArchived;
    }

    public void setGetActive(boolean getActive) {
        mActive = getActive;
    }

    public boolean getIfActive() {
        return mActive;
    }

    public void setActiveDay(LocalDate activeToday) {
        mActiveToday = activeToday;
    }

    public LocalDate getActiveDay() {
        return mActiveToday;
    }

    public void setGetOnlyNotDone(boolean getOnlyNotDone) {
        mGetOnlyNotDone = getOnlyNotDone;
    }

    public boolean getIsOnlyNotDone() {
        return mGetOnlyNotDone;
    }

    public static HabitFilter createCategoryFilter(int categoryId) {
        HabitFilter habitFilter = new HabitFilter();
        habitFilter.setCategory(categoryId);
        // Repeats the constructor default, leaving archived and active both false so only the
        // category differs.
        habitFilter.setGetActive(false);
        return habitFilter;
    }

    public static HabitFilter createAllUnArchivedWithHeadersFilter() {
        HabitFilter habitFilter = new HabitFilter();
        habitFilter.setGetWithCategories(true);
        // Active is true and archived stays false; this differs from the factory below only in the
        // categories flag.
        habitFilter.setGetActive(true);
        return habitFilter;
    }

    public static HabitFilter createAllUnArchivedWithoutHeadersFilter() {
        HabitFilter habitFilter = new HabitFilter();
        habitFilter.setGetWithCategories(false);
        habitFilter.setGetActive(true);
        return habitFilter;
    }

    public static HabitFilter createArchiveWithCategories() {
        HabitFilter habitFilter = new HabitFilter();
        // Archived is true and active stays false, the reverse of the unarchived factories.
        habitFilter.setGetArchived(true);
        habitFilter.setGetWithCategories(true);
        return habitFilter;
    }

    public static HabitFilter createArchiveWithoutCategories() {
        HabitFilter habitFilter = new HabitFilter();
        habitFilter.setGetArchived(true);
        habitFilter.setGetWithCategories(false);
        return habitFilter;
    }

    public static HabitFilter createTodayActiveHabitsWithHeadersFilter() {
        // Reuses the unarchived-with-headers settings and adds a newly constructed no-argument
        // LocalDate as the active day.
        HabitFilter habitFilter = HabitFilter.createAllUnArchivedWithHeadersFilter();
        habitFilter.setActiveDay(new LocalDate());
        return habitFilter;
    }

    public static HabitFilter createTodayActiveHabitsWithoutHeadersFilter() {
        HabitFilter habitFilter = HabitFilter.createAllUnArchivedWithoutHeadersFilter();
        habitFilter.setActiveDay(new LocalDate());
        return habitFilter;
    }

    /**
     * Same as the today variant without headers but takes the caller's date; a null date leaves
     * the day unset as in the defaults.
     */
    public static HabitFilter createActiveHabitsWithoutHeadersFilterForDay(LocalDate date) {
        HabitFilter habitFilter = HabitFilter.createAllUnArchivedWithoutHeadersFilter();
        habitFilter.setActiveDay(date);
        return habitFilter;
    }
}
