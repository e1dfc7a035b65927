/*
 * Times each phase of an OkHttp call and reports the result to the registered IApiEvent listeners.
 * FACTORY builds one listener per call and takes the API name and version from the form body
 * fields "a" and "v", falling back to the URL. Each callback appends the time elapsed since the
 * listener was created, plus the event name, to sbLog. Start and end pairs fill the DNS, connect
 * and TLS durations. On callEnd or callFailed, recordLog copies these fields into an ApiEventBean
 * and sends it out. On failure, onFailed must run first so that errorCode and errorMsg are already
 * set.
 */
package com.tuya.smart.android.network.http;

import android.text.TextUtils;

import com.tuya.sdk.network.UserCommonManagerHolder;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.tuya.smart.android.network.api.ApiEventBean;
import com.calverex.smart.android.network.api.IApiEvent;
import com.tuya.smart.android.network.http.dns.TuyaOKHttpDNS;
import com.calverex.smart.android.network.stat.ApiEvent;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.FormBody;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpEventListener extends EventListener {

    /**
     * A single shared factory, so its call id counter runs across every listener it creates.
     */
    public static final HttpEventListenerFactory FACTORY = new HttpEventListenerFactory();


    public static class HttpEventListenerFactory implements Factory {
        /**
         * Starts at 1, so successive listeners get ids 1, 2, 3 and so on. The id goes into the
         * sbLog prefix.
         */
        public final AtomicLong nextCallId = new AtomicLong(1L);

        @Override
        public EventListener create(Call call) {

            String api = "";
            String apiVersion = "";
            // If reading the body throws, the exception is printed and api and apiVersion stay
            // empty, which sends control to the URL fallback below.
            try {
                RequestBody requestBody = call.request().body();
                if (requestBody instanceof FormBody) {
                    FormBody fb = (FormBody) requestBody;
                    long size = fb.size();
                    // The loop scans every field and keeps the last match, storing values still
                    // encoded. For example, a body with a=m.list and v=1.0 gives api "m.list" and
                    // apiVersion "1.0".
                    for (int i = 0; i < size; i++) {
                        if ("a".equals(fb.name(i))) {
                            api = fb.encodedValue(i);
                        } else if ("v".equals(fb.encodedName(i))) {
                            apiVersion = fb.encodedValue(i);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }

            // If either value is missing, both are replaced. For example, a body with "a" but no
            // "v" gives api = the full request URL and apiVersion = "empty".
            if (TextUtils.isEmpty(api) || TextUtils.isEmpty(apiVersion)) {
                if (call == null || call.request() == null) {
                    api = "empty";
                } else {
                    L.w(TAG, "HttpEventListenerFactory create api is empty : " + call.request().url().toString());
                    api = call.request().url().toString();
                }
                apiVersion = "empty";
            }
            return getEventListener(true, new NetWorkStat.Builder().api(api).apiVersion(apiVersion).build());
        }

        /**
         * This entry point is for callers that are not OkHttp, so the listener gets isOkhttp =
         * false, which recordLog reports as quic. A null stat becomes api and version "empty".
         */
        public HttpEventListener create(NetWorkStat apiStat) {

            if (apiStat != null) {
                return getEventListener(false, apiStat);
            } else {
                NetWorkStat.Builder builder = new NetWorkStat.Builder().api("empty").apiVersion("empty");
                L.e(TAG, "create : apiStat is empty!");
                return getEventListener(false, builder.build());
            }
        }

        /**
         * The start time is taken here, when the listener is created, so callAllTime and every
         * logged offset count from creation rather than from callStart.
         */
        private HttpEventListener getEventListener(boolean isOkhttp, NetWorkStat apiStat) {
            long callId = this.nextCallId.getAndIncrement();
            String url = "api: " + (apiStat == null ? "" : apiStat.api) + " " + (apiStat == null ? "" : apiStat.apiVersion);
            HttpEventListener httpEventListener = new HttpEventListener(isOkhttp, apiStat == null ? new NetWorkStat() : apiStat,
                    callId, System.currentTimeMillis());
            return httpEventListener;
        }
    }

    /**
     * Each event adds "elapsedMs-name;", for example "35-dnsStart;", but only while
     * L.getLogStatus() is true. A terminal event (callEnd or callFailed, compared ignoring case)
     * also prints the buffer and triggers recordLog.
     */
    private void recordEventLog(String eventName) {
        long callAllTime = System.currentTimeMillis() - callStartTime;
        if (L.getLogStatus()) {
            sbLog.append(String.format(java.util.Locale.CHINA, "%d-" + "%s", callAllTime, eventName)).append(";");
        }
        if (S_CALL_END.equalsIgnoreCase(eventName) || S_CALL_FAILED.equalsIgnoreCase(eventName)) {
            if (L.getLogStatus()) {
                String logLine = "EventListener : " + eventName;
                L.w(TAG, logLine + " " + sbLog.toString());
            }
            recordLog(eventName);
        }
    }

    public static final String TAG = "HttpEventListener";


    public static final String S_CALL_END = "callEnd";
    public static final String S_CALL_FAILED = "callFailed";
    public final boolean isOkhttp;// false for quic
    public String api;
    public String errorCode;
    public String errorMsg;
    public String apiVersion;


    /**
     * Set once by the factory. Every elapsed time is measured from this value.
     */
    public final long callStartTime;

    public long callAllTime;
    /**
     * The duration fields stay 0 when their phase never fires, for example when a pooled
     * connection is reused and there is no DNS, connect or TLS step.
     */
    public long dnsUseTime;
    public long connectUseTime;
    public long tlsUseTime;
    public long dnsStartTime;
    public long connectStartTime;
    public long tlsStartTime;

    /**
     * The prefix is api + "_" + apiVersion + callId + ":". With api "m.list", version "1.0" and id
     * 7, it reads "m.list_1.07:".
     */
    public StringBuilder sbLog;


    @Override
    public void callEnd(Call call) {

        super.callEnd(call);
        // callAllTime must be computed before recordEventLog, because recordLog reads it.
        callAllTime = System.currentTimeMillis() - callStartTime;
        recordEventLog(S_CALL_END);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        callAllTime = System.currentTimeMillis() - callStartTime;
        String msg = ioe.getMessage();
        // This runs before recordEventLog so that recordLog can copy the errorCode and errorMsg
        // set here.
        onFailed(call.request().url(), msg);
        recordEventLog(S_CALL_FAILED);
    }

    @Override
    public void callStart(Call call) {

        super.callStart(call);
        recordEventLog("callStart");
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        // In OkHttp, the TLS handshake happens between connectStart and connectEnd, so this span
        // includes TLS. For example, a connect from 10 to 55 ms with TLS from 20 to 50 ms gives
        // connect 45 and tls 30.
        connectUseTime = System.currentTimeMillis() - connectStartTime;
        recordEventLog("connectEnd");
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        // No duration is taken here. If OkHttp tries another route, a new connectStart overwrites
        // connectStartTime.
        recordEventLog("connectFailed");
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {

        super.connectStart(call, inetSocketAddress, proxy);
        connectStartTime = System.currentTimeMillis();
        recordEventLog("connectStart");
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        recordEventLog("connectionAcquired");
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        recordEventLog("connectionReleased");
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        dnsUseTime = System.currentTimeMillis() - dnsStartTime;
        recordEventLog("dnsEnd");
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        // The timestamp is taken after the log append, so dnsUseTime leaves out the time spent
        // logging.
        recordEventLog("dnsStart");
        dnsStartTime = System.currentTimeMillis();
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        recordEventLog("requestBodyEnd");
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        recordEventLog("requestBodyStart");
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        recordEventLog("requestHeadersEnd");
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        recordEventLog("requestHeadersStart");
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        recordEventLog("responseBodyEnd");
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        recordEventLog("responseBodyStart");
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        recordEventLog("responseHeadersEnd");
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        recordEventLog("responseHeadersStart");

    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        tlsUseTime = System.currentTimeMillis() - tlsStartTime;
        recordEventLog("secureConnectEnd");
    }

    @Override
    public void secureConnectStart(Call call) {

        super.secureConnectStart(call);
        tlsStartTime = System.currentTimeMillis();
        recordEventLog("secureConnectStart");
    }

    /**
     * These setters overwrite the stored durations. recordLog reports whatever values are present
     * when the call ends, and callEnd and callFailed recompute callAllTime anyway.
     */
    public void setCallAllTime(long callAllTime) {
        this.callAllTime = callAllTime;
    }

    public void setConnectUseTime(long connectUseTime) {
        this.connectUseTime = connectUseTime;
    }

    public void setDnsUseTime(long dnsUseTime) {
        this.dnsUseTime = dnsUseTime;
    }

    public void setTlsUseTime(long tlsUseTime) {
        this.tlsUseTime = tlsUseTime;
    }

    /**
     * Private constructor, so listeners are only created through the factory. apiStat must not be
     * null, because its fields are read directly.
     */
    private HttpEventListener(boolean isOkhttp, NetWorkStat apiStat, final long callId, long callStartTime) {

        this.isOkhttp = isOkhttp;
        api = apiStat.api;
        apiVersion = apiStat.apiVersion;
        this.callStartTime = callStartTime;
        sbLog = new StringBuilder(api + "_" + apiVersion + callId + ":");


    }

    /**
     * The error fields are set before the early return, so recordLog still sees them even when no
     * listeners are registered. Each listener receives a map holding url, params, success=false
     * and exception.
     */
    public void onFailed(HttpUrl httpUrl, String msg) {
        this.errorMsg = msg;
        this.errorCode = UserCommonManagerHolder.getErrorCode(FenriRaNetWork.getAppContext(), msg);
        List<IApiEvent> eventList = ApiEvent.getApiEvents();
        if (null == eventList || eventList.size() == 0) {
            return;
        }
        Map<String, Object> map = new HashMap(3);
        map.put("url", httpUrl.toString());
        try {
            // OkHttp's query() returns null when the URL has no query string. If the call throws,
            // params is recorded as "".
            map.put("params", httpUrl.query());
        } catch (Exception e) {
            map.put("params", "");
            e.printStackTrace();
        }

        map.put("success", false);
        map.put("exception", msg);
        for (IApiEvent event : eventList) {
            event.onFailure(map);
        }
    }

    /**
     * Both useTime and allTime receive callAllTime. The ip flag is read from the DNS class's
     * static isIpDirect at report time, not at call time.
     */
    public void recordLog(String status) {
        final List<IApiEvent> eventList = ApiEvent.getApiEvents();
        final ApiEventBean apiEventBean = new ApiEventBean();
        apiEventBean.setApi(api);
        apiEventBean.setApiVersion(apiVersion);
        apiEventBean.setUseTime("" + callAllTime);
        apiEventBean.setAllTime("" + callAllTime);
        apiEventBean.setDomainTime("" + dnsUseTime);
        apiEventBean.setConnectTime("" + connectUseTime);
        apiEventBean.setTlsTime("" + tlsUseTime);
        apiEventBean.setIp(TuyaOKHttpDNS.isIpDirect);
        apiEventBean.setQuic(!isOkhttp);
        if (S_CALL_FAILED.equalsIgnoreCase(status)) {
            apiEventBean.setSuccess(false);
            apiEventBean.setErrorCode(errorCode);
            apiEventBean.setErrorMsg(errorMsg);
            if (null != eventList) {
                // The try wraps the whole loop, so one listener throwing skips the listeners after
                // it.
                try {
                    for (IApiEvent event : eventList) {

                        event.onFailure(apiEventBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (S_CALL_END.equalsIgnoreCase(status)) {
            apiEventBean.setSuccess(true);
            if (null != eventList) {
                try {
                    for (IApiEvent event : eventList) {
                        event.onSuccess(apiEventBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the "a" and "v" query parameters, giving null for any that are absent. For example,
     * "?a=m.list&v=1.0" gives ["m.list", "1.0"].
     */
    public static String[] parseApi(HttpUrl httpUrl) {

        String api = httpUrl.queryParameter("a");
        String apiVersion = httpUrl.queryParameter("v");

        return new String[]{api, apiVersion};
    }


}
