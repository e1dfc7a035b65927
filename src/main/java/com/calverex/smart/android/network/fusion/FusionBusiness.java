/*
 * asyncRequest builds the OkHttp request on the calling thread and enqueues it. A request that
 * can't be built, a transport error, a non-2xx status, a body that can't be read and a parse
 * failure each become a failure envelope from failure(). A 2xx answer becomes a success envelope.
 * Every outcome goes through deliver, which posts to the main-looper handler and checks the
 * destroyed flag when it runs. onDestroy sets that flag and clears the handler's queue, so the
 * handler and the flag are the state that the network threads and the main thread share.
 */
package com.calverex.smart.android.network.fusion;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends REST calls (FusionApiParams): the call's method to its host (the cloud's address unless
 * it names one) and path, with its query, headers and JSON body. A 2xx answer is a success whose
 * data is the answer's text (or that text parsed into the asked class); any other is a failure
 * with the HTTP status as its code. Listeners hear on the main thread.
 */
public class FusionBusiness {
    /**
     * Media type of every body sent, which is always JSON text; a GET sends no body.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Bound to the main looper, so every runnable that deliver posts runs on the main thread, and
     * onDestroy can drop the runnables still queued.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Written by onDestroy and read inside each posted runnable; volatile so the write is seen on
     * whichever thread reads it.
     */
    private volatile boolean destroyed;

    /**
     * Business's listener under this class's own name; it receives the envelope, the data (null on
     * every failure) and the API name.
     */
    public interface ResultListener<T> extends Business.ResultListener<T> {
    }

    public <T> void asyncRequest(final FusionApiParams params, final Class<T> cls, final ResultListener<T> listener) {
        final String api = params.getApiName();
        Request request;
        try {
            // A host named by the call wins over the cloud's address. A malformed host makes
            // HttpUrl.get throw, and the catch below reports that as a failure.
            String host = params.getServerHostUrl() != null ? params.getServerHostUrl() : FenriRaNetWork.getServiceHostUrl();
            HttpUrl.Builder url = HttpUrl.get(host).newBuilder();
            // Drops one leading slash, so "/v1/x" and "v1/x" both end up as host plus /v1/x.
            // addPathSegments splits on '/' and encodes each segment.
            url.addPathSegments(api.startsWith("/") ? api.substring(1) : api);
            if (params.getQueryParams() != null) {
                for (Map.Entry<String, Object> entry : params.getQueryParams().entrySet()) {
                    // Each query value is sent as its String.valueOf text.
                    url.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            // With no method set, the call is a GET. Only non-GET calls get a body, because OkHttp
            // rejects a body on GET; missing body params are sent as an empty JSON object.
            String method = params.getHttpMethod() == null ? "GET" : params.getHttpMethod();
            RequestBody body = "GET".equals(method) ? null
                    : RequestBody.create(JSON.toJSONString(params.getBodyParams() == null ? new Object() : params.getBodyParams()), JSON_TYPE);
            Request.Builder builder = new Request.Builder().url(url.build()).method(method, body);
            if (params.getHeaderParams() != null) {
                for (Map.Entry<String, Object> entry : params.getHeaderParams().entrySet()) {
                    // header() replaces any earlier value of the same name.
                    builder.header(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            request = builder.build();
        } catch (RuntimeException e) {
            // Building failed, so no call is made. The listener still hears, on the main thread,
            // with the unknown-error code and the exception text.
            deliver(listener, failure(api, Business.BUSINESS_NETWORK_UNKNOWN, e.toString()), null, false);
            return;
        }
        FenriRaNetWork.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A connect failure, timeout or cancel is reported as a network error carrying the
                // exception's text.
                deliver(listener, failure(api, Business.BUSINESS_NETWORK_ERROR, e.toString()), null, false);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try {
                    // The body is read before the status is checked, so that a failed answer's
                    // text can become its error message.
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    deliver(listener, failure(api, Business.BUSINESS_NETWORK_ERROR, e.toString()), null, false);
                    return;
                }
                if (!response.isSuccessful()) {
                    // On a non-2xx answer the status becomes the error code, e.g. a 404 gives code
                    // "404", and the body text becomes the message.
                    deliver(listener, failure(api, String.valueOf(response.code()), text), null, false);
                    return;
                }
                BusinessResponse bizResponse = new BusinessResponse();
                bizResponse.setApi(api);
                bizResponse.setSuccess(true);
                bizResponse.setResult(text);
                T data;
                try {
                    // Asking for String.class returns the raw text unchanged; any other class is
                    // parsed by fastjson, and a parse exception is reported as a JSON error, not a
                    // success.
                    data = cls == String.class ? (T) text : JSON.parseObject(text, cls);
                } catch (RuntimeException e) {
                    deliver(listener, failure(api, Business.BUSINESS_JSON_EXCEPTION, e.toString()), null, false);
                    return;
                }
                deliver(listener, bizResponse, data, true);
            }
        });
    }

    /**
     * Drops every answer not yet delivered; no listener hears after this.
     */
    public void onDestroy() {
        // The flag is set before the queue is cleared, so a runnable that OkHttp posts after this
        // sees the flag and returns without calling the listener.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds the envelope shared by every error path: API name, success false, and the given code
     * and message.
     */
    private static BusinessResponse failure(String api, String code, String message) {
        BusinessResponse response = new BusinessResponse();
        response.setApi(api);
        response.setSuccess(false);
        response.setErrorCode(code);
        response.setErrorMsg(message);
        return response;
    }

    /**
     * The only place listeners are called, so the main-thread rule and the destroyed check hold
     * for every outcome.
     */
    private <T> void deliver(final ResultListener<T> listener, final BusinessResponse response, final T data, final boolean success) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (success) {
                    listener.onSuccess(response, data, response.getApi());
                } else {
                    listener.onFailure(response, data, response.getApi());
                }
            }
        });
    }
}
