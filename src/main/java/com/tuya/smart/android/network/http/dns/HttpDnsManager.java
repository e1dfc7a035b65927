/*
 * Resolves host names through an HTTP DNS service and feeds the answers into a shared cache. The
 * public entry points first check the app's package name. Each host is then registered in the
 * static httpDnsCacheBeanExtensions list owned by HttpDnsCacheManager, and the remaining hosts are
 * posted as a JSON array through OkHttp. The asynchronous callbacks update each host's requesting
 * and requested flags and pass the parsed addresses to HttpDnsCacheManager.saveToCache. The class
 * also supplies fixed per-region addresses for the resolver host itself. It marks domains
 * unavailable through DomainValidationChecker when an address or a domain is downgraded. The
 * shared list is touched both from the caller's thread and from OkHttp callback threads.
 */
package com.tuya.smart.android.network.http.dns;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.tuya.sdk.network.util.BusinessUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.tuya.smart.android.network.bean.DNSRequestBean;
import com.tuya.smart.android.network.http.dns.cache.DomainValidationChecker;
import com.tuya.smart.android.network.http.dns.cache.HttpDnsCacheBean;
import com.tuya.smart.android.network.http.dns.cache.HttpDnsCacheBeanExtension;
import com.tuya.smart.android.network.http.dns.cache.HttpDnsCacheManager;
import com.calverex.smart.interior.log.IThingLogPlugin;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static com.tuya.smart.android.network.http.dns.cache.HttpDnsCacheManager.httpDnsCacheBeanExtensions;

public class HttpDnsManager {

    private final static String URL_IOT_DNS_QUERY = "https://h1.dns-resolver.example/v1/dns_query";
    private static final String TAG = "HttpDnsManager";
    private static final String DOMAIN_IOT_DNS = "h1.dns-resolver.example";


    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile HttpDnsManager instance;

    /**
     * The constructor is public, so other instances can be created; all of them work on the same
     * static extension list.
     */
    public HttpDnsManager() {
    }

    public static HttpDnsManager getInstance() {
        if (instance == null) {
            synchronized (HttpDnsManager.class) {
                if (instance == null) {
                    instance = new HttpDnsManager();
                }
            }
        }

        return instance;
    }


    /**
     * Sends one HTTP DNS query for every bean in the list. Before sending, it checks each tracked
     * extension against the list. If any matching domain is already requested or in flight, the
     * whole call returns and nothing is sent, even for the other hosts in the list. A matching
     * domain that is still idle is marked as requesting, and the scan moves on to the next
     * extension.
     */
    public void requestIpsWithHostNames(ArrayList<DNSRequestBean> requestBeanList) {
        if (httpDnsCacheBeanExtensions != null) {
            L.d(TAG, "httpDnsCacheBeanExtensions: " + JSON.toJSONString(httpDnsCacheBeanExtensions));
            L.d(TAG, "Thread.currentThread().getName(): " + Thread.currentThread().getId());

            for (int i = 0; i < httpDnsCacheBeanExtensions.size(); i++) {
                HttpDnsCacheBeanExtension httpDnsCacheBeanExtension = httpDnsCacheBeanExtensions.get(i);

                for (DNSRequestBean dnsRequestBean : requestBeanList) {
                    if (!TextUtils.isEmpty(httpDnsCacheBeanExtension.getDomain()) && !TextUtils.isEmpty(dnsRequestBean.getDomain())) {

                        if (httpDnsCacheBeanExtension.getDomain().equals(dnsRequestBean.getDomain())) {
                            if (httpDnsCacheBeanExtension.isRequested() || httpDnsCacheBeanExtension.isRequesting()) {
                                L.d("HttpDnsManager requestIpsWithHostNames", httpDnsCacheBeanExtension.getDomain() + " has requested! " + httpDnsCacheBeanExtension.isRequested() + " or isRequesting!" + httpDnsCacheBeanExtension.isRequesting());
                                return;
                            } else {
                                L.d("HttpDnsManager requestIpsWithHostNames", "set " + httpDnsCacheBeanExtension.getDomain() + " is Requesting");
                                httpDnsCacheBeanExtensions.get(i).setRequesting(true);
                                break;
                            }
                        }
                    }

                }

            }
        }


        // The list is empty when addDnsCacheBeanExtension rejected every host because it was
        // already tracked; in that case no request is made.
        if (requestBeanList == null || requestBeanList.size() == 0) {
            //如果没有需要请求的域名，则不请求DNS
            return;
        }
        MediaType mediaType = MediaType.parse("text/plain");
        L.d("HttpDnsManager requestIpsWithHostNames", " requestBody :" + JSON.toJSONString(requestBeanList));
        // Kept as a final local so that both callbacks can attach the exact request body to their
        // log events.
        final String requestStr = JSON.toJSONString(requestBeanList);
        RequestBody body = RequestBody.create(mediaType, requestStr);
        Request request = new Request.Builder()
                .post(body)
                .url(URL_IOT_DNS_QUERY)
                .build();

        // The log plugin is optional; when no implementation is registered, the start, failure and
        // success events are simply skipped.
        IThingLogPlugin tuyaLogPlugin = PluginManager.service(IThingLogPlugin.class);
        if (null != tuyaLogPlugin) {
            tuyaLogPlugin.event("301a414324c7170052c396188fdccd6d", null);
            L.d(TAG, "stat TY_LOG_EVENT_DNS_START");
        }
        // enqueue returns at once, and the callbacks run later on OkHttp's threads. The caller
        // therefore never waits for the answer, and the flags change only after this method has
        // returned.
        FenriRaNetWork.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException ioe) {

                L.e(TAG, " request Failure:" + ioe.getMessage());
                IThingLogPlugin tuyaLogPlugin = PluginManager.service(IThingLogPlugin.class);
                if (null != tuyaLogPlugin) {
                    Map<String, Object> dnsFailureParams = new HashMap<>();
                    dnsFailureParams.put("host", "");
                    dnsFailureParams.put("params", requestStr);
                    dnsFailureParams.put("error",ioe.getMessage());
                    dnsFailureParams.put("errorCode", BusinessUtil.getErrorCode(FenriRaNetWork.getAppContext(), ioe.getMessage()));
                    tuyaLogPlugin.event("eb9988834a16c4cc847f98121cdaa150", dnsFailureParams);
                    L.d(TAG, "stat TY_LOG_EVENT_DNS_FAILURE");
                }
                if (httpDnsCacheBeanExtensions != null) {
                    for (int i = 0; i < httpDnsCacheBeanExtensions.size(); i++) {
                        HttpDnsCacheBeanExtension httpDnsCacheBeanExtension = httpDnsCacheBeanExtensions.get(i);

                        for (DNSRequestBean dnsRequestBean : requestBeanList) {
                            if (!TextUtils.isEmpty(httpDnsCacheBeanExtension.getDomain()) && !TextUtils.isEmpty(dnsRequestBean.getDomain())) {
                                if (httpDnsCacheBeanExtension.getDomain().equals(dnsRequestBean.getDomain())) {
                                    L.i(TAG, httpDnsCacheBeanExtension.getDomain() + "set is Requesting false");
                                    httpDnsCacheBeanExtensions.get(i).setRequesting(false);
                                }
                            }

                        }

                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A reply that is not 2xx is closed and treated as a failure. For example, status
                // 503 reaches onFailure with the message "HTTP 503", which resets the requesting
                // flags.
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }

                if (response.body() != null) {
                    // string() reads the whole body and closes it, so the body cannot be read a
                    // second time.
                    String resultStr = response.body().string();

                    IThingLogPlugin tuyaLogPlugin = PluginManager.service(IThingLogPlugin.class);
                    if (null != tuyaLogPlugin) {
                        Map<String, Object> dnsSuccessParams = new HashMap<>(3);
                        dnsSuccessParams.put("host", "");
                        dnsSuccessParams.put("params", requestStr);
                        dnsSuccessParams.put("result", resultStr);
                        tuyaLogPlugin.event("c12048e3c9e74f809e2400e37313f9d3", dnsSuccessParams);
                        L.d(TAG, "stat TY_LOG_EVENT_DNS_SUCCESS");
                    }
                    try {
                        // The reply must be a JSON object keyed by domain. For example,
                        // {"h":{"Ips":["ip1"],"ttl":60}} produces a bean with domain h, ttl 60 and
                        // ips [ip1].
                        JSONObject resultJson = JSONObject.parseObject(resultStr);
                        ArrayList<HttpDnsCacheBean> resolveList = new ArrayList<>();
                        for (DNSRequestBean dnsRequestBean : requestBeanList) {
                            String hostm = dnsRequestBean.getDomain();
                            JSONObject hostJson = resultJson.getJSONObject(hostm);
                            HttpDnsCacheBean dnsCacheBean = new HttpDnsCacheBean();
                            // A host that is missing from the reply, or that has an empty Ips
                            // array, still adds a bean, but with no domain or addresses set.
                            // Because of this, resolveList has one entry for each requested host.
                            if (hostJson != null) {
                                JSONArray ipsJson = hostJson.getJSONArray("Ips");

                                if (ipsJson != null && ipsJson.size() > 0) {
                                    dnsCacheBean.setDomain(hostm);
                                    dnsCacheBean.setTtl(hostJson.getInteger("ttl"));
                                    ArrayList<String> ipArrays = new ArrayList<>(ipsJson.size());
                                    for (int i = 0; i < ipsJson.size(); i++) {
                                        // An element that is not a string throws
                                        // ClassCastException here; the catch below turns it into a
                                        // failure.
                                        ipArrays.add((String) ipsJson.get(i));
                                    }
                                    dnsCacheBean.setIps(ipArrays);
                                }
                            }
                            resolveList.add(dnsCacheBean);
                        }

                        // Sets requested to true for each answered domain, so later calls for that
                        // domain stop at the check near the top of the method.
                        if (httpDnsCacheBeanExtensions != null) {
                            for (int i = 0; i < httpDnsCacheBeanExtensions.size(); i++) {
                                HttpDnsCacheBeanExtension httpDnsCacheBeanExtension = httpDnsCacheBeanExtensions.get(i);

                                for (DNSRequestBean dnsRequestBean : requestBeanList) {
                                    if (!TextUtils.isEmpty(httpDnsCacheBeanExtension.getDomain()) && !TextUtils.isEmpty(dnsRequestBean.getDomain())) {
                                        if (httpDnsCacheBeanExtension.getDomain().equals(dnsRequestBean.getDomain())) {
                                            L.d(TAG, httpDnsCacheBeanExtension.getDomain() + " set is Requesting false and requested");
                                            httpDnsCacheBeanExtensions.get(i).setRequesting(false);
                                            httpDnsCacheBeanExtensions.get(i).setRequested(true);

                                        }
                                    }


                                }

                            }
                        }

                        // Every requested host adds one bean, and the list was checked to be
                        // non-empty before sending, so this condition holds whenever the reply
                        // parses.
                        if (resolveList.size() > 0) {
                            HttpDnsCacheManager.saveToCache(resolveList);
                        }

                    } catch (Throwable e) {
                        L.e(TAG, e.getMessage());
                        onFailure(call, new IOException(e));
                    }

                } else {
                    L.e(TAG, "response.body() is empty");
                }
            }
        });
    }


    /**
     * 可以异步请求servicee接口获取指定host name的域名解析
     */
    public void requestIpsWithHostName(String hostName) {
        // Does nothing unless the app's package name equals the fixed value compared here.
        if (!"com.tuya.smart".equals(FenriRaNetWork.getAppContext().getPackageName())) {
            return;
        }

        ArrayList<DNSRequestBean> hostNames = new ArrayList<>();
        DNSRequestBean requestBean = new DNSRequestBean();
        requestBean.setDomain(hostName);

        // A host that is already tracked is left out, so the list stays empty and the request is
        // dropped early.
        if (addDnsCacheBeanExtension(hostName)) {
            hostNames.add(requestBean);
        }

        requestIpsWithHostNames(hostNames);
    }

    /**
     * Works like the single-host entry point but builds one batched request. If the tracked list
     * is non-empty, a duplicate host in the input is added only once, because its second
     * occurrence is already tracked by then.
     */
    public void requestIpsWithHostNames(List<String> hostNames) {
        if (!"com.tuya.smart".equals(FenriRaNetWork.getAppContext().getPackageName())) {
            return;
        }

        ArrayList<DNSRequestBean> requestBeanList = new ArrayList<>();
        for (String hostName : hostNames) {
            DNSRequestBean requestBean = new DNSRequestBean();
            requestBean.setDomain(hostName);
            if (addDnsCacheBeanExtension(hostName)) {
                requestBeanList.add(requestBean);
            }
        }
        requestIpsWithHostNames(requestBeanList);
    }

    /**
     * Returns false when the host is already tracked; with a null or empty list it returns true
     * but adds nothing.
     */
    private boolean addDnsCacheBeanExtension(String hostname) {
        // New hosts are registered here only when the list already has at least one entry;
        // otherwise they are never tracked, and the flag checks in requestIpsWithHostNames never
        // match them.
        if (httpDnsCacheBeanExtensions != null && httpDnsCacheBeanExtensions.size() > 0) {
            for (HttpDnsCacheBeanExtension dnsCacheBeanExtension : httpDnsCacheBeanExtensions) {
                // TextUtils.equals compares null-safely, so a null hostname matches an extension
                // whose domain is null.
                if (TextUtils.equals(dnsCacheBeanExtension.getDomain(), hostname)) {
                    return false;
                }
            }

            HttpDnsCacheBeanExtension httpDnsCacheBeanExtension = new HttpDnsCacheBeanExtension();
            httpDnsCacheBeanExtension.setDomain(hostname);
            httpDnsCacheBeanExtension.setIps(null);
            httpDnsCacheBeanExtension.setRequesting(false);
            httpDnsCacheBeanExtension.setRequested(false);

            httpDnsCacheBeanExtensions.add(httpDnsCacheBeanExtension);
        }
        return true;
    }

    // Fixed per-region addresses for the DNS query host; empty for any other host
    public String getIotDnsDomainIp(String hostname) {
        List<String> ips = new ArrayList<>();

        // A region outside the four listed here, or any other hostname, leaves the list empty and
        // produces the empty string.
        String region = FenriRaNetWork.getRegion();
        L.d(TAG, "region: " + region);
        if (DOMAIN_IOT_DNS.equals(hostname)) {
            if ("IN".equals(region)) {
                ips.add("203.0.113.1");
                ips.add("203.0.113.2");
            } else if ("AZ".equals(region)) {
                ips.add("203.0.113.3");
                ips.add("203.0.113.4");
            } else if ("EU".equals(region)) {
                ips.add("203.0.113.5");
                ips.add("203.0.113.6");
            } else if ("AY".equals(region)) {
                ips.add("203.0.113.7");
            }
        }

        if (ips.size() == 0) {
            L.d(TAG, "host name: " + hostname + " is not " + DOMAIN_IOT_DNS);
            return "";
        }

        int size = ips.size();
        // Picks one entry uniformly at random. For example, with two addresses nextInt(2) returns
        // 0 or 1; in the single-address region it always returns index 0.
        int random = new SecureRandom().nextInt(size);
        L.d(TAG, "use ip random: " + random + " size: " + size + "  " + ips.get(random));

        return ips.get(random);
    }

    //根据ip降级
    public void downgradeIp(String ip) {
        if (httpDnsCacheBeanExtensions != null) {
            // Only the first extension whose address list contains the IP is marked unavailable,
            // and the loop then returns.
            for (HttpDnsCacheBeanExtension httpDnsCacheBeanExtension : httpDnsCacheBeanExtensions) {
                // Extensions that have no IP list yet are skipped.
                if (httpDnsCacheBeanExtension.getIps() != null && httpDnsCacheBeanExtension.getIps().contains(ip)) {
                    String domain = httpDnsCacheBeanExtension.getDomain();
                    DomainValidationChecker.setDomainUnavailable(domain);
                    return;
                }
            }

            L.d(TAG, "httpDnsCacheBeanExtensions has no ip: " + ip);
        }
    }

    //根据域名降级
    public void downgradeDomain(String domain) {
        L.d(TAG, "downgradeDomain: " + domain);
        // A domain that is not tracked is only logged and is not marked unavailable; when the list
        // is null, nothing is logged at all.
        if (httpDnsCacheBeanExtensions != null) {
            for (HttpDnsCacheBeanExtension httpDnsCacheBeanExtension : httpDnsCacheBeanExtensions) {
                if (httpDnsCacheBeanExtension.getDomain() != null && httpDnsCacheBeanExtension.getDomain().equals(domain)) {
                    DomainValidationChecker.setDomainUnavailable(domain);
                    return;
                }
            }

            L.e(TAG, "httpDnsCacheBeanExtensions has no domain:" + domain);
        }
    }
}
