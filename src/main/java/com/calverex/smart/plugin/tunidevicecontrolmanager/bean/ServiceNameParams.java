/*
 * Wraps a single service string as a public field, with no logic.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

public class ServiceNameParams {
     @NonNull
     public String service;
}
