package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.calverex.stencil.event.EventSender;

/**
 * Hands a pairing page's result on from the older type lists (missing in the first commit; written
 * from its callers, DeviceAllTypeActivity and DeviceTypeConfigChooseActivity, which close right
 * after): a result with data (1012) or without (1013) goes back to the list's own caller with the
 * same code, and a paired device's id (request 912) opens that device's panel.
 */
public final class ActivityResultRouter {

    private ActivityResultRouter() {
    }

    public static void routeResultNoData(Intent origin, Activity activity) {
        activity.setResult(1013);
    }

    public static void routeResult(Intent origin, Activity activity) {
        routeResultNoData(origin, activity);
    }

    public static void routeResult(Activity activity, Intent origin, Intent data) {
        activity.setResult(1012, data);
    }

    public static void routeResultWithData(Activity activity, Intent origin, Intent data) {
        routeResult(activity, origin, data);
    }

    public static void routeDeviceId(Intent origin, String devId) {
        EventSender.sendDevControlPanelOpenedEvent(devId);
    }

    public static void routeResultWithId(Intent origin, String devId) {
        routeDeviceId(origin, devId);
    }
}
