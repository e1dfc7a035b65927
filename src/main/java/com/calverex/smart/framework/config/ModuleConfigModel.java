package com.calverex.smart.framework.config;

import java.util.List;
import java.util.Map;

public class ModuleConfigModel {
    public Map<String, String> serviceMap;
    public Map<String, List<String>> moduleMap;
    public Map<String, List<String>> pipeLine;
    /**
     * Name spelled as it stands; renaming it changes the bound field.
     */
    public Map<String, List<String>> pipeLindDeps;
    /**
     * Event type to the modules that handle it, in dispatch order.
     */
    public Map<String, List<EventModule>> eventMap;
    /**
     * Interceptor class to the routes that it intercepts.
     */
    public Map<String, List<String>> routeInterceptorMap;
    /**
     * Route to the page (Activity or Fragment) that it opens.
     */
    public Map<String, PageRouteModel> pageRouteMap;
}
