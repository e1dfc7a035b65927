/*
 * Pairs one device id with one amplitude reading held as a boxed Double.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class Amplitude {
    @NonNull
    public String deviceId;
    @NonNull
    public Double amplitude;
}
