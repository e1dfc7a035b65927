/*
 * Abstract micro-service base that takes on the IPanelSilentUpdateService contract without
 * implementing any of it.
 */
package com.tuya.smart.panelcaller.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsPanelSilentUpdateService extends MicroService implements IPanelSilentUpdateService {

    /**
     * Equals the class's fully qualified name, the same string that
     * AbsPanelSilentUpdateService.class.getName() returns.
     */
    public static final String NAME = "com.tuya.smart.panelcaller.api.AbsPanelSilentUpdateService";

}
