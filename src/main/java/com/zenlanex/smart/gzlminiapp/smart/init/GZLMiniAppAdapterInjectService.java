/*
 * Builds the mini app configuration from a new instance of each adapter. Before the router adapter
 * is passed to the builder, it gets a listener that sends each kind of route to its router. Every
 * route callback does nothing while the static MiniAppConfig.config is null. The two IDE routes
 * and the scan route tag the Bundle with a routeFrom value, creating a Bundle if none was passed.
 * The debug-setting and IDE add routes reach their router classes by name through reflection; the
 * other routes call their router classes directly.
 */
package com.zenlanex.smart.gzlminiapp.smart.init;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils;
import com.zenlanex.smart.gzlminiapp.ide.router.GZLIDERemoteRouter;
import com.zenlanex.smart.gzlminiapp.miniapp.router.GZLAddMiniAppRouter;
import com.zenlanex.smart.gzlminiapp.miniapp.router.GZLMiniAppRouter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.ConfigCenterAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.DeviceCoreAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.DomainServiceAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EventLogReportAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MarketingBoothAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.NetworkAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.NetworkHighWayAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.RequestCacheAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.RouterAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.ThemeAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.ToolsAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.UserAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.AbsMiniAppConfigInjectService;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRouterListener;
import com.zenlanex.smart.gzlminiapp.widget.router.GodzillaMiniWidgetRouter;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.lang.reflect.Method;

@ThingService
public class GZLMiniAppAdapterInjectService extends AbsMiniAppConfigInjectService {

    /**
     * Each call creates new adapters and a new RouterAdapter, so configs from separate calls share
     * no adapter instances.
     */
    @Override
    @NonNull
    public MiniAppConfig getMiniAppConfig() {
        RouterAdapter router = new RouterAdapter();
        // The listener is set before the router goes into the builder, so the built config holds a
        // router that can already dispatch.
        registerRouters(router);

        return new MiniAppConfig.Builder()
                .withDeviceCoreAdapter(new DeviceCoreAdapter())
                .withDomainServiceAdapter(new DomainServiceAdapter())
                .withEnvSettingAdapter(new EnvSettingAdapter())
                .withEventLogReportAdapter(new EventLogReportAdapter())
                .withMarketingBoothAdapter(new MarketingBoothAdapter())
                .withMmkvAdapter(new MMKVAdapter())
                .withNetworkAdapter(new NetworkAdapter())
                .withNetworkHighWayAdapter(new NetworkHighWayAdapter())
                .withRouterAdapter(router)
                .withThemeAdapter(new ThemeAdapter())
                .withToolsAdapter(new ToolsAdapter())
                .withUserAdapter(new UserAdapter())
                .withConfigCenterAdapter(new ConfigCenterAdapter())
                .withRequestCacheAdapter(new RequestCacheAdapter())
                .build();
    }

    /**
     * 路由
     */
    private static void registerRouters(final RouterAdapter router) {
        router.setListener(new OnRouterListener() {

            @Override
            public void onDebugSettingRoute(@Nullable Context context, @Nullable String uri, @Nullable Bundle params, @Nullable Integer code) {
                if (MiniAppConfig.config == null) {
                    return;
                }
                // The router is named only as a string and loaded at runtime. If that class cannot
                // be loaded, invokeRoute catches the failure and shows it as a toast.
                invokeRoute(context, uri, params, code, "com.zenlanex.smart.gzlminiapp.ide.router.GZLDebugSettingRouter");
            }

            @Override
            public void onMiniWidgetRoute(@Nullable Context context, @Nullable String uri, @Nullable Bundle params, @Nullable Integer code) {
                if (MiniAppConfig.config == null) {
                    return;
                }
                new GodzillaMiniWidgetRouter().routeWidget(context, uri, params, code);
            }
            @Override
            public void onIdeRemoteRoute(@Nullable Context context, @Nullable String uri, @Nullable Bundle params, @Nullable Integer code) {
                if (MiniAppConfig.config == null) {
                    return;
                }

                // Reassigning params changes only the local variable: a caller who passed null
                // still holds null, and the new Bundle goes only to the router.
                if (params == null) {
                    params = new Bundle();
                }
                // putString replaces any routeFrom value the caller had already put in the Bundle.
                params.putString("routeFrom", "ide2");

                // uri and code are not passed on; this router receives only the context and the
                // tagged Bundle.
                GZLIDERemoteRouter router = new GZLIDERemoteRouter();
                router.route(context, params);
            }

            @Override
            public void onIdeAddMiniAppRoute(@Nullable Context context, @Nullable String uri, @Nullable Bundle params, @Nullable Integer code) {
                if (MiniAppConfig.config == null) {
                    return;
                }

                if (params == null) {
                    params = new Bundle();
                }
                params.putString("routeFrom", "ide2");
                // Same routeFrom tagging as the IDE remote route, after which the add router is
                // reached by class name through invokeRoute.
                invokeRoute(context, uri, params, code, "com.zenlanex.smart.gzlminiapp.ide.router.GZLAddIdeMiniAppRouter");
            }

            @Override
            public void onMiniAppRoute(@Nullable Context context, @Nullable String uri, @Nullable Bundle params, @Nullable Integer code) {
                if (MiniAppConfig.config == null) {
                    return;
                }
                // Passes all four arguments on unchanged, without tagging.
                new GZLMiniAppRouter().routeMiniApp(context, uri, params, code);
            }

            @Override
            public void onScanAddMiniAppRoute(@Nullable Context context, @Nullable String uri, @Nullable Bundle params, @Nullable Integer code) {
                if (MiniAppConfig.config == null) {
                    return;
                }

                // 标记来源为扫码
                if (params == null) {
                    params = new Bundle();
                }
                // scan is the tag that marks a code-scan route; it replaces any earlier routeFrom
                // value, just as the IDE routes do with ide2.
                params.putString("routeFrom", "scan");
                new GZLAddMiniAppRouter().routeAddMiniApp(context, uri, params, code);
            }
        });
    }

    /**
     * 通过反射加载路由类并调用其 route 方法
     */
    private static void invokeRoute(
            @Nullable Context context,
            @Nullable String uri,
            @Nullable Bundle params,
            @Nullable Integer code,
            String clsName
    ) {
        // getMethods lists every public method, including inherited ones. Each method named route
        // is called with the four arguments on a new instance made through the no-argument
        // constructor. If one overload does not accept these arguments, invoke throws and the loop
        // stops at that point.
        try {
            Class<?> cls = Class.forName(clsName);
            Method[] methods = cls.getMethods();
            for (Method method : methods) {
                if (method.getName().equals("route")) {
                    // A new instance is created for each matching method, so two route overloads
                    // would not share instance state.
                    method.invoke(cls.newInstance(), context, uri, params, code);
                }
            }
        } catch (Exception e) {
            // The catch covers every failure: class not found, no accessible no-argument
            // constructor, mismatched arguments, or an exception inside route, which arrives
            // wrapped in InvocationTargetException. In each case the exception is printed and its
            // text is shown as a toast.
            e.printStackTrace();
            ToastUtils.showToastMessage(e.toString());
        }
    }
}
