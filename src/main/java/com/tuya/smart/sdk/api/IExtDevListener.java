/*
 * Turns the raw-string data point callback of IDevListener into a DpsInfoBean callback; subclasses
 * supply that overload and the remaining IDevListener events.
 */
package com.tuya.smart.sdk.api;

import com.calverex.smart.sdk.api.IDevListener;

import com.tuya.smart.sdk.bean.DpsInfoBean;

/**
 * 继承该接口需要实现 {@link #onDpUpdate(String, DpsInfoBean)}
 */
public abstract class IExtDevListener implements IDevListener {
    /**
     * Final, so the string form always goes through this wrapper; the bean is built from dpStr
     * with null as its second argument.
     */
    @Override
    public final void onDpUpdate(String devId, String dpStr) {
        onDpUpdate(devId, new DpsInfoBean(dpStr, null));
    }

    public abstract void onDpUpdate(String devId, DpsInfoBean dpsInfo);
}
