package unnamed;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.PushCenterService;

/**
 * Starts the push centre, which the registered channels hand their pushes to.
 */
public final class PushInitHelper {

    private PushInitHelper() {
    }

    public static void init() {
        PushCenterService pushCenter = MicroContext.getService(PushCenterService.class.getName());
        if (pushCenter != null) {
            pushCenter.initPushCenter();
        }
    }
}
