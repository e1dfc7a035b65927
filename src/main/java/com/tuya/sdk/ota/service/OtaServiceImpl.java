package com.tuya.sdk.ota.service;

import com.tuya.smart.sdk.api.ITuyaOTAService;

/** The OTA service of one device, bound to its id; no caller calls a member of the service. */
public class OtaServiceImpl implements ITuyaOTAService {
    private final String devId;

    public OtaServiceImpl(String devId) {
        this.devId = devId;
    }
}
