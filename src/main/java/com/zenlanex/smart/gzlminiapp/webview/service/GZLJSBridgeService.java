/*
 * Builds the registration descriptors for two Java objects exposed to the JS engine: a "console"
 * with seven methods and a "gzlServiceNativeBridge" with twenty. Each descriptor lists a JS
 * function name, the Java method name and the exact parameter types, and uses serviceClass
 * wherever a JS-side value is passed. Each descriptor is built once and cached; later calls return
 * the same RegisterJavaInfo with only its javaObject replaced.
 */
package com.zenlanex.smart.gzlminiapp.webview.service;

import com.zenlanex.smart.gzlminiapp.core.bean.RegisterJavaInfo;

import java.util.ArrayList;
import java.util.List;

public class GZLJSBridgeService {
    /**
     * Used as the parameter type for JS-side values such as callbacks; for example, setTimeout is
     * registered as (serviceClass, int, Object[]).
     */
    private final Class<?> serviceClass;
    private RegisterJavaInfo consoleInfo;
    private RegisterJavaInfo serviceInfo;

    public GZLJSBridgeService(Class<?> serviceClass) {
        this.serviceClass = serviceClass;
    }

    /**
     * In every descriptor built here the JS name and the Java method name are identical.
     */
    private RegisterJavaInfo.RegisterMethodInfo createMethodInfo(String jsFuncName, String nativeMethodName, Class<?>... methodParamTypes) {
        return new RegisterJavaInfo.RegisterMethodInfo(jsFuncName, nativeMethodName, methodParamTypes);
    }

    /**
     * Each call installs a fresh console object, so a group label set earlier does not carry over.
     * Because the cached instance is returned, a holder from an earlier call sees the new
     * javaObject too.
     */
    public RegisterJavaInfo getConsoleBridge() {
        if (consoleInfo != null) {
            consoleInfo.javaObject = new GZLJSBridgeServiceConsoleImpl();
            return consoleInfo;
        }
        List<RegisterJavaInfo.RegisterMethodInfo> registerMethods = new ArrayList<>(8);
        registerMethods.add(createMethodInfo("log", "log", Object[].class));
        registerMethods.add(createMethodInfo("debug", "debug", Object[].class));
        registerMethods.add(createMethodInfo("info", "info", Object[].class));
        registerMethods.add(createMethodInfo("warn", "warn", Object[].class));
        registerMethods.add(createMethodInfo("error", "error", Object[].class));
        registerMethods.add(createMethodInfo("group", "group", String.class));
        // No parameter types, so groupEnd is registered as a zero-argument method.
        registerMethods.add(createMethodInfo("groupEnd", "groupEnd"));
        consoleInfo = new RegisterJavaInfo();
        consoleInfo.javaObject = new GZLJSBridgeServiceConsoleImpl();
        consoleInfo.javaObjectName = "console";
        consoleInfo.methods = registerMethods;
        return consoleInfo;
    }

    public RegisterJavaInfo getServiceBridge(BaseGZLJSBridgeJavaApiImpl<?, ?> serviceImpl) throws ClassNotFoundException {
        if (serviceInfo != null) {
            serviceInfo.javaObject = serviceImpl;
            return serviceInfo;
        }
        List<RegisterJavaInfo.RegisterMethodInfo> registerMethods = new ArrayList<>(8);
        // Loads and initialises serviceClass by name; if that throws, nothing has been cached yet,
        // so the next call tries again.
        Class.forName(serviceClass.getName());
        registerMethods.add(createMethodInfo("serviceInvoke", "serviceInvoke", String.class, String.class, serviceClass));
        registerMethods.add(createMethodInfo("callNativeSync", "callNativeSync", String.class, String.class, Object.class));
        registerMethods.add(createMethodInfo("callNativeAsync", "callNativeAsync", String.class, String.class, Object.class, serviceClass));
        registerMethods.add(createMethodInfo("callRNApi", "callRNApi", serviceClass, serviceClass, serviceClass));
        registerMethods.add(createMethodInfo("addRNListener", "addRNListener", serviceClass, serviceClass));
        registerMethods.add(createMethodInfo("removeRNListener", "removeRNListener", serviceClass));
        registerMethods.add(createMethodInfo("setGlobalGZLEventHandler", "setGlobalGZLEventHandler", serviceClass));
        registerMethods.add(createMethodInfo("setEventChannel", "setEventChannel", serviceClass));
        // new Object[0].getClass() is the same Class as Object[].class.
        registerMethods.add(createMethodInfo("setTimeout", "setTimeout", serviceClass, int.class, new Object[0].getClass()));
        registerMethods.add(createMethodInfo("clearTimeout", "clearTimeout", int.class));
        registerMethods.add(createMethodInfo("setInterval", "setInterval", serviceClass, int.class, new Object[0].getClass()));
        registerMethods.add(createMethodInfo("clearInterval", "clearInterval", int.class));
        registerMethods.add(createMethodInfo("serviceHandlerMethodCallback", "serviceHandlerMethodCallback", String.class, int.class, Object.class));
        registerMethods.add(createMethodInfo("reportError", "reportError", String.class, String.class, String.class));
        registerMethods.add(createMethodInfo("onServiceLoaded", "onServiceLoaded"));
        registerMethods.add(createMethodInfo("serviceInvokeNative", "serviceInvokeNative", String.class, String.class, String.class));
        registerMethods.add(createMethodInfo("postMessage", "postMessage", String.class, String.class));
        registerMethods.add(createMethodInfo("onMessage", "onMessage", serviceClass));
        registerMethods.add(createMethodInfo("evalExtraScript", "evalExtraScript", String.class, serviceClass));
        registerMethods.add(createMethodInfo("postEventToIde", "postEventToIde", String.class));
        serviceInfo = new RegisterJavaInfo();
        serviceInfo.javaObject = serviceImpl;
        // The global name under which the JS engine sees the bridge object.
        serviceInfo.javaObjectName = "gzlServiceNativeBridge";
        serviceInfo.methods = registerMethods;
        return serviceInfo;
    }
}
