/*
 * Collects a token, a list of LightningSearchBean entries, a listener and a timeout for activating
 * the listed devices. The listener is an IThingDevActivatorListener, unlike the
 * ISyteNoActivatorListener used by the other builders in this package. setTimeOut stores its
 * argument with no scaling, and the default is 100.
 */
package com.tuya.smart.home.sdk.builder;

import com.calverex.smart.home.sdk.bean.LightningSearchBean;
import com.calverex.smart.sdk.api.IThingDevActivatorListener;

import java.util.List;

public class TuyaLightningDevActivatorBuilder {
    private String token;
    /**
     * The caller's list reference is kept, so later changes the caller makes to that list show
     * through getLightningSearchBeanList.
     */
    private List<LightningSearchBean> lightningSearchBeanList;
    private long timeOut              = 100;
    private IThingDevActivatorListener listener;

    public List<LightningSearchBean> getLightningSearchBeanList() {
        return lightningSearchBeanList;
    }

    public IThingDevActivatorListener getListener() {
        return listener;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public String getToken() {
        return token;
    }

    public TuyaLightningDevActivatorBuilder setLightningSearchBeanList(List<LightningSearchBean> lightningSearchBeanList) {
        this.lightningSearchBeanList = lightningSearchBeanList;
        return this;
    }

    public TuyaLightningDevActivatorBuilder setListener(IThingDevActivatorListener listener) {
        this.listener = listener;
        return this;
    }

    public TuyaLightningDevActivatorBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public TuyaLightningDevActivatorBuilder setToken(String token) {
        this.token = token;
        return this;
    }
}
