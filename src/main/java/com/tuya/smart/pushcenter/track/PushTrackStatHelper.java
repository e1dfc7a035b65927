/*
 * Static entry point that looks up the registration-tracking service by its class name and
 * forwards the registration id and token to it.
 */
package com.tuya.smart.pushcenter.track;
import com.calverex.smart.api.service.MicroServiceManager;

public class PushTrackStatHelper {
    public static void trackRegister(String registerId, String token) {
        AbsTrackStatService trackStatService = (AbsTrackStatService) MicroServiceManager.getInstance().findService(AbsTrackStatService.class.getName());
        // Skips silently when no implementation is registered, so callers need no null check of
        // their own.
        if (trackStatService != null) {
            trackStatService.trackRegister(registerId, token);
        }
    }
}
