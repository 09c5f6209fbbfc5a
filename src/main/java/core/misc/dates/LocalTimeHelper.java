/*
 * Formats a LocalTime as a two-digit 12-hour clock with an AM or PM suffix, and returns null for a
 * null time.
 */
package core.misc.dates;

import core.natives.LocalTime;

import java.util.Locale;

public class LocalTimeHelper
{
    public static String toString12(LocalTime time)
    {
        if(time != null)
        {
            // Hour 0 becomes 12, hours above 12 drop by 12, and 12 stays. So 0:05 gives "12:05 AM"
            // and 13:30 gives "01:30 PM", because the suffix tests the original hour.
            int hourToShow = time.getHour() > 12 ? time.getHour() - 12 : (time.getHour() == 0 ? 12 : time.getHour());

            String hourValue = String.format(Locale.US,"%02d",hourToShow);
            String minValue = String.format(Locale.US,"%02d",time.getMin());

            StringBuilder builder = new StringBuilder();
            builder.append(hourValue);
            builder.append(":");
            builder.append(minValue);

            if(time.getHour() >= 12)
            {
                builder.append(" PM");
            }
            else
            {
                builder.append(" AM");
            }
            return builder.toString();
        }

        return null;
    }
}
