/*
 * Builds parameter maps for the mini-program backend calls and sends them through GZLWrapper, each
 * call named by an API string and a version. Most operations come in pairs: an async form that
 * hands the typed result to an OnResponseListener, and a Sync form that returns a
 * BusinessResultWrapper as its value. The three mini-program info calls share buildParams, which
 * nests channel, product, dependency and user-mark data inside a JSON string under paramsJson. The
 * other calls put flat values into the map. The class keeps no fields, and each call builds a
 * fresh map.
 */
package com.zenlanex.smart.gzlminiapp.core.download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigResult;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWhiteListInfoBean;
import com.zenlanex.smart.gzlminiapp.core.bean.PermissionKitBean;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

public class GZLAtopRequest {

    public GZLAtopRequest() {
    }

    /**
     * Top-level keys carry the id, the client version, the host package name and, only when
     * non-empty, version and experienceCode. Channel, product, dependencies and user mark go into
     * a second JSON object that is serialized to one string value. Example: with productId null
     * and version "1.2.0", miniprogramVersion is added and paramsJson has no productId.
     */
    private Map<String, Object> buildParams(String miniProgramId, String bizChannelId,
            @Nullable String productId, String clientVersion, @Nullable String version, @Nullable String experienceCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("miniprogramId", miniProgramId);
        // The caller's clientVersion is sent under the jssdkVersion key.
        params.put("jssdkVersion", clientVersion);
        params.put("bundleId", GZLMiniAppUtil.getAppContext().getPackageName());
        if (!TextUtils.isEmpty(version)) {
            params.put("miniprogramVersion", version);
        }
        if (!TextUtils.isEmpty(experienceCode)) {
            params.put("experienceCode", experienceCode);
        }
        JSONObject paramsJson = new JSONObject();
        paramsJson.put("dependencies", GZLMiniAppVersion.getDependencies());
        paramsJson.put("userMark", GZLMiniAppUtil.getUserMark());
        paramsJson.put("channelId", bizChannelId);
        if (!TextUtils.isEmpty(productId)) {
            paramsJson.put("productId", productId);
        }
        // Put as a serialized string, unlike queryKitList, which puts a Map object.
        params.put("paramsJson", paramsJson.toJSONString());
        return params;
    }

    /**
     * Null or empty codes are dropped, and the rest are sent as a JSON array string such as
     * ["a","b"]. An empty set still sends the request, with "[]".
     */
    public void queryEntranceConfig(@NonNull Set<String> entranceCodes, OnResponseListener<CodeConfigResult> listener) {
        JSONArray codesArray = new JSONArray();
        for (String code : entranceCodes) {
            if (!TextUtils.isEmpty(code)) {
                codesArray.add(code);
            }
        }

        Map<String, Object> params = new HashMap<>();

        params.put("entranceCodes", codesArray.toJSONString());
        params.put("bundleId", GZLMiniAppUtil.getAppContext().getPackageName());

        GZLWrapper.instance.requestApi("thing.m.miniprogram.entrance.config.get",
                "1.0", params, CodeConfigResult.class, listener);
    }

    /**
     * Unlike the async form, codes are not filtered and the caller supplies the array. A null
     * array returns null without any request, so callers must handle a null wrapper as well as a
     * failed one.
     */
    public BusinessResultWrapper<CodeConfigResult> queryEntranceConfigSync(JSONArray entranceCodes) {
        if (entranceCodes == null) {
            return null;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("entranceCodes", entranceCodes.toJSONString());
        params.put("bundleId", GZLMiniAppUtil.getAppContext().getPackageName());

        return GZLWrapper.instance.requestApiSync("thing.m.miniprogram.entrance.config.get",
                "1.0", params, CodeConfigResult.class);
    }

    /**
     * The H5 URL is sent under the productId key, together with constant module, end and OS
     * values. queryI18nTextSync builds the same map, so a change to one should be made to both.
     */
    public void queryI18nText(String h5Url, OnResponseListener<String> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", h5Url);
        params.put("moduleName", "h5");
        params.put("endId", 2);
        params.put("osId", 0);

        GZLWrapper.instance.requestApi("thing.m.i18n.get", "2.0",
                params, String.class, listener);
    }

    /**
     * Blocking twin of queryI18nText with the identical map and API version.
     */
    public BusinessResultWrapper<String> queryI18nTextSync(String h5Url) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", h5Url);
        params.put("moduleName", "h5");
        params.put("endId", 2);
        params.put("osId", 0);

        return GZLWrapper.instance.requestApiSync("thing.m.i18n.get", "2.0",
                params, String.class);
    }

    /**
     * The key here is miniProgramId with a capital P, while buildParams uses miniprogramId; each
     * is sent as written.
     */
    public void checkAuth(String miniProgramId, OnResponseListener<Boolean> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("miniProgramId", miniProgramId);
        GZLWrapper.instance.requestApi("thing.m.miniprogram.auth.check", "1.0", params, Boolean.class, listener);
    }

    /**
     * The kit list is nested in a Map under paramJson, without an s, and passed as an object, so
     * requestApi decides how it is serialized. This differs from paramsJson in buildParams, which
     * is sent already serialized.
     */
    public void queryKitList(ArrayList<PermissionKitBean> apiList, OnResponseListener<JSONObject> listener) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> paramsJson = new HashMap<>();
        paramsJson.put("kitVersionList", apiList);
        paramsJson.put("queryType", 2);
        params.put("paramJson", paramsJson);
        GZLWrapper.instance.requestApi("thing.m.miniprogram.kit.list.query", "1.0", params, JSONObject.class, listener);
    }

    /**
     * Sends an empty parameter map; the response is parsed into MiniWhiteListInfoBean.
     */
    public void queryWhiteList(OnResponseListener<MiniWhiteListInfoBean> listener) {
        HashMap<String, Object> params = new HashMap<>();
        GZLWrapper.instance.requestApi("thing.m.miniprogram.kit.whitelist.query", "1.0", params, MiniWhiteListInfoBean.class, listener);
    }

    /**
     * Base strings are keyed only by language and version, with no mini-program id, unlike
     * getI18nText.
     */
    public void getBaseI18n(String langKey, String version, OnResponseListener<String> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("langKey", langKey);
        params.put("version", version);
        GZLWrapper.instance.requestApi("thing.m.miniprogram.i18n.base.get", "1.0", params, String.class, listener);
    }

    /**
     * The client version travels as containerVersion and the user mark as whiteMark, together with
     * the host package name.
     */
    public BusinessResultWrapper<MiniAppFrameworkInfo> getFrameworkInfoSync(String clientVersion) {
        Map<String, Object> params = new HashMap<>();
        params.put("containerVersion", clientVersion);
        params.put("bundleId", GZLMiniAppUtil.getAppContext().getPackageName());
        params.put("whiteMark", GZLMiniAppUtil.getUserMark());
        return GZLWrapper.instance.requestApiSync("thing.m.miniprogram.basiclibrary.get",
                "1.0", params, MiniAppFrameworkInfo.class);
    }

    /**
     * Sends no experience code; getMiniAppInfoWithExperience calls the same API and version with
     * an optional experienceCode.
     */
    public void getMiniAppInfo(String miniProgramId, String bizChannelId,
            @Nullable String productId, String clientVersion, @Nullable String version, OnResponseListener<MiniAppInfo> listener) {
        Map<String, Object> params = buildParams(miniProgramId, bizChannelId, productId, clientVersion, version, null);
        GZLWrapper.instance.requestApi("thing.m.miniprogram.info.get", "4.0",
                params, MiniAppInfo.class, listener);
    }

    public BusinessResultWrapper<MiniAppInfo> getMiniAppInfoSync(String miniProgramId, String bizChannelId,
            @Nullable String productId, String clientVersion, @Nullable String version) {
        Map<String, Object> params = buildParams(miniProgramId, bizChannelId, productId, clientVersion, version, null);
        return GZLWrapper.instance.requestApiSync("thing.m.miniprogram.info.get", "4.0",
                params, MiniAppInfo.class);
    }

    /**
     * Strings are looked up by mini-program id, language and version, and the bundleId sent is the
     * app context's package name.
     */
    public void getI18nText(String miniProgramId, String bundleId, String langKey, String version, OnResponseListener<String> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("miniProgramId", miniProgramId);
        params.put("langKey", langKey);
        params.put("version", version);
        params.put("bundleId", GZLMiniAppUtil.getAppContext().getPackageName());

        GZLWrapper.instance.requestApi("thing.m.miniprogram.i18n.get", "2.0",
                params, String.class, listener);
    }

    /**
     * Same map as getI18nText, returned synchronously.
     */
    public BusinessResultWrapper<String> getI18nTextSync(String miniProgramId, String bundleId, String langKey, String version) {
        Map<String, Object> params = new HashMap<>();
        params.put("miniProgramId", miniProgramId);
        params.put("langKey", langKey);
        params.put("version", version);
        params.put("bundleId", GZLMiniAppUtil.getAppContext().getPackageName());

        return GZLWrapper.instance.requestApiSync("thing.m.miniprogram.i18n.get", "2.0",
                params, String.class);
    }

    /**
     * A null or empty experienceCode produces exactly the request of getMiniAppInfo.
     */
    public void getMiniAppInfoWithExperience(String miniProgramId, String bizChannelId,
            @Nullable String productId, String clientVersion, @Nullable String version, @Nullable String experienceCode, OnResponseListener<MiniAppInfo> listener) {
        Map<String, Object> params = buildParams(miniProgramId, bizChannelId, productId, clientVersion, version, experienceCode);
        GZLWrapper.instance.requestApi("thing.m.miniprogram.info.get", "4.0",
                params, MiniAppInfo.class, listener);
    }

    /**
     * Blocking twin of getMiniAppInfoWithExperience, built from the same buildParams output.
     */
    public BusinessResultWrapper<MiniAppInfo> getMiniAppInfoWithExperienceSync(String miniProgramId, String bizChannelId,
            @Nullable String productId, String clientVersion, @Nullable String version, @Nullable String experienceCode) {
        Map<String, Object> params = buildParams(miniProgramId, bizChannelId, productId, clientVersion, version, experienceCode);
        return GZLWrapper.instance.requestApiSync("thing.m.miniprogram.info.get", "4.0",
                params, MiniAppInfo.class);
    }
}
