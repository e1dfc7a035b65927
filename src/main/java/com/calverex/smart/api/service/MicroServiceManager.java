package com.calverex.smart.api.service;

import android.app.Application;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.start.LauncherApplicationAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's service locator. The registry (resource thing_services.properties, one line a service:
 * service type name = implementation class name) names the implementation of each service; the
 * first lookup of a service creates it, calls onCreate and keeps it for later lookups.
 */
public class MicroServiceManager {
    private static final String TAG = "MicroServiceManager";
    public static final String REGISTRY = "thing_services.properties";

    private static final MicroServiceManager INSTANCE = new MicroServiceManager();

    private final Properties registry = new Properties();
    private final Map<String, MicroService> services = new ConcurrentHashMap<>();
    private boolean debugMode;
    private volatile boolean ready;

    public static MicroServiceManager getInstance() {
        return INSTANCE;
    }

    public static MicroServiceManager b() {
        return INSTANCE;
    }

    /** The app, as the launcher agent holds it. */
    public static Application getApplication() {
        return LauncherApplicationAgent.getInstance().getApplication();
    }

    private MicroServiceManager() {
        try (InputStream in = MicroServiceManager.class.getClassLoader().getResourceAsStream(REGISTRY)) {
            if (in != null) {
                registry.load(in);
            }
        } catch (IOException e) {
            L.e(TAG, "service registry unreadable", e);
        }
    }

    /**
     * Returns the service registered under the given service type name, or null when the registry
     * names none or its implementation is not in this build.
     */
    @SuppressWarnings("unchecked")
    public <T extends MicroService> T findService(String serviceName) {
        if (serviceName == null) {
            return null;
        }
        MicroService service = services.get(serviceName);
        if (service != null) {
            return (T) service;
        }
        String implName = registry.getProperty(serviceName);
        if (implName == null) {
            if (debugMode) {
                L.w(TAG, "no service registered for " + serviceName);
            }
            return null;
        }
        synchronized (this) {
            service = services.get(serviceName);
            if (service == null) {
                service = create(implName);
                if (service == null) {
                    return null;
                }
                services.put(serviceName, service);
            }
        }
        return (T) service;
    }

    private MicroService create(String implName) {
        try {
            MicroService service = (MicroService) Class.forName(implName).getDeclaredConstructor().newInstance();
            service.mBase = LauncherApplicationAgent.getInstance().getApplication();
            service.onCreate();
            return service;
        } catch (ReflectiveOperationException | LinkageError | ClassCastException e) {
            L.e(TAG, "service " + implName + " not created", e);
            return null;
        }
    }

    public <T extends MicroService> T findServiceByInterface(String serviceName) {
        return findService(serviceName);
    }

    public <T extends MicroService> T getService(String serviceName) {
        return findService(serviceName);
    }

    public <T extends MicroService> T findServiceByName(String serviceName) {
        return findService(serviceName);
    }

    public <T extends MicroService> T lookupService(String serviceName) {
        return findService(serviceName);
    }

    public <T extends MicroService> T findServiceByKey(String serviceName) {
        return findService(serviceName);
    }

    public <T extends MicroService> T find(String serviceName) {
        return findService(serviceName);
    }

    /** A service by its name, for the index form (manager[name]). */
    public MicroService get(String serviceName) {
        return findService(serviceName);
    }

    public <T extends MicroService> T a(String serviceName) {
        return findService(serviceName);
    }


    /** The app's version name. */
    public String getAppVersion() {
        return LauncherApplicationAgent.getInstance().getVersionName();
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
