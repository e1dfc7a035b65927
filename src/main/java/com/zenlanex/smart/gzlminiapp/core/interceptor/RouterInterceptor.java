/*
 * Allows TUNIRouterManager.router calls only when the url in their params, reduced to a route
 * name, matches an entry of a router list; all other calls pass. handle returns NEXT or CONSUMED
 * and continueAsync calls proceed or interrupt for the same decision, reporting
 * MINIAPP_ROUTER_NAME_UNCONFIGURED on rejection. routerList is filled from the app info's
 * AuthControl at construction and in onAppInfoChanged, and from the attached app in onAttachApp.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.AuthControl;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtilsKt;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.ArrayList;
import java.util.List;

public class RouterInterceptor extends BaseInterceptor {

    /**
     * May be null: the constructor and onAppInfoChanged leave it null when the info has no
     * AuthControl, and isRouterAllowed treats a null list like an empty one.
     */
    private List<String> routerList;

    private MiniApp miniApp;

    public RouterInterceptor(MiniAppInfo miniAppInfo) {
        AuthControl authControl = miniAppInfo != null ? miniAppInfo.getAuthControlVO() : null;
        routerList = (authControl != null) ? authControl.getRouterList() : null;
    }

    @Override
    public DealAction handle(@NonNull InterceptorInfo interceptorInfo, @Nullable final IGZLResultCallback2<String> callback) {
        String name = interceptorInfo.module + "." + interceptorInfo.method;
        String signature = "TUNIRouterManager.router";
        if (name.equals(signature)) {
            if (isRouterAllowed(interceptorInfo.params)) {
                return DealAction.NEXT;
            } else {
                callbackError(callback, TUNIPluginError.MINIAPP_ROUTER_NAME_UNCONFIGURED);
                return DealAction.CONSUMED;
            }
        }
        return DealAction.NEXT;
    }

    @Override
    public void continueAsync(@NonNull InterceptorInfo interceptorInfo, @Nullable final IGZLResultCallback2<String> callback, @NonNull final InterceptorCallback interceptorCallback) {
        String name = interceptorInfo.module + "." + interceptorInfo.method;
        String signature = "TUNIRouterManager.router";
        if (name.equals(signature)) {
            if (isRouterAllowed(interceptorInfo.params)) {
                interceptorCallback.proceed();
            } else {
                callbackError(callback, TUNIPluginError.MINIAPP_ROUTER_NAME_UNCONFIGURED);
                interceptorCallback.interrupt();
            }
        } else {
            interceptorCallback.proceed();
        }
    }

    @Override
    public void onAttachApp(MiniApp miniApp) {
        this.miniApp = miniApp;
        // Detaching with null sets an empty list, so router calls are rejected until
        // onAppInfoChanged supplies a new one.
        routerList = miniApp == null ? new ArrayList<String>() : GZLFunctionalUtilsKt.toRouterList(miniApp);
    }

    @Override
    public void onAppInfoChanged(MiniAppInfo miniAppInfo) {
        AuthControl authControl = miniAppInfo != null ? miniAppInfo.getAuthControlVO() : null;
        // A new info without an AuthControl sets the list to null, dropping the previous entries.
        routerList = (authControl != null) ? authControl.getRouterList() : null;
    }

    private boolean isRouterAllowed(String params) {
        // An empty list rejects every router call. An empty normalized url is also rejected.
        // The attached app's list (with its loaded function apps' routes) is read live; before an
        // app is attached, or when it names no list, the app info's list is used.
        List<String> featureList = miniApp != null ? GZLFunctionalUtilsKt.toRouterList(miniApp) : null;
        if (featureList == null) {
            featureList = routerList;
        }
        boolean isContained = false;
        if (featureList != null && !featureList.isEmpty()) {
            String routerName = normalizeRouterName(extractJsonField(params,"url"));
            if (!TextUtils.isEmpty(routerName)) {
                for (String api : featureList) {
                    // Entries are normalized the same way as the url, so /home, home?x=1 and home
                    // all compare as home.
                    if (TextUtils.equals(routerName, normalizeRouterName(api))) {
                        isContained = true;
                        break;
                    }
                }
            }
        }
        return isContained;
    }

    //路由取方法名即可
    private String normalizeRouterName(String name) {
        if (!TextUtils.isEmpty(name)) {
            final Uri uri = Uri.parse(name);
            //有可能是 http/https协议
            if (!TextUtils.isEmpty(uri.getScheme())) {
                return uri.getHost();
            }
            if (name.contains("/")) {
                String path = name.replaceAll("//", "/");
                if (path.startsWith("/")) {
                    path = path.substring(1);
                }
                // Index 0 occurs when three slashes led the name: ///a collapses to //a, loses one
                // slash to /a, and is then not cut.
                if (path.indexOf("/") > 0) {
                    path = path.substring(0, path.indexOf("/"));
                }
                // The query is cut after the segment, so a?b/c is first cut to a?b and then to a.
                if (path.contains("?")) {
                    path = path.substring(0, path.indexOf("?"));
                }
                name = path;
            } else if (name.contains("?")) {
                name = name.substring(0, name.indexOf("?"));
            }
        }

        return name;
    }

}
