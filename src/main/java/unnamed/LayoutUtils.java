package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

import com.calverex.smart.scene.business.util.PadWrapperUtil;

/** Layout helpers that the older scene dialogs call: whether the app runs on a pad, and the screen's size. */
public final class LayoutUtils {
    private LayoutUtils() {}

    public static boolean isTablet() {
        return PadWrapperUtil.INSTANCE.isPad();
    }

    /** Whether a full-screen guide sits above the status light view: on a pad. */
    public static boolean shouldAdjustForStatusBar() {
        return isTablet();
    }

    /** The screen's width and height in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
