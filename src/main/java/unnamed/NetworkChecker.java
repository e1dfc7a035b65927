package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

/** The phone's clock setting, as the scene's extension info page reads it. */
public final class NetworkChecker {
    private NetworkChecker() {
    }

    public static boolean is24HourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }
}
