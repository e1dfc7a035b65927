package com.calverex.smart.plugin.tuniopenpagemanager.bean;

import androidx.annotation.Nullable;

/**
 * Panel data that the caller gives in place of the device's own: each field set replaces the
 * panel's value.
 */
public class PanelExtraParams {
    @Nullable
    public String bizClientId;
    @Nullable
    public String productId;
    @Nullable
    public String uiType;
    @Nullable
    public String uiPhase;
    @Nullable
    public String productVersion;
    @Nullable
    public String i18nTime;
}
