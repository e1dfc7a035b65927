/*
 * Starts a WindowInsets builder with no insets given.
 */
package unnamed;

import android.view.WindowInsets;

public final class WindowInsetsBuilders {
    public static WindowInsets.Builder newBuilder() {
        return new WindowInsets.Builder();
    }
}
