/*
 * Resolves hostnames to IP lists by layering a static memory map over the store in
 * TuyaDNSCacheManager and an HTTP DNS query. A network lookup first drops the hosts that need no
 * request. It wraps each remaining host in a DNSRequestBean, serialises the list with fastjson and
 * POSTs it to the DNS query host at /v1/dns_query through OkHttp's enqueue. The callback parses
 * the reply into the same map that was already returned to the caller. updateCaches then copies
 * that map into memory and into the persistent cache on an executor. The caller can receive the
 * map before it is filled, so a first lookup may yield null while later lookups hit memory.
 * requestStatus, keyed by the JSON body, stops an identical body from being sent while one is
 * still in flight.
 */
package com.tuya.smart.android.network.http.dns.strategy;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.tuya.smart.android.network.bean.DNSRequestBean;
import com.tuya.smart.android.network.http.dns.cache.HttpDnsBean;
import com.tuya.smart.android.network.http.dns.cache.TuyaDNSCacheManager;
import com.tuya.smart.android.network.http.dns.stat.DNSStatUtils;
import com.tuya.smart.android.network.http.dns.utils.IpAddressUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TuyaDefaultHostResolveStrategy extends AbsHostResolveStrategy {


    public static final String TAG = TuyaDefaultHostResolveStrategy.class.getName();

    /**
     * Static, so every instance shares it; keys are domains, and a value can be a bean with no IPs
     * when the response lacked that domain.
     */
    public static ConcurrentHashMap<String, HttpDnsBean> memoryCache = new ConcurrentHashMap<>();


    //裸HTTP DNS请求状态表。
    public static final boolean IS_REQUESTING = true;
    public static final boolean IS_NOT_REQUESTING = false;

    /**
     * Per-instance map keyed by the full JSON request body. Only an identical list of hosts in the
     * same order counts as a duplicate. Entries are reset to false when a request completes rather
     * than being removed.
     */
    public ConcurrentHashMap<String, Boolean> requestStatus = new ConcurrentHashMap<>();

    /**
     * 过滤出需要请求的域名，以下情况不请求：
     * 1、域名是DNS服务器本身。
     * 2、域名本身是IP地址。
     * 3、域名已经在内存缓存中了，而且在TTL时间内。
     *
     * @param domains 域名列表
     * @return 需要请求的域名列表，输入为空时返回null
     */

    private List<String> checkIfMatchRequestConditions(List<String> domains) {
        List<String> needRequestDomains = new ArrayList<>();
        // Callers treat this null the same way as an empty result, meaning nothing to request.
        if (domains == null || domains.isEmpty()) {
            return null;
        }
        for (String domain : domains) {
            if (FenriRaNetWork.isDnsHost(domain)) {
                L.i(TAG, domain + " is DNS server ,do not refresh");
                continue;
            }
            //IP地址不需要解析
            if (IpAddressUtils.isInetAddress(domain)) {
                L.w(TAG, domain + "is IP-Address ! don't to refresh! ");
                continue;
            }

            //是否存在内存缓存域名处理
            if (memoryCache.containsKey(domain)) {
                HttpDnsBean ips = memoryCache.get(domain);
                boolean withInTTLTime = false;
                // If the entry vanished between containsKey and get, withInTTLTime stays false and
                // the domain is requested again.
                if (ips != null) {
                    withInTTLTime = checkIfWithInfTTL(ips.getTtl(), ips.getResponseTime());
                }

                //如果是在TTL时间内，不刷新IP。
                if (withInTTLTime) {
                    L.i(TAG, domain + " request whitin TTL time, dont need to refresh!");
                    continue;
                }

                //过期需要刷新的域名
                L.i(TAG, domain + " request is out of TTL time, should refresh!");
                // The expired entry stays in memoryCache until a new response overwrites it.
                needRequestDomains.add(domain);
                continue;
            }

            //不存在内存缓存的域名需要请求
            L.i(TAG, "memory cache has no host: " + domain);
            needRequestDomains.add(domain);
        }

        return needRequestDomains;
    }

    /**
     * Check TTL
     *
     * @param ttl          有效时长（秒）
     * @param responseTime DNS请求响应时间戳
     * @return 是否仍在TTL时间内
     */

    private boolean checkIfWithInfTTL(int ttl, long responseTime) {
        // ttl is in seconds and responseTime in epoch milliseconds. For example, with ttl 600 a
        // response at time T is still valid at T+599000 ms (599000 < 600000) and expires at
        // T+600000.
        long timeConsume = System.currentTimeMillis() - responseTime;
        return timeConsume < ttl * 1000;
    }

    /**
     * 裸HTTP DNS请求
     *
     * @param dnsRequestBeanList 请求解析域名列表
     * @return 请求完成后异步填充的HttpDnsBean的Map
     */
    private synchronized Map<String, HttpDnsBean> requestHostsIps(final List<DNSRequestBean> dnsRequestBeanList) {

        if (dnsRequestBeanList == null || dnsRequestBeanList.isEmpty()) {
            return null;
        }
        // The callback fills this same instance later, so the returned map can be empty at return
        // and gain entries afterwards.
        final Map<String, HttpDnsBean> ipsMap = new HashMap<>();
        MediaType mediaType = MediaType.parse("text/plain");

        String json;
        try {
            // This JSON string is both the request body and the key used in requestStatus.
            json = JSON.toJSONString(dnsRequestBeanList);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        RequestBody requestBody = RequestBody.create(mediaType, json);

        Request.Builder builder = new Request.Builder()
                .post(requestBody);
        String dnsQueryHost = FenriRaNetWork.getDNSQueryHost();
        if (TextUtils.isEmpty(dnsQueryHost)) {
            L.w(TAG, "dns server is null");
            return null;
        }
        builder.url(dnsQueryHost + "/v1/dns_query");
        Request request = builder.build();

        // The start event is logged before the duplicate check, so a request skipped as already in
        // flight still counts as a start.
        DNSStatUtils.dnsRequestStartStat();
        //request by okHttpClient
        final String finalJson = json;
        // The method is synchronized, so within one instance this check and the put below cannot
        // interleave. A duplicate gets an empty map and sends nothing.
        if (requestStatus != null && requestStatus.containsKey(finalJson) && requestStatus.get(finalJson)) {
            // 请求中
            return ipsMap;
        }

        requestStatus.put(finalJson, IS_REQUESTING);

        FenriRaNetWork.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败，请求状态设置为IS_NOT_REQUESTING，不在请求中
                requestStatus.put(finalJson, IS_NOT_REQUESTING);
                DNSStatUtils.dnsRequestError(finalJson, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //请求完成，请求状态设置为IS_NOT_REQUESTING，不在请求中
                requestStatus.put(finalJson, IS_NOT_REQUESTING);

                if (response.body() != null) {
                    String result = response.body().string();
                    DNSStatUtils.dnsRequestSuccess("", finalJson, result);
                    // Parsing fills the map the caller already holds, then updateCaches copies it
                    // into memory and the persistent cache.
                    parseDNSResponse(dnsRequestBeanList, result, ipsMap);
                    updateCaches(ipsMap);
                } else {
                    L.e(TAG, "response.body() is empty");
                }
            }
        });
        return ipsMap;
    }

    /**
     * 裸HTTPDNs
     * 解析httpDns返回json格式的response数据
     *
     * @param dnsRequestBeanList 域名请求对象列表
     * @param response           json格式的response
     * @param ipsMap             ip地址集合
     */
    public static void parseDNSResponse(List<DNSRequestBean> dnsRequestBeanList, String response, Map<String, HttpDnsBean> ipsMap) {
        // With an empty response or no requested beans, ipsMap is left untouched.
        if (TextUtils.isEmpty(response)) {
            return;
        }

        if (dnsRequestBeanList == null || dnsRequestBeanList.isEmpty()) {
            return;
        }
        JSONObject jsonObject;
        try {
            jsonObject = JSON.parseObject(response);
        } catch (Exception e) {
            e.printStackTrace();
            //解析异常，直接返回
            return;
        }
        if (jsonObject != null) {
            for (DNSRequestBean dnsRequestBean : dnsRequestBeanList) {
                String domain = dnsRequestBean.getDomain();
                //多个 domain 处理
                JSONObject responseElement = jsonObject.getJSONObject(domain);

                HttpDnsBean httpDnsBean = new HttpDnsBean();
                if (responseElement != null) {
                    JSONArray array = responseElement.getJSONArray("Ips");
                    if (array != null && array.size() > 0) {
                        httpDnsBean.setDomain(domain);
                        httpDnsBean.setTtl(responseElement.getInteger("ttl"));
                        List<String> ips = new ArrayList<>(array.size());
                        for (int i = 0; i < array.size(); i++) {
                            // Each element is cast to String, so a non-string entry throws
                            // ClassCastException out of the callback.
                            ips.add((String) array.get(i));
                        }
                        httpDnsBean.setIps(ips);
                        httpDnsBean.setResponseTime(System.currentTimeMillis());
                    }
                }
                // Every requested domain gets an entry, including ones missing from the reply.
                // Such an entry is a bare bean, and updateCaches will overwrite any earlier entry
                // for that domain with it.
                ipsMap.put(domain, httpDnsBean);
            }
        }
        L.i(TAG, "end parseDNSResponse: " + ipsMap.size());
    }

    @Override
    public List<String> lookupInCache(String hostname) {
        // The whole stored map is loaded and copied into memoryCache, expired entries included.
        // Later memory lookups can then find them without calling the cache manager.
        Map<String, HttpDnsBean> iphostAssociatedIps = TuyaDNSCacheManager.getInstance().lookUpIps();
        if (iphostAssociatedIps != null && !iphostAssociatedIps.isEmpty()) {
            memoryCache.putAll(iphostAssociatedIps);
            if (iphostAssociatedIps.containsKey(hostname)) {
                HttpDnsBean ips = iphostAssociatedIps.get(hostname);
                if (ips != null) {
                    boolean withInTTLTime = checkIfWithInfTTL(ips.getTtl(), ips.getResponseTime());
                    // An expired cached entry returns null, so lookup falls through to the
                    // network.
                    if (withInTTLTime) {
                        return ips.getIps();
                    }
                }
            }
        }
        return null;
    }

    @Override
    public List<String> lookupInMemory(String hostname) {
        // Empty or null hosts return null instead of querying the map, because ConcurrentHashMap
        // rejects null keys.
        if (TextUtils.isEmpty(hostname)) return null;
        HttpDnsBean httpDnsBean = memoryCache.get(hostname);
        if (httpDnsBean != null) {
            boolean withInTTLTime = checkIfWithInfTTL(httpDnsBean.getTtl(), httpDnsBean.getResponseTime());
            if (withInTTLTime) {
                return httpDnsBean.getIps();
            }
        }
        return null;
    }

    @Override
    public List<String> lookupInNetwork(String hostname) {
        if (TextUtils.isEmpty(hostname)) return null;
        List<String> hosts = new ArrayList<>(1);
        hosts.add(hostname);

        // The request is asynchronous, so the host is usually present here only if the callback
        // has already finished. Hosts that the filter drops, such as IP literals, the DNS server
        // itself, or entries still within their TTL, also return null.
        Map<String, HttpDnsBean> ipsMap = lookupInNetworkWithHosts(hosts);

        if (ipsMap != null && ipsMap.containsKey(hostname)) {
            HttpDnsBean httpDnsBean = ipsMap.get(hostname);
            if (httpDnsBean != null) {
                return httpDnsBean.getIps();
            }
        }
        return null;
    }

    @Override
    public Map<String, HttpDnsBean> lookupInNetworkWithHosts(List<String> hosts) {
        if (hosts == null || hosts.isEmpty()) return null;
        // Filtering happens before any bean is built, so a list made only of skipped hosts never
        // reaches the network.
        List<String> filterDomains = checkIfMatchRequestConditions(hosts);
        if (filterDomains == null || filterDomains.isEmpty()) {
            return null;
        }
        List<DNSRequestBean> requestBeans = new ArrayList<>();
        for (String domain : filterDomains) {
            DNSRequestBean dnsRequestBean = new DNSRequestBean(domain);
            requestBeans.add(dnsRequestBean);
        }
        return requestHostsIps(requestBeans);
    }


    //after query httpdns should be updateCaches
    public void updateCaches(final Map<String, HttpDnsBean> ipsMap) {
        if (ipsMap == null) {
            return;
        }

        if (ipsMap.isEmpty()) {
            return;
        }
        // Memory is updated before the persistent cache, so in-process lookups see new IPs even
        // while the save is still running.
        ThingExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                //1、更新memery cache
                memoryCache.putAll(ipsMap);
                //2、更新sp cache
                TuyaDNSCacheManager.getInstance().saveToCache(ipsMap);
            }
        });

    }
}
