/*
 * Checks the SQL text that ItemsFilter's chained calls build from a table name, conditions joined
 * by AND, and ORDER_BY terms joined by commas.
 */
package core.natives;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ItemsFilterTest extends NativeTestBase {

    @Test
    public void buildsWhereAndOrderByQuery() {
        ItemsFilter filter = new ItemsFilter("Habits");
        ItemsFilter query = filter.WHERE().COLUMN("archived").EQUALS("0")
                .AND().COLUMN("category").EQUALS("2")
                .ORDER_BY("Order_num", ItemsFilter.getORDER_ASC())
                .ORDER_BY("Name", ItemsFilter.getORDER_DESC());

        // The values appear unquoted, and the spacing must match exactly, including two spaces
        // before the comma and a trailing space.
        assertEquals("SELECT * FROM Habits WHERE archived = 0 AND category = 2"
                + " ORDER BY Order_num ASC  , Name DESC ", query.getQuery());
    }
}
