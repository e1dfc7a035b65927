package com.tuya.smart.android.network.http.dns.manager;

import android.text.TextUtils;

import com.tuya.smart.android.network.SyteNoNetWork;

import java.security.SecureRandom;
import java.util.List;

public class TuyaDnsStaticIpManager {

    public static final String TAG = TuyaDnsStaticIpManager.class.getName();

    /**
     * Returns the empty string, never null, when the host is not the DNS host or no server IPs are
     * configured, so the caller can call isEmpty safely.
     */
    public static String getIotDnsDomainIp(String hostName) {
        if (!TextUtils.isEmpty(hostName) && SyteNoNetWork.isDnsHost(hostName)) {
            List<String> dnsServerIps = SyteNoNetWork.getDNSServerIps();
            if (dnsServerIps != null && !dnsServerIps.isEmpty()) {
                int size = dnsServerIps.size();
                String ip = dnsServerIps.get(new SecureRandom().nextInt(size));
                return ip;
            }
        }
        return "";
    }
}
