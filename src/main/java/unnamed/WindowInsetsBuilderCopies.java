/*
 * Starts a WindowInsets builder seeded with the values of existing insets.
 */
package unnamed;

import android.view.WindowInsets;

public final class WindowInsetsBuilderCopies {
    public static WindowInsets.Builder newBuilderFrom(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }
}
