package com.tuya.smart.pushcenter.track;

import unnamed.BaseService;

public abstract class AbsTrackStatService extends BaseService {
    /**
     * Called with the push registration id and its token once registration yields them.
     */
    public abstract void trackRegister(String registerId, String token);
}
