package com.zenlanex.smart.gzlminiapp.core.service;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppBasePluginService;
import com.zenlanex.smart.gzlminiapp.open.callback.MiniAppResultCallback;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.net.URLDecoder;
import java.util.Map;
import java.util.Set;

/**
 * 高斯林各种小程序跳转的路由实现
 */
@ThingService
public class MiniAppBasePluginServiceImpl extends AbsMiniAppBasePluginService {

    private void notifyError(MiniAppResultCallback miniAppResultCallback, TUNIPluginError error) {
        if (miniAppResultCallback != null) {
            miniAppResultCallback.onError(error);
        }
    }

    /**
     * 启动跳转到小程序
     */
    private static void launchMiniApp(Context context, String action, Bundle bundle) {
        GZLWrapper.instance.openRoute(context, action, bundle);
    }

    @Override
    public void callPlugin(@NonNull TUNIContext context, String miniAppId, String path, Map<String, Object> customData, String envVersion, String url, String transition, MiniAppResultCallback miniAppResultCallback) {
        // Returns without touching the callback, so a null context produces neither success nor
        // error.
        if (context == null) {
            return;
        }
        // 启动小程序需要的参数
        Bundle param = new Bundle();

        if (!TextUtils.isEmpty(url)) {
            try {
                // A malformed escape makes decode throw; the exception is only printed and the
                // undecoded url is kept.
                url = URLDecoder.decode(url, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            param.putString("url", url);
            Uri parse = Uri.parse(url);
            // The host supplies the id when none is passed; the url path skips the id check and
            // query-parameter copying done in the else branch.
            if (TextUtils.isEmpty(miniAppId)) {
                miniAppId = parse.getHost();
            }
        } else {
            // 由小程序ID和路径拼出 godzilla 链接
            StringBuilder uri = new StringBuilder();
            if (TextUtils.isEmpty(miniAppId)) {
                notifyError(miniAppResultCallback, TUNIPluginError.MINIAPP_ID_ERROR);
                return;
            }
            uri.append("godzilla://").append(miniAppId);

            param.putString("miniAppId", miniAppId);
            if (!TextUtils.isEmpty(path)) {
                if (path.startsWith("/")) {
                    param.putString("path", path.substring(1));
                } else {
                    uri.append("/");
                    param.putString("path", path);
                }
                uri.append(path);

                Uri parse = Uri.parse(path);
                // Parsing the bare path as a Uri still exposes its query string, so each query
                // parameter becomes a top-level bundle entry; a query key named path or miniAppId
                // replaces those entries, while url is written after the loop.
                Set<String> set = parse.getQueryParameterNames();
                for (String key : set) {
                    param.putString(key, parse.getQueryParameter(key));
                }
            }
            param.putString("url", uri.toString());
        }


        if (customData != null) {
            param.putString("localCustomExtraData", JSON.toJSONString(customData));
            if (customData.get("aiPtChannel") != null) {
                // The casts expect aiPtChannel to be a String and ignoreAiPtChannelCache to be a
                // Boolean; any other type throws ClassCastException.
                param.putString("aiPtChannel", (String) customData.get("aiPtChannel"));
            }

            if (customData.get("ignoreAiPtChannelCache") != null) {
                param.putBoolean("ignoreAiPtChannelCache", (Boolean) customData.get("ignoreAiPtChannelCache"));
            }
        }

        Context realContext = context.getContext();
        if (context.getContext() == null) {
            realContext = GZLWrapper.instance.getApplication().getApplicationContext();
        }

        String action = "miniApp";
        // "trial" adds the experience token and uses addMiniApp, "develop" uses addMiniApp without
        // the token, and any other value, including empty, keeps miniApp.
        if (!TextUtils.isEmpty(envVersion)) {
            if ("trial".equals(envVersion)) {
                param.putString("miniapp_pre_token", "experience");
                action = "addMiniApp";
            } else if ("develop".equals(envVersion)) {
                action = "addMiniApp";
            }
        }

        param.putString("miniAppTransition", transition);
        param.putBundle("mini_app_bundle", context.getExtras());

        // 小程序已在运行时拦截本次唤起
        if (GZLMiniAppManager.getInstance().isRunning(miniAppId, param.getString("extraId", ""), param.getString("uniqueCode"))) {
            if (miniAppResultCallback != null) {
                miniAppResultCallback.onError(TUNIPluginError.INTERNAL_ERROR);
            }
        } else {
            Context launchContext = realContext;
            String launchAction = action;
            // The launch runs asynchronously, so onSuccess only means the launch was queued, not
            // that the mini app opened; the copied locals exist because the lambda needs
            // effectively final variables.
            ThreadPoolManager.post(() -> launchMiniApp(launchContext, launchAction, param));
            if (miniAppResultCallback != null) {
                miniAppResultCallback.onSuccess(null);
            }
        }
    }
}
