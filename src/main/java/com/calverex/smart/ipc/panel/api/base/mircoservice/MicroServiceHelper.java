/*
 * getService looks first in the MicroContext registry under the abstract class's name. Only when
 * that service lacks the asked type does it use a static map of defaults shared by all helpers, so
 * two helpers for one service class hand out the same default. setDefaultServiceImpl must come
 * before getService for a default to exist.
 */
package com.calverex.smart.ipc.panel.api.base.mircoservice;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroService;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds a camera panel's micro service: the one registered under the given abstract service class
 * when it has the asked interface, else the panel's built-in default, made once and kept until the
 * panel removes it.
 */
public final class MicroServiceHelper {
    /**
     * Keyed by the abstract service class's name; every read and write locks on the map itself.
     */
    private static final Map<String, Object> DEFAULTS = new HashMap<>();

    private final Class<? extends MicroService> serviceClass;
    private Class<?> defaultClass;

    private MicroServiceHelper(Class<? extends MicroService> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public static MicroServiceHelper create(Class<? extends MicroService> serviceClass) {
        return new MicroServiceHelper(serviceClass);
    }

    public static void remove(Class<? extends MicroService> serviceClass) {
        synchronized (DEFAULTS) {
            DEFAULTS.remove(serviceClass.getName());
        }
    }

    public MicroServiceHelper setDefaultServiceImpl(Class<?> defaultClass) {
        this.defaultClass = defaultClass;
        return this;
    }

    public <T> T getService(Class<T> type) {
        MicroService registered = MicroContext.getService(serviceClass.getName());
        if (type.isInstance(registered)) {
            return type.cast(registered);
        }
        synchronized (DEFAULTS) {
            Object service = DEFAULTS.get(serviceClass.getName());
            // A kept object of another type is replaced by a freshly built default. With no
            // default class set, a missing or mismatched entry yields null.
            if (!type.isInstance(service) && defaultClass != null) {
                try {
                    service = defaultClass.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    // The default class needs an accessible no-argument constructor, and a failure
                    // to build it surfaces as IllegalStateException.
                    throw new IllegalStateException(e);
                }
                DEFAULTS.put(serviceClass.getName(), service);
            }
            return type.isInstance(service) ? type.cast(service) : null;
        }
    }
}
