/*
 * Registers TuyaCrashUriServiceImpl through ServiceRegister as the implementation of
 * TuyaCrashUriService, under an empty category string, each time init is called.
 */
package com.tuya.smart.dynamicrouter.generated.service;

import com.tuya.smart.crashcaught.tuya.uri.TuyaCrashUriService;
import com.tuya.smart.crashcaught.tuya.uri.TuyaCrashUriServiceImpl;
import com.tuya.smart.dynamicrouter.service.ServiceRegister;

public final class ServiceImplInit_4a8952d2600092e0e2ab82817edaff43 {

    public static void init() {
        ServiceRegister.putImpl(TuyaCrashUriService.class, TuyaCrashUriServiceImpl.class, "");
    }
}
