package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.calverex.stencil.utils.ActivityUtils;

/** Opens the system's screens, and a module's page for a route. */
public final class ActivityRouterUtils {

    private ActivityRouterUtils() {
    }

    /** The system's Wi-Fi settings. */
    public static void openWifiSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /** A module's page for a route: the route's bundle as its extras, for a result when the request code is one. */
    public static void start(Context context, Bundle bundle, int requestCode, Class<?> page) {
        ActivityUtils.startActivity(context, bundle, requestCode, page);
    }

    /** Another name of {@link #start}. */
    public static void startActivity(Context context, Bundle bundle, int requestCode, Class<?> page) {
        start(context, bundle, requestCode, page);
    }
}
