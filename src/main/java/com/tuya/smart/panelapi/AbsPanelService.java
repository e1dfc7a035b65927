package com.tuya.smart.panelapi;

import unnamed.BaseService;
import unnamed.PanelCallback;

/**
 * Panel Plugin Service
 */
public abstract class AbsPanelService extends BaseService {

    /**
     * Installs the callback the panel plugin reports to.
     */
    public abstract void setPanelCallback(PanelCallback callback);
}
