/*
 * Module entry that maps route names to WebViewActivity and reacts to global user events. On
 * login, invokeEvent starts three requests whose success handlers store the token, the whitelist
 * and the web cache configuration; failures are ignored. On logout it clears the session. route
 * builds the launch intent, lets prepareIntent adjust the bundle first, drops the launch when no
 * Uri results, and then starts the activity, for a result when possible.
 */
package com.tuya.smart.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.jsbridge.base.webview.WebViewActivity;
import com.calverex.smart.jsbridge.data.WhiteListData;

import java.util.HashMap;
import java.util.Map;

import com.calverex.smart.api.module.ModuleApp;
import unnamed.AnimIds;
import unnamed.IntentProcessor;
import unnamed.UserSession;
import com.calverex.smart.jsbridge.utils.WhiteListDataManageUtils;
import com.calverex.smart.jsbridge.business.BrowserBusiness;

public class HyBridBrowserApp extends ModuleApp {

    /**
     * Both route names lead to the same activity; route ignores any name not in this map.
     */
    public static Map<String, Class> activityMap = new HashMap<String, Class>();

    static {
        activityMap.put("hybrid_browser", WebViewActivity.class);
        activityMap.put("tuyaweb", WebViewActivity.class);
    }

    @Override
    public void invokeEvent(final String eventName, Bundle bundle) {
        if (TextUtils.equals(eventName, "global_user_event")) {
            final boolean isLogin = bundle.getBoolean("login");
            if (isLogin) {
                BrowserBusiness whiteListRequest = new BrowserBusiness();
                // No step here waits on another request, so each success handler saves its own
                // result independently of the others.
                whiteListRequest.requestToken(new Business.ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {

                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                        if (jsonObject == null) {
                            return;
                        }
                        String token = jsonObject.getString("token");
                        // An empty or missing token leaves the previously saved token in place.
                        if(!TextUtils.isEmpty(token)){
                            UserSession.saveToken(token);
                        }
                    }
                });
                whiteListRequest.requestWhiteList(new Business.ResultListener<WhiteListData>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, WhiteListData whiteListData, String s) {

                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, WhiteListData whiteListData, String s) {
                        WhiteListDataManageUtils.saveWhiteListData(whiteListData);
                    }
                });
                whiteListRequest.requestCacheConfig(new Business.ResultListener<String>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, String s, String s1) {

                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, String s, String s1) {
                        // Stored under the same key that WebWhiteListPipeline writes, so the later
                        // successful response overwrites the earlier one.
                        PreferencesUtil.set("web_cache_list", s);
                    }
                });
            } else {
                UserSession.clearSession();
            }
        }
    }

    @Override
    public void route(final Context context, final String targetName, Bundle bundle, int requestCode) {
        Class targetClass = activityMap.get(targetName);
        if (targetClass != null) {
            // inject some initial params to intent.
            Intent intent = new Intent(context, targetClass);
            // prepareIntent must run before putExtras so that a Uri it copies from url in the
            // bundle reaches the intent.
            prepareIntent(context, targetName, bundle, intent);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // Example: for the route prepareIntent handles, a bundle holding only url gains Uri
            // and proceeds; for hybrid_browser the same bundle has no Uri and nothing is launched.
            if (TextUtils.isEmpty(intent.getStringExtra("Uri"))) {
                return ;
            }
            IntentProcessor.process(context, intent);
            // A result is requested only when a positive code is given and the context is an
            // Activity; otherwise a plain startActivity is used.
            if (requestCode > 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }

            final String transitionType = bundle.getString("transition_type");
            // Pairs with the closing animation that WebViewFragment.finishWithTransition plays for
            // the same transition type.
            if ("bottom_to_top".equals(transitionType) && context instanceof Activity){
                ((Activity) context).overridePendingTransition(AnimIds.slide_bottom_to_top, AnimIds.slide_none_medium_time);
            }
        }
    }

    /**
     * Mutates the bundle in place. A null bundle skips all changes.
     */
    public final void prepareIntent (Context context, String targetName, Bundle bundle, Intent intent) {
        if(bundle!=null){
           if("tuyaweb".equals(targetName)){
               // Fills Uri only when it is absent or empty, so an explicit Uri takes precedence
               // over url.
               if(TextUtils.isEmpty(bundle.getString("Uri"))){
                   bundle.putString("Uri", bundle.getString("url"));
               }
               // Android requires a new-task flag when starting an activity from a non-Activity
               // context; this flag is added only for this route name.
               if(!(context instanceof Activity)){
                   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               }

           }

        }
    }
}
