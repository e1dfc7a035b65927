/*
 * Turns URLs and UrlBuilders into navigation and sends named events to modules. openUrl sends web
 * URLs to the H5 service and parses supported custom-scheme URLs into a UrlBuilder whose host is
 * the target. route moves work off non-main threads onto an executor, applies the optional
 * redirect service and the interceptor manager, and hands the result to the module app that owns
 * the target, falling back to the page dispatcher. Failures are reported through the single
 * RouteEventListener with a numeric code. sendEvent runs each subscribed module's handler on or
 * off the main thread, as its config asks.
 */
package com.calverex.smart.framework.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.service.H5Service;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.service.RedirectService;
import com.calverex.smart.api.service.RouteEventListener;
import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.framework.app.ModuleAppManager;
import com.calverex.smart.framework.config.EventModule;
import com.calverex.smart.framework.config.ModuleConfigLoader;
import com.calverex.smart.framework.config.PageRouteModel;
import com.calverex.smart.framework.pipeline.SmartExecutor;

import java.util.List;
import java.util.Set;

/**
 * @Description: SchemeService implementation class
 */
public class SchemeServiceImpl extends SchemeService {

    /**
     * Allow customers to formulate the scheme using smart application. It defaults to fenriRa
     */
    private String defaultScheme = "fenriRa";

    /**
     * Holds a single listener: setRouteEventListener replaces it, and null turns reporting off.
     * The codes used here are 1 for a missing or unusable URL or target, 2 when there is no
     * H5Service, and 3 for a target that no module or page handles.
     */
    private RouteEventListener routeListener;

    /**
     * Bound to the main looper so that sendEvent can post handlers there from other threads.
     */
    private Handler mainHandler;

    public SchemeServiceImpl() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private void handleUrlInBackground(final UrlBuilder urlBuilder) {
        handleUrl(urlBuilder);
    }

    private void handleUrl(final UrlBuilder urlBuilder) {
        if (urlBuilder != null && urlBuilder.target != null) {
            // When a redirect service exists, routing happens only inside onContinue. onInterrupt
            // just logs, and nothing is reported to the listener.
            RedirectService redirectService = (RedirectService) MicroServiceManager.getInstance().getService(RedirectService.class.getName());
            if (redirectService != null) {
                LogUtil.debug("SchemeServiceImpl", "urlBuilder redirect before: " + urlBuilder.target);
                redirectService.redirect(urlBuilder, new RedirectService.InterceptorCallback() {

                    @Override
                    public void onInterrupt(@Nullable String error) {
                        LogUtil.debug("SchemeServiceImpl", "interceptor: " + error);
                    }

                    @Override
                    public void onContinue(UrlBuilder redirectedBuilder) {
                        // The redirectedBuilder is routed.
                        routeToApp(RouterInterceptorManager.getInstance().intercept(redirectedBuilder));
                    }
                });
            } else {
                routeToApp(RouterInterceptorManager.getInstance().intercept(urlBuilder));
            }
        } else {
            if (routeListener != null) {
                routeListener.onRouteFailed(1, urlBuilder);
            }
            LogUtil.error("SchemeServiceImpl", "invalid urlBuilder app is null");
        }
    }

    /**
     * A module app that claims the target wins, and only if none does is the page table tried; the
     * page route's result is dropped. The builder passed here has already been redirected and
     * intercepted.
     */
    private void routeToApp(UrlBuilder urlBuilder) {
        LogUtil.debug("SchemeServiceImpl", "urlBuilder redirect after ===: " + urlBuilder.target);
        ModuleApp app = ModuleAppManager.getInstance().findAppByTarget(urlBuilder.target);
        if (app == null) {
            //try to resolve Page
            if (PageRouteDispatcher.getInstance().findPageClass(urlBuilder.target) != null) {
                // When called off the main thread, the dispatcher schedules the page resolution
                // again on its executor.
                PageRouteDispatcher.getInstance().route(urlBuilder);
            } else {
                LogUtil.error("SchemeServiceImpl", "Invalid target, no app found: " + urlBuilder.target);
                if (routeListener != null) {
                    routeListener.onRouteFailed(3, urlBuilder);
                }
            }
            return;
        }

        LogUtil.debug("SchemeServiceImpl", "go: " + urlBuilder.target);

        app.route(urlBuilder.context, urlBuilder.target, urlBuilder.params, urlBuilder.requestCode);
    }

    // compares the scheme, lower-cased, against a fixed built-in nine-character scheme
    private boolean matchesBuiltinScheme(String scheme) {
        int len = scheme.length();

        // Any other length fails at once, without comparing characters.
        if (len == 9) {
            int[] smart = new int[]{116, 117, 121, 97, 115, 109, 97, 114, 116};

            // Lower-casing makes the match case-insensitive. The loop returns false at the first
            // differing character.
            scheme = scheme.toLowerCase();

            for (int i = 0; i < len; i ++) {
                char c = scheme.charAt(i);
                System.out.println((int) c);
                if (c != smart[i]) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    @Override
    public void openUrl(Context context, String url, Bundle bundle, int requestCode) {
        UrlBuilder builder;
        // An empty or null url is reported with code 1 and a UrlBuilder whose target is empty.
        if (TextUtils.isEmpty(url)) {
            if (routeListener != null) {
                routeListener.onRouteFailed(1, new UrlBuilder(context, "", url, requestCode, bundle));
            }
            LogUtil.error("SchemeServiceImpl", "invalid url: " + url);
            return;
        }

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // The web check compares the scheme exactly, so an upper-case HTTP scheme falls through to
        // isSupportedScheme instead.
        if ("http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)) {
            LogUtil.debug("SchemeServiceImpl", "go web url");

            H5Service service = (H5Service) MicroContext.getServiceManager().getService(H5Service.class.getName());
            if (service != null) {
                service.loadUrl(context, url, bundle);
            } else {
                if (routeListener != null) {
                    routeListener.onRouteFailed(2, new UrlBuilder(context, "", url, requestCode, bundle));
                }
                LogUtil.error("SchemeServiceImpl", "no H5Service found");
            }
        } else if (isSupportedScheme(scheme)) {
            String target = uri.getHost();

            if (TextUtils.isEmpty(target)) {
                if (routeListener != null) {
                    routeListener.onRouteFailed(1, new UrlBuilder(context, "", url, requestCode, bundle));
                }
                LogUtil.error("SchemeServiceImpl", "TODO  invalid url, no target set: " + url);
                return;
            }

            Set<String> parameterNames = uri.getQueryParameterNames();

            Bundle parameterBundle = new Bundle();
            if (parameterNames != null && !parameterNames.isEmpty()) {
                for (String key : parameterNames) {
                    parameterBundle.putString(key, uri.getQueryParameter(key));
                }
            }

            // Added after the query values, so a caller key overrides a query key of the same
            // name. For example, query id=3 with bundle id=5 routes with id 5.
            if (bundle != null) {
                parameterBundle.putAll(bundle);
            }

            builder = new UrlBuilder(context, target, url);
            builder.putExtras(parameterBundle);
            builder.setRequestCode(requestCode);
            // route decides the thread, and openUrl returns without waiting for the outcome.
            route(builder);
        } else{
            LogUtil.warn("SchemeServiceImpl", "Invalid scheme: " + url);

            if (routeListener != null) {
                routeListener.onRouteFailed(1, new UrlBuilder(context, "", url, requestCode, bundle));
            }
        }
    }

    @Override
    public void route(final UrlBuilder urlBuilder) {
        // Off the main thread, the whole redirect, intercept and dispatch chain runs on the
        // executor. On the main thread it runs inline.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            ThreadEnv.executor().execute(() -> handleUrlInBackground(urlBuilder));
        } else {
            handleUrl(urlBuilder);
        }
    }

    @Override
    public String getAppScheme() {
        return defaultScheme;
    }

    @Override
    public String getModuleName(String key) {
        return ModuleAppManager.getInstance().getModuleName(key);
    }

    /** The module that handles the route, else the page that the page routes open for it (or null). */
    @Override
    public String getHandlerClassName(String target) {
        // A module name wins. For a null target, the module lookup's result is returned even if it
        // is null, so the page map is never queried with null. Otherwise the page route's class
        // name is returned, or null when the config map is absent or lacks the target.
        String module = getModuleName(target);
        if (module != null || target == null) {
            return module;
        }
        java.util.Map<String, PageRouteModel> pages = ModuleConfigLoader.getInstance().getPageRouteMap();
        PageRouteModel page = pages == null ? null : pages.get(target);
        return page == null ? null : page.name;
    }

    @Override
    public boolean isSupportedScheme(String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }

        // The built-in fenriRa scheme stays accepted even after setAppScheme installs another one,
        // and all three checks ignore case.
        if ("fenriRa".equalsIgnoreCase(scheme)) {
            return true;
        }

        if (scheme.equalsIgnoreCase(defaultScheme)) {
            return true;
        }

        return matchesBuiltinScheme(scheme);
    }

    @Override
    public void setRouteEventListener(RouteEventListener l) {
        routeListener = l;
    }


    @Override
    public void sendEvent(final String eventName, final Bundle data) {
        ModuleAppManager manager = ModuleAppManager.getInstance();
        List<EventModule> launchModules = manager.getEventModules(eventName);

        // With no subscribers, nothing runs and no timing is logged.
        if (launchModules == null) {
            return;
        }

        // The logged time covers only dispatch, not handlers handed to the executor or to the main
        // handler.
        long startInvoke = System.currentTimeMillis();

        for (EventModule launchModule : launchModules) {
            final ModuleApp app = manager.getModuleApp(launchModule.name);
            if (app == null) {
                LogUtil.error("SchemeServiceImpl", "no app found: " + launchModule.name);
                continue;
            }
            // launchModule.thread asks for a non-main thread. From the main thread, such a handler
            // goes to SmartExecutor, and otherwise it runs inline. From another thread, such a
            // handler runs inline, while a main-thread handler is posted to mainHandler.
            if (Looper.myLooper() == Looper.getMainLooper()) {//主线程调用
                if (launchModule.thread) {
                    SmartExecutor.getInstance().execute(new SmartExecutor.TaggedRunnable(launchModule.name){
                        @Override
                        public void run() {
                            app.invokeEvent(eventName, data);
                        }
                    });
                } else {
                    app.invokeEvent(eventName, data);
                }
            } else {
                if (launchModule.thread) {
                    app.invokeEvent(eventName, data);
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            app.invokeEvent(eventName, data);
                        }
                    });
                }
            }
        }

        LogUtil.debug("SchemeServiceImpl", "invoke event" + " " + eventName + "take: " + (System.currentTimeMillis() - startInvoke));
    }

    @Override
    public void setAppScheme(String scheme) {
        // Only getAppScheme and the custom-scheme check in isSupportedScheme see the new value.
        defaultScheme = scheme;
    }

}
