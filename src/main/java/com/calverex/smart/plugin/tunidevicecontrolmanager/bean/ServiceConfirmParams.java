/*
 * A permit flag that defaults to false, paired with a ServiceInfo.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

public class ServiceConfirmParams {
     @NonNull
     public boolean permit;
     @NonNull
     public ServiceInfo serviceInfo;
}
