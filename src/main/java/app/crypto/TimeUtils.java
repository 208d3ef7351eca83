package app.crypto;

import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    public static long getUtcMillis()
    {
        return new Date().getTime();
    }

    public static int getTimezoneOffsetMinutes()
    {
        long localTime = getLocalTimeMillis();
        // Positive east of UTC and includes DST; in UTC+8 the difference is 28,800,000 ms / 60,000
        // = 480 minutes. Rounded: the two clock readings are a few milliseconds apart.
        return (int) Math.round((getUtcMillis() - localTime) / (1000 * 60.0));
    }


    public static int getTimezoneOffsetSeconds()
    {
        long localTime = getLocalTimeMillis();
        return (int) Math.round((getUtcMillis() - localTime) / 1000.0);
    }

    public static long getLocalTimeMillis()
    {
        Calendar cal = Calendar.getInstance();
        // Zone offset plus the current DST shift in milliseconds; the returned instant is now
        // moved back by that amount.
        int utc = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
        cal.add(Calendar.MILLISECOND, -utc);
        return cal.getTime().getTime();
    }
}
