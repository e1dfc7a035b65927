/*
 * Mutable settings object for commissioning a Matter device. It carries the device bean, a token,
 * a space id, a timeout and a result callback, each written and read through plain accessors.
 */
package com.calverex.smart.sdk.builder;

import com.calverex.smart.sdk.api.IThingMatterActivatorCallback;
import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;

public class MatterCommissionBuilder {

    private ThingMatterDeviceBean matterDeviceBean;
    private String token;//配网token
    private IThingMatterActivatorCallback mListener;
    /**
     * Defaults to 100 * 1000 = 100000 when setTimeOut is never called.
     */
    private long timeOut = 100 * 1000L;
    private long spaceId;

    public ThingMatterDeviceBean getMatterDeviceBean() {
        return matterDeviceBean;
    }

    public long getSpaceId() {
        return spaceId;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public String getToken() {
        return token;
    }

    public IThingMatterActivatorCallback getmListener() {
        return mListener;
    }

    /**
     * setListener and setmListener both write the same mListener field, so whichever runs last
     * wins; getmListener reads it back.
     */
    public void setListener(IThingMatterActivatorCallback listener) {
        this.mListener = listener;
    }

    public void setMatterDeviceBean(ThingMatterDeviceBean matterDeviceBean) {
        this.matterDeviceBean = matterDeviceBean;
    }

    public void setSpaceId(long spaceId) {
        this.spaceId = spaceId;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setmListener(IThingMatterActivatorCallback mListener) {
        this.mListener = mListener;
    }
}
