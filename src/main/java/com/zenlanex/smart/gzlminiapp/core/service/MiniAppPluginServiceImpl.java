/*
 * Serves plugin-facing queries for a running mini app, most of them first resolving the MiniApp
 * through GZLMiniAppManager by id and a second id or type. The largest path, getPluginConfig,
 * assembles launch options from the app's launch bundle: referrer info, page path, a query map
 * built from the path's URL query plus bundle entries, the scene, and extra launch values.
 * bundleToMap flattens bundles for that query, dropping reserved launch keys and spreading the
 * contents of the two extra-data keys into the top level. Close requests go through closeMiniApp,
 * which runs the exit on a background executor; several other methods update the MiniApp and post
 * an event on the live bus.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.bean.MiniAppAccountBean;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultHandleCallback;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppPluginService;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.CapsuleButtonRect;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.DevelopInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext;
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv;
import com.zenlanex.smart.gzlminiapp.core.event.BoardEventHideModel;
import com.zenlanex.smart.gzlminiapp.core.event.BoardEventIconModel;
import com.zenlanex.smart.gzlminiapp.core.event.BoardEventModel;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardEvent;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardHideEvent;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardIconEvent;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.GZLLogManager;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode;
import com.zenlanex.smart.gzlminiapp.smart_api.bean.MiniAppScene;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@ThingService
public class MiniAppPluginServiceImpl extends AbsMiniAppPluginService {
    /**
     * Launch-control keys that buildQueryParams keeps out of the query map even when they are
     * present in the launch bundle.
     */
    private final Set<String> reservedKeys = new HashSet<String>() {{
        add("langFilePath");
        add("miniAppId");
        add("miniAppVersion");
        add("miniapp_pre_token");
        add("routeName");
        add("path");
        add("url");
        add("devType");
        add("timestamp");
        add("specificId");
        add("restartMiniApp");
        add("miniAppTransition");
    }};

    /**
     * Keys whose values are merged into the top level of the map instead of being kept as one
     * entry. A nested Bundle is copied one level deep; a String is parsed as a JSON object and its
     * fields are copied.
     */
    private final Set<String> bundleExtraKeys = new HashSet<String>() {{
        add("mini_app_bundle");
        add("localCustomExtraData");
    }};

    private void closeMiniApp(@NonNull TUNIContext context,
                              @Nullable Map<String, Object> params,
                              IGZLResultCallback2<TUNIPluginError> resultCallback) {
        // The context id is used as the mini app id, and the type is derived from the context
        // itself.
        String miniAppId = context.getId();
        String type = GZLMiniAppUtil.getMiniAppType(context);
        MiniApp miniApp = GZLMiniAppManager.getInstance().findMiniApp(miniAppId, type);

        if (null == miniApp) {
            if (null != resultCallback) {
                resultCallback.onError(TUNIPluginError.MINIAPP_ID_ERROR);
            }
            return;
        }

        // The exit runs later on the executor, but the callback reports success right after
        // scheduling, so nothing that happens inside the task reaches the callback.
        ThreadEnv.executor().execute(() -> {
            exitMiniAppTask(miniAppId, type, params, miniApp);
        });
        if (null != resultCallback) {
            resultCallback.onSuccess(null);
        }
    }

    private static void exitMiniAppTask(String miniAppId, String type, Map params, MiniApp miniApp) {
        GZLLog.info("MiniAppPluginServiceImpl", "exitMiniApp");
        MiniAppStackUtil.getOrCreate(miniAppId, type)
                .exitMiniApp(params);
        // The transition uses the MiniApp's own activity, not one supplied by the caller.
        PageAnimUtil.INSTANCE
                .applyTransition(miniApp.getActivity(), miniApp.getAppType(), miniApp.getPageUrl());
    }

    /**
     * Copies a Bundle into a new map; a null or empty bundle gives an empty map. Example: a bundle
     * with mini_app_bundle holding a=1 and a plain key b=2, with no excluded keys, yields {a=1,
     * b=2}.
     */
    private @NonNull Map<String, Object> bundleToMap(Bundle bundle, Set<String> excludeKeys) {
        Map<String, Object> bundleParams = new HashMap<>();
        if (null != bundle) {
            final Set<String> keys = bundle.keySet();
            if (null != keys && !keys.isEmpty()) {
                for (String key : keys) {
                    if (bundleExtraKeys.contains(key)) {
                        Object value = bundle.get(key);
                        if (value instanceof Bundle) {
                            Bundle data = (Bundle) value;
                            for (String innerKey : data.keySet()) {
                                // Extra-data entries are copied raw, nested bundles included, and
                                // are not checked against excludeKeys. A top-level key with the
                                // same name can overwrite them or be overwritten, depending on key
                                // iteration order.
                                bundleParams.put(innerKey, data.get(innerKey));
                            }
                        } else if (value instanceof String) {
                            try {
                                // A null parse result adds nothing; a string that fails to parse
                                // is logged and skipped, and the remaining keys are still
                                // processed.
                                JSONObject extraData = JSON.parseObject((String) value);
                                if (null != extraData) {
                                    for (String extraKey : extraData.keySet()) {
                                        bundleParams.put(extraKey, extraData.get(extraKey));
                                    }
                                }
                            } catch (JSONException e) {
                                GZLLog.error("MiniAppPluginServiceImpl", e.getMessage());
                            }
                        }
                        // Extra-data keys never reach the normal path below, so they are neither
                        // excluded nor stored under their own name.
                        continue;
                    }
                    if (null != excludeKeys && excludeKeys.contains(key)) {
                        continue;
                    }
                    Object value = bundle.get(key);
                    if (value instanceof Bundle) {
                        // Nested bundles recurse with no exclusions, so reserved keys are dropped
                        // only at the top level. A bundle stored under an extra-data key inside a
                        // nested bundle is still spread into that nested map.
                        bundleParams.put(key, bundleToMap((Bundle) value, null));
                    } else {
                        bundleParams.put(key, bundle.get(key));
                    }
                }
            }
        }
        return bundleParams;
    }

    /**
     * Example: pagePath "pages/a?x=1" with a bundle holding b=2 gives {x=1, b=2}. A bundle value
     * replaces a URL query value with the same key because putAll runs after the URL parameters
     * are added.
     */
    private Map<String, Object> buildQueryParams(String pagePath, Bundle bundle) {
        Uri uri = Uri.parse(pagePath);
        Map<String, Object> queryParams = new HashMap<>();
        final Set<String> parameterNames = uri.getQueryParameterNames();
        if (null != parameterNames && !parameterNames.isEmpty()) {
            for (final String key : parameterNames) {
                queryParams.put(key, uri.getQueryParameter(key));
            }
        }
        final Map<String, Object> bundleParams = bundleToMap(bundle, reservedKeys);
        if (!bundleParams.isEmpty()) {
            queryParams.putAll(bundleParams);
        }
        // extraLaunchOptions is removed from the query whether it came from the URL or the bundle;
        // getPluginConfig reports its simple values separately as extraQuery.
        queryParams.remove("extraLaunchOptions");
        return queryParams;
    }

    @Override
    public void fetchPluginError(@NonNull TUNIContext context, IGZLResultCallback2<TUNIPluginError> resultCallback) {
        // Closes the mini app for this context with no exit params, reporting through
        // resultCallback.
        closeMiniApp(context, null, resultCallback);
    }

    @Override
    public void resetPluginState(TUNIContext context) {
        // Each registered handler is offered the context. Handlers that return true are collected
        // and removed after the loop, because removing from a list while a for-each loop runs over
        // it can throw a ConcurrentModificationException.
        final List<IGZLResultHandleCallback<TUNIContext, Boolean>> callbacks = GZLMiniAppManager.getInstance().getResultCallbacks();
        if (null == callbacks || callbacks.size() == 0) {
            return;
        }
        final List<IGZLResultHandleCallback<TUNIContext, Boolean>> removes = new ArrayList<>();
        for (IGZLResultHandleCallback<TUNIContext, Boolean> callback : callbacks) {
            if (callback.handle(context)) {
                removes.add(callback);
            }
        }
        callbacks.removeAll(removes);
    }

    @Override
    public Map<String, Object> getPluginInfo(@NonNull String miniAppId, @Nullable String specificId) {
        Map<String, Object> config = getPluginConfig(miniAppId, specificId);
        // Returns the map from getPluginConfig unchanged; this method only adds a log line.
        GZLLog.info("launch step", "launchOptionsParams=" + config);
        return config;
    }

    @Override
    public Map<String, Object> getPluginConfig(@NonNull String miniAppId, @Nullable String specificId) {
        // Failures come back inside the returned map, not as exceptions: an unknown app yields a
        // map holding only the error-code entry.
        MiniApp miniApp = GZLMiniAppManager.getInstance().findMiniApp(miniAppId, specificId);

        Map<String, Object> params = new HashMap<>();
        if (null == miniApp) {
            params.put("GZL_ERROR_CODE_AbsMiniAppPluginService", TUNIPluginError.MINIAPP_ID_ERROR);
            return params;
        }

        Bundle bundle = miniApp.getLaunchBundle();
        if (null == bundle) {
            // With an empty bundle the steps below still run: no path, the default scene, and no
            // extraQuery.
            bundle = new Bundle();
        }

        Map<String, Object> referrerInfo = new HashMap<>();
        // referrerInfo is always put into params; it stays empty when the app has no parent mini
        // app id.
        String originId = miniApp.getRelationInfo().parentMiniAppId;
        if (!TextUtils.isEmpty(originId)) {
            referrerInfo.put("appId", originId);
            String extraData = bundle.getString("localCustomExtraData", "");
            if (!TextUtils.isEmpty(extraData)) {
                // As in bundleToMap, a JSON parse failure is logged and extraData is left out.
                try {
                    referrerInfo.put("extraData", JSON.parseObject(extraData));
                } catch (JSONException e) {
                    GZLLog.error("MiniAppPluginServiceImpl", e.getMessage());
                }
            }
        }
        params.put("referrerInfo", referrerInfo);

        String pagePath = bundle.getString("path", "");
        if (!TextUtils.isEmpty(pagePath)) {
            // A path with a query is reduced to its path part, and its query values reach query
            // through buildQueryParams. If stripping leaves an empty path, the config's entry page
            // path is used instead.
            if (pagePath.contains("?")) {
                String path = GZLMiniAppUtil.getPathWithoutQuery(pagePath);
                path = TextUtils.isEmpty(path) ? miniApp.getConfig().getEntryPagePath() : path;
                params.put("path", path);
            } else {
                params.put("path", pagePath);
            }
        }

        if (!TextUtils.isEmpty(miniApp.getScene())) {
            // Writing the scene into the bundle before buildQueryParams makes it appear in query
            // under aiPtChannel.
            bundle.putString("aiPtChannel", miniApp.getScene());
        }

        Map<String, Object> query = buildQueryParams(pagePath, bundle);
        params.put("query", query);

        // A present scene is passed on as its raw bundle value, whatever its type; only a missing
        // or null value falls back to the default scene.
        if (bundle.get("scene") == null) {
            params.put("scene", MiniAppScene.DEFAULT.getScene());
        } else {
            params.put("scene", bundle.get("scene"));
        }

        Bundle extraLaunchOptions = bundle.getBundle("extraLaunchOptions");
        if (null != extraLaunchOptions) {
            Map<String, Object> extraQuery = new HashMap<>();
            for (String key : extraLaunchOptions.keySet()) {
                Object obj = extraLaunchOptions.get(key);
                // Only Integer, Long, Float, Double, Boolean and String values are kept; nested
                // bundles, arrays and other types are left out.
                if (obj instanceof Integer || obj instanceof Long || obj instanceof Float ||
                        obj instanceof Double || obj instanceof Boolean || obj instanceof String) {
                    extraQuery.put(key, obj);
                }
            }
            params.put("extraQuery", extraQuery);
        }

        GZLLog.info("launch step", "launchOptionsParams=" + params);
        GZLLogManager logManager = miniApp.getLogManager();
        // A MiniApp without a log manager fails here with a NullPointerException instead of
        // returning params.
        Objects.requireNonNull(logManager);
        logManager.log(GZLLogErrorCode.TTTCALL_SUCCESS, "getLauchoption.params is " + params, params);
        return params;
    }

    @Override
    public CapsuleButtonRect getCapsuleButtonRect(TUNIContext context) {
        if (null != context) {
            // One page in the stack selects the rect with false and more than one with true; a
            // null context also uses true, with the current context.
            int count = GZLMiniAppUtil.getStackCount(context.getActivity(), context.getId());
            if (count == 1) {
                return GZLConstantEnv.getInstance().getCapsuleButtonRect(context.getContext(), false);
            } else {
                return GZLConstantEnv.getInstance().getCapsuleButtonRect(context.getContext(), true);
            }
        }
        return GZLConstantEnv.getInstance().getCapsuleButtonRect(GZLMiniAppUtil.getCurrentContext(), true);
    }

    @Nullable
    @Override
    public MiniAppAccountBean getAccountInfo(@NonNull TUNIContext uniContext) {
        // Only a MiniAppContext yields account info; any other context type returns null. The
        // account id is the context id, and when the context has no target MiniApp only that id is
        // filled in.
        if (uniContext instanceof MiniAppContext) {
            MiniAppAccountBean accountObj = new MiniAppAccountBean();
            accountObj.setAccountId(uniContext.getId());

            MiniApp miniApp = ((MiniAppContext) uniContext).getTarget();
            if (null == miniApp) {
                return accountObj;
            }

            accountObj.setNickname(miniApp.getVersionCode());

            MiniAppInfo packageInfo = miniApp.getMiniAppInfo();
            // Stays 0 when the package info is missing, which the mapping below turns into account
            // type 0.
            int developerType = 0;
            if (null != packageInfo) {
                developerType = GZLMiniAppUtil.getAccountType(packageInfo);
            }
            // 2 stays 2, 1 and 100 map to 1, anything else to 0
            int accountType = 0;
            if (2 == developerType) {
                accountType = 2;
            } else if (1 == developerType || 100 == developerType) {
                accountType = 1;
            }
            accountObj.setType(accountType);
            accountObj.setPhone(miniApp.getIcon());
            accountObj.setAvatarUrl(miniApp.getMiniProgramName());
            String email = null;
            DevelopInfo developerInfo = null;
            if (null != packageInfo) {
                developerInfo = packageInfo.getDeveloperInfo();
            }
            if (null != developerInfo) {
                email = developerInfo.providerType;
            }
            if (null != email) {
                accountObj.setEmail(email);
            }
            return accountObj;
        } else {
            return null;
        }
    }

    @Override
    public void clearPluginCache() { }

    @Override
    public Map<String, Object> getDeviceInfo(@NonNull String miniAppId, @Nullable String specificId) {
        MiniApp miniApp = GZLMiniAppManager.getInstance().findMiniApp(miniAppId, specificId);
        Map<String, Object> params = new HashMap<>();
        if (null == miniApp) {
            params.put("GZL_ERROR_CODE_AbsMiniAppPluginService", TUNIPluginError.MINIAPP_ID_ERROR);
            return params;
        }
        // Sets the debug flag to true and posts a hide event carrying true; getUserInfo does the
        // same with false. On success the returned map is empty.
        miniApp.setDebug(true);
        ThingLiveBus.of(MiniAppBoardHideEvent.class).getLiveData().send(new BoardEventHideModel(true));
        return params;
    }

    @Override
    public void sendPluginEvent(@NonNull TUNIContext context,
                                @Nullable Map<String, Object> params,
                                IGZLResultCallback2<TUNIPluginError> resultCallback) {
        // Same close path as fetchPluginError, but the given params are forwarded to the stack's
        // exit call.
        closeMiniApp(context, params, resultCallback);
    }

    @Override
    public Map<String, Object> getSystemInfo(@NonNull String action, @NonNull String miniAppId,
                                             @Nullable String specificId) {
        MiniApp miniApp = GZLMiniAppManager.getInstance().findMiniApp(miniAppId, specificId);
        Map<String, Object> params = new HashMap<>();
        if (null == miniApp) {
            params.put("GZL_ERROR_CODE_AbsMiniAppPluginService", TUNIPluginError.MINIAPP_ID_ERROR);
            return params;
        }
        // Stores the action on the app and posts it on the icon event channel. The returned map is
        // empty on success, so callers tell the two outcomes apart only by the error-code key.
        miniApp.setAppKey(action);
        ThingLiveBus.of(MiniAppBoardIconEvent.class).getLiveData().send(new BoardEventIconModel(action));
        return params;
    }

    @Override
    public Map<String, Object> getAppInfo(@NonNull String label, @NonNull String miniAppId,
                                          @Nullable String specificId) {
        MiniApp miniApp = GZLMiniAppManager.getInstance().findMiniApp(miniAppId, specificId);
        Map<String, Object> params = new HashMap<>();
        if (null == miniApp) {
            params.put("GZL_ERROR_CODE_AbsMiniAppPluginService", TUNIPluginError.MINIAPP_ID_ERROR);
            return params;
        }
        // Stores the label as the app name and posts it on the board event channel; like the
        // methods around it, success returns an empty map.
        miniApp.setAppName(label);
        ThingLiveBus.of(MiniAppBoardEvent.class).getLiveData().send(new BoardEventModel(label));
        return params;
    }

    @Override
    public Map<String, Object> getUserInfo(@NonNull String miniAppId, @Nullable String specificId) {
        MiniApp miniApp = GZLMiniAppManager.getInstance().findMiniApp(miniAppId, specificId);
        Map<String, Object> params = new HashMap<>();
        if (null == miniApp) {
            params.put("GZL_ERROR_CODE_AbsMiniAppPluginService", TUNIPluginError.MINIAPP_ID_ERROR);
            return params;
        }
        miniApp.setDebug(false);
        ThingLiveBus.of(MiniAppBoardHideEvent.class).getLiveData().send(new BoardEventHideModel(false));
        return params;
    }
}
