package com.tuya.smart.panelcaller.api;

import unnamed.BaseService;

/**
 * Service base whose NAME equals its fully qualified class name, matching how lookups use
 * getName().
 */
public abstract class AbsPanelSilentUpdateService extends BaseService implements IPanelSilentUpdateService {

    public static final String NAME = "com.tuya.smart.panelcaller.api.AbsPanelSilentUpdateService";

}
