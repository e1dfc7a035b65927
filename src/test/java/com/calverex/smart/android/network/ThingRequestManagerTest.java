/*
 * Stores three entries in the shared RequestCacheManager. Two belong to thing.m.home.list 1.0:
 * they share one prefix key, but their homeId post data differs, so their full keys differ. The
 * third belongs to thing.m.room.list under its own prefix. ThingRequestManager then clears the
 * first API, and the test polls until both of its entries are gone. The read helper returns
 * whatever get handed to its callback before returning, so it gives null when there is no entry or
 * the callback has not run yet.
 */
package com.calverex.smart.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calverex.smart.android.network.cache.RequestCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The network layer's request cache: clearing one API's cache, as the mini-app's cache plugin
 * asks the request manager to, drops every stored answer of that API and version and keeps the
 * others.
 */
@RunWith(RobolectricTestRunner.class)
public class ThingRequestManagerTest {

    @Test
    public void clearingAnApiDropsAllItsAnswersAndKeepsOtherApis() throws Exception {
        // The network layer's static app context is set before the cache and the manager are used.
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        RequestCacheManager cache = RequestCacheManager.getInstance(RuntimeEnvironment.getApplication());
        ThingApiParams first = new ThingApiParams("thing.m.home.list", "1.0");
        first.putPostData("homeId", 1);
        ThingApiParams second = new ThingApiParams("thing.m.home.list", "1.0");
        second.putPostData("homeId", 2);
        ThingApiParams other = new ThingApiParams("thing.m.room.list", "1.0");
        String prefix = cache.generatePrefixKey("thing.m.home.list", "1.0");
        cache.put(cache.generateKey(first), prefix, "one", 600);
        cache.put(cache.generateKey(second), prefix, "two", 600);
        cache.put(cache.generateKey(other), cache.generatePrefixKey("thing.m.room.list", "1.0"), "rooms", 600);

        new ThingRequestManager().removeCacheForApiName("thing.m.home.list", "1.0");

        // Removal may finish on another thread, so the test polls every 20 ms for up to five
        // seconds before asserting.
        long until = System.currentTimeMillis() + 5000;
        while ((read(cache, first) != null || read(cache, second) != null) && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        assertNull(read(cache, first));
        assertNull(read(cache, second));
        // The room list entry, stored under a different prefix, must survive the clear.
        assertEquals("rooms", read(cache, other));
    }

    private static String read(RequestCacheManager cache, ThingApiParams params) {
        final String[] data = new String[1];
        // A one-element array lets the lambda store the result for the return below.
        cache.get(cache.generateKey(params), result -> data[0] = result);
        return data[0];
    }
}
