/*
 * Sends the user's push settings to the cloud and reads them back through one Business field,
 * every request session-bound at version 1.0, and relays alarm pushes to registered listeners. A
 * type's switch goes to an API name built from API_TYPE with the type's lower-cased name and get
 * or set, and answer maps a null success result to a default. The marketing switch is also kept in
 * a field once read. onDestroy cancels the running requests and swaps in a new Business, while the
 * alarm and MQ listener lists stay.
 */
package com.calverex.smart.home.sdk.internal;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.push.bean.PushAlarmBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingPush;
import com.calverex.smart.sdk.bean.push.PushStatusBean;
import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.smart.sdk.bean.push.ThingPushBean;
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import java.util.Locale;

/**
 * The user's push settings, kept by the cloud: the phone's push token with its provider, the switch
 * of all pushes (PushStatusBean, "1" on) and one switch for each push type. A switch never set
 * reads as on.
 */
public class ThingPush implements IThingPush {

    /** Chosen here: the code names no API for these calls. */
    static final String API_TOKEN_UPLOAD = "thing.m.push.token.upload";
    static final String API_STATUS_SET = "thing.m.push.status.set";
    static final String API_STATUS_GET = "thing.m.push.status.get";
    /** One switch a type: the type's name (push_alarm...) stands before the verb. */
    static final String API_TYPE = "thing.m.push.status.%s.%s";

    /** Replaced when the push is given up (sign-out), so the next sign-in's requests are sent. */
    private volatile Business business = new Business();
    /**
     * False until getMarketingStatus succeeds; onDestroy does not reset it, so the cache keeps the
     * value read before it.
     */
    private volatile boolean marketingStatus;
    /** The app channel's listener and its token; no push reaches it here (no MQTT messages). */
    private volatile IThingDataCallback<ThingPushBean> pushListener;
    private volatile String pushToken;
    /** Kept over sign-outs: the alarm presenters that register stay for the app's life. */
    private final List<ITuyaGetBeanCallback<PushAlarmBean>> alarmListeners = new CopyOnWriteArrayList<>();
    /** The listeners of the pushes that come again over MQTT; the broker's stand-in sends none. */
    private final List<ITuyaGetBeanCallback<com.tuya.smart.sdk.bean.push.MQCompensationBean>> mqListeners = new CopyOnWriteArrayList<>();

    /**
     * A fresh ApiParams for each call, since callers add post data to it afterwards and no two
     * requests share it.
     */
    private static ApiParams params(String api) {
        ApiParams params = new ApiParams(api, "1.0");
        params.setSessionRequire(true);
        return params;
    }

    private static String typeApi(PushType type, String verb) {
        // Locale.ROOT keeps the lower-casing and format the same on any device locale;
        // PushType.PUSH_MARKETING with get gives thing.m.push.status.push_marketing.get.
        return String.format(Locale.ROOT, API_TYPE, type.name().toLowerCase(Locale.ROOT), verb);
    }

    /**
     * whenNull replaces a null result on success only; with a null callback the request still runs
     * and its answer is dropped.
     */
    private static <T> Business.ResultListener<T> answer(final IThingDataCallback<T> callback, final T whenNull) {
        return new Business.ResultListener<T>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, T result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result == null ? whenNull : result);
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, T result, String apiName) {
                if (callback != null) {
                    // A missing response is reported with the code from errorCode and a null
                    // message.
                    callback.onError(errorCode(bizResponse), bizResponse == null ? null : bizResponse.getErrorMsg());
                }
            }
        };
    }

    /**
     * Falls back to Business.BUSINESS_NETWORK_UNKNOWN when no response arrived, so the caller
     * always receives a code.
     */
    private static String errorCode(BusinessResponse bizResponse) {
        return bizResponse == null ? Business.BUSINESS_NETWORK_UNKNOWN : bizResponse.getErrorCode();
    }

    @Override
    public void registerDevice(String token, String pushProvider, final IResultCallback callback) {
        ApiParams params = params(API_TOKEN_UPLOAD);
        params.putPostData("deviceToken", token);
        params.putPostData("provider", pushProvider);
        // The Boolean the cloud returns is not read; only success or failure reaches the caller.
        business.asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(errorCode(bizResponse), bizResponse == null ? null : bizResponse.getErrorMsg());
                }
            }
        });
    }

    /** A status never set is on. */
    @Override
    public void getPushStatus(final IThingResultCallback<PushStatusBean> callback) {
        business.asyncRequest(params(API_STATUS_GET), PushStatusBean.class, new Business.ResultListener<PushStatusBean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, PushStatusBean result, String apiName) {
                // A null bean is replaced by one with isPushEnable "1", so the caller never
                // receives null.
                if (result == null) {
                    result = new PushStatusBean();
                    result.setIsPushEnable("1");
                }
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, PushStatusBean result, String apiName) {
                if (callback != null) {
                    callback.onError(errorCode(bizResponse), bizResponse == null ? null : bizResponse.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void setPushStatus(boolean open, IThingDataCallback<Boolean> callback) {
        ApiParams params = params(API_STATUS_SET);
        // The flag goes as the string "1" or "0", the form PushStatusBean carries.
        params.putPostData("isPushEnable", open ? "1" : "0");
        business.asyncRequestBoolean(params, answer(callback, Boolean.TRUE));
    }

    @Override
    public void getPushStatusByType(PushType type, IThingDataCallback<Boolean> callback) {
        // Boolean.class and the key "open", the same key setPushStatusByType posts, go to
        // asyncRequest; answer maps a null result to true.
        business.asyncRequest(params(typeApi(type, "get")), Boolean.class, "open", answer(callback, Boolean.TRUE));
    }

    @Override
    public void setPushStatusByType(PushType type, boolean open, IThingDataCallback<Boolean> callback) {
        ApiParams params = params(typeApi(type, "set"));
        // Posted as a boolean, unlike the switch of all pushes, which posts "1" or "0".
        params.putPostData("open", open);
        business.asyncRequestBoolean(params, answer(callback, Boolean.TRUE));
    }

    /** Reads the marketing switch and keeps it for getMarketingStatusFromCache. */
    @Override
    public void getMarketingStatus(final IThingDataCallback<Boolean> callback) {
        getPushStatusByType(PushType.PUSH_MARKETING, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // Unboxing is safe: getPushStatusByType's answer already turned a null result into
                // true.
                marketingStatus = result;
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // An error leaves the cached value as it was.
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public boolean getMarketingStatusFromCache() {
        return marketingStatus;
    }

    @Override
    public void registerThingPushListener(String token, IThingDataCallback<ThingPushBean> callback) {
        // A second call replaces both the token and the listener; onDestroy clears them.
        pushToken = token;
        pushListener = callback;
    }

    @Override
    public void registerPushAlarmListener(ITuyaGetBeanCallback<PushAlarmBean> callback) {
        // contains keeps a callback from being registered twice, so it gets each alarm once; null
        // is ignored.
        if (callback != null && !alarmListeners.contains(callback)) {
            alarmListeners.add(callback);
        }
    }

    @Override
    public void registerMQPushListener(ITuyaGetBeanCallback<com.tuya.smart.sdk.bean.push.MQCompensationBean> callback) {
        if (callback != null && !mqListeners.contains(callback)) {
            mqListeners.add(callback);
        }
    }

    @Override
    public void onPushAlarm(PushAlarmBean pushAlarmBean) {
        // Calls each listener on the caller's thread in the order registered; a listener that
        // throws stops the ones after it.
        for (ITuyaGetBeanCallback<PushAlarmBean> listener : alarmListeners) {
            listener.onResult(pushAlarmBean);
        }
    }

    /** Drops the answers of the calls still running, and the app channel's listener. */
    @Override
    public void onDestroy() {
        // The volatile write lets calls on other threads pick up the new Business; marketingStatus
        // and the listener lists are left as they are.
        business.cancelAll();
        business = new Business();
        pushToken = null;
        pushListener = null;
    }
}
