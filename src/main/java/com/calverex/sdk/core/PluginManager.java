package com.calverex.sdk.core;

import android.app.Application;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the SDK's plugins. The registry (resource thing_components.properties: plugin interface
 * name = component class name) names the component that implements each plugin interface; the
 * first lookup creates the component, runs its dependencies() and init(application) and keeps it.
 */
public class PluginManager {
    private static final String TAG = "PluginManager";
    public static final String REGISTRY = "thing_components.properties";

    private static final Properties registry = new Properties();
    private static final Map<String, Object> plugins = new ConcurrentHashMap<>();

    static {
        try (InputStream in = PluginManager.class.getClassLoader().getResourceAsStream(REGISTRY)) {
            if (in != null) {
                registry.load(in);
            }
        } catch (IOException e) {
            L.e(TAG, "plugin registry unreadable", e);
        }
    }

    /** The component registered for the plugin interface, or null when none is in this build. */
    @SuppressWarnings("unchecked")
    public static <T> T service(Class<T> clazz) {
        Object plugin = plugins.get(clazz.getName());
        if (plugin != null) {
            return (T) plugin;
        }
        String implName = registry.getProperty(clazz.getName());
        if (implName == null) {
            return null;
        }
        synchronized (PluginManager.class) {
            plugin = plugins.get(clazz.getName());
            if (plugin == null) {
                try {
                    // A component may be package-private (the QUIC plug-in is): its constructor is opened.
                    java.lang.reflect.Constructor<?> constructor = Class.forName(implName).getDeclaredConstructor();
                    constructor.setAccessible(true);
                    Object created = constructor.newInstance();
                    plugins.put(clazz.getName(), created);
                    if (created instanceof AbstractComponentService) {
                        AbstractComponentService component = (AbstractComponentService) created;
                        component.dependencies();
                        Application application = MicroContext.getApplication();
                        component.init(application);
                    }
                    plugin = created;
                } catch (ReflectiveOperationException | LinkageError | ClassCastException e) {
                    L.e(TAG, "plugin " + implName + " not created", e);
                    return null;
                }
            }
        }
        return clazz.cast(plugin);
    }
}
