package com.calverex.smart.api.router;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.android.common.utils.L;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.service.PageRouteService;
import com.calverex.smart.api.service.SchemeService;

/**
 * Static entry points of the app's router. Requests go to the SchemeService that the service
 * locator finds, which routes them to the module app or page that owns the target.
 * The one-letter names are the short forms that part of the callers use.
 */
public class UrlRouter {

    private static final String TAG = "UrlRouter";

    /** The app's own scheme until the start sets another one. */
    private static volatile String scheme = "fenriRa";

    private static SchemeService schemeService() {
        SchemeService service = MicroServiceManager.getInstance().findService(SchemeService.class.getName());
        if (service == null) {
            L.e(TAG, "no SchemeService found");
        }
        return service;
    }

    /** Loads the class that handles a route ahead of its first opening. */
    public static void preloadRoute(String target) {
        SchemeService service = schemeService();
        String handler = service == null ? null : service.getHandlerClassName(target);
        if (handler == null) {
            return;
        }
        try {
            Class.forName(handler);
        } catch (ClassNotFoundException e) {
            L.e(TAG, "preloadRoute: no class " + handler);
        }
    }

    public static UrlBuilder makeBuilder(Context context, String target) {
        return new UrlBuilder(context, target);
    }

    public static UrlBuilder makeBuilder(Context context, String target, Bundle bundle) {
        return new UrlBuilder(context, target).putExtras(bundle);
    }

    public static UrlBuilder makeBuilder(Context context, String target, Bundle bundle, int requestCode) {
        return makeBuilder(context, target, bundle).setRequestCode(requestCode);
    }

    /** The armed home page's name for makeBuilder(context, target, bundle). */
    public static UrlBuilder makeBuilderWithParams(Context context, String target, Bundle bundle) {
        return makeBuilder(context, target, bundle);
    }

    public static UrlBuilder makeBuilderWithBundle(Context context, String target, Bundle bundle) {
        return makeBuilder(context, target, bundle);
    }

    /** A request from no screen: the service locator's application is its context. */
    public static UrlBuilder withPath(MicroServiceManager manager, String target) {
        return makeBuilder(MicroServiceManager.getApplication(), target);
    }

    public static void execute(UrlBuilder builder) {
        SchemeService service = schemeService();
        if (service != null && builder != null) {
            service.route(builder);
        }
    }

    public static void execute(Context context, String url) {
        open(context, url);
    }

    public static void execute(Context context, String url, Bundle bundle) {
        open(context, url, bundle);
    }

    public static void executeWithBundle(Context context, String url, Bundle bundle) {
        open(context, url, bundle);
    }

    /** Opens a url: a page of this app by its scheme, or a web page. */
    public static void open(Context context, String url) {
        open(context, url, null);
    }

    public static void open(Context context, String url, Bundle bundle) {
        open(context, url, bundle, -1);
    }

    public static void open(Context context, String url, Bundle bundle, int requestCode) {
        SchemeService service = schemeService();
        if (service != null) {
            service.openUrl(context, url, bundle, requestCode);
        }
    }

    public static UrlBuilder newBuilder(Context context, String target) {
        return makeBuilder(context, target);
    }

    public static UrlBuilder newBuilder(Context context, String target, Bundle bundle) {
        return makeBuilder(context, target, bundle);
    }

    public static UrlBuilder createBuilder(Context context, String target) {
        return makeBuilder(context, target);
    }

    public static UrlBuilder createBuilder(Context context, String target, Bundle bundle) {
        return makeBuilder(context, target, bundle);
    }

    public static UrlBuilder createRequest(Context context, String target) {
        return makeBuilder(context, target);
    }

    public static UrlBuilder createRequest(Context context, String target, Bundle bundle) {
        return makeBuilder(context, target, bundle);
    }

    public static UrlBuilder makeRoute(Context context, String target, Bundle bundle) {
        return makeBuilder(context, target, bundle);
    }

    public static void open(UrlBuilder builder) {
        execute(builder);
    }

    public static void openUrl(Context context, String url) {
        open(context, url);
    }

    public static void openUrl(Context context, String url, Bundle bundle) {
        open(context, url, bundle);
    }

    public static void routeTo(Context context, String url) {
        open(context, url);
    }

    public static void routeTo(Context context, String url, Bundle bundle) {
        open(context, url, bundle);
    }

    /** Opens a url for a result, which comes back to the context's activity. */
    public static void executeForResult(Context context, String url, Bundle bundle, int requestCode) {
        open(context, url, bundle, requestCode);
    }

    /** Whether the scheme is one that this app's router opens. */
    /**
     * Loads the class of the module that handles the target ahead of its first open; a target that
     * no module handles is left alone.
     */
    public static void preload(String target) {
        SchemeService service = schemeService();
        String name = service == null ? null : service.getHandlerClassName(target);
        if (name == null || name.isEmpty()) {
            return;
        }
        try {
            Class.forName(name);
        } catch (ClassNotFoundException | LinkageError e) {
            L.e(TAG, "preload " + target + ": " + e);
        }
    }

    public static boolean isRouterScheme(String scheme) {
        SchemeService service = schemeService();
        return service != null && service.isSupportedScheme(scheme);
    }

    public static boolean isSchemeSupported(String scheme) {
        return isRouterScheme(scheme);
    }

    /** Hands an app-wide event to the modules that hear it. */
    public static void sendEvent(String eventName) {
        SchemeService service = schemeService();
        if (service != null) {
            service.sendEvent(eventName, new Bundle());
        }
    }

    public static void notifyEvent(String eventName) {
        sendEvent(eventName);
    }

    public static String getScheme() {
        SchemeService service = MicroServiceManager.getInstance().findService(SchemeService.class.getName());
        String appScheme = service == null ? null : service.getAppScheme();
        return appScheme == null || appScheme.isEmpty() ? scheme : appScheme;
    }

    public static void setScheme(String newScheme) {
        if (newScheme == null || newScheme.isEmpty()) {
            return;
        }
        scheme = newScheme;
        SchemeService service = MicroServiceManager.getInstance().findService(SchemeService.class.getName());
        if (service != null) {
            service.setAppScheme(newScheme);
        }
    }

    /** The route of the app's browser page (a web page by its Uri and Title). */
    public static String getBrowserRoute() {
        return "thingweb";
    }

    public static String f() {
        return getScheme();
    }

    /* The forms that the rest of the callers use: the same requests under other names. */

    public static void startRoute(UrlBuilder builder) {
        execute(builder);
    }

    public static void start(UrlBuilder builder) {
        execute(builder);
    }

    public static void startActivity(UrlBuilder builder) {
        execute(builder);
    }

    public static void dispatch(UrlBuilder builder) {
        execute(builder);
    }

    public static void route(Context context, String url) {
        open(context, url);
    }

    public static void openUrlWithExtras(Context context, String url, Bundle bundle) {
        open(context, url, bundle);
    }

    public static void openUrlWithBundle(Context context, String url, Bundle bundle) {
        open(context, url, bundle);
    }

    public static void openWebPage(Context context, String url, Bundle bundle) {
        open(context, url, bundle);
    }

    public static String getAppScheme() {
        return getScheme();
    }

    public static UrlBuilder build(Context context, String target) {
        return makeBuilder(context, target);
    }

    public static UrlBuilder build(Context context, String target, Bundle bundle) {
        return makeBuilder(context, target, bundle);
    }

    public static UrlBuilder builder(Context context, String target) {
        return makeBuilder(context, target);
    }

    public static UrlBuilder create(Context context, String target) {
        return makeBuilder(context, target);
    }

    public static UrlBuilder makeUrl(Context context, String target) {
        return makeBuilder(context, target);
    }

    public static UrlBuilder buildIntent(Context context, String target) {
        return makeBuilder(context, target);
    }

    public static UrlBuilder buildIntent(Context context, String target, Bundle bundle) {
        return makeBuilder(context, target, bundle);
    }

    public static UrlBuilder buildIntent(Context context, String target, Bundle bundle, int requestCode) {
        return makeBuilder(context, target, bundle, requestCode);
    }

    public static UrlBuilder buildUrl(Context context, String target) {
        return makeBuilder(context, target);
    }

    public static UrlBuilder buildUrl(Context context, String target, Bundle bundle) {
        return makeBuilder(context, target, bundle);
    }

    public static UrlBuilder buildRequest(Context context, String target) {
        return makeBuilder(context, target);
    }

    public static UrlBuilder buildRequest(Context context, String target, Bundle bundle) {
        return makeBuilder(context, target, bundle);
    }

    public static UrlBuilder makeBundleBuilder(Context context, String target, Bundle bundle) {
        return makeBuilder(context, target, bundle);
    }

    public static UrlBuilder makeBuilderForResult(Context context, String target, Bundle bundle, int requestCode) {
        return makeBuilder(context, target, bundle, requestCode);
    }

    public static UrlBuilder buildForResult(Context context, String target, Bundle bundle, int requestCode) {
        return makeBuilder(context, target, bundle, requestCode);
    }

    /** The page registered for a route that no module owns, or null when there is none. */
    public static Class<?> getUrlHandleService(String target) {
        PageRouteService service = MicroServiceManager.getInstance().findService(PageRouteService.class.getName());
        return service == null || target == null ? null : service.getPageClass(target);
    }
}
