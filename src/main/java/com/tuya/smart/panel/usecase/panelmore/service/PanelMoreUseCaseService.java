/*
 * Abstract micro-service that answers, for a given device id, whether this use case is supported.
 */
package com.tuya.smart.panel.usecase.panelmore.service;

import com.calverex.smart.api.service.MicroService;

public abstract class PanelMoreUseCaseService extends MicroService {

    public abstract boolean isSupport(String devId);
}
