package com.calverex.smart.home.sdk.api;

import com.calverex.smart.sdk.api.IResultCallback;

/**
 * One room of a home: puts devices into it and takes them out.
 */
public interface IThingRoom {
    void addDevice(String devId, IResultCallback callback);

    void removeDevice(String devId, IResultCallback callback);
}
