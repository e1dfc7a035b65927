package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * One gateway: its sub-devices, and the listener that hears of their dps, status and membership.
 */
public interface IThingGateway {

    void getSubDevList(IThingDataCallback<List<DeviceBean>> callback);

    /** A gateway holds one listener: a second registration replaces the first. */
    void registerSubDevListener(ISubDevListener listener);

    void unRegisterSubDevListener();
}
