/*
 * Plugs an HTTP-DNS lookup into OkHttp and sends batch DNS queries. lookup asks TuyaDnsManager for
 * IPs and requests a refresh for the same host. It returns those IPs only when DomainChecker
 * accepts them, and otherwise, or with no network, falls back to the system resolver.
 * requestHostsIpsInNetWork posts the request beans as JSON to the DNS query host and passes the
 * parsed response map to a callback.
 */
package com.tuya.smart.android.network.http.dns;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.tuya.smart.android.network.bean.DNSRequestBean;
import com.tuya.smart.android.network.http.dns.cache.HttpDnsBean;
import com.tuya.smart.android.network.http.dns.cache.ILookupIpsCallBack;
import com.tuya.smart.android.network.http.dns.manager.TuyaDnsManager;
import com.tuya.smart.android.network.http.dns.stat.DNSStatUtils;
import com.tuya.smart.android.network.http.dns.strategy.TuyaDefaultHostResolveStrategy;
import com.tuya.smart.android.network.http.dns.utils.IpAddressUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dns;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TuyaOKHttpDNS implements Dns {

    public static final String TAG = TuyaOKHttpDNS.class.getName();
    /**
     * Created lazily with double-checked locking; volatile makes the constructed instance visible
     * to other threads once it is assigned.
     */
    public static volatile TuyaOKHttpDNS instance = null;
    public static boolean isIpDirect = false;

    public static TuyaOKHttpDNS getInstance() {
        if (instance == null) {
            synchronized (TuyaOKHttpDNS.class) {
                if (instance == null) {
                    instance = new TuyaOKHttpDNS();
                }
            }
        }
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (NetworkUtil.networkAvailable(FenriRaNetWork.getAppContext())) {
            List<InetAddress> inetAddresses = null;

            // The IPs used below are read before the refresh is requested, so every lookup also
            // asks the strategy to refresh this host.
            List<String> ipList = TuyaDnsManager.getInstance().lookup(hostname);
            TuyaDnsManager.getInstance().update(hostname);

            // A null list, given for an IP literal, or an empty list, given for a host marked
            // unavailable or with no result, both go to the system resolver.
            if (ipList != null && !ipList.isEmpty()) {
                L.i(TAG, hostname + " use ips");
                // A rejection is not an error: it falls through to the system lookup below.
                if (DomainChecker.getInstance().isDomainLegal(hostname, ipList)) {
                    inetAddresses = IpAddressUtils.ipListToAddresses(ipList);
                    return inetAddresses;
                }
            }
            L.i(TAG, hostname + " use system lookup");
            return Dns.SYSTEM.lookup(hostname);
        } else {
            L.w(TAG, " lookup networkAvailable is false");
            L.i(TAG, hostname + " use system lookup");
            return Dns.SYSTEM.lookup(hostname);
        }
    }

    /**
     * A null callback does nothing. Only a null or empty bean list reports onFailure.
     * Serialization failure, empty JSON or a missing DNS query host return without calling the
     * callback at all.
     */
    public void requestHostsIpsInNetWork(List<DNSRequestBean> requestBeans, final ILookupIpsCallBack iLookupIpsCallBack) {
        if (iLookupIpsCallBack == null) {
            return;
        }
        String TAG = TuyaOKHttpDNS.class.getName();
        if (requestBeans == null || requestBeans.isEmpty()) {
            iLookupIpsCallBack.onFailure("request bean is empty");
            return;
        }
        String json = "";
        // Filled by parseDNSResponse inside onResponse and then handed to onSuccess; each call
        // gets its own map.
        final Map<String, HttpDnsBean> map = new HashMap<>();
        MediaType mediaType = MediaType.parse("text/plain");
        String requestBodyDesc = " requestBody :" + JSON.toJSONString(requestBeans);

        try {
            json = JSON.toJSONString(requestBeans);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (TextUtils.isEmpty(json)) {
            return;
        }
        RequestBody body = RequestBody.create(mediaType, json);
        final Request.Builder requestBuilder = new Request.Builder().post(body);
        String dnsQueryHost = FenriRaNetWork.getDNSQueryHost();
        if (!TextUtils.isEmpty(dnsQueryHost)) {
            // A query host H becomes the URL H + "/v1/dns_query".
            requestBuilder.url(dnsQueryHost + "/v1/dns_query");
        } else {
            L.e(TAG, "Dns server url is null");
            return;
        }
        Request request = requestBuilder.build();
        DNSStatUtils.dnsRequestStartStat();
        // enqueue returns at once; both callback methods run later on OkHttp's dispatcher threads,
        // not on the caller's thread.
        FenriRaNetWork.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                iLookupIpsCallBack.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The HTTP status is not checked, so any response with a body is parsed and
                // reported through onSuccess. A null body reaches neither callback method.
                if (response.body() != null) {
                    String tempResponseBody = response.body().string();
                    TuyaDefaultHostResolveStrategy.parseDNSResponse(requestBeans, tempResponseBody, map);
                    iLookupIpsCallBack.onSuccess(map);
                } else {
                    L.e(TAG, "response.body() is empty");
                }
            }
        });

    }
}
