/*
 * Resolves a host name to a list of IP strings by trying three sources in order and returning the
 * first non-empty list: memory, then cache, then network. Subclasses supply the three lookups plus
 * a batch network lookup, which also backs the refresh of several hosts at once.
 */
package com.calverex.smart.android.network.http.dns.strategy;

import com.calverex.smart.android.network.http.dns.cache.HttpDnsBean;

import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

public abstract class AbsHostResolveStrategy implements HostResolveStrategy {
    private static final String TAG = "com.calverex.smart.android.network.http.dns.strategy.AbsHostResolveStrategy";

    @Override
    public List<String> lookup(String hostname) throws UnknownHostException {
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }
        // memory first, then cache, then network
        List<String> ipFromMemory = lookupInMemory(hostname);
        if (ipFromMemory == null || ipFromMemory.isEmpty()) {
            List<String> ipFromCache = lookupInCache(hostname);
            if (ipFromCache == null || ipFromCache.isEmpty()) {
                // The network result is returned as is, even when null or empty; there is no
                // further fallback.
                List<String> ipFromNetwork = lookupInNetwork(hostname);
                return ipFromNetwork;
            } else {
                return ipFromCache;
            }
        } else {
            return ipFromMemory;
        }
    }

    public abstract List<String> lookupInMemory(String hostname);

    public abstract List<String> lookupInCache(String hostname);

    public abstract List<String> lookupInNetwork(String hostname);

    public abstract Map<String, HttpDnsBean> lookupInNetworkWithHosts(List<String> hostname);

    @Override
    public void refreshIpsWihtHosts(List<String> hosts) {
        // The returned map is dropped; only the lookup's side effects matter here.
        lookupInNetworkWithHosts(hosts);
    }
}
