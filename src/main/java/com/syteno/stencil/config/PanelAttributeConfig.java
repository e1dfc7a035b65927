package com.syteno.stencil.config;

import android.content.Context;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.config.ThingAppConfig;

/**
 * What a device's settings panel offers, as the package's switches allow it.
 */
public final class PanelAttributeConfig {

    private PanelAttributeConfig() {
    }

    /** The Echo row shows for a known device when the package offers the Echo link. */
    public static boolean isSupportEcho(Context context, DeviceBean deviceBean) {
        return deviceBean != null && ThingAppConfig.get(context).isSupportEcho();
    }
}
