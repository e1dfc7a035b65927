package unnamed;

import android.app.Activity;
import android.content.Intent;

/** Reads the ids that a panel's page was opened with. */
public final class DeviceIdExtractor {

    private DeviceIdExtractor() {
    }

    /** The device id in the activity's intent ("devId"), or null. */
    public static String getDevId(Activity activity) {
        Intent intent = activity == null ? null : activity.getIntent();
        return intent == null ? null : intent.getStringExtra("devId");
    }

    /** The device id that the activity was opened with (its intent's "devId"), or null. */
    public static String extract(Activity activity) {
        return getDevId(activity);
    }

    /** The name that the route gateway module calls {@link #extract} by. */
    public static String extractDeviceId(Activity activity) {
        return getDevId(activity);
    }
}
