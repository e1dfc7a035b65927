package unnamed;

import android.content.Context;

/** The timer pages' repeat days. */
public final class LoopsFormatter {

    private LoopsFormatter() {
    }

    /**
     * Whether the timer list shows each timer's repeat days (its loops); true: the app's timers
     * repeat by week days (a guess: no setting in the first commit turns it off).
     */
    public static boolean isLoopMode(Context context) {
        return true;
    }

    /** The week days that loops ("1111100", Sunday first) names, in the locale's short names. */
    public static String formatLoops(Context context, String loops) {
        return TextUtil.weekdays(loops);
    }
}
