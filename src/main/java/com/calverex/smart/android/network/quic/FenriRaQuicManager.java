/*
 * A singleton that builds one shared Cronet engine with QUIC enabled and sends requests through
 * it, handing work back to OkHttp when no usable Cronet provider exists. initEngine stores the
 * context, host, Dns and public-key pins, then builds the engine; request, openConnection and
 * addRequestFinishedListener reuse the static engine that getQuicEngine creates lazily from those
 * fields. enable caches provider detection in isProviderFound. clear retires the engine on a
 * background thread and resets that cache, so the next use detects providers and builds the engine
 * anew.
 */
package com.calverex.smart.android.network.quic;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.network.quic.request.QuicRequestFinishedInfo;
import com.calverex.smart.android.network.quic.request.QuicRequestFinishedListener;
import com.calverex.smart.android.network.quic.request.ThingQuicRequest;
import com.calverex.smart.android.network.quic.request.ThingQuicRequestBuilder;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import okhttp3.Dns;

import org.chromium.net.CronetProvider;
import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.RequestFinishedInfo;
import org.chromium.net.UploadDataProvider;
import org.chromium.net.UploadDataProviders;
import org.chromium.net.UrlRequest;

public class FenriRaQuicManager implements IFenriRaQuicManager {
    private static final String TAG = "Business Cronet Manager ";
    private static volatile FenriRaQuicManager quicManager;
    private static volatile ExperimentalCronetEngine cronetEngine;
    private static final Set<QuicRequestFinishedListener> requestFinishedListeners = new HashSet<>();
    private Context context;
    //QUIC 请求的域名
    private String host;
    //设置 Cronet 对于域名复写能力的DNS
    private Dns dns;
    private List<PublicKeyPinInfo> pinInfos;
    /**
     * Cached provider check: -1 means not yet checked, 0 means no usable provider, 1 means one was
     * found. enable fills it and clear resets it to -1.
     */
    private int isProviderFound = -1;

    public FenriRaQuicManager() {
        // 安装 CronetProvider
        Context context=ThingUtil.getSystemApp();
        // Installation is attempted once, when getInstance first creates the singleton;
        // CronetInstaller logs any failure instead of throwing.
        CronetInstaller.installProvider(context);
    }

    /**
     * Returns the shared engine, or null before it is built or after clear.
     * RequestFinishedListener uses it to unregister itself.
     */
    static ExperimentalCronetEngine getCronetEngine(){
        return cronetEngine;
    }

    private void configDNS(ExperimentalCronetEngine.Builder builder) {
        try {
            //声明该域名支持 QUIC
            builder.addQuicHint(host, 443, 443);
            // host and dns come from initEngine. If dns is null or the lookup throws, the catch
            // logs it and the engine is built without resolver rules, keeping only the QUIC hint
            // above.
            List<InetAddress> dnsInList = dns.lookup(host);
            if (!dnsInList.isEmpty()) {
                StringBuilder resolverRulesBuilder = new StringBuilder();
                for (InetAddress dnsIn : dnsInList) {
                    // Each address adds one rule, so addresses A and B for host h give "MAP h
                    // A,MAP h B,", passed to Cronet as
                    // {"HostResolverRules":{"host_resolver_rules":...}}.
                    resolverRulesBuilder.append("MAP ");
                    resolverRulesBuilder.append(host);
                    resolverRulesBuilder.append(" ");
                    resolverRulesBuilder.append(dnsIn.getHostAddress());
                    resolverRulesBuilder.append(",");
                }
                JSONObject hostResolverRules = new JSONObject();
                hostResolverRules.put("host_resolver_rules", resolverRulesBuilder.toString());
                JSONObject experimentalOptions = new JSONObject();
                experimentalOptions.put("HostResolverRules" , hostResolverRules);
                new StringBuilder().append("experimentalOptions ").append(experimentalOptions);
                builder.setExperimentalOptions(experimentalOptions.toJSONString());

            }
        }catch (Exception e){
            L.w(TAG, "cronet set dns error", e);
            return;
        }
    }

    private void configSSLPinning(ExperimentalCronetEngine.Builder builder){
        if(pinInfos != null && !pinInfos.isEmpty()) {
            for (PublicKeyPinInfo pinInfo : pinInfos) {
                // Each pin set is handed to Cronet as given; null or empty pinInfos add nothing.
                builder.addPublicKeyPins(pinInfo.hostName, pinInfo.pinsSha256, pinInfo.includeSubdomains,
                        pinInfo.expirationDate);
            }
        }
    }

    public static FenriRaQuicManager getInstance() {
        if (quicManager == null) {
            synchronized (FenriRaQuicManager.class) {
                if (quicManager == null) {
                    quicManager = new FenriRaQuicManager();
                }
            }
        }
        return quicManager;
    }

    private ExperimentalCronetEngine getQuicEngine(){
        // Returns null when no usable provider exists, which is why callers check enable first.
        if(!enable(context)) {
            return null;
        }
        if (cronetEngine == null) {
            synchronized (FenriRaQuicManager.class) {
                // host, dns and pinInfos are read only during this first build. Later initEngine
                // calls with other values leave the engine unchanged until clear drops it.
                if (cronetEngine == null) {
                    // 初始化Cronet配置（内存缓存）
                    ExperimentalCronetEngine.Builder myBuilder = new ExperimentalCronetEngine.Builder(context);
                    // HTTP cache mode 1 is Cronet's in-memory cache, here limited to 10 * 1024 =
                    // 10240 bytes.
                    myBuilder
                            .enableHttpCache(1, 10 * 1024)
                            .enableQuic(true);
                    //配置公钥固定
                    configSSLPinning(myBuilder);
                    //设置自定义的域名解析列表
                    configDNS(myBuilder);
                    cronetEngine = myBuilder.build();
                }
            }
        }
        return cronetEngine;
    }

    @Override
    public void addRequestFinishedListener(Executor executor,QuicRequestFinishedListener listener){
        if(!enable(context)) {
            return;
        }
        // The caller's listener is wrapped so Cronet's RequestFinishedInfo is converted into a
        // QuicRequestFinishedInfo before the caller sees it.
        getQuicEngine().addRequestFinishedListener(new RequestFinishedListener(executor,listener));
    }

    @Override
    public void clear() {
        if (null != cronetEngine) {
            synchronized (FenriRaQuicManager.class) {
                if (null != cronetEngine) {
                    // The old engine is captured in an array so the background task can hold it
                    // and then release it, while the static field is cleared at once.
                    final ExperimentalCronetEngine[] oldEngine = {cronetEngine};
                    ThingExecutor.getInstance().getThingExecutorService().execute(new Runnable() {
                        @Override
                        public void run() {
                            final ExperimentalCronetEngine engine = oldEngine[0];
                            // Requests still running keep the engine alive; each finished
                            // request tries the shutdown again until it succeeds.
                            Executor executor = ThingExecutor.getInstance().getThingExecutorService();
                            engine.addRequestFinishedListener(new RequestFinishedInfo.Listener(executor) {
                                @Override
                                public void onRequestFinished(RequestFinishedInfo requestInfo) {
                                    try {
                                        engine.shutdown();
                                    } catch (Throwable ignore) {

                                    }
                                }
                            });
                            try {
                                engine.shutdown();
                                oldEngine[0] = null;
                            } catch (Throwable e) {
                                L.w(TAG, "cronet shutdown deferred", e);
                            }
                        }
                    });
                    // Nulling the field right away lets the next getQuicEngine build a fresh
                    // engine while the old one shuts down in the background.
                    cronetEngine = null;
                }
            }

        }

        // Resetting the provider cache makes the next enable scan the installed providers again.
        isProviderFound = - 1;
    }

    @Override
    public boolean enable(Context context) {

        // Once the answer is cached, it is returned without locking.
        if (isProviderFound > 0) {
            return true;
        } else if (isProviderFound == 0) {
            return false;
        }
        synchronized (FenriRaQuicManager.class) {
            if (isProviderFound < 0) {

                List<CronetProvider> providerList = CronetProvider.getAllProviders(context);
                boolean matchProvider = false;
                for (CronetProvider provider : providerList) {
                    // Any enabled provider other than the one named "Fallback-Cronet-Provider"
                    // counts as usable.
                    if (provider.isEnabled() && !provider.getName().equals("Fallback-Cronet-Provider")) {
                        matchProvider = true;
                    }
                }
                isProviderFound = matchProvider ? 1 : 0;
            }
        }
        // With the cache now filled, this recursive call returns from one of the two branches
        // above.
        return enable(context);
    }

    @Override
    public boolean initEngine(Context context, String host, Dns dns, List<PublicKeyPinInfo> pinInfos) {
        this.context = context;
        this.host = host;
        this.dns = dns;
        this.pinInfos = pinInfos;
        // Returns true only when a usable provider was found and the engine exists.
        return getQuicEngine() != null;
    }

    @Override
    public URLConnection openConnection(URL url) throws IOException {
        if(!enable(context)) {
            // Callers get null instead of a connection when Cronet is unusable.
            return null;
        }
        return getQuicEngine().openConnection(url);
    }



    @Override
    public void request(ThingQuicRequestBuilder.Builder reqBuilder, SimpleResponseCallback callback) {
        if(!enable(context)) {
            if(callback != null){
                // Without a usable provider, the request is handed straight back for OkHttp and
                // nothing is sent through Cronet.
                callback.downgradeToOkhttp();
            }
            return ;
        }

        ThingQuicRequest request = reqBuilder.build();
        byte[] requestData = request.getRequestData();
        UploadDataProvider dataProvider = null;
        if (null != requestData) {
            dataProvider = UploadDataProviders.create(requestData);
        }
        Executor executor = request.getExecutor();
        // The response callback and the upload data both run on the request's own executor.
        org.chromium.net.UrlRequest.Builder builder = getQuicEngine().newUrlRequestBuilder(
                request.getUrl(), new SimpleUrlRequestCallback(context, callback), executor);

        if (null != request.getHeaders() && request.getHeaders().size() > 0) {
            for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        builder.setHttpMethod(request.getMethod());
        if (null != dataProvider) {
            // A request body is always sent as form-encoded data; this Content-Type is added after
            // the caller's headers.
            builder.addHeader("Content-Type", "application/x-www-form-urlencoded");
            builder.setUploadDataProvider(dataProvider, executor);
        }

        // 启动请求
        builder.build().start();
    }


    public static class RequestFinishedListener extends org.chromium.net.RequestFinishedInfo.Listener {
        private final QuicRequestFinishedListener listener;

        public RequestFinishedListener(Executor executor,QuicRequestFinishedListener listener) {
            super(executor);
            this.listener = listener;
        }

        @Override
        public void onRequestFinished(org.chromium.net.RequestFinishedInfo requestInfo) {
            try {
                if (getCronetEngine() != null) {
                    // The listener removes itself from the current engine when the first request
                    // finishes, so each instance normally reports a single request.
                    getCronetEngine().removeRequestFinishedListener(this);
                }

                QuicRequestFinishedInfo info = new QuicRequestFinishedInfo();

                RequestFinishedInfo.Metrics metrics = requestInfo.getMetrics();

                info.metrics.requestStart = metrics.getRequestStart();
                info.metrics.dnsStart = metrics.getDnsStart();
                info.metrics.dnsEnd = metrics.getDnsEnd();
                info.metrics.connectStart = metrics.getConnectStart();
                info.metrics.connectEnd = metrics.getConnectEnd();
                info.metrics.sslStart = metrics.getSslStart();
                info.metrics.sslEnd = metrics.getSslEnd();
                info.metrics.sendingStart = metrics.getSendingStart();
                info.metrics.sendingEnd = metrics.getSendingEnd();
                info.metrics.pushStart = metrics.getPushStart();
                info.metrics.pushEnd = metrics.getPushEnd();
                info.metrics.responseStart = metrics.getResponseStart();
                info.metrics.requestEnd = metrics.getRequestEnd();
                info.metrics.ttfbMs = metrics.getTtfbMs();
                info.metrics.totalTimeMs = metrics.getTotalTimeMs();
                info.metrics.sentByteCount = metrics.getSentByteCount();
                info.metrics.receivedByteCount = metrics.getReceivedByteCount();

                info.url = requestInfo.getUrl();
                info.finishedReason = requestInfo.getFinishedReason();
                info.exception = requestInfo.getException();
                // Response info is absent when a request fails before any response arrives, and
                // the protocol then stays unset.
                if(requestInfo.getResponseInfo()!=null){
                    info.protocol =requestInfo.getResponseInfo().getNegotiatedProtocol();
                }


                // Exceptions from copying the metrics or from the caller's listener are caught and
                // dropped.
                listener.onRequestFinished(info);
            } catch (Exception ignore) {

            }

        }
    }
}
