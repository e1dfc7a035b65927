/*
 * Abstract micro-service contract for recording a push registration id together with its token.
 */
package com.tuya.smart.pushcenter.track;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsTrackStatService extends MicroService {
    public abstract void trackRegister(String registerId, String token);
}
