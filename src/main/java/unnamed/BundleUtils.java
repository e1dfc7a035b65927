package unnamed;

import android.os.Bundle;

/** A page's launch arguments: an empty set when it has none. */
public final class BundleUtils {

    private BundleUtils() {
    }

    public static Bundle fromExtras(Bundle extras) {
        return extras != null ? extras : new Bundle();
    }
}
