/*
 * Resolves statistics implementations by class name at runtime and returns them typed as the api
 * interfaces. inject loads a class, calls its static getInstance and caches the result by class
 * name. The typed getters return null when the lookup fails or the object has another type.
 * injectIsStatOpen reflects the stats switch on every call and falls back to false.
 */
package com.tuya.smart.statsdkapi;

import androidx.annotation.Keep;

import com.tuya.smart.statsdkapi.api.EventAnalysis;
import com.tuya.smart.statsdkapi.api.LinkAnalysis;
import com.tuya.smart.statsdkapi.api.TemporaryEventAnalysis;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

@Keep
public final class AnalysisInject {

    /**
     * Static cache of resolved instances keyed by fully qualified class name.
     */
    private static Map<String, Object> classes = new HashMap<>();

    private AnalysisInject() {
    }

    private static Object inject(String className) {
        // cached instance
        Object object = classes.get(className);
        if (object != null) {
            return object;
        }
        // load the implementation through its static getInstance()
        try {
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getMethod("getInstance");
            // Invoking with a null receiver works only because getInstance is static.
            object = method.invoke(null);
            classes.put(className, object);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                | InvocationTargetException | ClassCastException e) {
            // On failure nothing is cached and object stays null, so the next call retries the
            // lookup.
            e.printStackTrace();
        }
        return object;
    }

    public static EventAnalysis injectEventAnalysis() {
        Object object = inject("com.tuya.smart.statsdk.analysis.EventAnalysisImpl");
        // instanceof is false for null, so a failed lookup also returns null.
        if (object instanceof EventAnalysis) {
            return (EventAnalysis) object;
        }
        return null;
    }
    public static TemporaryEventAnalysis injectTemporaryEventAnalysis() {
        Object object = inject("com.tuya.smart.statsdk.analysis.TemporaryEventImpl");
        if (object instanceof TemporaryEventAnalysis) {
            return (TemporaryEventAnalysis) object;
        }
        return null;
    }

    public static LinkAnalysis injectLinkAnalysis() {
        Object object = inject("com.tuya.smart.statsdk.analysis.LinkAnalysisImpl");
        if (object instanceof LinkAnalysis) {
            return (LinkAnalysis) object;
        }
        return null;
    }

    public static boolean injectIsStatOpen() {
        boolean isStatOpen = false;
        try {
            Class<?> analysisManagerClass = Class.forName("com.tuya.smart.statsdk.AnalysisManager");
            Method isStatOpenMethod = analysisManagerClass.getMethod("isStatOpen");
            if (isStatOpenMethod != null) {
                // Unboxing throws if the call returns null or a non-Boolean, and the catch below
                // then leaves the result false.
                isStatOpen = (Boolean) isStatOpenMethod.invoke(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isStatOpen;
    }
}
