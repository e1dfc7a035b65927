/*
 * Holds a navigateTo request: target url, page type, half-screen top margins and an optional
 * animation type.
 */
package com.calverex.smart.plugin.tuninavigatormanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RouteBean {

    @NonNull
    public String url;
    @Nullable
    public String type = "full";
    @Nullable
    public Integer topMargin = 100;

    @Nullable
    public Double topMarginPercent;

    @Nullable
    public String animationType;
}
