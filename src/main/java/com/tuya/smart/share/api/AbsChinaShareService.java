package com.tuya.smart.share.api;

import com.calverex.smart.api.service.MicroService;

/**
 * Base for the service that keeps the local share switch; implementations own where that state is
 * stored.
 */
public abstract class AbsChinaShareService extends MicroService {

    /**
     * Update the status of the local switch
     *
     * @param type   Business type
     * @param enable status
     */
    public abstract void updateShare(String type, boolean enable);

    /**
     * remove the status of the local switch
     *
     * @param devId devId
     */
    public abstract void removeShare(String devId);

    /**
     * Gets the status of the switch
     *
     * @return Whether to share
     */
    public abstract boolean isShareEnabled();
}
