package com.calverex.smart.framework.app;

import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.framework.config.EventModule;
import com.calverex.smart.framework.config.ModuleConfigLoader;
import com.calverex.smart.framework.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's modules as the router sees them: which module owns a route, which modules hear an
 * event, and the one instance of each module, created on first use from the module config.
 */
public class ModuleAppManager {

    /** Route to the class name of the module that owns it. */
    private final Map<String, String> targetModules = new HashMap<>();

    private final Map<String, ModuleApp> apps = new ConcurrentHashMap<>();

    private static class InstanceHolder {
        private static final ModuleAppManager instance = new ModuleAppManager();
    }

    public static ModuleAppManager getInstance() {
        return InstanceHolder.instance;
    }

    private ModuleAppManager() {
        for (Map.Entry<String, List<String>> entry : ModuleConfigLoader.getInstance().getModuleMap().entrySet()) {
            if (entry.getValue() != null) {
                for (String target : entry.getValue()) {
                    targetModules.put(target, entry.getKey());
                }
            }
        }
    }

    /** The module that owns the route, or null when no module of this build owns it. */
    public ModuleApp findAppByTarget(String target) {
        String name = getModuleName(target);
        return name == null ? null : getModuleApp(name);
    }

    /** The module that owns the route (the older name of findAppByTarget). */
    public ModuleApp getBusinessService(String target) {
        return findAppByTarget(target);
    }

    /** The class name of the module that owns the route, or null. */
    public String getModuleName(String target) {
        return target == null ? null : targetModules.get(target);
    }

    /** The modules that hear the event, in the order they hear it, or null when none does. */
    public List<EventModule> getEventModules(String eventName) {
        return eventName == null ? null : ModuleConfigLoader.getInstance().getEventMap().get(eventName);
    }

    /** The module of this class name, created once; null when it is not in this build. */
    public ModuleApp getModuleApp(String name) {
        if (name == null) {
            return null;
        }
        ModuleApp app = apps.get(name);
        if (app == null) {
            synchronized (apps) {
                app = apps.get(name);
                if (app == null) {
                    try {
                        app = (ModuleApp) AppUtils.getClassLoader2().loadClass(name).getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException | LinkageError | ClassCastException e) {
                        LogUtil.error("ModuleAppManager", "module " + name + " not created: " + e);
                        return null;
                    }
                    apps.put(name, app);
                }
            }
        }
        return app;
    }
}
