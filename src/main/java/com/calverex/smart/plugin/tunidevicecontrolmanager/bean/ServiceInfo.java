/*
 * Five public strings, ip, server, service, desc and client, all annotated non-null; both confirm
 * parameter classes embed it.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

public class ServiceInfo {
     @NonNull
     public String ip;
     @NonNull
     public String server;
     @NonNull
     public String service;
     @NonNull
     public String desc;
     @NonNull
     public String client;
}
