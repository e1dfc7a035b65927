package unnamed;

import android.content.Context;

/**
 * androidx's ContextCompat under the minified member name its callers use: d reads a colour for
 * the context's theme.
 */
public final class ContextCompat {

    private ContextCompat() {
    }

    public static int d(Context context, int colorRes) {
        return androidx.core.content.ContextCompat.getColor(context, colorRes);
    }
}
