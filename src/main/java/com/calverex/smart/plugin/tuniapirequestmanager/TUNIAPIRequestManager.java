/*
 * Forwards two kinds of HTTP calls from a plugin channel to the network layer. apiRequestByAtop
 * sends a named, versioned API through a Business, and apiRequestByHighwayRestful sends a REST
 * call through a FusionBusiness after resolving method, host, query, headers and body. Both
 * methods map an optional cache spec onto a CachePolicy and classify failures against
 * ERROR_CODES_NETWORK. A success served from cache with a non-empty requestId is parked in
 * GZLWrapper's cache manager under that id. Any other success clears that id's entry and goes to
 * rnCallback.
 */
package com.calverex.smart.plugin.tuniapirequestmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIExtraEnv;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.cache.CachePolicy;
import com.calverex.smart.android.network.fusion.FusionApiParams;
import com.calverex.smart.android.network.fusion.FusionBusiness;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.plugin.tuniapirequestmanager.bean.ApiRequestByAtopParams;
import com.calverex.smart.plugin.tuniapirequestmanager.bean.ApiRequestByAtopResponse;
import com.calverex.smart.plugin.tuniapirequestmanager.bean.HighwayReq;
import com.calverex.smart.plugin.tuniapirequestmanager.bean.HighwayResp;
import com.calverex.smart.plugin.tuniapirequestmanager.bean.MiniAtopApiParams;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TUNIAPIRequestManager extends ThingBaseUniPlugin implements ITUNIAPIRequestManagerSpec {

    /**
     * Created by getBusiness on first use and reused by every apiRequestByAtop call on this plugin
     * instance; released in onContainerDestroy.
     */
    private Business mBusiness;
    /**
     * Used only by apiRequestByHighwayRestful, through getFusionBusiness.
     */
    private FusionBusiness mFusionBusiness;

    /**
     * Error codes that make both request methods report NETWORK_REQUEST_ERROR. Any other code,
     * including null, for which contains simply returns false, is reported as ATOP_REQUEST_ERROR.
     * Arrays.asList gives a fixed-size list, so add or remove throws
     * UnsupportedOperationException.
     */
    public static final List<String> ERROR_CODES_NETWORK = Arrays.asList(
                                    "50501",
                                    "103",
                                    "50408",
                                    "50504",
                                    "50503",
                                    "108",
                                    "50505",
                                    "50506",
                                    "50507",
                                    "50508",
                                    "50509",
                                    "50510",
                                    "50511",
                                    "50515",
                                    "50500",
                                    "101",
                                    "106",
                                    "50502",
                                    "206008",
                                    "206001",
                                    "50516",
                                    "206002",
                                    "206003",
                                    "206004",
                                    "206005",
                                    "206006",
                                    "206007");
    /**
     * Header keys that apiRequestByHighwayRestful fills from the context: miniAppId from the app
     * key, miniAppVersion from the package name, channelType from the channel type.
     */
    public static String MINI_APP_ID = "miniAppId";
    public static String MINI_APP_VERSION = "miniAppVersion";
    public static String CHANNEL_TYPE = "channelType";


    public TUNIAPIRequestManager(TUNIContext mUniContext) {
        super(mUniContext);
    }

    /**
     * Created lazily on first use. Like mBusiness, it is destroyed in onContainerDestroy.
     */
    private FusionBusiness getFusionBusiness() {
        if (mFusionBusiness == null) {
            mFusionBusiness = new FusionBusiness();
        }
        return mFusionBusiness;
    }

    @Override
    public void apiRequestByAtop(@NonNull ApiRequestByAtopParams params,
                                 ITUNIChannelCallback<ThingPluginResult<ApiRequestByAtopResponse>> rnCallback,
                                 ITUNIChannelCallback<ThingPluginResult> error) {
        // Both api and version are required; a missing one is reported on the error callback with
        // a message naming it, and nothing is sent.
        if (TextUtils.isEmpty(params.api)) {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INCORRECT_PARAM, "api is empty");
            return;
        }
        if (TextUtils.isEmpty(params.version)) {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INCORRECT_PARAM, "api version is empty");
            return;
        }
        MiniAtopApiParams apiParams = new MiniAtopApiParams(params.api, params.version, getUniContext());

        // Round-trips postData through a JSON string, so whatever map or bean the caller passed
        // reaches the params as a JSONObject.
        apiParams.setPostData(JSON.parseObject(JSON.toJSONString(params.postData)));
        apiParams.setSessionRequire(true);
        // extData is a raw Map, so gid is cast to String. A gid that is not a String throws
        // ClassCastException, and a non-numeric one throws NumberFormatException from
        // Long.parseLong; either way this happens before any request. An absent gid leaves the
        // params untouched.
        Map extData = params.extData;
        if (extData != null) {
            String gid = (String) extData.get("gid");
            if (gid != null) {
                apiParams.setGid(Long.parseLong(gid));
            }
        }
        if (params.cache != null) {
            apiParams.setEnableCache(true);
            // The policy string is matched exactly: "NETWORK_ONLY" and "CACHE_ELSE_NETWORK" map to
            // the policy of the same name. Anything else, such as "cache_else_network", keeps
            // CACHE_THEN_NETWORK.
            CachePolicy policy = CachePolicy.CACHE_THEN_NETWORK;

            switch (params.cache.policy) {
                case "NETWORK_ONLY":
                    policy = CachePolicy.NETWORK_ONLY;
                    break;
                case "CACHE_ELSE_NETWORK":
                    policy = CachePolicy.CACHE_ELSE_NETWORK;
                    break;
            }
            apiParams.setCachePolicy(policy);
            // intValue drops any fractional part of the timeout.
            apiParams.setCacheTime(params.cache.timeout.intValue());
        }

        // The body is requested as a raw String so it can be returned both as text and as parsed
        // JSON.
        getBusiness().asyncRequest(apiParams, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String data, String api) {
                // Classification uses only the error code. For example, "103", which is in the
                // list, becomes NETWORK_REQUEST_ERROR; a code not in the list becomes
                // ATOP_REQUEST_ERROR. The code and message are passed through unchanged.
                TUNIResultUtil.sendPluginErrorExt(error,
                                                  ERROR_CODES_NETWORK.contains(bizResponse.getErrorCode()) ? TUNIPluginError.NETWORK_REQUEST_ERROR : TUNIPluginError.ATOP_REQUEST_ERROR,
                                                  bizResponse.getErrorCode(),
                                                  bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String data, String api) {
                // A cached answer with a requestId is not sent to rnCallback. Instead it is stored
                // under that id as a map of the raw text, the api name and the parsed JSON.
                // Without a requestId, even cached data takes the normal delivery path.
                if (bizResponse != null && bizResponse.isFormCache() && params.requestId != null && !TextUtils.isEmpty(params.requestId)) {
                    Map<String, Object> map = new HashMap<>();
                    try {
                        map.put("data", data);
                        map.put("api", api);
                        // data and api are put first, so a parse failure still leaves them in the
                        // map and only thing_json_ becomes null.
                        map.put("thing_json_", JSON.parse(data));
                    } catch (Exception e) {
                        map.put("thing_json_", null);
                    }
                    GZLWrapper.instance.getCacheManager().putCache(map, params.requestId);
                } else {
                    // Any entry kept earlier under this requestId is removed before this response
                    // is delivered.
                    if (params.requestId != null) {
                        GZLWrapper.instance.getCacheManager().removeCache(params.requestId);
                    }
                    ApiRequestByAtopResponse apiRequestByAtopResponse = new ApiRequestByAtopResponse();
                    try {
                        // Parsing can yield an object, an array or a plain value; text that is not
                        // JSON gives null here, while data still carries the original string.
                        apiRequestByAtopResponse.thing_json_ = JSON.parse(data);
                    } catch (Exception e) {
                        apiRequestByAtopResponse.thing_json_ = null;
                    }
                    apiRequestByAtopResponse.data = data;
                    TUNIResultUtil.sendSuccessData(rnCallback, apiRequestByAtopResponse);
                }
            }
        });
    }

    @Override
    public void apiRequestByHighwayRestful(@NonNull HighwayReq params,
                                           ITUNIChannelCallback<ThingPluginResult<HighwayResp>> rnCallback,
                                           ITUNIChannelCallback<ThingPluginResult> error) {
        // Only api is required; a missing one is reported as LACK_OF_PARAM without a message,
        // unlike apiRequestByAtop.
        if (TextUtils.isEmpty(params.api)) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.LACK_OF_PARAM);
            return;
        }

        FusionApiParams response = new FusionApiParams(params.api);
        String method;
        // Matching is exact and case-sensitive: "POST", "PUT" and "DELETE" pass through, while
        // anything else, including null or "post", is sent as GET.
        if ("POST".equals(params.method)) {
            method = "POST";
        } else if ("PUT".equals(params.method)) {
            method = "PUT";
        } else if ("DELETE".equals(params.method)) {
            method = "DELETE";
        } else {
            method = "GET";
        }
        response.setHttpMethod(method);
        if (!TextUtils.isEmpty(params.host)) {
            response.setServerHostUrl(params.host);
        }
        // Query, header and body maps are copied into JSONObjects by a JSON round trip; empty maps
        // are not set at all.
        if (params.query != null && params.query.size() > 0) {
            response.setQueryParams(JSON.parseObject(JSON.toJSONString(params.query)));
        }
        // When the caller sends headers, defaults are added only for keys the caller left out.
        // They are written into params.header itself, so the caller's map changes.
        if (params.header != null && params.header.size() > 0) {
            if (getUniContext() != null && getUniContext().getExtraEnv() != null) {
                TUNIExtraEnv extraEnv = getUniContext().getExtraEnv();
                // Each default is skipped if its context value is empty. For channelType, only RN
                // and MiniAppWeb produce a value ("RN" or "MiniApp"); other channel types add
                // nothing.
                if (!params.header.containsKey(MINI_APP_ID) && !TextUtils.isEmpty(extraEnv.getAppKey())) {
                    params.header.put(MINI_APP_ID, extraEnv.getAppKey());
                }
                if (!params.header.containsKey(MINI_APP_VERSION) && !TextUtils.isEmpty(extraEnv.getPackageName())) {
                    params.header.put(MINI_APP_VERSION, extraEnv.getPackageName());
                }
                // 判断channelType
                if (!params.header.containsKey(CHANNEL_TYPE) && getUniContext().getChannelType() == TUNIChannelType.RN) {
                    params.header.put(CHANNEL_TYPE, "RN");
                } else if (!params.header.containsKey(CHANNEL_TYPE) && getUniContext().getChannelType() == TUNIChannelType.MiniAppWeb) {
                    params.header.put(CHANNEL_TYPE, "MiniApp");
                }
            }
           // In this branch the caller's headers are forwarded even when no context is available.
           response.setHeaderParams(JSON.parseObject(JSON.toJSONString(params.header)));
        } else {
            // 没有header 的时候，也要自己组装header
            Map<String, String> paramsHeader =  new HashMap<>();
            // Same defaults as above, with no caller keys to respect. If the context supplies none
            // of them, the map stays empty and the size check below sets no headers.
            if (getUniContext() != null && getUniContext().getExtraEnv() != null) {
                TUNIExtraEnv extraEnv = getUniContext().getExtraEnv();
                if (!TextUtils.isEmpty(extraEnv.getAppKey())) {
                    paramsHeader.put(MINI_APP_ID, extraEnv.getAppKey());
                }
                if (!TextUtils.isEmpty(extraEnv.getPackageName())) {
                    paramsHeader.put(MINI_APP_VERSION, extraEnv.getPackageName());
                }
                if (getUniContext().getChannelType() == TUNIChannelType.RN) {
                    paramsHeader.put(CHANNEL_TYPE, "RN");
                } else if (getUniContext().getChannelType() == TUNIChannelType.MiniAppWeb) {
                    paramsHeader.put(CHANNEL_TYPE, "MiniApp");
                }
            }
            if (paramsHeader.size() > 0) {
                response.setHeaderParams(JSON.parseObject(JSON.toJSONString(paramsHeader)));
            }
        }
        // Compares the caller's raw method rather than the resolved one, so a body is attached
        // whenever the caller did not pass exactly "GET" and the body is non-empty.
        if (!"GET".equals(params.method)) {
            if (params.body != null && params.body.size() > 0) {
                response.setBodyParams(JSON.parseObject(JSON.toJSONString(params.body)));
            }
        }
        // Same cache mapping as apiRequestByAtop: exact "NETWORK_ONLY" or "CACHE_ELSE_NETWORK",
        // otherwise CACHE_THEN_NETWORK, with the timeout narrowed by intValue.
        if (params.cache != null) {
            response.setEnableCache(true);
            CachePolicy policy = CachePolicy.CACHE_THEN_NETWORK;
            switch (params.cache.policy) {
                case "NETWORK_ONLY":
                    policy = CachePolicy.NETWORK_ONLY;
                    break;
                case "CACHE_ELSE_NETWORK":
                    policy = CachePolicy.CACHE_ELSE_NETWORK;
                    break;
            }
            response.setCachePolicy(policy);
            response.setCacheTime(params.cache.timeout.intValue());
        }

        getFusionBusiness().asyncRequest(response, String.class, new FusionBusiness.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, @Nullable String data, @Nullable String api) {
                TUNIResultUtil.sendPluginErrorExt(error,
                                                  ERROR_CODES_NETWORK.contains(bizResponse.getErrorCode()) ? TUNIPluginError.NETWORK_REQUEST_ERROR : TUNIPluginError.ATOP_REQUEST_ERROR,
                                                  bizResponse.getErrorCode(),
                                                  bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String data, String api) {
                // A cached answer with a requestId is parked in the cache manager, with the parsed
                // JSON under "result" rather than the "thing_json_" key used by apiRequestByAtop.
                if (bizResponse.isFormCache() && params.requestId != null && !TextUtils.isEmpty(params.requestId)) {
                    Map<String, Object> map = new HashMap<>();
                    try {
                        map.put("data", data);
                        map.put("api", api);
                        map.put("result", JSON.parse(data));
                    } catch (JSONException e) {
                        // On a JSONException the raw text is stored as the result instead of null;
                        // only JSONException is caught here.
                        map.put("result", data);
                    }
                    GZLWrapper.instance.getCacheManager().putCache(map, params.requestId);
                } else {
                    if (params.requestId != null) {
                        GZLWrapper.instance.getCacheManager().removeCache(params.requestId);
                    }
                    HighwayResp highwayResp = new HighwayResp();
                    try {
                        // Empty or null data is returned as-is rather than parsed, and text that
                        // throws JSONException also falls back to the raw string. For example,
                        // "{\"a\":1}" becomes a JSON object.
                        if (!TextUtils.isEmpty(data)) {
                           highwayResp.result = JSON.parse(data);
                        } else {
                           highwayResp.result = data;
                        }
                    } catch (JSONException e) {
                       highwayResp.result = data;
                    }
                   highwayResp.api = api;
                    TUNIResultUtil.sendSuccessData(rnCallback, highwayResp);
                }
            }
        });
    }

    public Business getBusiness() {
        if (mBusiness == null) {
            mBusiness = new Business();
        }
        return mBusiness;
    }

    /**
     * Calls the parent first, then destroys only the business objects that were actually created,
     * so a plugin that never made a request has nothing to destroy.
     */
    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        if (mBusiness != null) {
            mBusiness.onDestroy();
        }
        if (mFusionBusiness != null) {
            mFusionBusiness.onDestroy();
        }
    }
}
