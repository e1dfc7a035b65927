/*
 * Custom OkHttp resolver that works through three sources in turn. It first tries the fixed
 * address for the DNS resolver host, then an address from the HTTP DNS cache, and finally the
 * system resolver. After answering from the cache or the system resolver, it starts a background
 * HTTP DNS query for the host. The result of the query does not affect the current lookup. The
 * static isIpDirect flag records which path the most recent lookup took.
 */
package com.tuya.smart.android.network.http.dns;

import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.android.network.http.dns.cache.HttpDnsCacheManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class TuyaDNS implements Dns {
    private volatile static TuyaDNS instance;

    /**
     * Every lookup overwrites this flag, and it is shared across threads, so it shows only the
     * most recent lookup made on any thread.
     */
    public static boolean isIpDirect = false;

    public TuyaDNS() {

    }

    public static TuyaDNS getInstance() {
        if (instance == null) {
            synchronized (TuyaDNS.class) {
                if (instance == null) {
                    instance = new TuyaDNS();
                }
            }
        }

        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        String ips = HttpDnsManager.getInstance().getIotDnsDomainIp(hostname);
        if (!TextUtils.isEmpty(ips)) {
            isIpDirect = true;
            // The string is a literal IP address, so getAllByName parses it directly instead of
            // performing a network lookup.
            return Arrays.asList(InetAddress.getAllByName(ips));
        }

        String cacheDomainIp = HttpDnsCacheManager.getCacheDomainIp(hostname);
        if (!TextUtils.isEmpty(cacheDomainIp)) {
            L.d("TuyaDNS","cacheDomainIp: "+cacheDomainIp);
            isIpDirect = true;
            List<InetAddress> addresses = Arrays.asList(InetAddress.getAllByName(cacheDomainIp));
            L.d("TuyaDNS","tuya smart requestIpsWithHostName");
            // The refresh is asynchronous and returns at once, so the cached address is used for
            // this connection.
            HttpDnsManager.getInstance().requestIpsWithHostName(hostname);
            return addresses;
        } else {
            isIpDirect = false;
            L.d("TuyaDNS","use system lookup");
            // If the system resolver throws UnknownHostException, the exception reaches the caller
            // and the refresh below is not started.
            List<InetAddress> addresses = Dns.SYSTEM.lookup(hostname);
            L.d("TuyaDNS","tuya smart requestIpsWithHostName");
            HttpDnsManager.getInstance().requestIpsWithHostName(hostname);
            return  addresses;
        }
    }
}
