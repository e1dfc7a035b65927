/*
 * Runs business API calls over OkHttp or, when FenriRaNetWork.enableQuic() is on, through the
 * QuicBusiness helper, and turns each answer into a BusinessResponse plus a parsed value.
 * Asynchronous calls wrap a RequestTask that runs on the shared business executor. It checks the
 * session, may answer from RequestCacheManager, sends the request, verifies and decrypts signed
 * bodies, retries once on a clock mismatch and posts success or failure to the listener through
 * mHandler. Synchronous calls block and return a BusinessResult instead of using a listener. Every
 * OkHttp request carries tagRequest, so cancelAll can find this instance's calls and set the flag
 * that stops tasks not yet sent.
 */
package com.calverex.smart.android.network;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.calverex.smart.android.network.cache.CachePolicy;
import com.calverex.smart.android.network.cache.RequestCacheManager;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.network.ThingNetworkSecurity;
import com.calverex.sdk.network.UserCommonManagerHolder;
import com.calverex.smart.android.common.utils.AESUtil;
import com.tuya.smart.android.common.utils.AesGcmUtil;
import com.calverex.smart.android.common.utils.Base64;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.network.api.IApiEvent;
import com.calverex.smart.android.network.bean.PageList;
import com.calverex.smart.android.network.business.BusinessResult;
import com.calverex.smart.android.network.http.BusinessEncryptResponse;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.network.http.dns.ThingOKHttpDNS;
import com.calverex.smart.android.network.http.dns.manager.ThingDnsManager;
import com.calverex.smart.android.network.http.pin.ThingCertificatePinner;
import com.calverex.smart.android.network.quic.SimpleResponseCallback;
import com.calverex.smart.android.network.request.OKHttpBusinessRequest;
import com.calverex.smart.android.network.request.ThingSmartNetWorkExecutorManager;
import com.calverex.smart.android.network.stat.ApiEvent;
import com.calverex.smart.android.network.util.ParseHelper;
import com.calverex.smart.android.network.util.TimeStampManager;
import com.calverex.smart.interior.log.IThingLogPlugin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Each instance has its own cancel flag and request tag, so cancelAll only matches calls tagged
 * with this instance's toString() value.
 */
public class Business {
    public static final String TAG = "Business";
    public static final String TAG_QUIC = "Business QUIC";

    public final static String UTF8 = "UTF-8";
    /**
     * Listener callbacks and the needLogin call are posted to this handler; when it is null,
     * listeners are called directly on the thread that handled the response.
     */
    public final Handler mHandler;
    /**
     * Channel wrapping mBytesReceived, so bytes written to the channel build up in that buffer.
     */
    public WritableByteChannel mReceiveChannel;

    public ByteArrayOutputStream mBytesReceived;

    /**
     * Local error codes, kept as strings, that this class puts into a BusinessResponse when no
     * usable server answer exists: 101 for a non-2xx status or a missing body, 102 for an
     * unreadable body in the async path, 103 for a transport failure with no more specific code.
     */
    public static final String BUSINESS_NETWORK_UNKNOWN = "101";

    public static final String BUSINESS_JSON_EXCEPTION = "102";

    public static final String BUSINESS_NETWORK_ERROR = "103";

    public static final String BUSINESS_TIME_ERROR = "104";

    /**
     * Replaces the server's session error codes before the listener is told, so callers test one
     * local code.
     */
    public static final String BUSINESS_NEED_LOGIN = "105";

    /**
     * 106 marks an IOException or IllegalArgumentException in the synchronous path, 107 a
     * synchronous body that fails verification or decryption, and 108 a body read that times out
     * in the async path.
     */
    public static final String BUSINESS_IO_EXCEPTION= "106";

    public static final String BUSINESS_DECRYPT_EXCEPTION= "107";

    public static final String BUSINESS_READ_RESPONSE_TIMEOUT= "108";


    /**
     * Passed to OKHttpBusinessRequest as the tag of every request this instance builds; cancelAll
     * cancels calls whose request tag equals it, so it must not change once calls have started.
     */
    public String tagRequest = toString();

    public QuicBusiness quicBusiness;
    /**
     * Set by cancelAll and not reset here; onRequest checks it, so tasks that have not sent their
     * request yet stop, while tasks past that point can still deliver results.
     */
    public boolean isCanceled = false;

    /**
     * Uses the given handler for callbacks; a null handler makes listeners run on the network or
     * executor thread.
     */
    public Business(Handler handler) {
        mBytesReceived = new ByteArrayOutputStream();
        mReceiveChannel = Channels.newChannel(mBytesReceived);
        this.mHandler = handler;
        quicBusiness = new QuicBusiness();
    }



    /**
     * Callbacks always go to the main thread: on the main thread the no-argument Handler binds to
     * its looper, and elsewhere the main looper is passed in, since the no-argument form throws on
     * a thread without a looper.
     */
    public Business() {
        mBytesReceived = new ByteArrayOutputStream();
        mReceiveChannel = Channels.newChannel(mBytesReceived);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mHandler = new Handler();
        } else {
            mHandler = new Handler(Looper.getMainLooper());
        }
        quicBusiness = new QuicBusiness();
    }



    /**
     * Decodes a read-only view of the buffer, so the caller's buffer position does not move;
     * malformed UTF-8 or any other error gives an empty string.
     */
    public String getString(ByteBuffer buffer) {
        try {
            return Charset.forName(UTF8)
                    .newDecoder()
                    .decode(buffer.asReadOnlyBuffer())
                    .toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uses the params' raw bytes when they are set; otherwise it builds a form body of key=value
     * pairs joined by '&', with URLEncoder's '+' for spaces turned into %20. For example, {a: "x
     * y", b: "1"} gives a=x%20y&b=1, in the map's iteration order. Being static synchronized,
     * calls from all instances run one at a time.
     */
    public static synchronized byte[] getRequestData(ThingApiParams params) throws UnsupportedEncodingException {
        byte[] result = params.getDataBytes();
        if (result == null) {
            StringBuilder postData = new StringBuilder();
            Map<String, String> parameters = params.getRequestBody();
            // Counts the pairs written so far, so '&' goes before every pair except the first.
            int i = 0;
            for (Map.Entry<String, String> param : parameters.entrySet()) {
                if (i > 0) {
                    postData.append('&');
                }
                postData.append(URLEncoder.encode(param.getKey(), UTF8).replaceAll("\\+", "%20"));
                postData.append('=');
                postData.append(URLEncoder.encode(param.getValue(), UTF8).replaceAll("\\+", "%20"));
                i++;
            }

            // The encoded text is pure ASCII, so the platform default charset used by getBytes()
            // leaves it unchanged.
            result = postData.toString().getBytes();
        }
        return result;
    }

    /**
     * Copies until read returns -1, reusing the caller's buffer, and returns the total byte count;
     * neither stream is closed, and an empty input returns 0.
     */
    public static long copyLarge(InputStream input, OutputStream output, byte[] buffer) throws IOException {
        long count = 0;
        int n;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    /**
     * Same copy with a fresh 2048-byte buffer, so a 5000-byte stream takes three or more reads
     * before the final -1.
     */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[2048];
        return copyLarge(in, out, buffer);
    }




    /**
     * 同步请求
     *
     * @param params
     * @param cls
     * @param <T>
     * @return
     */
    public <T> BusinessResult<T> syncRequest(final ThingApiParams params, Class<T> cls) {
        // Blocks the calling thread until the answer arrives or fails; the QUIC path is given the
        // business executor and this instance.
        if (enableQuic()) {
            return quicBusiness.syncRequestByCronet(params, ThingSmartNetWorkExecutorManager.getBusinessExecutor(),cls, this);
        } else {
            return syncRequestByOkhttp(params, cls);
        }
    }


    /**
     * Shorthand that passes a null key to ParseHelper.parser.
     */
    public <T> void asyncRequest(final ThingApiParams params, Class<T> cls, ResultListener<T> listener) {
        asyncRequest(params, cls, null, listener);
    }


    /**
     * Queues a RequestTask on the business executor. Its onParser hands the response, the target
     * class and the key to ParseHelper.parser, and the parsed value reaches the listener only when
     * the response reports success.
     */
    public <T> void asyncRequest(final ThingApiParams params, final Class<T> cls, final String key, ResultListener<T> listener) {
        runRequestTask(new RequestTask<T>(params, listener) {
            @Override
            public T onParser(BusinessResponse bizResponse) {
                return ParseHelper.parser(bizResponse, cls, key);
            }
        });
    }


    public void asyncRequestBoolean(final ThingApiParams params, ResultListener<Boolean> listener) {
        // Parses the data as a Boolean through the same path.
        asyncRequest(params, Boolean.class, listener);
    }


    /**
     * Fire-and-forget call with no listener and a parser that returns null. The session check
     * still runs, and cache lookups still happen. Because onResponse returns at once when the
     * listener is null, each OkHttp answer is closed unread.
     */
    public void asyncRequest(final ThingApiParams params) {
        RequestTask<JSONObject> requestThread = new RequestTask<JSONObject>(params, null) {
            @Override
            public JSONObject onParser(BusinessResponse result) {
                return null;
            }
        };
        runRequestTask(requestThread);
    }


    /**
     * Same as the Boolean overload, but the data is parsed as a JSONObject.
     */
    public void asyncRequest(final ThingApiParams params, ResultListener<JSONObject> listener) {
        asyncRequest(params, JSONObject.class, listener);
    }



    /**
     * Shorter overload that passes a null name to ParseHelper.parse2ArrayList.
     */
    public <T> void asyncArrayList(final ThingApiParams params, Class<T> cls, ResultListener<ArrayList<T>> listener) {
        asyncArrayList(params, cls, null, listener);
    }


    /**
     * Parses the data into an ArrayList of cls; the name is passed through to ParseHelper
     * unchanged.
     */
    public <T> void asyncArrayList(final ThingApiParams params, final Class<T> cls, final String name, ResultListener<ArrayList<T>> listener) {
        runRequestTask(new RequestTask<ArrayList<T>>(params, listener) {
            @Override
            public ArrayList<T> onParser(BusinessResponse bizResponse) {
                return ParseHelper.parse2ArrayList(bizResponse, cls, name);
            }
        });
    }



    public <T> void asyncArrayLists(ThingApiParams params, Class<T> cls, ResultListener<ArrayList<ArrayList<T>>> listener) {
        asyncArrayLists(params, cls, null, listener);
    }


    /**
     * Same flow as asyncArrayList, but the data is parsed into a list of lists through
     * ParseHelper.parse2ArrayLists.
     */
    public <T> void asyncArrayLists(final ThingApiParams params, final Class<T> cls, final String name, ResultListener<ArrayList<ArrayList<T>>> listener) {
        runRequestTask(new RequestTask<ArrayList<ArrayList<T>>>(params, listener) {
            @Override
            public ArrayList<ArrayList<T>> onParser(BusinessResponse bizResponse) {
                return ParseHelper.parse2ArrayLists(bizResponse, cls, name);
            }
        });
    }



    /**
     * Parses into a map of cls values; the names array goes to ParseHelper.parse2HashMap as given,
     * and the shorter overload passes null.
     */
    public <T> void asyncHashMap(final ThingApiParams params, final Class<T> cls, final String[] names, ResultListener<Map<String, T>> listener) {
        runRequestTask(new RequestTask<Map<String, T>>(params, listener) {
            @Override
            public Map<String, T> onParser(BusinessResponse bizResponse) {
                return ParseHelper.parse2HashMap(bizResponse, cls, names);
            }
        });
    }


    public <T> void asyncHashMap(ThingApiParams params, Class<T> cls, ResultListener<Map<String, T>> listener) {
        asyncHashMap(params, cls, null, listener);
    }


    public <T> void asyncPageList(ThingApiParams params, Class<T> cls, String listName, ResultListener<PageList<T>> listener) {
        asyncPageList(params, cls, listName, null, listener);
    }


    public <T> void asyncPageList(ThingApiParams params, Class<T> cls, ResultListener<PageList<T>> listener) {
        asyncPageList(params, cls, null, null, listener);
    }



    /**
     * Parses into a PageList, with listName and totalName passed to ParseHelper.parse2PageList;
     * the shorter overloads pass null for the names they leave out.
     */
    public <T> void asyncPageList(final ThingApiParams params, final Class<T> cls, final String listName, final String totalName, ResultListener<PageList<T>> listener) {
        runRequestTask(new RequestTask<PageList<T>>(params, listener) {
            @Override
            public PageList<T> onParser(BusinessResponse bizResponse) {
                return ParseHelper.parse2PageList(bizResponse, cls, listName, totalName);
            }
        });
    }

    /**
     * Cancels both queued and running calls on the shared OkHttp client whose tag equals
     * tagRequest, then sets isCanceled. Calls without a tag are skipped. An empty tag returns
     * before the flag is set. Only OkHttp calls are covered by the tag match.
     */
    public void cancelAll() {
         if (TextUtils.isEmpty(tagRequest)) {
             return;
         }
        List<Call> queuedCalls = FenriRaNetWork.getOkHttpClient().dispatcher().queuedCalls();
        for (Call call : queuedCalls) {
            Object tag = call.request().tag();
            if (tag == null) {
                continue;
            }
            if (tag.equals(tagRequest)) {
                call.cancel();
            }
        }
        List<Call> runningCalls = FenriRaNetWork.getOkHttpClient().dispatcher().runningCalls();
        for (Call call : runningCalls) {
            Object tag = call.request().tag();
            if (tag == null) {
                continue;
            }
            if (tag.equals(tagRequest)) {
                call.cancel();
            }
        }
        isCanceled = true;
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    /**
     * Same as cancelAll, so owners can call one method when they are torn down.
     */
    public void onDestroy() {
        cancelAll();
    }

    /**
     * Lifecycle of one API call. It is a Runnable for the executor, an OkHttp Callback for
     * enqueued calls and a SimpleResponseCallback for the QUIC helper, whose results arrive
     * through the other overridden callbacks. As an inner class, it reads tagRequest, mHandler and
     * isCanceled of the enclosing Business.
     */
    public abstract class RequestTask<T> implements Runnable, Callback, SimpleResponseCallback {
        public ResultListener<T> listener;
        public ThingApiParams apiParams;
        /**
         * Retries left: onRetry tests it and then decrements it, so starting at 1 gives at most
         * one extra request per task.
         */
        public int retryTime = 1;

        /**
         * Set by the first onRetry. After that, a failed business result goes straight to
         * onFailure, so a second TIME_VALIDATE_FAILED or session error no longer triggers a retry
         * or login handling.
         */
        public boolean isRetryMode = false;

        /**
         * Builds the request with the shared headers and this instance's tag, then enqueues it;
         * the answer comes back to onResponse or onFailure on an OkHttp thread.
         */
        private void requestByOkhttp() {
            L.i(TAG_QUIC, "requestByOkhttp");
            Request request = OKHttpBusinessRequest.newOKHttpRequest(apiParams, FenriRaNetWork.getRequestHeaders(), tagRequest);
            Call call = FenriRaNetWork.getOkHttpClient().newCall(request);
            call.enqueue(this);
        }

        @Override
        public void run() {
            // A required session that is empty fails at once, with no network call.
            if (!checkApiParams()) {
                return;
            }
            // The cache may answer fully. Under CACHE_THEN_NETWORK it returns false after
            // delivering, so the network request follows and the listener can be called twice,
            // first with the cached answer.
            if (answerFromCache()) {
                return;
            }
            onRequest();
        }

        /**
         * A call that enables its cache is answered from it first (the answer marked as from the
         * cache) when its policy allows and the cache holds an answer: CACHE_ELSE_NETWORK stops
         * there, CACHE_THEN_NETWORK goes on to the network.
         */
        private boolean answerFromCache() {
            CachePolicy policy = apiParams.getCachePolicy();
            Context context = FenriRaNetWork.getAppContext();
            if (!apiParams.isEnableCache() || policy == null || policy == CachePolicy.NETWORK_ONLY || context == null) {
                return false;
            }
            RequestCacheManager cache = RequestCacheManager.getInstance(context);
            // One-element array lets the lambda store its value. If the callback has not run by
            // the time get returns, cached[0] is still null and the call goes to the network.
            final String[] cached = new String[1];
            cache.get(cache.generateKey(apiParams), data -> cached[0] = data);
            if (cached[0] == null) {
                return false;
            }
            // The stored text is the decrypted body saved by handlingResponse, so it parses
            // straight into BusinessResponse.
            BusinessResponse response = JSON.parseObject(cached[0], BusinessResponse.class, Feature.OrderedField);
            response.setFormCache(true);
            // onSuccessResult still runs onParser and checks isSuccess, so a cached failure would
            // reach onFailure.
            onSuccessResult(response);
            return policy == CachePolicy.CACHE_ELSE_NETWORK;
        }

        /**
         * Returns false after reporting USER_SESSION_LOSS to the listener and sending the api name
         * to the server log. The message is the localized login_session_expired string or the
         * English fallback. This path goes directly to onFailure, so it does not post needLogin.
         */
        private boolean checkApiParams() {
            if (apiParams.isSessionRequire() && TextUtils.isEmpty(apiParams.getSession())) {
                BusinessResponse response = new BusinessResponse();
                response.setApi(apiParams.getApiName());
                response.setV(apiParams.getApiVersion());
                Context context = FenriRaNetWork.getAppContext();
                response.setErrorMsg(ThingUtil.getString(context, "login_session_expired", "Session is not exist and need login again"));
                response.setErrorCode("USER_SESSION_LOSS");
                onFailure(response, null, apiParams.getApiName());
                JSONObject sessionError = new JSONObject();
                sessionError.put("api", apiParams.getApiName());
                L.logServer("session_invalid", sessionError);
                return false;
            }
            return true;
        }


        /**
         * Stamps the start time used for the timing log, then picks the transport. A retry passes
         * here again, so the time is reset for each attempt, and a cancelled instance sends
         * nothing.
         */
        private void onRequest() {
            if (isCanceled) {
                return;
            }
            apiParams.setRequestTime(System.currentTimeMillis());
            if (enableQuic()) {
                quicBusiness.requestByCronet(apiParams, ThingSmartNetWorkExecutorManager.getBusinessExecutor(), this);
            } else {
                requestByOkhttp();
            }
        }

        /**
         * Logs the failure, then delivers it on mHandler's thread when a handler exists, or on the
         * current thread otherwise; a null listener just drops it. Every caller in this class
         * passes null data.
         */
        private void onFailure(final BusinessResponse bizResponse, final T data, final String apiName) {
            if (mHandler != null) {
                L.e(TAG, "apiName: " + apiName + "  errorMsg:" + bizResponse.getErrorMsg());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFailure(bizResponse, data, apiName);
                        }
                    }
                });
            } else {
                if (listener != null) {
                    listener.onFailure(bizResponse, data, apiName);
                }
            }
        }

        /**
         * Stores the request start time and the handling time on the response. Example: a request
         * sent at 1000 ms and handled at 1350, with the posted Runnable running at 1400, logs 350
         * and 400, so the second figure includes the handler queue delay. The time log is sent
         * only on the handler path.
         */
        private void onSuccess(final BusinessResponse bizResponse, final T bizResult, final String apiName) {
            final long callTime = apiParams.getRequestTime();
            final long allTime = System.currentTimeMillis();
            bizResponse.setApiRequestTime(callTime);
            bizResponse.setApiResopnseTime(allTime);
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (FenriRaNetWork.getApiAllTimeEventSwitch()) {
                            sendApiTimeLog(apiParams.getApiName(), (allTime - callTime), System.currentTimeMillis() - callTime);
                        }
                        if (listener != null) {
                            listener.onSuccess(bizResponse, bizResult, apiName);
                        }
                    }
                });
            } else {
                if (listener != null) {
                    listener.onSuccess(bizResponse, bizResult, apiName);
                }
            }
        }

        /**
         * The HTTP exchange worked; this checks the business-level success flag. Before any retry,
         * a failure goes through the special-case handling; after a retry, it is reported as it
         * is.
         */
        private void onSuccessResponse(final BusinessResponse bizResponse, String apiName) {
            if (bizResponse.isSuccess()) {
                this.onSuccessResult(bizResponse);
            } else {
                if (!isRetryMode) {
                    onSuccessResponseWithResultFailure(bizResponse, apiName);
                } else {
                    onFailure(bizResponse, null, apiName);
                }
            }
        }

        /**
         * TIME_VALIDATE_FAILED means the server rejected the request time, so the server timestamp
         * from the answer updates TimeStampManager and the call is sent again. Session codes post
         * FenriRaNetWork.needLogin and rewrite the error code to 105 before the listener sees it.
         */
        private void onSuccessResponseWithResultFailure(BusinessResponse bizResponse, String apiName) {
            boolean isTimeInvalid = "TIME_VALIDATE_FAILED".equals(bizResponse.getErrorCode());
            if (isTimeInvalid) {
                TimeStampManager.instance().updateTimeStamp(bizResponse.getTimestamp());
                // Only the retried answer reaches the listener; this failed answer is not
                // reported.
                onRetry();
            } else if ("USER_SESSION_INVALID".equals(bizResponse.getErrorCode()) || "USER_SESSION_LOSS".equals(bizResponse.getErrorCode())) {
                L.e(TAG, "session is not exist");
                // needLogin runs on mHandler's thread, and the failure is still sent to the
                // listener right after.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        FenriRaNetWork.needLogin("request_failure");
                    }
                });
                bizResponse.setErrorCode(BUSINESS_NEED_LOGIN);
                onFailure(bizResponse, null, apiName);
            } else {
                onFailure(bizResponse, null, apiName);
            }
        }

        /**
         * 请求成功时，解析返回结果
         * @param bizResponse
         */
        private void onSuccessResult(final BusinessResponse bizResponse) {
            // onParser runs even for a failed response, so parsers must accept a response without
            // data; their value is dropped in that case.
            final T bizResult = onParser(bizResponse);
            if (bizResponse.isSuccess()) {
                onSuccess(bizResponse, bizResult, bizResponse.getApi());
            } else {
                onFailure(bizResponse, null, bizResponse.getApi());
            }
        }

        /**
         * updateRequestId gives the resent request its own id. decryptResponse later reads
         * requestId from these params to derive the key, so the params must hold the id of the
         * latest attempt.
         */
        public void onRetry() {
            isRetryMode = true;
            if (retryTime-- > 0) {
                apiParams.updateRequestId();
                onRequest();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            String errorMsg = e.toString();
            L.i("Business Error", errorMsg, e);
            if (listener == null) {
                return;
            }

            if (call.isCanceled()) {
                return;
            }

            failed(errorMsg, call.request().url().host());
        }


        @Override
        public void failed(String errorMsg, String domain) {
            BusinessResponse response = new BusinessResponse();
            response.setApi(apiParams.getApiName());
            response.setV(apiParams.getApiVersion());
            Context context = FenriRaNetWork.getAppContext();
            String errorCode = UserCommonManagerHolder.getErrorCode(FenriRaNetWork.getAppContext(), errorMsg);
            if (TextUtils.equals("50516", errorCode)) {
                response.setErrorCode("50516");
            } else if (TextUtils.equals("50502", errorCode)) {
                response.setErrorCode("50502");
            } else if (TextUtils.equals("206008", errorCode)) {
                response.setErrorCode("206008");
            } else if (TextUtils.equals("206001", errorCode)) {
                response.setErrorCode("206001");
            } else {
                response.setErrorCode(BUSINESS_NETWORK_ERROR);
            }
            response.setErrorMsg(UserCommonManagerHolder.getErrorMessage(context, errorMsg));

            onFailure(response, null, apiParams.getApiName());

            // For 50516, the failing domain and message go to ThingCertificatePinner for its
            // certificate handling.
            if (TextUtils.equals("50516", response.getErrorCode())) {
                ThingCertificatePinner certificatePinner = new ThingCertificatePinner();
                certificatePinner.handlingCertificateErrors(domain, errorMsg);
            }

            // isIpDirect is a static flag shared by all requests, and clearing it keeps this block
            // from running again while it stays false. Any error in the downgrade is only logged,
            // so the failure already reported is unaffected.
            try {
                if (NetworkUtil.networkAvailable(FenriRaNetWork.getAppContext())
                        && ThingOKHttpDNS.isIpDirect) {
                    L.e(TAG, "downgradeDomain: " + domain);
                    ThingDnsManager.getInstance().downgradeDomain(domain, errorMsg);
                    ThingOKHttpDNS.isIpDirect = false;
                }
            } catch (Throwable e) {
                L.e("Business Error", "downgradeDomain exception: " + e);
            }
        }

        @Override
        public void downgradeToOkhttp() {
            increaseQuicErrorCount();

            apiParams.updateRequestId();
            apiParams.downgradeToHttp();
            requestByOkhttp();
        }

        /**
         * Sends a timing event through the log plugin when one is registered. The second argument
         * is the time until the response was handled and the third includes the handler delay,
         * both in ms. An Exception from logging is swallowed, so the listener call that follows
         * still runs.
         */
        private void sendApiTimeLog(String api, long callTime, long allTime) {
            try {
                IThingLogPlugin logPlugin = PluginManager.service(IThingLogPlugin.class);
                if (logPlugin != null) {
                    Map<String, Object> datas = new HashMap<>();
                    datas.put("apiName", api);
                    datas.put("apiCallEndTime", callTime);
                    datas.put("apiAllTime", allTime);
                    logPlugin.temporaryEvent("ty_18qsnt5ilhkoeefwq79r5hzhxyqppxjd","ty_18qsnt5ilhkoeefwq79r5hzhxyqppxjd", datas, 50, null);
                }
            } catch (Exception e) {
            }
        }

        /**
         * The listener may be null; every delivery path checks it before calling.
         */
        public RequestTask(ThingApiParams params, ResultListener<T> listener) {
            this.apiParams = params;
            this.listener = listener;
        }

        @Override
        public void handlingFailed(String errorCode, String errorMessage) {
            BusinessResponse response = new BusinessResponse();

            response.setErrorCode(errorCode);
            Context context = FenriRaNetWork.getAppContext();
            response.setErrorMsg(UserCommonManagerHolder.getErrorMessage(context, errorMessage));
            onFailure(response, null, apiParams.getApiName());
        }

        @Override
        public void onResponse(Call call, Response response) {
            if (listener == null) {
                response.close();
                return;
            }
            if (call.isCanceled()) {
                response.close();
                return;
            }
            int responseCode = response.code();
            if (response.isSuccessful()) {
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        handlingFailed(BUSINESS_NETWORK_UNKNOWN, UserCommonManagerHolder.getErrorMessage(FenriRaNetWork.getAppContext(), String.valueOf(responseCode)));
                        return;
                    }
                    String result = body.string();
                    handlingResponse(responseCode, result, call.request().url());
                } catch (SocketTimeoutException e) {
                    handlingFailed(BUSINESS_READ_RESPONSE_TIMEOUT, "read timeout");
                } catch (Exception e) {
                    L.w(TAG, "json error or decrypt error");
                    handlingFailed(BUSINESS_JSON_EXCEPTION, "json error");
                }
            } else {
                response.close();
                handlingFailed(BUSINESS_NETWORK_UNKNOWN, UserCommonManagerHolder.getErrorMessage(FenriRaNetWork.getAppContext(), String.valueOf(responseCode)));
            }
        }

        @Override
        public void handlingResponse(int responseCode, String result, HttpUrl requestUrl) {
            long requestTime = apiParams.getRequestTime();
            try {
                String dataValue = (String) JSON.parseObject(result).get("sign");
                if (!TextUtils.isEmpty(dataValue) && ("0.0.2".equals(apiParams.getEtVersion()) || "3".equals(apiParams.getEtVersion()))) {
                    result = decryptResponse(apiParams, result);
                }
            } catch (Exception e) {
                L.w(TAG, "handling response error: " + result, e);
                throw new RuntimeException(e);
            }
            String info = "api: " + apiParams.getApiName() + " ，" + (System.currentTimeMillis() - requestTime) + " ms，";
            // Feature.OrderedField keeps the JSON field order in the parsed objects.
            BusinessResponse businessResponse = JSON.parseObject(result, BusinessResponse.class, Feature.OrderedField);
            // A successful answer of a call that enables its cache is kept for its cache time (seconds).
            if (apiParams.isEnableCache() && businessResponse.isSuccess() && FenriRaNetWork.getAppContext() != null) {
                RequestCacheManager cache = RequestCacheManager.getInstance(FenriRaNetWork.getAppContext());
                cache.put(cache.generateKey(apiParams), cache.generatePrefixKey(apiParams.getApiName(), apiParams.getApiVersion()),
                        result, apiParams.getCacheTime());
            }

            // Listeners are told before api events are sent. Events carry success true whenever
            // the HTTP answer parsed, even if the business result failed.
            onSuccessResponse(businessResponse, apiParams.getApiName());

            List<IApiEvent> apiEvents = ApiEvent.getApiEvents();
            if (apiEvents == null || apiEvents.size() == 0) {
                return;
            }

            for (IApiEvent apiEvent : apiEvents) {
                Map<String, Object> args = new HashMap<>();
                args.put("url", requestUrl.toString());
                String params = requestUrl.query();
                if (params != null) {
                    args.put("params", params);
                }
                args.put("success", true);
                apiEvent.onSuccess(args);
            }
        }

        public abstract T onParser(BusinessResponse result);
    }


    /**
     * The key comes from ThingNetworkSecurity, using the params' request id and, for session calls
     * only, the ecode. The signature is checked before decryption; a mismatch sends a stat event
     * and throws. Version 3 decrypts the Base64-decoded result with AesGcmUtil, and the other
     * versions use AESUtil with Base64 input.
     */
    public String decryptResponse(ThingApiParams apiParams, String result) throws Exception {
        String requestId = (String) apiParams.getUrlParams().get("requestId");
        BusinessEncryptResponse businessEncryptResponse = JSON.parseObject(result, BusinessEncryptResponse.class, Feature.OrderedField);
        String ecode = apiParams.isSessionRequire() ? apiParams.getEcode() : null;
        byte[] encryptoKeyBytes = ThingNetworkSecurity.getEncryptoKey(requestId, ecode);
        // The key bytes, turned into a String with the default charset, also serve as the secret
        // suffix in the signature check.
        String encryptPostData = new String(encryptoKeyBytes);
        if (!verifyResponseResult(encryptPostData, businessEncryptResponse)) {
            L.e(TAG, "response verify response result fail");
            statDecryptError(apiParams, businessEncryptResponse, encryptPostData);
            throw new RuntimeException("verify response result failed");
        }
        String data;
        if ("3".equals(apiParams.getEtVersion())) {
            byte[] originByte = Base64.decodeBase64(businessEncryptResponse.getResult().getBytes());
            byte[] decryptRequest = AesGcmUtil.decryptBytesAppendedNonce2Bytes(encryptoKeyBytes, originByte, null);
            // Both branches decode UTF-8; StandardCharsets exists only from API 19, so older
            // devices use the charset name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                data = new String(decryptRequest, StandardCharsets.UTF_8);
            } else {
                data = new String(decryptRequest, UTF8);
            }
        } else {
            AESUtil aesUtil = new AESUtil();
            aesUtil.setALGO("AES");
            aesUtil.setKeyValue(encryptoKeyBytes);
            data = aesUtil.decryptWithBase64(businessEncryptResponse.getResult());
        }
        return data;
    }

    /**
     * Rebuilds the signed text as result=<result>||t=<t>||<key> and compares its Base64 MD5 with
     * sign, ignoring case. For result "abc", t 42 and key "k", the text is result=abc||t=42||k. A
     * null response fails the check.
     */
    private boolean verifyResponseResult(String encryptPostData, BusinessEncryptResponse businessEncryptResponse) {
        if (businessEncryptResponse == null) {
            return false;
        }
        String result = businessEncryptResponse.getResult();
        long t = businessEncryptResponse.getT();
        String sign = businessEncryptResponse.getSign();
        StringBuilder preSign = new StringBuilder();
        preSign.append("result=").append(result).append("||").append("t=").append(t).append("||").append(encryptPostData);
        String curSign = MD5Util.md5AsBase64(preSign.toString());
        if (TextUtils.isEmpty(preSign.toString()) || TextUtils.isEmpty(curSign) || TextUtils.isEmpty(preSign.toString())) {
            return false;
        }
        return sign.equalsIgnoreCase(curSign);
    }


    /**
     * Callbacks arrive on the handler's thread, or on a network or executor thread when the
     * handler is null; data is null on failure.
     */
    public interface ResultListener<T> {
        /**
         * 请求成功
         * @param bizResponse
         * @param data
         */
        void onSuccess(BusinessResponse bizResponse, T data, String apiName);

        /**
         * 请求失败
         * @param bizResponse
         * @param data
         */
        void onFailure(BusinessResponse bizResponse, T data, String apiName);
    }

    /**
     * Sends the api name with its version, the ecode, the received sign and the key text used for
     * the check as one log event. Errors while building or sending the event are only logged.
     */
    private void statDecryptError(ThingApiParams apiParams, BusinessEncryptResponse response, String encryptData) {
        IThingLogPlugin log = PluginManager.service(IThingLogPlugin.class);
        if (log != null) {
            try {
                Map<String, Object> datas = new HashMap<>();
                datas.put("a", apiParams.getApiName() + apiParams.getApiVersion());


                Map<String, Object> info = new HashMap<>();
                info.put("e", apiParams.getEcode());
                info.put("ue", apiParams.getEcode());
                info.put("sign", response.getSign());
                info.put("oSign", encryptData);

                datas.put("info", info);
                log.event("356548b769d8bd84db756c21f007d664", datas);
            } catch (Exception e) {
                L.w(TAG, "stat TY_LOG_EVENT_DNS_FAILURE", e);
            }
        }
    }

    /**
     * Synchronous counterpart of downgradeToOkhttp: it counts a QUIC error, renews the request id,
     * switches the params to HTTP and reruns the call on OkHttp in the current thread.
     */
    public <T> BusinessResult<T> syncDowngradeToOkhttp(final ThingApiParams params, Class<T> cls) {
        increaseQuicErrorCount();

        params.updateRequestId();
        params.downgradeToHttp();
        return syncRequestByOkhttp(params, cls);
    }

    /**
     * Turns each failure it catches into a BusinessResult carrying a local code instead of a
     * thrown exception. The api name is set first, so failures keep it.
     */
    private <T> BusinessResult<T> syncRequestByOkhttp(final ThingApiParams params, Class<T> cls) {
        BusinessResult<T> result = new BusinessResult<T>();
        result.setApiName(params.getApiName());
        try {
            Request request = OKHttpBusinessRequest.newOKHttpRequest(params, FenriRaNetWork.getRequestHeaders(), tagRequest);
            okhttp3.Response response = FenriRaNetWork.getOkHttpClient().newCall(request).execute();
            int responseCode = response.code();
            if (!response.isSuccessful()) {
                response.close();
                return onFailureResponse(result, BUSINESS_NETWORK_UNKNOWN, UserCommonManagerHolder.getErrorMessage(FenriRaNetWork.getAppContext(), String.valueOf(responseCode)));
            }

            String resultString;
            try {
                ResponseBody body = response.body();
                if (body == null) {
                    return onFailureResponse(result, BUSINESS_NETWORK_UNKNOWN, UserCommonManagerHolder.getErrorMessage(FenriRaNetWork.getAppContext(), String.valueOf(responseCode)));
                }

                resultString = body.string();
                try {
                    String preResult = resultString;
                    String dataValue = (String) JSON.parseObject(preResult).get("sign");
                    if (!TextUtils.isEmpty(dataValue) && ("0.0.2".equals(params.getEtVersion()) || "3".equals(params.getEtVersion()))) {
                        resultString = decryptResponse(params, preResult);
                    }
                }catch (Exception e) {
                    L.w(TAG, "handling response error: " + resultString, e);
                    // A verification or decryption failure returns 107 with the exception text as
                    // its message.
                    return onFailureResponse(result, BUSINESS_DECRYPT_EXCEPTION, e.toString());
                }

                L.logJson(TAG, resultString);

                // Unlike the async path, no OrderedField feature is used here.
                BusinessResponse bizResponse = JSON.parseObject(resultString, BusinessResponse.class);
                // bizResult is set only when the response succeeds and the parsed data is
                // non-null; a business failure returns the server's response with no result.
                if (bizResponse.isSuccess()) {
                    T dataResult = ParseHelper.parser(bizResponse, cls, null);
                    if (dataResult != null) {
                        result.setBizResult(dataResult);
                    }
                }
                result.setBizResponse(bizResponse);

                return result;

            } catch (Exception e) {
                // Any other error while reading or parsing the body gives 102.
                return onFailureResponse(result, BUSINESS_JSON_EXCEPTION,"json error");
            }

        } catch (IOException e) {
            L.w(TAG, "handling response error: ", e);
            // An IOException from execute(), such as a timeout or a lost connection, gives 106
            // with a message mapped through UserCommonManagerHolder.
            return onFailureResponse(result, BUSINESS_IO_EXCEPTION, UserCommonManagerHolder.getErrorMessage(FenriRaNetWork.getAppContext(), e.toString()));
        } catch (IllegalArgumentException e) {
            L.w(TAG, "handling response error: ", e);
            return onFailureResponse(result, BUSINESS_IO_EXCEPTION, UserCommonManagerHolder.getErrorMessage(FenriRaNetWork.getAppContext(), e.toString()));
        }
    }

    /**
     * Replaces the result's response with a fresh one holding only the code and the message; the
     * api name set earlier stays on the result.
     */
    public <T> BusinessResult<T> onFailureResponse(BusinessResult<T> result, String businessErrorCode, String message) {
        BusinessResponse bizResponse = new BusinessResponse();
        bizResponse.setErrorCode(businessErrorCode);
        bizResponse.setErrorMsg(message);
        result.setBizResponse(bizResponse);
        return result;
    }

    private boolean enableQuic() {
        return FenriRaNetWork.enableQuic();
    }

    /**
     * All async tasks share one executor from ThingSmartNetWorkExecutorManager, so the session
     * check, cache read and request setup in run() happen there, not on the caller's thread.
     */
    public void runRequestTask(Runnable task) {
        ThingSmartNetWorkExecutorManager.getBusinessExecutor().execute(task);
    }



    public interface OnNeedLoginListener {
        void onNeedLogin(Context context);
    }

    private void increaseQuicErrorCount() {
        FenriRaNetWork.increaseQuicErrorCount();
    }

}
