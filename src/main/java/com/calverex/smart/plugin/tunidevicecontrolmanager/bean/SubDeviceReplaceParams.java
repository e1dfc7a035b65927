/*
 * Holds two sub-device id strings, a deleteOriginal flag that defaults to false, and a Long
 * timeout.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

public class SubDeviceReplaceParams {
     @NonNull
     public String defaultSubDeviceId;
     @NonNull
     public String replaceSubDevId;
     @NonNull
     public boolean deleteOriginal;
     @NonNull
     public Long timeout;
}
