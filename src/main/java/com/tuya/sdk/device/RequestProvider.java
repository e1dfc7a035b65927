/*
 * The four public request methods all go through request; they differ only in whether the session
 * is required and which class the result is parsed into. The two untyped forms parse into
 * Object.class and adapt their IRequestCallback through toData. The singleton's one Business
 * carries every caller's requests.
 */
package com.tuya.sdk.device;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.IRequestCallback;
import com.tuya.smart.sdk.api.ISyteNoRequest;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.Map;

/**
 * The cloud request API that the older device plug-in hands out (getRequestInstance): each call is
 * one API of the cloud, with or without the signed-in session, its post data as given.
 */
public final class RequestProvider implements ISyteNoRequest {
    private static final RequestProvider INSTANCE = new RequestProvider();

    private final Business business = new Business();

    private RequestProvider() {
    }

    public static RequestProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Post entries are copied one by one into the params, and a null map adds no post data. A null
     * callback is allowed: the request still runs and its result is dropped.
     */
    private <T> void request(String apiName, String version, Map<String, Object> postData, boolean session,
                             Class<T> clazz, final ITuyaDataCallback<T> callback) {
        ApiParams params = new ApiParams(apiName, version);
        params.setSessionRequire(session);
        if (postData != null) {
            for (Map.Entry<String, Object> e : postData.entrySet()) {
                params.putPostData(e.getKey(), e.getValue());
            }
        }
        business.asyncRequest(params, clazz, new Business.ResultListener<T>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, T result, String api) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, T result, String api) {
                if (callback != null) {
                    // With no response at all, the error is the network-unknown code with a null
                    // message; otherwise the server's code and message are passed on.
                    callback.onError(bizResponse == null ? Business.BUSINESS_NETWORK_UNKNOWN : bizResponse.getErrorCode(),
                            bizResponse == null ? null : bizResponse.getErrorMsg());
                }
            }
        });
    }

    /**
     * This adapter passes the parsed Object through onSuccess and turns onError into onFailure
     * with the same code and message. A null callback makes both of them no-ops.
     */
    private static ITuyaDataCallback<Object> toData(final IRequestCallback callback) {
        return new ITuyaDataCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFailure(errorCode, errorMessage);
                }
            }
        };
    }

    @Override
    public void requestWithApiName(String apiName, String version, Map<String, Object> postData, IRequestCallback callback) {
        request(apiName, version, postData, true, Object.class, toData(callback));
    }

    @Override
    public <T> void requestWithApiName(String apiName, String version, Map<String, Object> postData, Class<T> clazz,
                                       ITuyaDataCallback<T> callback) {
        request(apiName, version, postData, true, clazz, callback);
    }

    @Override
    public void requestWithApiNameWithoutSession(String apiName, String version, Map<String, Object> postData,
                                                 IRequestCallback callback) {
        // This matches requestWithApiName except that setSessionRequire is false, so the call does
        // not need the signed-in session.
        request(apiName, version, postData, false, Object.class, toData(callback));
    }

    @Override
    public <T> void requestWithApiNameWithoutSession(String apiName, String version, Map<String, Object> postData,
                                                     Class<T> clazz, ITuyaDataCallback<T> callback) {
        request(apiName, version, postData, false, clazz, callback);
    }

    @Override
    public void onDestroy() {
        // Business is shared by every caller of the singleton, so this cancels all of their
        // pending requests, not only the ones made by whoever calls onDestroy.
        business.cancelAll();
    }
}
