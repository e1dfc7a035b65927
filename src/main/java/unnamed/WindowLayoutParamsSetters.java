/*
 * Sets a window's display cutout mode by writing the layout params field directly.
 */
package unnamed;

import android.view.WindowManager;

public final class WindowLayoutParamsSetters {
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }
}
