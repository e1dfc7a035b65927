package com.calverex.netaudit;

import com.calverex.smart.android.base.utils.PreferencesUtil;

import java.util.HashSet;

/**
 * The domains and IPs that the network audit has already reported, kept in the app's settings so
 * that each is reported once, and each region's block and allow lists with the time they were fetched.
 */
public final class StorageHelper {
    private static final String DOMAINS = "net_audit_reported_domains";
    private static final String IPS = "net_audit_reported_ips";
    private static final String REGION = "net_audit_region";

    private final String region;

    private StorageHelper() {
        this("");
    }

    public StorageHelper(String region) {
        this.region = region;
    }

    /** The region whose lists were loaded last. */
    public static void setRegion(String region) {
        PreferencesUtil.set(REGION, region);
    }

    public static String currentRegion() {
        return PreferencesUtil.getString(REGION, "");
    }

    /** Forgets this region's lists and their fetch time. */
    public void clear() {
        PreferencesUtil.remove("net_audit_update_" + region);
        PreferencesUtil.remove("net_audit_block_" + region);
        PreferencesUtil.remove("net_audit_allow_" + region);
    }

    public long getUpdateTime() {
        return PreferencesUtil.getLong("net_audit_update_" + region, 0L);
    }

    public void saveUpdateTime(long time) {
        PreferencesUtil.set("net_audit_update_" + region, time);
    }

    public HashSet<String> getBlockList() {
        return PreferencesUtil.getStringSet("net_audit_block_" + region);
    }

    public void saveBlockList(HashSet<String> list) {
        PreferencesUtil.set("net_audit_block_" + region, list);
    }

    public HashSet<String> getAllowList() {
        return PreferencesUtil.getStringSet("net_audit_allow_" + region);
    }

    public void saveAllowList(HashSet<String> list) {
        PreferencesUtil.set("net_audit_allow_" + region, list);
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
