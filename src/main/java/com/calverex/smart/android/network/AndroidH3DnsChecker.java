/*
 * Turns QUIC on or off by looking up a domain's DNS HTTPS records and checking them for h3.
 * checkH3Support requires the user's region to be "IN" or unknown, reduces the input to a bare
 * host and queues a lookup on one daemon thread. IN_PROGRESS_HOSTS keeps a host from being queued
 * twice while its lookup is pending. performDnsLookup runs the query, parses the records and,
 * whatever the outcome, writes the result to QuicUtil and frees the host. Early rejections disable
 * QUIC synchronously on the caller's thread.
 */
package com.calverex.smart.android.network;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.mdns.dnsjava.HTTPSRecord;
import com.calverex.sdk.mdns.dnsjava.Lookup;
import com.calverex.sdk.mdns.dnsjava.Record;
import com.calverex.sdk.mdns.dnsjava.SVCBBase;
import com.calverex.sdk.mdns.dnsjava.TextParseException;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.quic.QuicUtil;
import com.calverex.smart.android.user.api.IBaseUser;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AndroidH3DnsChecker {

    private static final String TAG = "AndroidH3DnsChecker";
    private static final String TARGET_REGION_CODE = "IN";

    /**
     * Daemon threads do not keep the process alive when only lookups remain.
     */
    private static final ThreadFactory DNS_THREAD_FACTORY = runnable -> {
        Thread thread = new Thread(runnable, TAG);
        thread.setDaemon(true);
        return thread;
    };

    /**
     * With a single thread, lookups run one at a time in submission order, and the last one to
     * finish decides the QUIC flag.
     */
    private static final ExecutorService DNS_EXECUTOR = Executors.newSingleThreadExecutor(DNS_THREAD_FACTORY);

    private static final Set<String> IN_PROGRESS_HOSTS = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static void checkH3Support(String targetDomain) {
        new StringBuilder("checkH3Support ").append(targetDomain);
        if (!isTargetRegion()) {
            updateQuicEnable(false);
            return;
        }

        final String host = sanitizeDomain(targetDomain);

        if (host == null) {
            L.w(TAG, "Invalid or empty domain provided: " + targetDomain);
            updateQuicEnable(false);
            return;
        }

        // add returns false when the host is already pending, so a duplicate call returns without
        // touching the flag.
        if (IN_PROGRESS_HOSTS.add(host)) {
            DNS_EXECUTOR.execute(() -> {
                performDnsLookup(targetDomain, host);
            });
        }
    }

    private static boolean isTargetRegion() {
        IBaseUser api = PluginManager.service(IBaseUser.class);
        // A missing user service or domain counts as the target region, so the lookup still
        // proceeds.
        if (api == null || api.getDomain() == null) {
            return true;
        }

        return TARGET_REGION_CODE.equalsIgnoreCase(api.getDomain().getRegionCode());
    }

    private static boolean parseHttpsRecords(String targetDomain, Record[] records) {
        boolean hasH3Support = false;
        for (Record record : records) {
            if (record instanceof HTTPSRecord) {
                HTTPSRecord httpsRecord = (HTTPSRecord) record;
                // The value under parameter key 1 is read; when it is absent, an empty string
                // stands in so the check below fails.
                SVCBBase.ParameterBase ptbitSvcParam = httpsRecord.getSvcParamValue(1);
                String recordString = httpsRecord.toString();
                String svcParamValueString = ptbitSvcParam != null ? ptbitSvcParam.toString() : "";
                L.i(TAG, "checkH3Support" + targetDomain + " recordString= " + recordString + " svcParamValueString= " + svcParamValueString);
                // Both the full record text and the parameter text must contain "h3" as a
                // substring. The first match ends the scan.
                if (recordString.contains("h3") && svcParamValueString.contains("h3")) {
                    L.i(TAG, "Success! H3 support detected for " + targetDomain);
                    hasH3Support = true;
                    break;
                }
            }
        }
        if (!hasH3Support) {
            L.i(TAG, "No H3 protocol found in HTTPS records for " + targetDomain);
        }
        return hasH3Support;
    }

    private static void performDnsLookup(String targetDomain, String host) {
        boolean h3Supported = false;
        try {
            // 65 = HTTPS record type
            Lookup lookup = new Lookup(host, 65);
            Record[] records = lookup.run();

            // 0 = successful lookup
            if (lookup.getResult() == 0 && records != null) {
                // The sanitized host, not the raw input, is passed for logging.
                h3Supported = parseHttpsRecords(host, records);
            } else {
                L.w(TAG, "HTTPS DNS query failed or no records found for domain: " + host);
            }
        } catch (TextParseException e) {
            L.e(TAG, "Invalid domain name: " + targetDomain, e);
        } catch (Exception e) {
            L.e(TAG, "An unexpected error occurred during DNS query.", e);
        } finally {
            // In finally, so a failed or empty lookup still sets QUIC to false and releases the
            // host for later retries.
            updateQuicEnable(h3Supported);
            IN_PROGRESS_HOSTS.remove(host);
        }
    }

    private static String sanitizeDomain(String domain) {
        if (domain == null || domain.trim().isEmpty()) {
            return null;
        }
        String cleanDomain = domain.trim();

        // 移除协议头 (http:// or https://)
        if (cleanDomain.startsWith("https://")) {
            cleanDomain = cleanDomain.substring(8);
        } else if (cleanDomain.startsWith("http://")) {
            cleanDomain = cleanDomain.substring(7);
        }

        // 移除路径、查询和片段 (e.g., /path, ?query, #fragment)
        int firstDelimiterIndex = cleanDomain.indexOf('/');
        if (firstDelimiterIndex != -1) {
            cleanDomain = cleanDomain.substring(0, firstDelimiterIndex);
        }
        firstDelimiterIndex = cleanDomain.indexOf('?');
        if (firstDelimiterIndex != -1) {
            cleanDomain = cleanDomain.substring(0, firstDelimiterIndex);
        }
        firstDelimiterIndex = cleanDomain.indexOf('#');
        if (firstDelimiterIndex != -1) {
            cleanDomain = cleanDomain.substring(0, firstDelimiterIndex);
        }

        // 移除端口号 (e.g., :443)
        int portIndex = cleanDomain.indexOf(':');
        if (portIndex != -1) {
            cleanDomain = cleanDomain.substring(0, portIndex);
        }

        return cleanDomain.isEmpty() ? null : cleanDomain;
    }

    private static void updateQuicEnable(boolean enable) {
        QuicUtil.setEnable(enable);
    }
}
