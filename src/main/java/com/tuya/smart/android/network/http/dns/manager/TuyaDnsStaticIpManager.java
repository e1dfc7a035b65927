/*
 * Picks a random IP from the configured DNS-server list when FenriRaNetWork says the name is the
 * DNS host, so that host can be reached without resolving it.
 */
package com.tuya.smart.android.network.http.dns.manager;

import android.text.TextUtils;

import com.calverex.smart.android.network.FenriRaNetWork;

import java.security.SecureRandom;
import java.util.List;

public class TuyaDnsStaticIpManager {

    public static final String TAG = TuyaDnsStaticIpManager.class.getName();

    public static String getIotDnsDomainIp(String hostName) {
        // An empty name, a non-DNS host, or a null or empty server list all give an empty string.
        // With 2 server IPs, nextInt(2) picks index 0 or 1.
        if (!TextUtils.isEmpty(hostName) && FenriRaNetWork.isDnsHost(hostName)) {
            List<String> dnsServerIps = FenriRaNetWork.getDNSServerIps();
            if (dnsServerIps != null && !dnsServerIps.isEmpty()) {
                int size = dnsServerIps.size();
                String ip = dnsServerIps.get(new SecureRandom().nextInt(size));
                return ip;
            }
        }
        return "";
    }
}
