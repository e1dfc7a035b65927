package unnamed;

import android.content.res.Resources;

/**
 * The banner indicator's default sizes, in pixels of the screen's density: dots of 5dp, the
 * current one 7dp wide, corners of half a dot, a 1dp stroke and 5dp of padding.
 */
public final class IndicatorDefaults {
    public static final int DEFAULT_NORMAL_WIDTH = dp(5);
    public static final int DEFAULT_SELECTED_WIDTH = dp(7);
    public static final int DEFAULT_NORMAL_RADIUS = dp(5) / 2;
    public static final int DEFAULT_SELECTED_RADIUS = dp(7) / 2;
    public static final int DEFAULT_RADIUS = dp(5) / 2;
    public static final int DEFAULT_STROKE_WIDTH = dp(1);
    public static final int DEFAULT_PADDING = dp(5);

    private IndicatorDefaults() {
    }

    private static int dp(float value) {
        return (int) (value * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
