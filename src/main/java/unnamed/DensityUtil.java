package unnamed;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to pixel conversion on the system's display density, as the older pairing views call it
 * (no context is handed in). Written from its callers.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    /** This many dp in whole pixels, rounded. */
    public static int dpToPx(int dp) {
        return dpFloatToPx(dp);
    }

    /** A fractional dp value in whole pixels, rounded. */
    public static int dpFloatToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** This many dp in whole pixels, as dpFloatToPx. */
    public static int dp2px(float dp) {
        return dpFloatToPx(dp);
    }

    /** The same conversion on a context's display density, as the older material input field calls it. */
    public static final class Converter {

        private Converter() {
        }

        public static int dp2px(float dp, Context context) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
