/*
 * Maps route targets to RouterInterceptor instances and lets the matching interceptor rewrite a
 * UrlBuilder before it is dispatched. The path-to-class-name table is read from the module config
 * once, when the singleton is first built. Interceptors are then created lazily by reflection and
 * kept in a static cache, so each path shares one instance for the life of the process.
 */
package com.calverex.smart.framework.router;

import android.text.TextUtils;

import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.router.RouterInterceptor;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.framework.config.ModuleConfigLoader;
import com.calverex.smart.framework.util.AnonymizeUtil;
import com.calverex.smart.framework.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RouterInterceptorManager {

    /**
     * Both maps are keyed by route target: interceptorClasses holds loaded classes, and
     * interceptorClassNames holds names to load on demand.
     */
    Map<String, Class<?>> interceptorClasses;
    Map<String, String> interceptorClassNames;

    static final HashMap<String, RouterInterceptor> interceptorCache = new HashMap<>();


    private static class InstanceHolder {
        private static final RouterInterceptorManager instance = new RouterInterceptorManager();
    }

    public static RouterInterceptorManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Synchronized so that two threads asking for the same path build at most one instance. A
     * reflection failure is printed but not cached, so a later call retries. The class needs an
     * accessible no-arg constructor, since Class.newInstance is used. An empty or null path yields
     * null.
     */
    private synchronized RouterInterceptor createInterceptor(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (interceptorCache.containsKey(path)) {
            return interceptorCache.get(path);
        }

        if (!interceptorClasses.isEmpty() && interceptorClasses.containsKey(path)) {
            try {
                RouterInterceptor interceptor = (RouterInterceptor) interceptorClasses.get(path).newInstance();
                interceptorCache.put(path, interceptor);
                return interceptor;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }

        if (!interceptorClassNames.isEmpty() && interceptorClassNames.containsKey(path)) {
            try {
                // For example, a path listed in config under some class name is loaded here on its
                // first intercept and is served from interceptorCache after that.
                Class<?> interceptorClass = AppUtils.getClassLoader2().loadClass(interceptorClassNames.get(path));
                RouterInterceptor interceptor = (RouterInterceptor) interceptorClass.newInstance();
                interceptorCache.put(path, interceptor);
                return interceptor;
            } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * The module config maps an interceptor class name to a list of paths, and this loop inverts
     * it. A path listed under several classes keeps the last one iterated. A failing entry is
     * logged and skipped.
     */
    private void loadInterceptorMap() {
        interceptorClasses = new HashMap<>();
        interceptorClassNames = new HashMap<>();

        Map<String, List<String>> interceptorMap = ModuleConfigLoader.getInstance().getRouteInterceptorMap();

        if (interceptorMap != null && !interceptorMap.isEmpty()) {
            for ( Map.Entry<String, List<String>> entry : interceptorMap.entrySet()) {
                try {
                    for (String schema : entry.getValue()) {
                        interceptorClassNames.put(schema, entry.getKey());
                    }
                } catch (Exception e) {
                    LogUtil.warn("RouterInterceptorManager", "get routeInterceptor failed: " + entry.getKey(), e);
                }
            }
        }
    }

    /**
     * Runs once, on the first getInstance call, so config changes made after that are not seen.
     */
    private RouterInterceptorManager() {
        loadInterceptorMap();
    }

    public UrlBuilder intercept(UrlBuilder urlBuilder) {
        // Aliasing runs first, so the interceptor is chosen by the target as it stands after
        // applyAlias. With no interceptor, the same builder is returned unchanged.
        AnonymizeUtil.applyAlias(urlBuilder);

        RouterInterceptor interceptor = createInterceptor(urlBuilder.target);
        if (interceptor == null) {
            return urlBuilder;
        } else {
            return interceptor.intercept(urlBuilder);
        }
    }
}
