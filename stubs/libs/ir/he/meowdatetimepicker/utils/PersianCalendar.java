// Stand-in for PersianCalendar of ir.he.meowdatetimepicker.utils (not served here): today's Solar
// Hijri date, worked out by android.icu's Persian calendar.
package ir.he.meowdatetimepicker.utils;

import android.icu.util.Calendar;
import android.icu.util.ULocale;

import java.util.Locale;

public class PersianCalendar {
    private final Calendar calendar = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));

    public PersianCalendar() {
        // The same clock as the app's own code (a host may run the framework on its own clock).
        calendar.setTimeInMillis(System.currentTimeMillis());
    }

    /**
     * Year/month/day with unpadded ASCII digits, e.g. "1402/7/5".
     */
    public String getPersianShortDate() {
        return String.format(Locale.US, "%d/%d/%d", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }
}
