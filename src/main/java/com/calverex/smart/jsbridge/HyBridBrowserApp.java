/*
 * Routes web page requests to the web view screen and reacts to login changes. route looks up the
 * target activity, lets prepareThingWebIntent fill in the page address, and merges the caller's
 * extras. It may then run a URL check that redirects to an interception screen or stops with a
 * toast before the activity is started. invokeEvent handles the user event: on login it fetches
 * the token, whitelist and cache settings, and on logout it clears the token.
 */
package com.calverex.smart.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.jsbridge.base.webview.WebInterceptActivity;
import com.calverex.smart.jsbridge.base.webview.WebViewActivity;
import com.calverex.smart.jsbridge.business.BrowserBusiness;
import com.calverex.smart.jsbridge.data.WhiteListData;
import com.calverex.smart.jsbridge.jscomponent.util.TokenUtil;
import com.calverex.smart.jsbridge.utils.ThingWebUtils;
import com.calverex.smart.jsbridge.utils.WebContainerHelper;
import com.calverex.smart.jsbridge.utils.WhiteListDataManageUtils;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.smart.uispecs.component.toast.ThingToast;

import java.util.HashMap;
import java.util.Map;

@ThingRouter
public class HyBridBrowserApp extends ModuleApp {
    /**
     * Both keys open WebViewActivity; only "thingweb" gets the url-to-Uri fallback and the
     * new-task flag.
     */
    private static Map<String,Class> routeMap = new HashMap<>();

    static {
        routeMap.put("hybrid_browser", WebViewActivity.class);
        routeMap.put("thingweb", WebViewActivity.class);
    }

    private void prepareThingWebIntent(Context context,String uri, Bundle bundle, Intent intent) {
        if(bundle == null){
            return;
        }
        if("thingweb".equals(uri)){
            // A "thingweb" caller may pass the address as "url"; it is copied to "Uri" because
            // route reads only "Uri".
            if(TextUtils.isEmpty(bundle.getString("Uri"))){
                bundle.putString("Uri", bundle.getString("url"));
            }
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
    }

    @Override
    public void invokeEvent(String event, Bundle bundle) {
        if(TextUtils.equals(event, "global_user_event")){
            boolean login = bundle.getBoolean("login");
            if(login) {
                // The three requests run independently; a failure is ignored and nothing is saved
                // for that request.
                BrowserBusiness browserBusiness = new BrowserBusiness();
                browserBusiness.requestToken(new Business.ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, JSONObject apiResult, String apiVersion) {
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, JSONObject apiResult, String apiVersion) {
                        if(apiResult == null){
                            return;
                        }
                        String token = apiResult.getString("token");
                        if(!TextUtils.isEmpty(token)){
                            TokenUtil.saveToken(token);
                        }
                    }
                });

                browserBusiness.requestWhiteList(new Business.ResultListener<WhiteListData>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, WhiteListData apiResult, String apiVersion) {
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, WhiteListData apiResult, String apiVersion) {
                        WhiteListDataManageUtils.saveWhiteListData(apiResult);
                    }
                });

                browserBusiness.requestCacheConfig(new Business.ResultListener<String>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, String apiResult, String apiVersion) {
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, String apiResult, String apiVersion) {
                        PreferencesUtil.set("web_cache_list", apiResult);
                    }
                });

            }else{
                // Logging out only clears the token; the saved whitelist and cache list are not
                // touched here.
                TokenUtil.clearToken();
            }
        }
    }

    @Override
    public void route(Context context, String uri, Bundle bundle, int requestCode) {
        // Unknown uri keys do nothing.
        Class clz = routeMap.get(uri);
        if(clz != null){
            Intent intent = new Intent(context, clz);
            // Must run before putExtras: it writes the "Uri" fallback into the bundle, and
            // putExtras then copies that into the intent.
            prepareThingWebIntent(context, uri, bundle, intent);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            String url = intent.getStringExtra("Uri");
            // Without an address nothing is opened.
            if(TextUtils.isEmpty(url)){
                return;
            }
            WebContainerHelper.prepareIntent(context, intent);
            if(WebContainerHelper.isUrlCheckEnabled()) {
                //当自定义检测开启后

                int type = (Integer) ThingWebUtils.checkUrl(url).second;

                WebContainerHelper.onUrlChecked(context, intent.getStringExtra("Uri"), type);
                if(type == 2){
                    intent = new Intent(context, WebInterceptActivity.class);
                    intent.putExtra("interceptUrl", url);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                } else if (type == 1) {
                    ThingToast.show(context, context.getString(R.string.n));
                    return;
                }
            }
            // A result is requested only for a positive requestCode from an Activity; otherwise a
            // plain start is used and no result comes back.
            if(requestCode > 0 && context instanceof Activity){
                ((Activity) context).startActivityForResult(intent, requestCode);
            }else {
                context.startActivity(intent);
            }
            // overridePendingTransition exists only on Activity and applies to the start call just
            // made, so it must follow it.
            if("bottom_to_top".equals(bundle.getString("transition_type"))) {
                if(context instanceof Activity){
                    ((Activity)context).overridePendingTransition(com.calverex.smart.base.R.anim.l, com.calverex.smart.base.R.anim.p);
                }
            }
        }
    }
}
