package com.calverex.smart.android.camera.sdk;

import com.calverex.smart.android.camera.sdk.api.IThingIPCHomeProxy;
import com.calverex.smart.home.sdk.ThingHomeSdk;

/** The camera SDK's entry: its view of the home SDK. */
public class ThingIPCSdk {
    private static final IThingIPCHomeProxy HOME_PROXY = ThingHomeSdk::getDataInstance;

    public static IThingIPCHomeProxy getHomeProxy() {
        return HOME_PROXY;
    }
}
