/*
 * Holds closed banner ids in memory in one shared instance, so a closed banner is filtered out
 * until the process ends; this class cannot remove an id.
 */
package com.calverex.smart.advertisement.manager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The banners that the user closed in this process, by id.
 */
public final class AdvertisementCacheManager {

    private static final AdvertisementCacheManager INSTANCE = new AdvertisementCacheManager();

    /**
     * The synchronized set allows marking and checking from any thread; a repeated id keeps one
     * entry.
     */
    private final Set<Integer> closedBannerIds = Collections.synchronizedSet(new HashSet<>());

    private AdvertisementCacheManager() {
    }

    public static AdvertisementCacheManager getInstance() {
        return INSTANCE;
    }

    public void markBannerClosed(int id) {
        closedBannerIds.add(id);
    }

    public boolean isBannerClosed(int id) {
        return closedBannerIds.contains(id);
    }
}
