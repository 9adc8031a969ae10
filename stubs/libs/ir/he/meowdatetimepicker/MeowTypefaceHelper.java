// Stand-in for MeowTypefaceHelper of ir.he.meowdatetimepicker (not served here): keeps the fonts
// the app gives it.
package ir.he.meowdatetimepicker;

import android.graphics.Typeface;

public class MeowTypefaceHelper {
    public static Typeface regular, medium, bold, light;

    public static void init(Typeface regular, Typeface medium, Typeface bold, Typeface light) {
        MeowTypefaceHelper.regular = regular;
        MeowTypefaceHelper.medium = medium;
        MeowTypefaceHelper.bold = bold;
        MeowTypefaceHelper.light = light;
    }
}
