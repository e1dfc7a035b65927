package com.calverex.smart.sdk.bean;

import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.smart.sdk.api.IThingMatterSupportIntent;

/**
 * What a Matter pairing connects: the space the device joins, its setup payload, the time the
 * connection may take, and the starter of the Play Services commissioning screen.
 */
public class ConnectDeviceBuilder {

    private long spaceId;
    private SetupPayload setupPayload;
    private long timeout;
    private IThingMatterSupportIntent matterSupportIntent;

    public long getSpaceId() {
        return spaceId;
    }

    public ConnectDeviceBuilder setSpaceId(long spaceId) {
        this.spaceId = spaceId;
        return this;
    }

    public SetupPayload getSetupPayload() {
        return setupPayload;
    }

    public ConnectDeviceBuilder setSetupPayload(SetupPayload setupPayload) {
        this.setupPayload = setupPayload;
        return this;
    }

    public long getTimeout() {
        return timeout;
    }

    public ConnectDeviceBuilder setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public IThingMatterSupportIntent getMatterSupportIntent() {
        return matterSupportIntent;
    }

    public ConnectDeviceBuilder setMatterSupportIntent(IThingMatterSupportIntent matterSupportIntent) {
        this.matterSupportIntent = matterSupportIntent;
        return this;
    }
}
