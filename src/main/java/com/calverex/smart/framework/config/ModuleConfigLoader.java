package com.calverex.smart.framework.config;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.logger.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The router's tables by class name, read once from the module config that ships with the app
 * (resource thing_module_config.json, in the form of ModuleConfigModel): the modules and the
 * routes that each owns, the pages, the route interceptors and the modules that hear each event.
 */
public class ModuleConfigLoader {

    public static final String CONFIG = "thing_module_config.json";

    private final ModuleConfigModel config;

    private static class InstanceHolder {
        private static final ModuleConfigLoader instance = new ModuleConfigLoader();
    }

    public static ModuleConfigLoader getInstance() {
        return InstanceHolder.instance;
    }

    private ModuleConfigLoader() {
        ModuleConfigModel model = null;
        try (InputStream in = ModuleConfigLoader.class.getClassLoader().getResourceAsStream(CONFIG)) {
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                model = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8), ModuleConfigModel.class);
            }
        } catch (IOException | RuntimeException e) {
            LogUtil.error("ModuleConfigLoader", "module config unreadable: " + e);
        }
        config = model == null ? new ModuleConfigModel() : model;
    }

    /** Module class name to the routes that the module owns. */
    public Map<String, List<String>> getModuleMap() {
        return orEmpty(config.moduleMap);
    }

    public Map<String, PageRouteModel> getPageRouteMap() {
        return orEmpty(config.pageRouteMap);
    }

    /** Interceptor class name to the routes that it intercepts. */
    public Map<String, List<String>> getRouteInterceptorMap() {
        return orEmpty(config.routeInterceptorMap);
    }

    public Map<String, List<EventModule>> getEventMap() {
        return orEmpty(config.eventMap);
    }

    private static <K, V> Map<K, V> orEmpty(Map<K, V> map) {
        return map == null ? Collections.emptyMap() : map;
    }
}
