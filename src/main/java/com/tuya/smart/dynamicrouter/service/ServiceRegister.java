/*
 * Generated init classes call these static methods, and each passes its arguments unchanged to
 * MicroServiceManager.getInstance(), so every registration ends up in that one shared instance.
 */
package com.tuya.smart.dynamicrouter.service;

import androidx.annotation.Keep;

import java.util.List;

import com.calverex.smart.api.service.MicroServiceManager;

/**
 * Static facade that forwards registrations to the MicroServiceManager singleton.
 */
@Keep
public class ServiceRegister {

    public static void putImpl(Class<?> interfaceCls, Class<?> implService, String category) {
        MicroServiceManager.getInstance().putImpl(interfaceCls, implService, category);
    }

    /**
     * apiForm is the route string, such as apm/crash/java.
     */
    public static void putAction(String apiForm, Class<?> serviceClass, String methodName, List<Action.Parameter> parameterList) {
        MicroServiceManager.getInstance().putAction(apiForm, serviceClass, methodName, parameterList);
    }
}
