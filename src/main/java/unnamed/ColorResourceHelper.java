package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** A colour resource's value (missing in the first commit; written from its caller, the bind progress page). */
public final class ColorResourceHelper {

    private ColorResourceHelper() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
