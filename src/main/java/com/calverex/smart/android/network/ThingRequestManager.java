/*
 * Thin facade over RequestCacheManager that clears cached request results, either all at once or
 * for one API given by params or by name and optional version.
 */
package com.calverex.smart.android.network;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.network.cache.RequestCacheManager;

@Keep
public class ThingRequestManager {

    /**
     * The manager is fetched from the app context on every call rather than stored in a field.
     */
    private RequestCacheManager getCacheManager() {
        return RequestCacheManager.getInstance(FenriRaNetWork.getAppContext());
    }

    public void removeAllCache() {
        getCacheManager().clearAll();
    }

    public void removeCacheForApiName(@NonNull ThingApiParams thingApiParams) {
        getCacheManager().removeCache(thingApiParams);
    }

    public void removeCacheForApiName(@NonNull String apiName, @Nullable String version) {
        getCacheManager().removeCache(apiName, version);
    }
}
