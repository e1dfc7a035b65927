/*
 * Sends mini-app business requests through the Highway gateway, first getting an access token when
 * none is held. A call to apiRequestByHighway either goes straight to tttRequestByHighway or
 * starts the chain requestTicket then requestTokenByTicket, which fetches an auth code and
 * exchanges it for a TokenBean. On success the original request runs and requests queued meanwhile
 * are replayed. Every Highway call passes through requestByHighway, which turns an expired-token
 * error into refreshToken and invalid-token or ticket errors into a new ticket chain unless
 * noRetry is set. In-flight flags and two queues hold back later callers while a chain runs, and
 * retry counters cap each chain before errors reach the caller and every queued request.
 */
package com.calverex.smart.plugin.tuniminihighwaymanager;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.ApiRequestCacheBean;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.HighwayApiParams;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIExtraEnv;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniminihighwaymanager.bean.HighwayRequestBean;
import com.calverex.smart.plugin.tuniminihighwaymanager.bean.HighwayRequestResponse;
import com.calverex.smart.plugin.tuniminihighwaymanager.bean.TicketBean;
import com.calverex.smart.plugin.tuniminihighwaymanager.bean.TokenBean;
import com.calverex.smart.plugin.tuniminihighwaymanager.cache.CacheInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The token, flags, counters and queues are instance state, so every request sent through one
 * instance shares one token and one ticket or refresh chain.
 */
public class TUNIMiniHighwayManager extends ThingBaseUniPlugin implements ITUNIMiniHighwayManagerSpec {

    /**
     * Common-param key that tttRequestByHighway sets to "RN" or "MiniApp", and only when the key
     * is not already present.
     */
    private static String CHANNEL_TYPE = "channelType";

    /**
     * 小程序渠道
     */
    private static final String CHANNEL_TYPE_MINI_APP = "dHV5YV9taW5pcHJvZ3JhbQ==";

    /**
     * Token 过期
     */
    private static final String ERROR_TOKEN_EXPIRED = "1010";
    /**
     * Token invalided
     */
    private static final String ERROR_TOKEN_INVALID = "1011";
    /**
     * Handled like ERROR_TOKEN_INVALID and ERROR_TICKET_INVALID: the stored token is dropped and a
     * new ticket chain starts.
     */
    private static final String ERROR_TOKEN_STATUS_INVALID = "1012";
    /**
     * Ticket invalided
     */
    private static final String ERROR_TICKET_INVALID = "1107";

    /**
     * Log tag shared by every message in this class.
     */
    private final String TAG = TUNIMiniHighwayManager.class.getSimpleName() + "-H";

    /**
     * Common-param key filled from the extra environment's app key when absent.
     */
    private static String MINI_APP_ID = "miniAppId";

    /**
     * Common-param key filled from the extra environment's getPackageName() value when absent.
     */
    private static String MINI_APP_VERSION = "miniAppVersion";

    /**
     * Ticket API reached through requestApi, not requestHighway; its response carries the auth
     * code.
     */
    private static final String GET_TICKET_API_URL = "m.iot.miniprogram.user.ticket";
    private static final String API_GET_TOKEN = "/v1.0/token";
    /**
     * Refresh path prefix; the request path is this prefix followed directly by the refresh token.
     */
    private static final String API_REFRESH_TOKEN = "/v1.0/token/";

    /**
     * Retries allowed after the first failure; a counter must exceed this before giving up, so
     * each chain makes at most four attempts in a row.
     */
    private final int MAX_RETRY_NUMBER = 3;
    /**
     * Current credentials; null until the first token exchange succeeds, and set back to null when
     * the server reports an invalid token or ticket.
     */
    private TokenBean tokenBean;

    /**
     * 重试获取Token次数
     */
    private int iRequestTokenCount = 0;

    /**
     * 刷新获取Token次数
     */
    private int iRefreshTokenCount = 0;

    /**
     * 当前是否正在获取Token
     */
    volatile private boolean isRequestTokenIng = false;


    /**
     * 当前是否正在刷新Token
     */
    volatile private boolean isRefreshTokenIng = false;

    /**
     * Requests that arrived while a ticket chain was in flight; replayed when it succeeds or
     * failed together once retries run out.
     */
    private final List<CacheInfo> listMethodsWhenGetToken = new CopyOnWriteArrayList<>();
    /**
     * Same role for requests that arrived while a refresh was in flight.
     */
    private final List<CacheInfo> listMethodsWhenRefreshToken = new CopyOnWriteArrayList<>();

    public TUNIMiniHighwayManager(TUNIContext mUniContext) {
        super(mUniContext);
    }


    /**
     * A missing or empty access token starts the ticket chain with this request as the one to run
     * afterwards; otherwise the request is sent at once and any token error is handled inside
     * requestByHighway.
     */
    @Override
    @WorkerThread
    public void apiRequestByHighway(@NonNull HighwayRequestBean params,
                                    ITUNIChannelCallback<ThingPluginResult<HighwayRequestResponse>> callback,
                                    ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        GZLLog.info(TAG, "----------apiRequestByHighway----------");

        // 需要先获取Token
        String accessToken = tokenBean == null ? "" : tokenBean.getAccess_token();
        if (TextUtils.isEmpty(accessToken)) {
            // requestTicket may queue this request instead when a chain is already running.
            requestTicket(params, callback, errorCallback);
        } else {
            // 已有Token，直接请求业务接口
            tttRequestByHighway(params, callback, errorCallback);
        }
    }

    /**
     * Exchanges the refresh token for a new TokenBean, then runs the pending request and replays
     * the refresh queue. A caller arriving while isRefreshTokenIng is set is queued rather than
     * starting a second refresh.
     */
    private void refreshToken(@NonNull HighwayRequestBean params,
                              ITUNIChannelCallback<ThingPluginResult<HighwayRequestResponse>> callback,
                              ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // With no token held, the method returns without calling either callback.
        if (tokenBean == null) {
            return;
        }
        GZLLog.info(TAG, "----------refreshToken----------");
        if (isRefreshTokenIng) {
            // The queued request is later replayed by whenRefreshTokenFinish or failed by
            // retryRefreshToken.
            listMethodsWhenRefreshToken.add(new CacheInfo(params, callback, errorCallback));
            return;
        } else {
            isRefreshTokenIng = true;
        }
        String refreshToken = tokenBean.getRefresh_token();
        // 刷新TOKEN
        HighwayApiParams apiParams = new HighwayApiParams(API_REFRESH_TOKEN + refreshToken, "1.0.0");
        apiParams.setHttpMethod("GET");

        if (tokenBean != null) {
            Map<String, String> commonParams = apiParams.getCommonParams();
            if (commonParams == null) {
                commonParams = new HashMap<>();
            }
            // The current access token is sent under the key returned by getHighwayUrl, the same
            // key tttRequestByHighway uses.
            commonParams.put(GZLWrapper.instance.getHighwayUrl(), tokenBean.getAccess_token());
            apiParams.setCommonParams(commonParams);
        }

        // noRetry is true so that a token error on the refresh call itself goes to the retry limit
        // below. Otherwise it would start another refresh or ticket chain from inside this one.
        requestByHighway(true, true, params, callback, errorCallback, apiParams, TokenBean.class, new OnResponseListener<TokenBean>() {

            @Override
            public void onFailure(BusinessResponseWrapper wrapper, TokenBean result, String resultString) {
                // The flag is cleared before retrying so that the nested refreshToken call starts
                // a request instead of queuing behind itself.
                isRefreshTokenIng = false;
                retryRefreshToken(params, callback, errorCallback, wrapper.getErrorCode(), wrapper.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponseWrapper wrapper, TokenBean result, String resultString) {
                isRefreshTokenIng = false;
                // Success restores the full retry budget for the next refresh.
                iRefreshTokenCount = 0;
                tokenBean = result;
                // The request that triggered the refresh runs first, then the queued ones.
                tttRequestByHighway(params, callback, errorCallback);
                whenRefreshTokenFinish();
            }
        });
    }

    /**
     * Common sender for every Highway call: it optionally adds channel params, builds a cache
     * descriptor, then wraps processor in a listener that intercepts token errors. With noRetry
     * false, code 1010 starts refreshToken and codes 1011, 1012 and 1107 start a new ticket chain,
     * and processor is not told; with noRetry true, and for any other or null code, the failure
     * reaches processor.
     */
    private <T> void requestByHighway(boolean addCommonParams,
                                      boolean noRetry,
                                      @NonNull HighwayRequestBean params,
                                      ITUNIChannelCallback<ThingPluginResult<HighwayRequestResponse>> callback,
                                      ITUNIChannelCallback<ThingPluginResult> errorCallback,
									  HighwayApiParams apiParams, Class<T> tClass, OnResponseListener<T> processor) {
        if (addCommonParams) {
            Map<String, String> commonParams = apiParams.getCommonParams();
            if (commonParams == null) {
                commonParams = new HashMap<>();
            }
            // channel_type is the Base64-decoded constant, decoded again on each call.
            commonParams.put("channel_type", new String(Base64.decode(CHANNEL_TYPE_MINI_APP, Base64.DEFAULT)));
            TUNIContext context = this.getUniContext();
            if (context != null) {
                // channel_key is the app key, the same value sent as miniProgramId when asking for
                // a ticket.
                commonParams.put("channel_key", context.getExtraEnv().getAppKey());
            }
            apiParams.setCommonParams(commonParams);
        }
        ApiRequestCacheBean cacheBean = new ApiRequestCacheBean();
        // Cache settings apply only when both cache and requestId are set; otherwise an empty
        // ApiRequestCacheBean is passed.
        if (params.cache != null && params.requestId != null) {
            cacheBean.setRequestId(params.requestId);
            cacheBean.setPolicy(params.cache.policy);
            cacheBean.setTimestamp(params.cache.timeout.longValue());
        }
        OnResponseListener<T> listener = new OnResponseListener<T>() {
            @Override
            public void onFailure(BusinessResponseWrapper wrapper, T result, String resultString) {
                GZLLog.error(TAG, "--FAIL--errorCode: " + wrapper.getErrorCode() + ", MSG: " + wrapper.getErrorMsg());
                // A null error code skips the switch and goes straight to processor.
                if (wrapper.getErrorCode() != null) {

                    switch (wrapper.getErrorCode()) {
                        case ERROR_TOKEN_EXPIRED:
                            // An expired token can be refreshed. When noRetry is set, the error
                            // goes to processor, which applies its own retry limit.
                            if (noRetry) {
                                // 不重试，交给processor处理
                                break;
                            } else {
                                // 重试
                                refreshToken(params, callback, errorCallback);
                            }
                            // Reached only when noRetry is false, because the break above leaves
                            // the switch and skips this return.
                            return;
                        case ERROR_TOKEN_INVALID:
                        case ERROR_TOKEN_STATUS_INVALID:
                        case ERROR_TICKET_INVALID:
                            // With retry allowed, the stored token is cleared before the new
                            // ticket chain so later apiRequestByHighway calls take the ticket path
                            // instead of reusing the rejected token.
                            if (noRetry) {
                                // 不重试，交给processor处理
                                break;
                            } else {
                                // 重试
                                tokenBean = null;
                                requestTicket(params, callback, errorCallback);
                            }
                            // When noRetry is false, token errors return here, so processor never sees them.
                            return;
                        default:
                            break;

                    }

                }
                // When processor is null a failure is only logged.
                if (processor != null) {
                    processor.onFailure(wrapper, result, resultString);
                }
            }

            @Override
            public void onSuccess(BusinessResponseWrapper wrapper, T result, String resultString) {
                // Token responses carry credentials, so their content is not logged
                GZLLog.error(TAG, "--request--SUCCESS: " + (result instanceof TokenBean ? "<token>" : JSON.toJSONString(result)));
                if (processor != null) {
                    processor.onSuccess(wrapper, result, resultString);
                }
            }
        };
        // Both outcomes reach processor only through the wrapping listener above.
        GZLWrapper.instance.requestHighway(
                apiParams,
                cacheBean,
                tClass,
                listener
        );
    }

    /**
     * 请求ticket.
     */
    private void requestTicket(@NonNull HighwayRequestBean params,
                               ITUNIChannelCallback<ThingPluginResult<HighwayRequestResponse>> callback,
                               ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        GZLLog.info(TAG, "----------requestTicket----------");
        // Check and set run under the instance lock, so two callers cannot both pass the check
        // here; the losers wait in listMethodsWhenGetToken.
        synchronized (this) {
            if (isRequestTokenIng) {
                listMethodsWhenGetToken.add(new CacheInfo(params, callback, errorCallback));
                return;
            } else {
                isRequestTokenIng = true;
            }
        }
        // The ticket request names the mini app by its app key; without a context the map is sent
        // empty.
        Map<String, String> map = new HashMap<>();
        TUNIContext context = this.getUniContext();
        if (context != null) {
            map.put("miniProgramId", context.getExtraEnv().getAppKey());
        }
        // Goes through requestApi rather than requestByHighway, so token error codes here are not
        // intercepted and every failure goes to retryRequestToken.
        GZLWrapper.instance.requestApi(GET_TICKET_API_URL, "1.0", map, TicketBean.class, new OnResponseListener<TicketBean>() {
            @Override
            public void onFailure(BusinessResponseWrapper wrapper, TicketBean result, String resultString) {
                isRequestTokenIng = false;
                retryRequestToken(params, callback, errorCallback, wrapper.getErrorCode(), wrapper.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponseWrapper wrapper, TicketBean result, String resultString) {
                // A success with no body or an empty auth code counts as a failure and uses up one
                // retry.
                String code = result == null ? "" : result.getAuth_code();
                if (code == null || TextUtils.isEmpty(code)) {
                    isRequestTokenIng = false;
                    retryRequestToken(params, callback, errorCallback, wrapper != null ? wrapper.getErrorCode() : "", "Ticket request success, but ticket content is null");
                    return;
                }

                // The flag stays set while the code is exchanged, so requests arriving in between
                // are still queued.
                requestTokenByTicket(code, params, callback, errorCallback);
            }
        });
    }

    /**
     * 用ticket，获取token.
     */
    private void requestTokenByTicket(@NonNull String code, @NonNull HighwayRequestBean params,
                                      ITUNIChannelCallback<ThingPluginResult<HighwayRequestResponse>> callback,
                                      ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Second step of the ticket chain: the auth code from requestTicket is sent as business
        // params with grant_type 2.
        GZLLog.info(TAG, "----------requestTokenByTicket----------");
        // Keeps the flag set for the whole exchange.
        isRequestTokenIng = true;
        HighwayApiParams apiParams = new HighwayApiParams(API_GET_TOKEN, "1.0.0");
        apiParams.setHttpMethod("GET");

        JSONObject object = new JSONObject();
        object.put("grant_type", 2);
        object.put("code", code);
        apiParams.setBusinessParams(object);
        // noRetry is true so that a token or ticket error while exchanging the code counts toward
        // the retry limit and is not looped back into requestTicket without bound.
        requestByHighway(true, true, params, callback, errorCallback, apiParams, TokenBean.class, new OnResponseListener<TokenBean>() {
            @Override
            public void onFailure(BusinessResponseWrapper wrapper, TokenBean result, String resultString) {
                // Clearing the flag lets the retry's requestTicket pass its check instead of
                // queuing itself.
                isRequestTokenIng = false;
                retryRequestToken(params, callback, errorCallback, wrapper.getErrorCode(), wrapper.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponseWrapper wrapper, TokenBean result, String resultString) {
                isRequestTokenIng = false;
                // Success restores the full retry budget for the ticket chain.
                iRequestTokenCount = 0;
                tokenBean = result;
                // The request that started the chain runs first, then the queued ones through
                // whenRequestTokenFinish.
                tttRequestByHighway(params, callback, errorCallback);
                whenRequestTokenFinish();
            }
        });
    }

    /**
     * 请求ticket失败，需要重试.
     */
    private void retryRequestToken(HighwayRequestBean params,
                                   ITUNIChannelCallback<ThingPluginResult<HighwayRequestResponse>> callback,
                                   ITUNIChannelCallback<ThingPluginResult> errorCallback, String errorCode, String errorMsg) {
        GZLLog.error(TAG, "---retryRequestToken: " + iRequestTokenCount);
        // Worked case: failures one to three raise the count to 1, 2 and 3 and each calls
        // requestTicket again; the fourth makes it 4, above MAX_RETRY_NUMBER, so errors are sent.
        // The count is reset only by a successful token exchange.
        iRequestTokenCount++;
        if (iRequestTokenCount > MAX_RETRY_NUMBER) {
            // The caller that drove the chain gets the error first, then every queued request gets
            // the same code and message.
            if (errorCallback != null) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.MINIAPP_HIGHWAY_REQUEST_ERROR, errorCode, errorMsg);
            }
            // 执行错误返回给全部缓存的业务
            if (listMethodsWhenGetToken != null && !listMethodsWhenGetToken.isEmpty()) {
                for (CacheInfo item : listMethodsWhenGetToken) {
                    ITUNIChannelCallback<ThingPluginResult> ituniChannelCallback = item.errorCallback;
                    if (ituniChannelCallback != null) {
                        TUNIResultUtil.sendPluginErrorExt(ituniChannelCallback, TUNIPluginError.MINIAPP_HIGHWAY_REQUEST_ERROR, errorCode, errorMsg);
                    }
                }
                // Clearing stops a later successful chain from replaying requests that were
                // already failed.
                listMethodsWhenGetToken.clear();
            }
        } else {
            // 重新请求
            requestTicket(params, callback, errorCallback);
        }
    }

    /**
     * 重试刷新token.
     */
    private void retryRefreshToken(HighwayRequestBean params,
                                   ITUNIChannelCallback<ThingPluginResult<HighwayRequestResponse>> callback,
                                   ITUNIChannelCallback<ThingPluginResult> errorCallback, String errorCode, String errorMsg) {
        GZLLog.error(TAG, "---retryRefreshToken: " + iRefreshTokenCount);
        // Same limit as the ticket chain: the fourth failure in a row reports the error, and
        // earlier ones call refreshToken again rather than falling back to a ticket.
        iRefreshTokenCount++;
        if (iRefreshTokenCount > MAX_RETRY_NUMBER) {
            if (errorCallback != null) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.MINIAPP_HIGHWAY_REQUEST_ERROR, errorCode, errorMsg);
            }
            // 执行错误返回给全部缓存的业务
            if (listMethodsWhenRefreshToken != null && !listMethodsWhenRefreshToken.isEmpty()) {
                for (CacheInfo item : listMethodsWhenRefreshToken) {
                    ITUNIChannelCallback<ThingPluginResult> ituniChannelCallback = item.errorCallback;
                    if (ituniChannelCallback != null) {
                        TUNIResultUtil.sendPluginErrorExt(ituniChannelCallback, TUNIPluginError.MINIAPP_HIGHWAY_REQUEST_ERROR, errorCode, errorMsg);
                    }
                }
                // Failed requests are dropped so whenRefreshTokenFinish cannot replay them.
                listMethodsWhenRefreshToken.clear();
            }
        } else {
            // 重新请求
            refreshToken(params, callback, errorCallback);
        }
    }

    /**
     * 获取到token，请求对应的业务接口
     */
    private void tttRequestByHighway(HighwayRequestBean params,
                                     ITUNIChannelCallback<ThingPluginResult<HighwayRequestResponse>> callback,
                                     ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        GZLLog.info(TAG, "----------tttRequestByHighway----------");

        // The request bean maps directly: api becomes the path and method the HTTP verb.
        HighwayApiParams apiParams = new HighwayApiParams(params.api, "1.0.0");
        apiParams.setHttpMethod(params.method);

        // A null data map sends no business params; otherwise entries are copied one by one into a
        // fastjson JSONObject.
        Map<String, Object> data = params.data;
        if (data != null) {
            JSONObject object = new JSONObject();
            for (Map.Entry<String, Object> item : data.entrySet()) {
                object.put(item.getKey(), item.getValue());
            }
            apiParams.setBusinessParams(object);
        }
        // Token and identity params are added only when a token is held; callers reach this after
        // a token has been stored.
        if (tokenBean != null) {
            Map<String, String> commonParams = apiParams.getCommonParams();
            if (commonParams == null) {
                commonParams = new HashMap<>();
            }
            commonParams.put(GZLWrapper.instance.getHighwayUrl(), tokenBean.getAccess_token());
            if (getUniContext()!=null && getUniContext().getExtraEnv() != null) {
                TUNIExtraEnv extraEnv = getUniContext().getExtraEnv();
                // containsKey checks keep values already in the common params, and empty
                // environment values are not sent.
                if (!commonParams.containsKey(MINI_APP_ID) && !TextUtils.isEmpty(extraEnv.getAppKey())) {
                    commonParams.put(MINI_APP_ID, extraEnv.getAppKey());
                }
                if (!commonParams.containsKey(MINI_APP_VERSION) && !TextUtils.isEmpty(extraEnv.getPackageName())) {
                    commonParams.put(MINI_APP_VERSION, extraEnv.getPackageName());
                }

                // Only the RN and MiniAppWeb channel types get a channelType; any other channel
                // leaves it unset.
                if (!commonParams.containsKey(CHANNEL_TYPE) && getUniContext().getChannelType() == TUNIChannelType.RN) {
                    commonParams.put(CHANNEL_TYPE, "RN");
                } else if (!commonParams.containsKey(CHANNEL_TYPE) && getUniContext().getChannelType() == TUNIChannelType.MiniAppWeb) {
                    // 先用MiniApp覆盖小程序渠道H5
                    commonParams.put(CHANNEL_TYPE, "MiniApp");
                }
            }

            apiParams.setCommonParams(commonParams);
        }

        // noRetry is false, so a token error on the business call starts a refresh or a new ticket
        // chain, carrying the same callbacks to be answered once it succeeds.
        requestByHighway(true, false, params, callback, errorCallback, apiParams, String.class, new OnResponseListener<String>() {
            @Override
            public void onFailure(BusinessResponseWrapper wrapper, String result, String resultString) {
                // Only failures that are not intercepted token errors arrive here.
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.MINIAPP_HIGHWAY_REQUEST_ERROR, wrapper.getErrorCode(), wrapper.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponseWrapper wrapper, String result, String resultString) {
                HighwayRequestResponse response = new HighwayRequestResponse();
                try {
                    // The body is returned both as parsed JSON in thing_json_ and as the raw
                    // string in data; if it does not parse, thing_json_ stays null while data
                    // keeps the text.
                    response.thing_json_ = JSON.parse(result);
                } catch (Exception e) {
                    response.thing_json_ = null;
                }
                response.data = result;
                TUNIResultUtil.sendSuccessData(callback, response);
            }
        });

    }

    /**
     * Replays each request queued during a refresh through apiRequestByHighway, which now finds a
     * token and sends it directly; the queue is cleared after the loop.
     */
    private void whenRefreshTokenFinish() {
        // 再执行token刷新前的业务
        if (listMethodsWhenRefreshToken != null && !listMethodsWhenRefreshToken.isEmpty()) {
            for (CacheInfo item : listMethodsWhenRefreshToken) {
                apiRequestByHighway(item.requestBean, item.callback, item.errorCallback);
            }
            listMethodsWhenRefreshToken.clear();
        }
    }

    /**
     * Replays each request queued during the ticket chain the same way, then clears the queue.
     */
    private void whenRequestTokenFinish() {
        // 执行token获取前的业务
        if (listMethodsWhenGetToken != null && !listMethodsWhenGetToken.isEmpty()) {
            for (CacheInfo item : listMethodsWhenGetToken) {
                apiRequestByHighway(item.requestBean, item.callback, item.errorCallback);
            }
            listMethodsWhenGetToken.clear();
        }
    }

}
