package unnamed;

import android.annotation.SuppressLint;

import androidx.core.util.Preconditions;

/**
 * Argument checks (PinDeviceShortcut.Request), handed on to androidx's Preconditions.
 */
public final class Checks {
    private Checks() {
    }

    @SuppressLint("RestrictedApi")
    public static <T> T checkNotNull(T value, Object message) {
        return Preconditions.checkNotNull(value, message);
    }
}
