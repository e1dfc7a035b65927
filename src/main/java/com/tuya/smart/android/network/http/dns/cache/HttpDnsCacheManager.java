/*
 * Keeps HTTP DNS results in two places: a JSON array stored through CacheUtils under one key, and
 * an in-memory list of extension entries loaded from it once. getCacheDomainIp makes sure the list
 * is loaded, then parses the stored JSON and picks a random IP for the domain. It returns an empty
 * string when the domain is marked unavailable or has no IPs. saveToCache merges new results into
 * the in-memory list, keeping each existing entry's request flags, then rewrites the stored JSON
 * from the merged view.
 */
package com.tuya.smart.android.network.http.dns.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.common.utils.L;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class HttpDnsCacheManager {
    private static final String TAG = "HttpDnsCacheManager";

    private static final String KEY_IPS_CACHE = "key_ips_cache";

    /**
     * In-memory mirror of the stored entries plus their request flags. Its iterators walk a
     * snapshot, so saveToCache can remove and add entries while it loops over the list.
     */
    public static CopyOnWriteArrayList<HttpDnsCacheBeanExtension> httpDnsCacheBeanExtensions = new CopyOnWriteArrayList<>();

    /**
     * Load counter: 0 means initCaches has not run yet. After the first load it is non-zero, so
     * later calls return early and the list is not reloaded from storage.
     */
    public static int init = 0;

    /**
     * get ip for domain from cache
     */
    public static String getCacheDomainIp(String domain) {
        AppMethodBeat.i(39187);
        // Loads the in-memory list if needed, though the lookup below parses storage again rather
        // than reading that list.
        initCaches();
        if (!DomainValidationChecker.isDomainAvailable(domain)) {
            L.w(TAG, domain + " is not available!");
            AppMethodBeat.o(39187);
            return "";
        }

        // Stored JSON is parsed on every call; a missing or empty value leaves the result as an
        // empty string.
        String caches = CacheUtils.getString(KEY_IPS_CACHE);
        L.d(TAG, "getCacheDomainIp caches: " + caches);
        String result = "";
        if (!TextUtils.isEmpty(caches)) {
            List<HttpDnsCacheBean> httpDnsCacheBeans = JSON.parseArray(caches, HttpDnsCacheBean.class);
            if (httpDnsCacheBeans != null) {
                // The loop does not break on a match, so if several stored entries share the
                // domain, the random pick from the last one that has IPs wins.
                for (HttpDnsCacheBean httpDns : httpDnsCacheBeans) {
                    String requestDomain = httpDns.getDomain();
                    if (requestDomain == null) {
                        continue;
                    } else if (!requestDomain.equals(domain)) {
                        continue;
                    }

                    ArrayList<String> ips = httpDns.getIps();
                    if (ips == null || ips.size() == 0) {
                        continue;
                    }

                    // use random ip.
                    int ipCount = ips.size();
                    // nextInt(ipCount) returns 0 to ipCount-1, so with three IPs the index is 0, 1
                    // or 2. ipCount is at least 1 here because empty lists were skipped above.
                    SecureRandom random = new SecureRandom();
                    int index = random.nextInt(ipCount);
                    result = ips.get(index);
                    L.d(TAG, "use ip random: " + index + " size: " + ipCount + "  " + result);
                }
            }
        }

        AppMethodBeat.o(39187);
        return result;
    }

    /**
     * Copies each stored entry into a fresh extension with both flags false. Being synchronized,
     * together with the init check, keeps concurrent first calls from loading twice.
     */
    public static synchronized void initCaches() {
        AppMethodBeat.i(39188);
        if (init != 0) {
            AppMethodBeat.o(39188);
            return;
        }

        // Clearing first means a reload replaces entries instead of duplicating them.
        httpDnsCacheBeanExtensions.clear();
        String caches = CacheUtils.getString(KEY_IPS_CACHE);
        L.d(TAG, "initCaches getCacheDomainIp caches: " + caches);
        if (!TextUtils.isEmpty(caches)) {
            List<HttpDnsCacheBean> httpDnsCacheBeans = JSON.parseArray(caches, HttpDnsCacheBean.class);
            if (httpDnsCacheBeans != null) {
                for (HttpDnsCacheBean httpDns : httpDnsCacheBeans) {
                    HttpDnsCacheBeanExtension httpDnsCacheBean = new HttpDnsCacheBeanExtension();
                    httpDnsCacheBean.setDomain(httpDns.getDomain());
                    httpDnsCacheBean.setIps(httpDns.getIps());
                    httpDnsCacheBean.setTtl(httpDns.getTtl());
                    httpDnsCacheBean.setLastTime(httpDns.getLastTime());
                    httpDnsCacheBean.setRequested(false);
                    httpDnsCacheBean.setRequesting(false);
                    httpDnsCacheBeanExtensions.add(httpDnsCacheBean);
                }
            }
        }

        init++;
        AppMethodBeat.o(39188);
    }

    /**
     * save to cache
     */
    public static void saveToCache(ArrayList<HttpDnsCacheBean> httpDnsCacheBeans) {
        AppMethodBeat.i(39189);
        // With nothing in memory, the incoming list is stored as-is, including entries with null
        // domains or empty IP lists, and the in-memory list stays empty.
        if (httpDnsCacheBeanExtensions == null || httpDnsCacheBeanExtensions.size() == 0) {
            CacheUtils.set(KEY_IPS_CACHE, JSON.toJSONString(httpDnsCacheBeans));
        } else {
            // check if update the cache
            ArrayList<HttpDnsCacheBean> realHttpDnsCacheBeans = new ArrayList<>();
            // The iterator sees the list as it was at this point, so entries appended inside the
            // loop are not visited again.
            ListIterator<HttpDnsCacheBeanExtension> iterator = httpDnsCacheBeanExtensions.listIterator();
            while (iterator.hasNext()) {
                HttpDnsCacheBeanExtension next = iterator.next();
                for (HttpDnsCacheBean httpDnsCacheBean : httpDnsCacheBeans) {
                    String domain = httpDnsCacheBean.getDomain();
                    ArrayList<String> ips = httpDnsCacheBean.getIps();
                    if (domain == null || ips == null) {
                        L.e(TAG, "domain or ips is null");
                        continue;
                    }

                    // A matching incoming entry replaces the current one: it takes the incoming
                    // IPs and TTL, the current time, and the old request flags, and it moves to
                    // the end of the list.
                    if (domain.equals(next.getDomain())) {
                        HttpDnsCacheBeanExtension httpDnsCacheBeanExtension = new HttpDnsCacheBeanExtension();
                        httpDnsCacheBeanExtension.setDomain(domain);
                        httpDnsCacheBeanExtension.setIps(ips);
                        httpDnsCacheBeanExtension.setTtl(httpDnsCacheBean.getTtl());
                        httpDnsCacheBeanExtension.setLastTime(System.currentTimeMillis());
                        httpDnsCacheBeanExtension.setRequested(next.isRequested());
                        httpDnsCacheBeanExtension.setRequesting(next.isRequesting());
                        httpDnsCacheBeanExtensions.remove(next);
                        httpDnsCacheBeanExtensions.add(httpDnsCacheBeanExtension);
                        // Later matches compare against and replace this new entry, so when the
                        // incoming list repeats a domain, the last occurrence wins.
                        next = httpDnsCacheBeanExtension;
                    }
                }

                // Known domains with ips are persisted here; incoming domains with no existing
                // entry are added after this loop.
                if (next.getDomain() != null && next.getIps() != null && next.getIps().size() > 0) {
                    // Every known entry with at least one IP is written back with the current time
                    // as lastTime, whether or not it was updated, so stored timestamps refresh on
                    // each save. Entries with no IPs stay in memory but are left out of storage.
                    HttpDnsCacheBean httpDnsCacheBean = new HttpDnsCacheBean();
                    httpDnsCacheBean.setDomain(next.getDomain());
                    httpDnsCacheBean.setIps(next.getIps());
                    httpDnsCacheBean.setTtl(next.getTtl());
                    httpDnsCacheBean.setLastTime(System.currentTimeMillis());
                    realHttpDnsCacheBeans.add(httpDnsCacheBean);
                }
            }

            // Second pass adds incoming domains not yet in memory. Domains matched in the first
            // pass are already listed, so isCachedDomain skips them. A new domain repeated in the
            // input is added only once, and its first occurrence wins.
            for (HttpDnsCacheBean httpDnsCacheBean : httpDnsCacheBeans) {
                String domain = httpDnsCacheBean.getDomain();
                ArrayList<String> ips = httpDnsCacheBean.getIps();
                if (domain == null || ips == null || isCachedDomain(domain)) {
                    continue;
                }

                HttpDnsCacheBeanExtension httpDnsCacheBeanExtension = new HttpDnsCacheBeanExtension();
                httpDnsCacheBeanExtension.setDomain(domain);
                httpDnsCacheBeanExtension.setIps(ips);
                httpDnsCacheBeanExtension.setTtl(httpDnsCacheBean.getTtl());
                httpDnsCacheBeanExtension.setLastTime(System.currentTimeMillis());
                httpDnsCacheBeanExtension.setRequested(false);
                httpDnsCacheBeanExtension.setRequesting(false);
                httpDnsCacheBeanExtensions.add(httpDnsCacheBeanExtension);
                // An entry with an empty IP list is kept in memory but not written to storage.
                if (ips.size() > 0) {
                    HttpDnsCacheBean newCacheBean = new HttpDnsCacheBean();
                    newCacheBean.setDomain(domain);
                    newCacheBean.setIps(ips);
                    newCacheBean.setTtl(httpDnsCacheBean.getTtl());
                    newCacheBean.setLastTime(System.currentTimeMillis());
                    realHttpDnsCacheBeans.add(newCacheBean);
                }
            }

            // If the merged result has no IPs at all, storage is left unchanged rather than
            // cleared.
            if (realHttpDnsCacheBeans.size() > 0) {
                CacheUtils.set(KEY_IPS_CACHE, JSON.toJSONString(realHttpDnsCacheBeans));
                L.d(TAG, "save to cache: real cache: " + JSON.toJSONString(realHttpDnsCacheBeans));
            }
        }
        AppMethodBeat.o(39189);
    }

    /**
     * Linear scan by exact, case-sensitive domain match; the domain passed in must be non-null.
     */
    private static boolean isCachedDomain(String domain) {
        for (HttpDnsCacheBeanExtension extension : httpDnsCacheBeanExtensions) {
            if (domain.equals(extension.getDomain())) {
                return true;
            }
        }
        return false;
    }

}
