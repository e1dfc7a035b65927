/*
 * Same shape as ServiceConfirmParams: a permit flag and a ServiceInfo.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

public class ServiceConfirmedParams {
     @NonNull
     public boolean permit;
     @NonNull
     public ServiceInfo serviceInfo;
}
