package com.tuya.smart.pushcenter.track;

import unnamed.ServiceLocator;

public class PushTrackStatHelper {
    public static void trackRegister(String registerId, String token) {
        // The service is optional; when no implementation is registered the call is silently
        // dropped.
        AbsTrackStatService trackStatService = (AbsTrackStatService) ServiceLocator.getInstance().findService(AbsTrackStatService.class.getName());
        if (trackStatService != null) {
            trackStatService.trackRegister(registerId, token);
        }
    }
}
