/*
 * Abstract micro service that builds an RNBridgeProtocol from a proxy object and a JSHelper
 * sharing the engine type T and view type V; it may return null.
 */
package com.zenlanex.smart.gzlminiapp.core.api.bridge;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper;
import com.calverex.smart.api.service.MicroService;

public abstract class AbsRNBridgeService<T, V> extends MicroService {
    @Nullable
    public abstract RNBridgeProtocol<V> createBridgeProtocol(Object proxyObject, JSHelper<T, V> helper);
}
