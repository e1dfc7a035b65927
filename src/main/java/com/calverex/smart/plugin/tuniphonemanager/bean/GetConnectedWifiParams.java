package com.calverex.smart.plugin.tuniphonemanager.bean;

import androidx.annotation.NonNull;

/**
 * With partialInfo only the connected network's SSID is answered.
 */
public class GetConnectedWifiParams {
    @NonNull
    public Boolean partialInfo = false;
}
