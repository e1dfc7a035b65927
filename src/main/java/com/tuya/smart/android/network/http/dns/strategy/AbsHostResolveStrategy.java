/*
 * Fixes the resolution order for one hostname: the in-memory lookup first, then the cache, then
 * the network. The first result that is non-null and non-empty is returned. Subclasses supply the
 * four lookup steps. refreshIpsWihtHosts skips memory and cache and goes straight to the batch
 * network lookup.
 */
package com.tuya.smart.android.network.http.dns.strategy;

import com.tuya.smart.android.network.http.dns.cache.HttpDnsBean;

import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

public abstract class AbsHostResolveStrategy implements HostResolveStrategy {
    public static final String TAG = AbsHostResolveStrategy.class.getName();


    @Override
    public List<String> lookup(String hostname) throws UnknownHostException {
        // A null host is turned into the same exception type that callers of the interface already
        // handle; an empty string is passed on to the subclass steps.
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }
        List<String> ips = null;
        ips = lookupInMemory(hostname);//先从内存中取。
        if (ips != null && !ips.isEmpty()) {
            return ips;
        }

        ips = lookupInCache(hostname);//从Cache中取。

        if (ips != null && !ips.isEmpty()) {
            return ips;
        }

        // The network result is returned as-is, so a caller can still receive null or an empty
        // list without any exception.
        ips = lookupInNetwork(hostname);//从网络中取。

        return ips;
    }

    @Override
    public void refreshIpsWihtHosts(List<String> domains) {
        // The map returned by the batch lookup is discarded; the refresh only matters through
        // whatever the subclass stores while it runs.
        lookupInNetworkWithHosts(domains);//从网络中取。

    }

    public abstract List<String> lookupInMemory(String hostname);

    public abstract List<String> lookupInCache(String hostname);

    public abstract List<String> lookupInNetwork(String hostname);

    public abstract Map<String, HttpDnsBean> lookupInNetworkWithHosts(List<String> hosts);

}
