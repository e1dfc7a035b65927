package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The typeface of the progress dialog's percentage (uispecs ProgressView): the code names no font
 * file for it, so it is the system's default.
 */
public final class TypefaceProvider {

    private TypefaceProvider() {
    }

    public static Typeface getTypeface(Context context) {
        return Typeface.DEFAULT;
    }
}
