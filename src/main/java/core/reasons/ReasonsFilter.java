/*
 * Builds queries on the reasons table; createForHabit limits them to rows whose habit_id equals
 * the given ID, written as a decimal string.
 */
package core.reasons;

import core.item.ItemFilter;

public class ReasonsFilter extends ItemFilter {

    public ReasonsFilter(){
        super("reasons");
    }


    public static ReasonsFilter createForHabit(int habitID){
        ReasonsFilter reasonsFilter = new ReasonsFilter();
        reasonsFilter.WHERE()
                .COLUMN("habit_id").EQUALS(Integer.toString(habitID));
        return reasonsFilter;
    }

}
