/*
 * Holds service and devId strings as public fields, with no behavior.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

public class ServiceDiscoveryParams {
     @NonNull
     public String service;
     @NonNull
     public String devId;
}
