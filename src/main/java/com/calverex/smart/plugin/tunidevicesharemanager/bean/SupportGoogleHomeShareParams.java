/*
 * Carries the devId whose support for this kind of share is checked.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

public class SupportGoogleHomeShareParams {
    @NonNull
    public String devId;
}
