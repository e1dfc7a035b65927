package com.tuya.sdk.hardwareprotocol.api;

import com.tuya.sdk.hardwareprotocol.bean.HRequest;

/**
 * ManagerApi
 */
public interface ITuyaLocalControlParseManager {
    /**
     * 解析信息
     */
    void parseRequest(ITuyaHardwareCallback<HRequest> iTuyaHardwareCallback);
}
