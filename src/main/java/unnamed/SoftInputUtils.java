package unnamed;

import android.view.View;

/** Input error marks of the older sign-in screens. */
public final class SoftInputUtils {

    private SoftInputUtils() {
    }

    /** Marks the input the error is about: it takes the focus. */
    public static void showInputError(View input) {
        if (input != null) {
            input.requestFocus();
        }
    }
}
