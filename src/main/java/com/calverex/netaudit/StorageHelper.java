package com.calverex.netaudit;

import com.calverex.smart.android.base.utils.PreferencesUtil;

import java.util.HashSet;

/**
 * The domains and IPs that the network audit has already reported, kept in the app's settings so
 * that each is reported once.
 */
public final class StorageHelper {
    private static final String DOMAINS = "net_audit_reported_domains";
    private static final String IPS = "net_audit_reported_ips";

    private StorageHelper() {
    }

    public static boolean hasReportedDomain(String domain) {
        return PreferencesUtil.getStringSet(DOMAINS).contains(domain);
    }

    public static boolean hasReportedIp(String ip) {
        return PreferencesUtil.getStringSet(IPS).contains(ip);
    }

    public static synchronized void saveReportedDomain(String domain) {
        add(DOMAINS, domain);
    }

    public static synchronized void saveReportedIp(String ip) {
        add(IPS, ip);
    }

    private static void add(String key, String value) {
        HashSet<String> set = new HashSet<>(PreferencesUtil.getStringSet(key));
        set.add(value);
        PreferencesUtil.set(key, set);
    }
}
