/*
 * Three public strings, client, service and server, annotated non-null but not checked.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

public class ServiceCancelParams {
     @NonNull
     public String client;
     @NonNull
     public String service;
     @NonNull
     public String server;
}
