/*
 * Process-wide entry point that owns one beacon service, created together with the singleton, and
 * forwards init and release to it.
 */
package com.calverex.smart.beacon.service;

import com.calverex.smart.beacon.api.IThingBeaconBizInit;
import com.calverex.smart.beacon.api.IThingBeaconService;

public class ThingBeaconBizInit implements IThingBeaconBizInit {
    private IThingBeaconService service;

    private ThingBeaconBizInit() {
        service = new ThingBeaconService();
    }

    public static ThingBeaconBizInit getInstance() {
        return Inner.INSTANCE;
    }

    @Override
    public void init() {
        service.init();
    }

    @Override
    public void release() {
        service.release();
    }

    /**
     * Holder class. INSTANCE is built on the first getInstance call, and JVM class initialisation
     * ensures it is created only once.
     */
    private static final class Inner {
        private static final ThingBeaconBizInit INSTANCE = new ThingBeaconBizInit();
    }
}
