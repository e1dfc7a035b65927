package com.tuya.smart.panel.usecase.panelmore.service;

import unnamed.BaseService;

public abstract class PanelMoreUseCaseService extends BaseService {

    /**
     * Answers per device id.
     */
    public abstract boolean isSupport(String devId);
}
