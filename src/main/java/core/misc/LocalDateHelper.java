/*
 * Converts epoch milliseconds through a default-zone Calendar, passing day, 1-based month and year
 * as shorts, in that order.
 */
package core.misc;

import java.util.Calendar;

public class LocalDateHelper {
	public static core.natives.LocalDate fromMillis(long millis){
		final Calendar cal=Calendar.getInstance();
		cal.setTimeInMillis(millis);
		core.natives.LocalDate date=new core.natives.LocalDate((short) cal.get(Calendar.DAY_OF_MONTH),
				(short) (cal.get(Calendar.MONTH)+1),
				(short) cal.get(Calendar.YEAR));
		return date;
	}
}
