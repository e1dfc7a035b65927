package com.tuya.sdk.personallib;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingPush;

/**
 * Gives the personal centre plug-in's push SDK: the home SDK's one push instance (the user's push
 * token and push switches).
 */
public final class PushFactory {

    private PushFactory() {
    }

    public static IThingPush getInstance() {
        return ThingHomeSdk.getPushInstance();
    }
}
