/*
 * Process-wide singleton holding the proxies that may take over IPC requests. Both dispatch
 * methods offer the request to every proxy in list order: the first that returns true wins and
 * triggers callback(true, its class name), and later proxies are still called but get a null
 * listener. If none claims it, callback(false, "") runs. In either case the callback runs exactly
 * once per dispatch.
 */
package com.calverex.smart.doorlock.aov.business;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.ipc.panel.api.IIPCBusinessProxy;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class IPCBusinessProxyManager {

    /**
     * CopyOnWriteArrayList iteration works on a snapshot, so proxies can be added or removed while
     * a dispatch is looping.
     */
    private CopyOnWriteArrayList<IIPCBusinessProxy> proxies = new CopyOnWriteArrayList<>();

    public static IPCBusinessProxyManager getInstance() {
        return Holder.instance;
    }

    private IPCBusinessProxyManager() {}

    /**
     * The holder class is initialized on the first getInstance call, which creates the instance
     * lazily and once, guarded by the JVM's class initialization.
     */
    private static class Holder {
        private static IPCBusinessProxyManager instance = new IPCBusinessProxyManager();
    }

    <T> void dispatchRequest(ThingApiParams apiParams, Class<T> clazz, Business.ResultListener<T> resultListener, ProxyCallback callback) {
        boolean isIntercepted = false;
        String reason = "";
        for (IIPCBusinessProxy proxy : proxies) {
            // Proxies before the winner get the listener and an empty reason; after it they get a
            // null listener and the winner's reason. Example with A false, B true, C true: A and B
            // get the listener and "", callback(true, "B handle request") runs, and C gets null
            // and that reason, its true ignored.
            boolean intercepted = proxy.asyncRequest(apiParams, clazz, resultListener, reason);
            if (intercepted && !isIntercepted) {
                isIntercepted = true;
                reason = proxy.getClass().getName() + " handle request";
                callback.onResult(true, reason);
                // Clearing the listener keeps later proxies from delivering a second result.
                resultListener = null;
            }
        }
        if (!isIntercepted) {
            callback.onResult(false, reason);
        }
    }

    <T> void dispatchArrayRequest(ThingApiParams apiParams, Class<T> clazz, Business.ResultListener<ArrayList<T>> resultListener, ProxyCallback callback) {
        boolean isIntercepted = false;
        String reason = "";
        // Same claiming rules as dispatchRequest, for list-typed answers.
        for (IIPCBusinessProxy proxy : proxies) {
            boolean intercepted = proxy.asyncRequestArrayList(apiParams, clazz, resultListener, reason);
            if (intercepted && !isIntercepted) {
                isIntercepted = true;
                reason = proxy.getClass().getName() + " handle request";
                callback.onResult(true, reason);
                resultListener = null;
            }
        }
        if (!isIntercepted) {
            callback.onResult(false, reason);
        }
    }

}
