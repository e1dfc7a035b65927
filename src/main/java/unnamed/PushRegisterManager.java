package unnamed;

import android.os.Bundle;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.push.thing_push.ThingPushApp;

/**
 * Registers the app's push channels: its own cloud channel and the phone's platform channel (FCM
 * registers its token through its own listener service; any other platform is registered through
 * PushAggregationHelper). Unregistering gives up the app's own channel.
 */
public final class PushRegisterManager {
    private static final String TAG = "Push-RegisterManager";
    private static final PushRegisterManager INSTANCE = new PushRegisterManager();

    private PushRegisterManager() {
    }

    public static PushRegisterManager getInstance() {
        return INSTANCE;
    }

    public void register() {
        routeOwnChannel("register");
        String platform = PushPlatformHelper.getPlatform();
        L.i(TAG, "register on " + platform);
        if (!"fcm".equals(platform)) {
            PushAggregationHelper.register();
        }
    }

    public void unregister() {
        routeOwnChannel("unregister");
    }

    private static void routeOwnChannel(String action) {
        Bundle extras = new Bundle();
        extras.putString("action", action);
        new ThingPushApp().route(MicroContext.getApplication(), "", extras, 0);
    }
}
