/*
 * Finds and caches one manager per API interface. On first use, getManager looks up the
 * interface's class name in a properties table loaded from the classpath. It then calls the named
 * class's static getInstance through reflection, initialises the result with the application when
 * it is an AbstractOptimusManager, and caches it. The synchronized lookup ensures that each API
 * key's manager is created and initialised once.
 */
package com.calverex.smart.optimus.sdk;

import android.content.Context;

import com.calverex.smart.android.base.FenriRaSdk;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The SDK managers' locator: getManager(api) gives the manager that thing_optimus.properties names for the
 * api interface (its static getInstance()), set up once with the application.
 */
public final class ThingOptimusSdk {

    /**
     * Keyed by the API class and read or written only inside the synchronized getManager.
     */
    private static final Map<Class<?>, Object> MANAGERS = new HashMap<>();
    private static Properties table;

    private ThingOptimusSdk() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getManager(Class<T> api) {
        Object manager = MANAGERS.get(api);
        if (manager == null) {
            String name = table().getProperty(api.getName());
            // A missing entry returns null without caching, so the entry is checked again on each
            // later call.
            if (name == null) {
                return null;
            }
            try {
                // Needs a public static no-argument getInstance; any reflective failure returns
                // null without caching.
                manager = Class.forName(name).getMethod("getInstance").invoke(null);
            } catch (ReflectiveOperationException e) {
                return null;
            }
            if (manager instanceof AbstractOptimusManager) {
                Context context = FenriRaSdk.getApplication();
                ((AbstractOptimusManager) manager).init(context);
            }
            MANAGERS.put(api, manager);
        }
        return (T) manager;
    }

    private static Properties table() {
        // Loaded once. A missing resource or a read error leaves the table empty, so every lookup
        // returns null.
        if (table == null) {
            table = new Properties();
            try (InputStream in = ThingOptimusSdk.class.getClassLoader().getResourceAsStream("thing_optimus.properties")) {
                if (in != null) {
                    table.load(in);
                }
            } catch (java.io.IOException ignored) {
                // no table: no manager
            }
        }
        return table;
    }
}
