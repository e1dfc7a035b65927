/*
 * Abstract MicroService whose one member hands the panel service a PanelCallback to use.
 */
package com.tuya.smart.panelapi;

import com.calverex.smart.api.service.MicroService;
import unnamed.PanelCallback;

/**
 * Panel Plugin Service
 */
public abstract class AbsPanelService extends MicroService {

    public abstract void setPanelCallback(PanelCallback callback);
}
