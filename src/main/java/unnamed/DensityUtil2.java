package unnamed;

import android.content.Context;

/** Turns dp into pixels by the screen's density (the sweeper views' name). */
public class DensityUtil2 {
    protected DensityUtil2() {
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
