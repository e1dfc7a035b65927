/*
 * Routes every request through IPCBusinessProxyManager before it reaches the network. Each
 * override passes the params, type and listener to the manager, which offers them to the
 * registered proxies; only when none claims the request is the parent Business method called,
 * otherwise just an error log line is written. The Boolean and JSONObject overloads forward to the
 * generic asyncRequest, so they pass the proxies too.
 */
package com.calverex.smart.doorlock.aov.business;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.camera.utils.L;

import java.util.ArrayList;

public class IPCBaseBusiness extends Business {
    @Override
    public <T> void asyncArrayList(final ThingApiParams params, final Class<T> cls, final ResultListener<ArrayList<T>> resultListener) {
        IPCBusinessProxyManager.getInstance().dispatchArrayRequest(params, cls, resultListener, new ProxyCallback() {
            @Override
            public void onResult(Boolean isIntercepted, String reason) {
                if (!isIntercepted) {
                    // IPCBaseBusiness.super reaches the parent implementation from inside the
                    // anonymous callback; calling this class's own method would dispatch to the
                    // proxies again and never reach the network.
                    IPCBaseBusiness.super.asyncArrayList(params, cls, resultListener);
                } else {
                    // The listener is not called here; the proxy that claimed the request received
                    // it.
                    L.e("IPCBaseBusiness", "asyncArrayList is intercepted: " + reason);
                }
            }
        });
    }

    @Override
    public <T> void asyncRequest(final ThingApiParams params, final Class<T> cls, final ResultListener<T> resultListener) {
        IPCBusinessProxyManager.getInstance().dispatchRequest(params, cls, resultListener, new ProxyCallback() {
            @Override
            public void onResult(Boolean isIntercepted, String reason) {
                if (!isIntercepted) {
                    IPCBaseBusiness.super.asyncRequest(params, cls, resultListener);
                } else {
                    L.e("IPCBaseBusiness", "asyncRequest is intercepted: " + reason);
                }
            }
        });
    }

    @Override
    public void asyncRequestBoolean(ThingApiParams params, ResultListener<Boolean> resultListener) {
        // Forwards with Boolean.class so this call also goes through the proxies.
        asyncRequest(params, Boolean.class, resultListener);
    }

    @Override
    public void asyncRequest(ThingApiParams params, ResultListener<JSONObject> resultListener) {
        // Forwards with JSONObject.class for the same reason.
        asyncRequest(params, JSONObject.class, resultListener);
    }
}
