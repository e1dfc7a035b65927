package unnamed;

import android.content.Context;
import android.location.LocationManager;

import androidx.core.location.LocationManagerCompat;

/** Whether the phone can locate itself and whether its location switch is on. */
public final class LocationUtils {

    private LocationUtils() {
    }

    private static LocationManager manager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The phone has a location service. */
    public static boolean isAvailable(Context context) {
        return manager(context) != null;
    }

    /** The user has switched location off. */
    public static boolean isClosed(Context context) {
        LocationManager manager = manager(context);
        return manager == null || !LocationManagerCompat.isLocationEnabled(manager);
    }
}
