/*
 * Holds a service string and two ConnectStatus lists, clients and servers, each entry pairing a
 * devId with a status.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class ServiceResponse {
     @NonNull
     public String service;
     @NonNull
     public List<ConnectStatus> clients;
     @NonNull
     public List<ConnectStatus> servers;
}
