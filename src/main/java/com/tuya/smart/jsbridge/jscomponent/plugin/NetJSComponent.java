/*
 * Reports network connectivity to a page under "plugin.net". setStateObserver checks the container
 * and then, on the UI thread, registers this object for lifecycle events and a
 * ConnectivityReceiver for connectivity-change broadcasts. On each broadcast the receiver
 * completes the page's handler with "WIFI", "WWAN" or "NONE". A repeat call reuses the one
 * receiver: it unregisters it, swaps in the new handler and registers it again. onHostDestroy
 * unregisters the receiver when the host goes away.
 */
package com.tuya.smart.jsbridge.jscomponent.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.jsbridge.base.LifecycleEventListener;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;

import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import unnamed.ErrorCallbackUtil;

public class NetJSComponent extends JSComponent implements LifecycleEventListener {
    private static final String NONE = "NONE";
    private static final String WIFI = "WIFI";
    private static final String WWAN = "WWAN";
    /**
     * Null until the first setStateObserver and reused afterwards; onHostDestroy checks it for
     * null before unregistering.
     */
    private ConnectivityReceiver mReceiver;

    public NetJSComponent(HybridContext arg) {
        super(arg);
    }

    private void getNetworkStatusAndRegisterReceiver(CompletionHandler<Object> completionHandler) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // This runs on every setStateObserver call, not only when the receiver is first created.
        mContext.registerLifecycleCallback(this);
        ConnectivityReceiver connectivityReceiver = this.mReceiver;
        if (connectivityReceiver != null) {
            // Unregistering first leaves a single registration of the receiver. Replacing the
            // handler means only the newest caller receives updates.
            mContext.unregisterReceiver(connectivityReceiver);
            connectivityReceiver.handler = completionHandler;
        } else {
            this.mReceiver = new ConnectivityReceiver(completionHandler);
        }
        mContext.registerReceiver(this.mReceiver, intentFilter);
    }

    @Override
    public void onHostDestroy() {
        ConnectivityReceiver connectivityReceiver = this.mReceiver;
        if (connectivityReceiver != null) {
            mContext.unregisterReceiver(connectivityReceiver);
        }
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostResume() {
    }

    @Override
    public void onHostStop() {
    }

    @JavascriptInterface
    public void setStateObserver(Object obj, final CompletionHandler<Object> completionHandler) {
        // Both the context and its WebView are required; otherwise the handler immediately gets
        // RESPONSE_WEB_CONTAINER_INVALID.
        if (mContext == null || mContext.getWebView() == null) {
            ErrorCallbackUtil.sendError(new ErrorResponseData(), ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID, completionHandler, true);
            return;
        }
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getNetworkStatusAndRegisterReceiver(completionHandler);
            }
        });
    }

    @Override
    public String getName() {
        return "plugin.net";
    }

    public class ConnectivityReceiver extends BroadcastReceiver {
        /**
         * Public and mutable so the outer class can send updates to a newer handler without
         * creating another receiver.
         */
        public CompletionHandler<Object> handler;

        public ConnectivityReceiver(CompletionHandler<Object> completionHandler) {
            handler = completionHandler;
        }

        public final void sendNetworkStatus(Context context) {
            // Type 1 is ConnectivityManager.TYPE_WIFI and type 0 is TYPE_MOBILE. A connected
            // network of any other type, such as Ethernet, leaves the data unset, so the page gets
            // success without a status string.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            ResponseData responseData = new ResponseData();
            responseData.setSuccess(true);
            if (activeNetworkInfo != null) {
                if (activeNetworkInfo.isConnected()) {
                    if (activeNetworkInfo.getType() == 1) {
                        responseData.setData("WIFI");
                    } else if (activeNetworkInfo.getType() == 0) {
                        responseData.setData("WWAN");
                    }
                } else {
                    responseData.setData("NONE");
                }
                handler.complete(JSON.toJSON(responseData));
                return;
            }
            // When there is no active network the result is "NONE", the same as for a disconnected
            // one.
            responseData.setData("NONE");
            handler.complete(JSON.toJSON(responseData));
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action delivered to this receiver is ignored.
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                sendNetworkStatus(context);
            }
        }
    }
}
