/*
 * Routes scheme URLs and broadcast events to the modules registered in AppManager. openScheme
 * sends http, https and file URLs to the H5Service, and turns URLs in an accepted custom scheme
 * into a UrlBuilder whose host, query and extras go to handleUrlBuilder. That method offers the
 * request to the Flutter service first, then to the RedirectService, and otherwise calls
 * routeToApp, which looks up the module by target and calls its route method. routeScheme works
 * separately from URL routing: it runs every subscribed module's event handler, on the main thread
 * or a background executor according to each module's flag. Failures go to the optional
 * routeListener with code 1 for a malformed request, 2 for a missing H5Service and 3 for an
 * unknown target.
 */
package com.tuya.smart.framework.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calverex.smart.api.service.FlutterSchemeService;
import com.calverex.smart.api.service.H5Service;
import com.calverex.smart.api.service.RedirectService;
import com.calverex.smart.api.service.RouteEventListener;
import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.framework.config.EventModule;

import java.util.List;
import java.util.Set;

import com.calverex.smart.api.module.ModuleApp;
import unnamed.AppManager;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.api.router.UrlBuilder;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.framework.pipeline.SmartExecutor;

public class SchemeServiceImpl extends SchemeService {

    /**
     * Custom scheme accepted along with the built-in literal that isSchemeSupported also checks;
     * clearScheme replaces it.
     */
    public String scheme = "syteNo";
    /**
     * Bound to the main looper in the constructor, so anything posted here runs on the UI thread
     * whichever thread routeScheme was called from.
     */
    public Handler mainHandler;

    /**
     * Optional; every failure path checks it for null before reporting, so leaving it unset only
     * suppresses the callbacks.
     */
    public RouteEventListener routeListener;

    public SchemeServiceImpl() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void clearScheme(String scheme) {
        // Stores the given value as the accepted custom scheme; the built-in literal stays
        // accepted as well.
        this.scheme = scheme;
    }

    @Override
    public String getScheme() {
        return scheme;
    }

    @Override
    public String getSchemeUrl(String schemeType) {
        return AppManager.getInstance().getSchemeUrl(schemeType);
    }

    @Override
    public boolean isSchemeSupported(String scheme) {
        // Null and empty input return false here, before equalsIgnoreCase is called on the
        // argument.
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }

        // Both comparisons ignore case, so an upper-case spelling of either scheme is accepted.
        return "syteNo".equalsIgnoreCase(scheme) || scheme.equalsIgnoreCase(this.scheme);
    }

    /**
     * 通过框架的事件总线，把事件分发给注册的模块
     *
     * @param eventType 事件类型
     * @param extraDataMap 事件参数
     */
    @Override
    public void routeScheme(final String eventType, final Bundle extraDataMap) {
        AppManager manager = AppManager.getInstance();
        List<EventModule> eventModules = manager.getEventModules(eventType);
        // An event type with no subscribers returns quietly, with no log and no failure callback.
        if (eventModules == null) {
            return;
        }
        long start = System.currentTimeMillis();
        for (EventModule module : eventModules) {
            final ModuleApp app = manager.getAppByName(module.name);
            // A subscriber whose module is not loaded is logged and skipped; the remaining
            // subscribers still get the event.
            if (app == null) {
                L.error("SchemeServiceImpl", "no app found: " + module.name);
                continue;
            }

            // Decided for each module, because the flag chooses a dispatch path relative to the
            // calling thread.
            boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
            if (isMainThread) {
                // A module flagged for threading is moved off the main thread onto the shared
                // executor, with the task tagged by module name.
                if (module.thread) {
                    SmartExecutor.getInstance().execute(new SmartExecutor.TaggedRunnable(module.name) {
                        @Override
                        public void run() {
                            app.invokeEvent(eventType, extraDataMap);
                        }
                    });
                } else {
                    // An unflagged module called from the main thread runs synchronously, before
                    // the next module is handled.
                    app.invokeEvent(eventType, extraDataMap);
                }
            } else {

                if (module.thread) {
                    // A flagged module called from a background thread is already off the main
                    // thread, so it runs inline on the caller's thread.
                    app.invokeEvent(eventType, extraDataMap);
                } else {

                    // An unflagged module called from a background thread is queued to the main
                    // thread and runs after this method returns.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            app.invokeEvent(eventType, extraDataMap);
                        }
                    });
                }
            }
        }
        // The elapsed time covers only the inline calls and the scheduling of queued ones;
        // handlers handed to the executor or the handler are not included.
        L.debug("SchemeServiceImpl", "invoke event " + eventType + "take: " + (System.currentTimeMillis() - start));
    }

    @Override
    public void openScheme(Context context, String urlString, Bundle bundle, int requestCode) {
        // Empty or null URLs are reported as code 1 before parsing.
        if (TextUtils.isEmpty(urlString)) {
            if (routeListener != null) {
                routeListener.onRouteFailed(1, new UrlBuilder(context, "", urlString, requestCode, bundle));
            }
            L.error("SchemeServiceImpl", "invalid url: "+urlString);
            return;
        }

        Uri uri = Uri.parse(urlString);

        String scheme = uri.getScheme();
        // Compared exactly against these lowercase strings; a scheme that isn't one of them falls
        // through to the custom-scheme check.
        if ("http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)) {

            L.debug("SchemeServiceImpl", "go web url");

            H5Service h5Service = (H5Service) MicroServiceManager.getInstance().findService(H5Service.class.getName());
            if (h5Service != null) {
                h5Service.openUrl(context, urlString, bundle);
            } else {
                if (routeListener != null) {
                    // Code 2 means a web URL arrived but no H5Service is registered.
                    routeListener.onRouteFailed(2, new UrlBuilder(context, "", urlString, requestCode, bundle));
                }
                L.error("SchemeServiceImpl", "no H5Service found");
            }
        } else if (isSchemeSupported(scheme)) {
            String host = uri.getHost();
            // The host names the route target, so a custom-scheme URL without one cannot be
            // routed.
            if (TextUtils.isEmpty(host)) {
                if (routeListener != null) {
                    routeListener.onRouteFailed(1, new UrlBuilder(context, "", urlString, requestCode, bundle));
                }
                LogUtil.error("SchemeServiceImpl", "TODO  invalid url, no target set: " + urlString);
                return;
            }

            // Each query parameter becomes a string extra; for a repeated key getQueryParameter
            // yields its first value.
            Set<String> queryNames = uri.getQueryParameterNames();
            Bundle queryBundle = new Bundle();
            if (queryNames != null && !queryNames.isEmpty()) {
                for (String name: queryNames) {
                    queryBundle.putString(name, uri.getQueryParameter(name));
                }
            }

            if (bundle != null) {
                // Applied after the query values, so caller extras win on a clash: a URL query a=1
                // with a bundle holding a="2" routes with a="2".
                queryBundle.putAll(bundle);
            }

            UrlBuilder request = new UrlBuilder(context, host, urlString);
            request.addParams(queryBundle);
            request.setRequestCode(requestCode);
            handleUrlBuilder(request);
        } else {
            L.warn("SchemeServiceImpl", "Invalid scheme: " + urlString);

            if (routeListener != null) {
                routeListener.onRouteFailed(1, new UrlBuilder(context, "", urlString, requestCode, bundle));
            }
        }
    }

    @Override
    public void handleUrlBuilder(UrlBuilder urlBuilder) {
        // A null builder or one with no target is reported as code 1; the listener may then
        // receive null.
        if (urlBuilder == null || urlBuilder.target == null) {
            if (routeListener != null) {
                routeListener.onRouteFailed(1, urlBuilder);
            }
            L.error("SchemeServiceImpl", "invalid urlBuilder app is null");
            return;
        }
        // If the Flutter service can handle the request, nothing further is done here; handleRoute
        // is expected to perform the route itself.
        boolean intercepted = false;
        FlutterSchemeService flutterSchemeService = (FlutterSchemeService) MicroServiceManager.getInstance().findService(FlutterSchemeService.class.getName());
        if (flutterSchemeService != null) {
            // If the Flutter service returns true, the request is treated as handled and neither
            // redirect nor routeToApp runs.
            intercepted = flutterSchemeService.handleRoute(urlBuilder);
        }


        if (!intercepted) {
            RedirectService mRedirectService = (RedirectService) MicroServiceManager.getInstance().findService(RedirectService.class.getName());

            if (mRedirectService != null) {
                L.debug("SchemeServiceImpl", "urlBuilder redirect before: " + urlBuilder.target);

                mRedirectService.redirect(urlBuilder, new RedirectService.InterceptorCallback() {
                    @Override
                    public void onRedirect(String s) {
                        L.debug("SchemeServiceImpl", "interceptor: " + s);
                    }

                    @Override
                    public void onIntercepted(UrlBuilder bld) {
                        // Routes whatever the redirect produced, falling back to the original
                        // builder when the callback passes null.
                        SchemeServiceImpl.dispatchRoute(SchemeServiceImpl.this, bld == null ? urlBuilder : bld);
                    }
                });
            } else {
                // With no RedirectService registered, the request goes straight to the target
                // module.
                routeToApp(urlBuilder);
            }
        }
    }

    public static void dispatchRoute(SchemeServiceImpl impl, UrlBuilder request) {
        // Static entry point to routeToApp for a given instance; the anonymous callback above
        // calls it with the enclosing instance.
        impl.routeToApp(request);
    }

    public final void routeToApp(UrlBuilder request) {
        // Code 3 means the target maps to no loaded module.
        ModuleApp app = AppManager.getInstance().getAppByTarget(request.target);
        if (app == null) {
            LogUtil.error("SchemeServiceImpl", "Invalid target, no app found: " + request.target);
            if (routeListener != null) {
                routeListener.onRouteFailed(3, request);
            }
            return;
        }
        L.debug("SchemeServiceImpl", "go: " + request.target);
        // The module does the actual navigation with the caller's context, extras and request
        // code.
        app.route(request.context, request.target, request.params, request.requestCode);
    }

}
