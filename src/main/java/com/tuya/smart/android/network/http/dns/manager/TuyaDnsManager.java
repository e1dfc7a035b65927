/*
 * Chooses the IPs to use for a host name. lookup is synchronized on the singleton and tries these
 * steps in order: IP literal, unavailable flag, configured DNS-server IP, then the strategy.
 * downgradeDomain flags a domain so later lookups return nothing for it. update and
 * requestWihtHosts ask the strategy to refresh hosts.
 */
package com.tuya.smart.android.network.http.dns.manager;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.android.network.http.dns.cache.TuyaHostValidationChecker;
import com.tuya.smart.android.network.http.dns.stat.DNSStatUtils;
import com.tuya.smart.android.network.http.dns.strategy.HostResolveStrategy;
import com.tuya.smart.android.network.http.dns.strategy.TuyaDefaultHostResolveStrategy;
import com.tuya.smart.android.network.http.dns.utils.IpAddressUtils;

import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class TuyaDnsManager {

    /**
     * Set to TuyaDefaultHostResolveStrategy by the constructor; it is public and non-final, so it
     * can be reassigned after construction.
     */
    public HostResolveStrategy strategy;

    public static volatile TuyaDnsManager instance = null;

    public static final String TAG = TuyaDnsManager.class.getName();

    public TuyaDnsManager() {
        strategy = new TuyaDefaultHostResolveStrategy();
    }

    public static TuyaDnsManager getInstance() {
        if (instance == null) {
            synchronized (TuyaDnsManager.class) {
                if (instance == null) {
                    instance = new TuyaDnsManager();
                }
            }
        }
        return instance;
    }

    /**
     * 降级域名
     *
     * @param hostName 域名
     */
    public void downgradeDomain(String hostName, String errMsg) {
        // TuyaHostValidationChecker has no method to clear the flag, so from here on lookup
        // returns an empty list for this host.
        TuyaHostValidationChecker.setDomainUnavailable(hostName);
        DNSStatUtils.dnsDowngrade(hostName, errMsg);
    }

    /**
     * Returns null for an IP literal but an empty list for a flagged domain or a failed strategy
     * lookup. TuyaOKHttpDNS treats both as a cue to use system DNS.
     */
    public synchronized List<String> lookup(String hostname) {
        if (IpAddressUtils.isInetAddress(hostname)) {
            L.w(TAG, hostname + "is IP-Address !");
            return null;
        } else {
            List<String> ips = new ArrayList<>();
            if (!TuyaHostValidationChecker.isDomainAvailable(hostname)) {
                L.w(TAG, hostname + " isVaild :false");
                return ips;
            }
            String iotDnsDomainIp = TuyaDnsStaticIpManager.getIotDnsDomainIp(hostname);
            // getIotDnsDomainIp returns an empty string unless the host is the DNS host and server
            // IPs exist, so only other hosts reach the strategy.
            if (!iotDnsDomainIp.isEmpty()) {
                ips.add(iotDnsDomainIp);
                return ips;
            } else {
                if (hostname != null) {
                    try {
                        // If the strategy throws, ips keeps the empty list created above.
                        ips = strategy.lookup(hostname);
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        throw new UnknownHostException("hostname == null");
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                    }
                }
                return ips;
            }
        }
    }

    /**
     * Picks one IP uniformly at random: with 3 IPs, nextInt(3) yields index 0, 1 or 2. Returns an
     * empty string when lookup gives null or an empty list.
     */
    public String lookupAndSelectOneWithRandom(String hostName) {
        List<String> ipList = lookup(hostName);
        String randomIp = "";
        if (ipList != null && !ipList.isEmpty()) {
            int size = ipList.size();
            randomIp = ipList.get(new SecureRandom().nextInt(size));
        }
        return randomIp;
    }

    /**
     * A null or empty list does nothing. Refresh failures are printed and swallowed, so callers
     * never see them.
     */
    public void requestWihtHosts(List<String> hostNames) {
        if (hostNames == null || hostNames.isEmpty()) {
            return;
        }
        try {
            strategy.refreshIpsWihtHosts(hostNames);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
    }

    public void update(String hostname) {
        if (hostname == null) {
            return;
        }
        List<String> hostNames = new ArrayList<>(1);
        hostNames.add(hostname);
        requestWihtHosts(hostNames);
    }
}
