/*
 * Static facade over the router singletons. init substitutes a default Config when none is given,
 * initializes RouterInitializer with the application, applies the log flag and scheme to RouterLog
 * and UriRouter, and then initializes PageRouter and MethodRouter. String-based calls first go
 * through UriRouter.route. A RouteResult carrying a builder is dispatched to MethodRouter or
 * PageRouter; otherwise the response it already holds is returned. Callback overloads store the
 * callback as an ordinary param under KEY_CALLBACK before dispatching.
 */
package com.tuya.smart.dynamicrouter;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

import unnamed.MethodRouter;
import unnamed.PageRouter;
import unnamed.RouteResult;
import unnamed.RouterInitializer;
import unnamed.RouterLog;
import unnamed.UriRouter;

@Keep
public class DynamicRouter {
    public static void init(final Application application) {
        init(application, null);
    }

    public static void init(final Application application, final Config config) {
        // A null config becomes Config.getDefault(), which means an empty scheme and logging off.
        final Config defaultConfig = config != null ? config : Config.getDefault();
        RouterInitializer.getInstance().init(application);
        RouterLog.enabled = defaultConfig.openLog;

        // UriBuilder reads this scheme in its field initializer, so builders created before init
        // keep whatever scheme UriRouter held at the time they were created.
        UriRouter.getInstance().setScheme(defaultConfig.scheme);

        PageRouter.getInstance().initialize();
        MethodRouter.getInstance().initialize();
    }

    public static Response callMethod(final UriBuilder uri) {
        return MethodRouter.getInstance().call(uri);
    }

    public static Response callMethod(final UriBuilder uri, final IMonitorCallback callback) {
        // The callback travels as an ordinary param and overwrites any value already stored under
        // KEY_CALLBACK; a later params(...) call on the same builder would drop it.
        uri.param(UriBuilder.KEY_CALLBACK, callback);
        return MethodRouter.getInstance().call(uri);
    }

    public static Response callMethod(final UriBuilder uri, final IResultCallback callback) {
        uri.param(UriBuilder.KEY_CALLBACK, callback);
        return MethodRouter.getInstance().call(uri);
    }

    public static Response callMethod(final String uri) {
        final RouteResult result = UriRouter.getInstance().route(uri);
        // A null builder means routing stopped early, so result.response is returned unchanged and
        // nothing is dispatched.
        if (result.builder != null) {
            return callMethod(result.builder);
        }
        return result.response;
    }

    public static Response callMethod(final String uri, final IMonitorCallback callback) {
        final RouteResult result = UriRouter.getInstance().route(uri);
        if (result.builder != null) {
            return callMethod(result.builder, callback);
        }
        return result.response;
    }

    public static Response callMethod(final String uri, final IResultCallback callback) {
        final RouteResult result = UriRouter.getInstance().route(uri);
        if (result.builder != null) {
            return callMethod(result.builder, callback);
        }
        return result.response;
    }

    public static void removeUriInterceptor(final String scheme, final UriInterceptor interceptor) {
        UriRouter.getInstance().removeInterceptor(scheme, interceptor);
    }

    public static Response routePage(final Context context, final UriBuilder builder) {
        return PageRouter.getInstance().route(context, builder);
    }

    public static Response routePageFromUri(final Context context, final String uri) {
        // Same two-way outcome as callMethod(String): a builder goes to PageRouter with the
        // context, otherwise the early response is returned.
        final RouteResult result = UriRouter.getInstance().route(uri);
        if (result.builder != null) {
            return routePage(context, result.builder);
        }
        return result.response;
    }

    public static void addUriInterceptor(final String scheme, final UriInterceptor interceptor) {
        UriRouter.getInstance().addInterceptor(scheme, interceptor);
    }

    public static void setGlobalUriInterceptor(final UriInterceptor interceptor) {
        UriRouter.getInstance().setGlobalInterceptor(interceptor);
    }

    /**
     * Router settings that can only be made through Builder because the constructor is private;
     * the fields are public and can still be changed after build.
     */
    @Keep
    public static class Config {
        public String scheme;
        public boolean openLog;

        private Config(final Builder builder) {
            scheme = builder.scheme;
            openLog = builder.openLog;
        }

        public static Config getDefault() {
            return new Builder().build();
        }

        @Keep
        public static class Builder {
            /**
             * Defaults used by getDefault: an empty scheme and logging off.
             */
            private String scheme = "";
            private boolean openLog = false;

            public Builder scheme(final String scheme) {
                this.scheme = scheme;
                return this;
            }

            public Builder log(final boolean openLog) {
                this.openLog = openLog;
                return this;
            }

            public Config build() {
                return new Config(this);
            }
        }
    }
}
