package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.List;

/**
 * A home's patch (ITuyaHomePlugin.newHomePatchInstance): the business properties of the home's
 * devices, and the clearing of what it holds of them.
 */
public interface ITuyaHomePatch {

    void getDeviceBizPropList(ITuyaResultCallback<List<DeviceBizPropBean>> callback);

    void clear();
}
