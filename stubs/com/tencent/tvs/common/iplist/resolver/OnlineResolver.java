// Stand-in for the voice-assistant SDK's online IP list resolver (no registry serves the SDK, and its
// IP list server is not part of this program). The list is the one that the platform keeps under the
// resolver's name (PlatformService.getCachedValue), a JSON object of domain -> ["ip:port", ...]; with
// useOffline a copy is written to the platform's file of that name and read when the platform has
// none. A list is read again after its lifetime (10 minutes) and, after a failed read, after the retry
// time (30 seconds). The failure listener hears of a domain when the list stops being available.
package com.tencent.tvs.common.iplist.resolver;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.tvs.common.iplist.HostPortProvider;
import com.tencent.tvs.common.iplist.platform.PlatformService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.DomainConfig;
import unnamed.DomainResolver;
import unnamed.Logger;
import unnamed.PresetEntry;

public class OnlineResolver extends DomainResolver {
    private static final String TAG = "OnlineResolver";
    private static final long LIST_LIFETIME_MS = 10 * 60 * 1000L;
    private static final long RETRY_MS = 30 * 1000L;

    /** Set by OnlineResolverHook: the list's file is not read or written. */
    static boolean forceCacheFileUnavailable;
    /** Set by OnlineResolverHook: getting the list fails. */
    static boolean forceFetchIpListFailure;
    /** Set by OnlineResolverHook: a list's lifetime in milliseconds (below 0: the default). */
    static long forceTimeoutMillisecond = -1;
    /** Set by OnlineResolverHook: the wait after a failed read in milliseconds (below 0: the default). */
    static long forceRetryMillisecond = -1;

    private final String name;
    private final PlatformService platformService;
    private final boolean useOffline;
    private final HostPortProvider.FailureListener failureListener;
    private final UpdateListener updateListener;
    private Map<String, List<PresetEntry>> ipList;
    private long readAt;

    public OnlineResolver(String name, PlatformService platformService, boolean useOffline,
                          HostPortProvider.FailureListener failureListener, UpdateListener updateListener) {
        super("ip_list");
        this.name = name;
        this.platformService = platformService;
        this.useOffline = useOffline;
        this.failureListener = failureListener;
        this.updateListener = updateListener;
    }

    @Override
    protected List<PresetEntry> candidates(DomainConfig config) {
        boolean lost = refreshIfDue();
        if (lost) {
            failureListener.onFailure(config.domain);
        }
        Map<String, List<PresetEntry>> list = ipList;
        List<PresetEntry> entries = list == null ? null : list.get(config.domain);
        return entries == null ? none() : entries;
    }

    /** Reads the list when it is due; true when the list was there before and now can't be read. */
    private synchronized boolean refreshIfDue() {
        long now = SystemClock.elapsedRealtime();
        long wait = ipList != null
                ? (forceTimeoutMillisecond < 0 ? LIST_LIFETIME_MS : forceTimeoutMillisecond)
                : (forceRetryMillisecond < 0 ? RETRY_MS : forceRetryMillisecond);
        if (readAt != 0 && now - readAt < wait) {
            return false;
        }
        readAt = now;
        String text = forceFetchIpListFailure ? null : platformService.getCachedValue(name);
        boolean fileUsable = useOffline && !forceCacheFileUnavailable;
        if (!TextUtils.isEmpty(text) && fileUsable) {
            try {
                platformService.writeFile(name, text, Context.MODE_PRIVATE);
            } catch (IOException e) {
                Logger.w(TAG, name + ": the list's file can't be written: " + e);
            }
        } else if (TextUtils.isEmpty(text) && fileUsable) {
            try {
                text = platformService.readFile(name);
            } catch (IOException e) {
                Logger.w(TAG, name + ": the list's file can't be read: " + e);
            }
        }
        Map<String, List<PresetEntry>> parsed = parse(text);
        boolean had = ipList != null;
        ipList = parsed;
        if (parsed != null) {
            updateListener.onUpdate(text);
        }
        return had && parsed == null;
    }

    private Map<String, List<PresetEntry>> parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            Map<String, List<PresetEntry>> list = new HashMap<>();
            for (Iterator<String> domains = json.keys(); domains.hasNext(); ) {
                String domain = domains.next();
                JSONArray addresses = json.getJSONArray(domain);
                List<PresetEntry> entries = new ArrayList<>();
                for (int i = 0; i < addresses.length(); i++) {
                    String address = addresses.getString(i);
                    int colon = address.lastIndexOf(':');
                    entries.add(new PresetEntry(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))));
                }
                list.put(domain, Collections.unmodifiableList(entries));
            }
            return list;
        } catch (JSONException | RuntimeException e) {
            Logger.w(TAG, name + ": the IP list can't be read: " + e);
            return null;
        }
    }

    @Override
    public synchronized void onNetworkChanged() {
        readAt = 0;
        super.onNetworkChanged();
    }
}
