/*
 * Carries the target url for a relaunch navigation request.
 */
package com.calverex.smart.plugin.tuninavigatormanager.bean;

import androidx.annotation.NonNull;

public class ReLaunchBean {
    @NonNull
    public String url;
}
