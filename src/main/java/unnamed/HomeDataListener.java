package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * Told once the home page's data (the current home's devices) is ready. The trigger service calls
 * {@link #onHomeDataReady}, which hands on to the older name {@link #onDevicesReady}.
 */
public interface HomeDataListener {

    default void onHomeDataReady(@NonNull Activity activity) {
        onDevicesReady(activity);
    }

    default void onDevicesReady(@NonNull Activity activity) {
    }
}
