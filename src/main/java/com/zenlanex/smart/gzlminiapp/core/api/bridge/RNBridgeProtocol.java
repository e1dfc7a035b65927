package com.zenlanex.smart.gzlminiapp.core.api.bridge;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;

/**
 * The mini app's calls into React Native modules, as the registered {@link AbsRNBridgeService}
 * makes them for a JS engine whose values are of type V: a module's method by its class, and its
 * event listeners (each by the id that {@link #addListener} answers).
 */
public interface RNBridgeProtocol<V> {
    String callApi(String moduleName, String methodName, String className, IGZLResultCallback2<String> resultCallback, V callback);

    String addListener(String moduleName, String methodName, V callback);

    void removeListener(String callbackId);
}
