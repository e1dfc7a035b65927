package com.calverex.smart.activator.core.kit.builder;

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;

/**
 * What one pairing needs: its mode, the home that the device joins, the listener that hears it,
 * and the mode's own values (an NB-IoT device's token). The setters return the builder so that
 * they can be chained.
 */
public class ThingDeviceActiveBuilder {
    private ThingDeviceActiveModeEnum activeModel;
    private long homeId;
    private String nbToken;
    private IThingDeviceActiveListener listener;

    public ThingDeviceActiveModeEnum getActiveModel() {
        return activeModel;
    }

    public ThingDeviceActiveBuilder setActiveModel(ThingDeviceActiveModeEnum activeModel) {
        this.activeModel = activeModel;
        return this;
    }

    public ThingDeviceActiveBuilder setActiveMode(ThingDeviceActiveModeEnum activeMode) {
        return setActiveModel(activeMode);
    }

    public long getHomeId() {
        return homeId;
    }

    public ThingDeviceActiveBuilder setHomeId(long homeId) {
        this.homeId = homeId;
        return this;
    }

    public String getNbToken() {
        return nbToken;
    }

    public ThingDeviceActiveBuilder setNbToken(String nbToken) {
        this.nbToken = nbToken;
        return this;
    }

    public IThingDeviceActiveListener getListener() {
        return listener;
    }

    /** The listener, as the use cases of the other form read it. */
    public IThingDeviceActiveListener getActiveListener() {
        return listener;
    }

    public ThingDeviceActiveBuilder setListener(IThingDeviceActiveListener listener) {
        this.listener = listener;
        return this;
    }
}
