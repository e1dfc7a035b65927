/*
 * Turns a launch Intent aimed at a shortcut or activity alias into a pending route, then opens it
 * with optional tracking. fromIntent matches on the class name of the Intent's component. The
 * speech shortcut gets a fixed route, and shortcut and local alarm entries keep their url only
 * when it resolves to a ModuleApp handler. For the FamilyHomeActivity alias, the url may be
 * intercepted, absorbed into the Intent as a tab switch, or turned into a router with params and
 * marketTrack bundles. open routes to the url, first adding a generated utm_rtid and reporting a
 * stat event when marketTrack is set. Instances are built only through fromIntent.
 */
package com.calverex.smart.hometab.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.basic.wrapper.utils.RandomStringGenerator;
import com.calverex.smart.hometab.HomeApp;
import com.calverex.smart.hometab.HomeProxyHelper;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Set;

public class HomeRouter {

    private static final String TAG = "HomeRoutePresenter";
    private String url;
    private Bundle params;
    /**
     * Set only on the alias path; when null, open routes the url unchanged.
     */
    private Bundle marketTrack;

    private HomeRouter(String url, Bundle params) {
        this.url = url;
        this.params = params;
    }

    private HomeRouter(String url, Bundle params, Bundle marketTrack) {
        this.url = url;
        this.params = params;
        this.marketTrack = marketTrack;
    }

    /**
     * Returns true only when all of these hold: the scheme is a router scheme, a SchemeService is
     * present, it names a handler class for the host, and that class loads and extends ModuleApp.
     * A null class name or an unloadable class yields false.
     */
    private static boolean isInnerRouter(String url) {
        Uri uri = Uri.parse(url);
        boolean isInnerRoute = false;
        if (UrlRouter.isRouterScheme(uri.getScheme())) {
            SchemeService service = (SchemeService) MicroContext.getService(SchemeService.class.getName());
            if (service != null) {
                String className = service.getHandlerClassName(uri.getHost());
                if (className == null) {
                    return false;
                }
                try {
                    Class<?> classType = Class.forName(className);
                    isInnerRoute = ModuleApp.class.isAssignableFrom(classType);
                } catch (ClassNotFoundException e) {
                    L.e(TAG, e.getMessage(), e);
                }
            }
        }
        return isInnerRoute;
    }


    /**
     * Handles in place any url whose host resolves to HomeApp. Each query parameter is copied into
     * the Intent as a string extra, the host is mapped to a tab extra, and true is returned so the
     * caller opens no separate route. For example, host smartScene with query a=1 adds a="1" and
     * tab="thing_scene"; a host with no tab mapping adds only the query extras.
     */
    private static boolean fillIntentFromUri(@NonNull Intent intent, @Nullable String url) {
        Uri uri = Uri.parse(url);
        if (UrlRouter.isRouterScheme(uri.getScheme())) {
            SchemeService schemeService = (SchemeService) MicroContext.getServiceManager().
                    getService(SchemeService.class.getName());
            if (schemeService != null) {
                String host = uri.getHost();
                String className =  schemeService.getHandlerClassName(host);
                if(TextUtils.equals(className, HomeApp.class.getName())){
                    Set<String> paramKeys = uri.getQueryParameterNames();
                    if (paramKeys != null && !paramKeys.isEmpty()) {
                        for (String key : paramKeys) {
                            String value = uri.getQueryParameter(key);
                            intent.putExtra(key, value);
                        }
                    }
                    //跳转到当前微应用的模块,将host转为tab
                    String tab = RouterUtils.mapRouteToTab(host);
                    if(!TextUtils.isEmpty(tab)){
                        intent.putExtra("tab", tab);
                    }
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * 通过Intent构建HomeRouter，处理快捷方式与别名入口的跳转
     *
     * @param activity 当前页面
     * @param intent   启动页面的 Intent，可为空
     * @return 需要跳转时返回 HomeRouter，否则返回 null
     */
    @Nullable
    public static HomeRouter fromIntent(@NonNull Activity activity, @Nullable Intent intent) {
        if (null == intent) {
            return null;
        }
        // Without a component there is no class name to match against the entry points below.
        if (null == intent.getComponent()) {
            return null;
        }
        //快捷方式
        if ("com.calverex.smart.hometab.activity.speech".equals(intent.getComponent().getClassName())) {
            return new HomeRouter("fenriRa://speech_shortcut", null);
        }
        //快捷方式
        if ("com.calverex.smart.hometab.activity.shortcut".equals(intent.getComponent().getClassName())
                || "com.calverex.smart.hometab.activity.local.alarm".equals(intent.getComponent().getClassName())) {
            String schemeJump = null;
            try {
                schemeJump = intent.getStringExtra("url");
            } catch (Throwable e) {
                LogUtil.error("HomeRoutePresenter", "get url error", e);
            }
            if (TextUtils.isEmpty(schemeJump)) {
                return null;
            }
            // Shortcut and alarm urls that fail this check fall through to the alias test, which
            // cannot match their class name, so the method returns null for them.
            if (isInnerRouter(schemeJump)) {
                // All of the Intent's extras travel with the route as params.
                return new HomeRouter(schemeJump, intent.getExtras());
            }
        }
        if ("com.calverex.smart.hometab.activity.FamilyHomeActivity.alias".equals(intent.getComponent().getClassName())) {
            String schemeJump = null;
            try {
                schemeJump = intent.getStringExtra("url");
            } catch (Throwable e) {
                LogUtil.error("HomeRoutePresenter", "get url error", e);
            }
            if (TextUtils.isEmpty(schemeJump)) {
                return null;
            }
            // If HomeProxyHelper takes over the url itself, no router is returned.
            if(HomeProxyHelper.interceptHomeShortcut(activity, schemeJump)){
               return null;
            }
            // 路由到当前微应用时，参数写入 Intent 并切换 Tab
            if(fillIntentFromUri(intent, schemeJump)){
               // A null return here still means the launch was handled: the Intent now carries the
               // query extras and tab for the home screen to read.
               return null ;
            }
            Bundle bundle = null;
            Bundle marketTrack = null;
            try {
                bundle = intent.getBundleExtra("params");
                marketTrack = intent.getBundleExtra("marketTrack");
            } catch (Throwable e) {
                LogUtil.error("HomeRoutePresenter", "get params error", e);
            }
            // Either bundle stays null if its extra is absent or if reading the extras failed.
            return new HomeRouter(schemeJump, bundle, marketTrack);
        }
        return null;
    }

    public void open(Context context) {
        UrlRouter.routeTo(context, appendTrackingParams(marketTrack, url), params);
    }

    private static String appendTrackingParams(Bundle trackData, String url) {
        if (trackData == null) return url;
        try {
            String uuid = RandomStringGenerator.generate();

            HashMap<String, String> data = new HashMap<>();
            data.put("utm_rtid", uuid);
            for (String key : trackData.keySet()) {
                String value = trackData.getString(key);
                data.put(key, value);
            }

            Uri uri = Uri.parse(url);
            Uri.Builder addUri = uri.buildUpon();
            addUri.appendQueryParameter("utm_rtid", uuid);
            url = addUri.build().toString();

            StatService statService = (StatService) MicroContext.getServiceManager().getService(StatService.class.getName());
            if (statService != null) {
                // The event is sent only if StatService exists, and the url keeps its utm_rtid
                // either way. Any exception is swallowed, and the url is returned as far as it was
                // built.
                statService.reportEventWithInfos("thing_3dcav0kru4mp5r2k7c6c4nxv6uyzq9cb", data);
            }
        } catch (Exception e) {
            //ignore
        }
        return url;
    }

}
