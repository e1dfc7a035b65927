package com.calverex.smart.android.camera.sdk.api;

/** The camera SDK's component, found through PluginManager: it hands out each part of the SDK. */
public interface IThingIPCPlugin {
    IThingIPCCore getIPCInstance();

    IThingIPCPTZ getPTZInstance(String devId);

    IThingIPCTool getIPCTool();

    IThingIPCCloud getIPCCloudInstance();

    IThingIPCHomeProxy getIPCHomeProxy();

    IThingIPCDpHelper createIPCDpHelper(String devId);

    IThingIPCMsg getIPCMsg();

    IThingIPCDoorbell getIPCDoorbellInstance();

    /** The older SDK's camera message channel (MQTT 302/308). */
    com.tuya.smart.android.camera.api.ITuyaHomeCamera getMqtt();
}
